/*
 * Holds string resource ids as plain int constants that code can pass to Context.getString, as
 * CameraController does with app_name to build its save path. All values sit in the nested Strings
 * class, and the outer class only groups them. Each id resolves only while it equals the id the
 * app's resource table holds for that string; getString throws Resources.NotFoundException for an
 * id it cannot find.
 */
package com.cs.predatorvision;

public final class AppResources {
	
    /**
     * Constant ids, one per string name; only app_name is assigned outside its declaration.
     */
    public static final class Strings {
		
		/**
		 * A blank final set in the static block rather than inline, so it is not a compile-time
		 * constant: other classes read it when Strings initializes instead of copying the number
		 * into their own code at compile time.
		 */
		public final static int app_name;
		public static final int API_KEY = 2131034156;
		public static final int auth_google_play_services_client_facebook_display_name = 2131034158;
		public static final int auth_google_play_services_client_google_display_name = 2131034159;
		public static final int common_android_wear_notification_needs_update_text = 2131034113;
		public static final int common_android_wear_update_text = 2131034114;
		public static final int common_android_wear_update_title = 2131034115;
		public static final int common_google_play_services_api_unavailable_text = 2131034116;
		public static final int common_google_play_services_enable_button = 2131034117;
		public static final int common_google_play_services_enable_text = 2131034118;
		public static final int common_google_play_services_enable_title = 2131034119;
		public static final int common_google_play_services_error_notification_requested_by_msg = 2131034120;
		public static final int common_google_play_services_install_button = 2131034121;
		public static final int common_google_play_services_install_text_phone = 2131034122;
		public static final int common_google_play_services_install_text_tablet = 2131034123;
		public static final int common_google_play_services_install_title = 2131034124;
		public static final int common_google_play_services_invalid_account_text = 2131034125;
		public static final int common_google_play_services_invalid_account_title = 2131034126;
		public static final int common_google_play_services_needs_enabling_title = 2131034127;
		public static final int common_google_play_services_network_error_text = 2131034128;
		public static final int common_google_play_services_network_error_title = 2131034129;
		public static final int common_google_play_services_notification_needs_update_title = 2131034130;
		public static final int common_google_play_services_notification_ticker = 2131034131;
		public static final int common_google_play_services_sign_in_failed_text = 2131034132;
		public static final int common_google_play_services_sign_in_failed_title = 2131034133;
		public static final int common_google_play_services_unknown_issue = 2131034134;
		public static final int common_google_play_services_unsupported_text = 2131034135;
		public static final int common_google_play_services_unsupported_title = 2131034136;
		public static final int common_google_play_services_update_button = 2131034137;
		public static final int common_google_play_services_update_text = 2131034138;
		public static final int common_google_play_services_update_title = 2131034139;
		public static final int common_google_play_services_updating_text = 2131034140;
		public static final int common_google_play_services_updating_title = 2131034141;
		public static final int common_open_on_phone = 2131034142;
		public static final int common_signin_button_text = 2131034143;
		public static final int common_signin_button_text_long = 2131034144;
		public static final int dialog_button = 2131034145;
		public static final int dialog_text = 2131034146;
		public static final int dialog_title = 2131034147;
		public static final int exit = 2131034148;
		public static final int file_saved = 2131034149;
		public static final int more_apps = 2131034150;
		public static final int noremind = 2131034151;
		public static final int rate = 2131034152;
		public static final int rate_desc1 = 2131034153;
		public static final int remind = 2131034154;
		public static final int share = 2131034155;
		/**
		 * Shares its name with R.string.ga_trackingId, which AnalyticsApplication reads; the two
		 * name the same string only while their values are equal.
		 */
		public static final int ga_trackingId = 2131034171;
		public static final int inter_ad = 2131034172;
		public static final int splash_ad = 2131034176;
		public static final int policy = 2131034175;		
		public static final int tappx_ad = 2131034179;

		static {
			// Runs once, when Strings is first used; a read of app_name triggers this
			// initialization before the value is returned.
			app_name = 2131034112;
		}
	}
}
