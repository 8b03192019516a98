/*
 * Logs warning-level messages under one of two fixed tags.
 */
package com.galvotor.basketballbump;

import android.util.Log;

public class LogUtils {
	
	public static void out(String msg) {
		Log.w("doodle", msg);
	}
	
	public static void purchase(String msg) {
		Log.w("purchase", msg);
	}
}
