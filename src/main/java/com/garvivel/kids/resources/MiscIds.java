/*
 * Fixed integer resource ids for miscellaneous app resources, kept as constants.
 */
package com.garvivel.kids.resources;

public final class MiscIds {
	public static final int activity_monitor_service = 2131034112;
	public static final int policy = 2131034113;
	public static final int tracker_config = 2131034114;
}
