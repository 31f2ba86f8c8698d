/*
 * Stand-in for the ad service's banner size (not rebuilt).
 */
package com.facebook.ads;

public enum e {
	BANNER_HEIGHT_50
}
