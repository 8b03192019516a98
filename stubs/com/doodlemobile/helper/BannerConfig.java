// Stand-in for the ad helper's banner config (an ad service: not rebuilt here).
package com.doodlemobile.helper;

public class BannerConfig extends DAdsConfig {
	public BannerConfig(AdsType type, String id) {
		super(type, id);
	}
}
