// Stand-in for the maker's analytics SDK (not served by any registry): each init logs that it ran.
package analysdk;

import android.app.Activity;
import android.util.Log;

public class AnalyicsApi {
	private static final String TAG = "AnalyicsApi";

	public static void doInitFirebase(Activity activity) {
		Log.i(TAG, "doInitFirebase " + activity.getPackageName());
	}

	public static void doInitFacebook(Activity activity) {
		Log.i(TAG, "doInitFacebook " + activity.getPackageName());
	}

	public static void doInitFlurry(Activity activity) {
		Log.i(TAG, "doInitFlurry " + activity.getPackageName());
	}
}
