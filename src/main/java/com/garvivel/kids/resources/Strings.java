/*
 * Copies string ids from the kids app's generated R into constants, giving one list of every
 * string resource the code reads. Each value equals its R field, so a string removed from the
 * resources breaks compilation here and not at runtime.
 */
package com.garvivel.kids.resources;

import com.garvivel.kids.R;

/**
 * String resource ids the code reads, from the generated R.
 */
public final class Strings {
	/**
	 * Each constant holds only a resource id, not the text itself. Callers still resolve it
	 * through a Context or Resources to get the string in the current locale.
	 */
	public static final int app_name = R.string.app_name;
	public static final int auth_title = R.string.auth_title;
	public static final int forgot_send = R.string.forgot_send;
	public static final int gcm_sender_id = R.string.gcm_sender_id;
	public static final int link_cgu_address = R.string.link_cgu_address;
	public static final int link_cgu_message = R.string.link_cgu_message;
	public static final int link_kidsafe_address = R.string.link_kidsafe_address;
	public static final int link_privacy_address = R.string.link_privacy_address;
	public static final int link_privacy_message = R.string.link_privacy_message;
	public static final int link_truste_address = R.string.link_truste_address;
	public static final int progress_sending_forgot = R.string.progress_sending_forgot;
	public static final int progress_wait = R.string.progress_wait;
	public static final int service_provisioning_code = R.string.service_provisioning_code;
	public static final int service_provisioning_status = R.string.service_provisioning_status;
	public static final int service_provisioning_subscribe = R.string.service_provisioning_subscribe;
	public static final int service_uri = R.string.service_uri;
	public static final int settings_about = R.string.settings_about;
	public static final int settings_about_contact_us = R.string.settings_about_contact_us;
	public static final int settings_about_contact_us_body = R.string.settings_about_contact_us_body;
	public static final int status_method = R.string.status_method;
	public static final int support_email = R.string.support_email;
}
