/*
 * Fixed integer ids for boolean configuration resources, passed to Resources.getBoolean in the way
 * GcmUtil does with gcm_activated. The values must match the ids in the app's generated resource
 * table, or the lookups break.
 */
package com.garvivel.kids.resources;

public final class ConfigIds {
	public static final int abc_action_bar_embed_tabs = 2131296259;
	public static final int abc_action_bar_embed_tabs_pre_jb = 2131296257;
	public static final int abc_action_bar_expanded_action_views_exclusive = 2131296260;
	public static final int abc_allow_stacked_button_bar = 2131296256;
	public static final int abc_config_actionMenuItemAllCaps = 2131296261;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 2131296258;
	public static final int abc_config_closeDialogWhenTouchOutside = 2131296262;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131296263;
	public static final int carrier_check = 2131296265;
	public static final int debug_http_simulate = 2131296266;
	public static final int debug_options = 2131296267;
	public static final int debug_skip_accessibility = 2131296268;
	/**
	 * Read by GcmUtil.getRegistrationId to switch GCM registration on or off.
	 */
	public static final int gcm_activated = 2131296269;
	public static final int phone_activated = 2131296270;
	public static final int vod_activated = 2131296271;
}
