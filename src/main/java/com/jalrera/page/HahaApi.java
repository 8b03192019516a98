/*
 * Logs the call, then hands the Context to the HahaBiz singleton.
 */
package com.jalrera.page;

import android.content.Context;
import android.util.Log;

public class HahaApi{
	public static void addPage(Context context){
		Log.i("HahaApi","addPage");
		HahaBiz.getInstance().addPage(context);
	}
}
