/*
 * Keeps one daily-reminder alarm and turns its firing into a notification. add works out the
 * hour:00 to fire at and hands it to AlarmManager with the PendingIntent from alarmIntent.
 * cancelAll drops that alarm by passing an equal PendingIntent, so both methods must build it the
 * same way. When the alarm goes off, the system delivers the broadcast to onReceive, which posts a
 * notification whose tap opens MainActivity.
 */
package com.galvotor.basketballbump;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * Schedules the daily reminder alarm and, when it fires, posts the notification that opens the
 * game.
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Id of the channel that onReceive creates on API 26 and later; channels do not exist below
	 * that.
	 */
	private static final String CHANNEL_ID = "reminder";
	/**
	 * A fixed id, so a reminder posted while an earlier one is still shown replaces it rather than
	 * stacking.
	 */
	private static final int NOTIFICATION_ID = 1;

	/**
	 * One alarm at hour o'clock local time: tomorrow when isNextDay, else today while that time
	 * is still ahead. A second add replaces the first.
	 */
	public static void add(Context context, boolean isNextDay, int hour) {
		long now = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Example with hour 10: at 12:00 today, 10:00 today is not after now, so the alarm moves
		// to 10:00 tomorrow. At 08:00 with isNextDay false, it stays at 10:00 today. A time
		// exactly equal to now also moves a day.
		if (isNextDay || calendar.getTimeInMillis() <= now) {
			// Calendar.add rolls over month and year ends, so the last day of December moves to
			// the first of January.
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device at that wall-clock time; plain set lets the system batch
		// delivery on API 19 and later, so the firing may be a little late.
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent(context));
	}

	public static void cancelAll(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Finds the alarm by PendingIntent equality: the same request code and an Intent for the
		// same component.
		alarmManager.cancel(alarmIntent(context));
	}

	private static PendingIntent alarmIntent(Context context) {
		// Request code 0 and an equal Intent make every call resolve to the same PendingIntent;
		// that is what lets a second add replace the first and cancelAll find it. Apps targeting
		// API 31 or later must state mutability, hence FLAG_IMMUTABLE.
		return PendingIntent.getBroadcast(context, 0, new Intent(context, MyReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// The channel must exist before notify on API 26 and later; creating it again with the
			// same id on each firing does not add a second channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// NEW_TASK lets MainActivity start from the notification, outside any existing task of the
		// app.
		Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// setAutoCancel removes the notification once the user taps it.
		builder.setSmallIcon(R.drawable.notify_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notification_text))
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
