// Stand-in for the ad helper's listener (an ad service: not rebuilt here): the members that the
// app's activity implements.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {
	Activity getActivity();

	BannerConfig[] getAdmobBannerConfigs();

	DAdsConfig[] getInterstitialConfigs();

	DAdsConfig[] getVideoAdsConfigs();

	void onInterstitialAdClosed();

	void onInterstitialAdLoaded();

	void onVideoAdsReady(AdsType type);

	void onVideoAdsClosed(AdsType type);

	void onVideoAdsSkipped(AdsType type);

	void onVideoShowStart(AdsType type);
}
