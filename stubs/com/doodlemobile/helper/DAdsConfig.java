// Stand-in for the ad helper's ad unit config (an ad service: not rebuilt here).
package com.doodlemobile.helper;

public class DAdsConfig {
	public final AdsType type;
	public final String id;

	public DAdsConfig(AdsType type, String id) {
		this.type = type;
		this.id = id;
	}
}
