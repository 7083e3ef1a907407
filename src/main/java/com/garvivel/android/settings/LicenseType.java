package com.garvivel.android.settings;

/**
 * Defines the available license types.
 *
 */
public enum LicenseType {
	/**
	 * Constants are listed in a fixed order; reordering them changes each ordinal() and the
	 * values() order.
	 */
	DEFAULT,
	PROVISIONING,
	VIP,
	INAPP,
	INCENTIVE,
	TRIAL,
	PREMIUM,
	FREE,
}
