// Stand-in for the Flurry analytics agent: the served releases lack onStartSession(Context,
// String), which the activity calls. Nothing is sent; each call logs what it is given.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void setVersionName(String versionName) {
		Log.i(TAG, "versionName " + versionName);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(String eventName) {
		Log.i(TAG, "logEvent " + eventName);
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		Log.i(TAG, "logEvent " + eventName + " " + parameters);
	}

	public static class Builder {
		private boolean logEnabled;

		public Builder withLogEnabled(boolean enabled) {
			logEnabled = enabled;
			return this;
		}

		public void build(Context context, String apiKey) {
			Log.i(TAG, "build " + apiKey + " logEnabled=" + logEnabled);
		}
	}
}
