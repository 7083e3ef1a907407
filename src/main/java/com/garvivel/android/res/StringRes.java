/*
 * Re-exports string ids from R as constants, covering the about screen, expected and unexpected
 * errors, network-off messages, the cgu and privacy link addresses and messages, and the pwd
 * strings. Each field holds the id of the R.string field with the same name and is set when the
 * class loads.
 */
package com.garvivel.android.res;

import com.garvivel.android.R;

/**
 * String resource ids the code reads, from the generated R.
 */
public final class StringRes {
	public static final int about_application = R.string.about_application;
	public static final int about_version_code = R.string.about_version_code;
	public static final int about_version_name = R.string.about_version_name;
	public static final int auth_title = R.string.auth_title;
	public static final int error_expected_title = R.string.error_expected_title;
	public static final int error_network_off_message = R.string.error_network_off_message;
	public static final int error_network_off_title = R.string.error_network_off_title;
	public static final int error_unexpected_message = R.string.error_unexpected_message;
	public static final int error_unexpected_title = R.string.error_unexpected_title;
	public static final int link_cgu_address = R.string.link_cgu_address;
	public static final int link_cgu_message = R.string.link_cgu_message;
	public static final int link_privacy_address = R.string.link_privacy_address;
	public static final int link_privacy_message = R.string.link_privacy_message;
	public static final int pwd_auth_error = R.string.pwd_auth_error;
	public static final int pwd_error_empty = R.string.pwd_error_empty;
	public static final int pwd_error_wrong = R.string.pwd_error_wrong;
}
