/*
 * Launches MainActivity under Robolectric, prints its view tree, then replays each
 * whitespace-separated entry of the calls system property as a reflective call on the activity.
 * After each call it prints the result, the latest toast and the next started activity. Each entry
 * is a method name followed by colon-separated arguments, parsed to that method's parameter types.
 * After all calls, the looper runs 16 seconds ahead, the tree is printed again and the activity is
 * torn down.
 */
package com.galvotor.basketballbump;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android (Robolectric) launches MainActivity, and this plays the game's scripts, which
 * call its public methods by name. Run as
 * mvn -q test -Dtest=Start -Dcalls="internalShowAdsInterstitial flurryLogEvent:win"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		// Sends every Log line, including the SDK classes' lines, to standard output.
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		printScreen(activity);
		// An unset or blank property splits to one empty string, which the next check skips.
		for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
			if (call.isEmpty()) {
				continue;
			}
			// The limit -1 keeps trailing empty parts. For example,
			// "flurryLogEventMap:level:number:3" gives a name and three arguments, and
			// "showToastShort:" passes one empty string.
			String[] parts = call.split(":", -1);
			// The method is chosen by name and argument count alone; overloads with the same count
			// are told apart only by the order getMethods returns, which is unspecified.
			Method method = find(parts[0], parts.length - 1);
			Object[] args = new Object[parts.length - 1];
			for (int i = 0; i < args.length; i++) {
				// Each text is converted to the declared type of its position.
				args[i] = convert(parts[i + 1], method.getParameterTypes()[i]);
			}
			// An exception inside the method comes back wrapped in InvocationTargetException and
			// ends the run.
			Object result = method.invoke(activity, args);
			// Runs work the call posted to the main thread before its effects are printed.
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes what it returns, so a second activity started by one
			// call shows up after a later call.
			System.out.println("call " + call + " returned " + result + "; latest toast: "
					+ ShadowToast.getTextOfLatestToast() + "; started: " + shadowOf(activity).getNextStartedActivity());
		}
		// 16 s passes the splash page's fifteen seconds, so the last print shows it gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		printScreen(activity);
		controller.pause().stop().destroy();
	}

	private static Method find(String name, int argCount) {
		for (Method method : MainActivity.class.getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == argCount) {
				return method;
			}
		}
		throw new IllegalArgumentException("no public method " + name + " with " + argCount + " arguments");
	}

	private static Object convert(String value, Class<?> type) {
		// Only int, long and boolean are parsed; any other type receives the raw text.
		// Boolean.parseBoolean gives false for anything but "true" in any case.
		if (type == int.class) {
			return Integer.parseInt(value);
		} else if (type == long.class) {
			return Long.parseLong(value);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(value);
		}
		return value;
	}

	private static void printScreen(MainActivity activity) {
		System.out.println("screen:");
		print(activity.findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		// Views with an id print their resource entry name; views without one print their class
		// name.
		String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
				: view.getResources().getResourceEntryName(view.getId());
		String visibility = view.getVisibility() == View.VISIBLE ? "VISIBLE"
				: view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + name + " " + visibility + text);
		// Children print depth-first, each level indented by two more spaces.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
