// Stand-in for the ad helper (an ad service: not rebuilt here). No ad network is reached: an ad
// counts as loaded when configs of its kind were given, and showing one closes it at once.
package com.doodlemobile.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {
	private static final String TAG = "DoodleAds";
	private static DoodleAdsListener listener;
	private static DAdsConfig[] interstitialConfigs;
	private static DAdsConfig[] videoConfigs;

	public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
		listener = adsListener;
		interstitialConfigs = adsListener.getInterstitialConfigs();
		videoConfigs = adsListener.getVideoAdsConfigs();
		Log.i(TAG, "created: " + describe(adsListener.getAdmobBannerConfigs()) + " banner, "
				+ describe(interstitialConfigs) + " interstitial, " + describe(videoConfigs) + " video");
		if (hasInterstitialAdsReady()) {
			listener.onInterstitialAdLoaded();
		}
		if (isVideoAdsReady()) {
			listener.onVideoAdsReady(videoConfigs[0].type);
		}
	}

	private static String describe(DAdsConfig[] configs) {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; configs != null && i < configs.length; i++) {
			sb.append(i > 0 ? ", " : "").append(configs[i].type).append(' ').append(configs[i].id);
		}
		return sb.append(']').toString();
	}

	public static boolean hasInterstitialAdsReady() {
		return interstitialConfigs != null && interstitialConfigs.length > 0;
	}

	public static boolean isVideoAdsReady() {
		return videoConfigs != null && videoConfigs.length > 0;
	}

	public static void showBanner(boolean show) {
		Log.i(TAG, show ? "banner shown" : "banner hidden");
	}

	public static void showInterstitial() {
		if (!hasInterstitialAdsReady()) {
			return;
		}
		Log.i(TAG, "interstitial shown");
		listener.onInterstitialAdClosed();
	}

	public static void showVideoAds() {
		if (!isVideoAdsReady()) {
			return;
		}
		AdsType type = videoConfigs[0].type;
		Log.i(TAG, "video shown: " + type);
		listener.onVideoShowStart(type);
		listener.onVideoAdsClosed(type);
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
