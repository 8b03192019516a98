package com.galvotor.basketballbump;

import android.util.Log;

public class LogUtils {
	
	/**
	 * Both methods log at warning level, and the tags keep general output apart from purchase
	 * output.
	 */
	public static void out(String xx) {
		Log.w("doodle", xx);
	}
	
	public static void purchase(String xx) {
		Log.w("purchase", xx);
	}
}
