/*
 * Holds int constants that identify boolean resources. Each constant names where a flag is stored,
 * not whether the flag is true or false, so using one as a condition or comparing it to zero says
 * nothing about the setting. Values are distinct from each other, so a constant can be matched by
 * equality.
 */
package com.garvivel.subscription;

/**
 * Boolean resource identifiers.
 *
 */
public final class BoolResources {

    public static final int abc_action_bar_embed_tabs = 0x7f090003;

    public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f090001;

    public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f090004;

    public static final int abc_allow_stacked_button_bar = 0x7f090000;

    public static final int abc_config_actionMenuItemAllCaps = 0x7f090005;

    public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f090002;

    public static final int abc_config_closeDialogWhenTouchOutside = 0x7f090006;

    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f090007;

    public static final int browser_support = 0x7f090008;

    public static final int carrier_check = 0x7f090009;

    public static final int debug_http_simulate = 0x7f09000a;

    public static final int debug_options = 0x7f09000b;

    public static final int debug_skip_accessibility = 0x7f09000c;

    public static final int gcm_activated = 0x7f09000d;

    public static final int phone_activated = 0x7f09000e;

    public static final int vod_activated = 0x7f09000f;
}
