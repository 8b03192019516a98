// Stand-in for the ad helper's ad networks (an ad service: not rebuilt here).
package com.doodlemobile.helper;

public enum AdsType {
	Admob
}
