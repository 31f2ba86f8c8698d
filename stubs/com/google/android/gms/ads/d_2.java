/*
 * Stand-in for the ad service's banner size (not rebuilt).
 */
package com.google.android.gms.ads;

public final class d_2 {

	public static final d_2 g = new d_2();
}
