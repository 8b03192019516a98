/*
 * Static arrays of ad-unit configs, one Admob entry per ad kind. They are public and not final, so
 * any code can replace them before the ads helper reads them.
 */
package com.galvotor.basketballbump;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DAdsConfig;

/**
 * The ad units handed to DoodleAds through MainActivity's config getters.
 */
public class Var {
	public static BannerConfig[] bannerConfigs = {
			new BannerConfig(AdsType.Admob, "YOUR_ADMOB_BANNER_ID") };
	public static DAdsConfig[] interstitialConfigs = {
			new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_INTERSTITIAL_ID") };
	public static DAdsConfig[] videoConfigs = {
			new DAdsConfig(AdsType.Admob, "YOUR_ADMOB_VIDEO_ID") };
}
