/*
 * Copies string ids for the subscription code into constants. It imports R from com.garvivel.tv
 * and not from the kids app. auth_title and progress_wait share their names with entries in the
 * kids Strings class, but they come from a different generated R, so their ids need not match and
 * the two classes cannot be swapped. Each value is only an id, which callers resolve through the
 * app's resources.
 */
package com.garvivel.subscription;

import com.garvivel.tv.R;

/**
 * String resource ids the code reads, from the generated R.
 */
public final class StringIds {
    public static final int auth_title = R.string.auth_title;
    public static final int premium_dialog_button_use_license = R.string.premium_dialog_button_use_license;
    public static final int premium_dialog_license_available = R.string.premium_dialog_license_available;
    public static final int premium_dialog_subscription_price = R.string.premium_dialog_subscription_price;
    public static final int premium_dialog_title_feature = R.string.premium_dialog_title_feature;
    public static final int premium_dialog_title_feature_vod = R.string.premium_dialog_title_feature_vod;
    public static final int premium_dialog_title_settings = R.string.premium_dialog_title_settings;
    public static final int premium_dialog_title_trial_end = R.string.premium_dialog_title_trial_end;
    public static final int progress_wait = R.string.progress_wait;
    public static final int service_provisioning_license = R.string.service_provisioning_license;
    public static final int setup_progress_subscribe = R.string.setup_progress_subscribe;
    public static final int webview_subscribe = R.string.webview_subscribe;
    public static final int webview_uri = R.string.webview_uri;
}
