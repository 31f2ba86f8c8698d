/*
 * Stand-in for the analytics service's hit builders (not rebuilt).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class f {

	/** Builds a screen-view hit. */
	public static class a {

		public Map<String, String> a() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}
}
