/*
 * Holds int constants that identify layout resources. An activity passes one to setContentView to
 * inflate that screen, as BrandingDialogActivity does with branding_dialog and
 * PremiumDialogActivity with premium_dialog. The constants are identifiers, not layout data, so
 * they mean something only to the resource lookup and must stay distinct from one another.
 * Renaming or removing one breaks every call site that names it at compile time rather than at run
 * time. Entries are listed by name and their numeric values are not contiguous, so no code should
 * compute one identifier from another by adding an offset.
 */
package com.garvivel.subscription;

/**
 * Layout resource identifiers.
 *
 */
public final class LayoutResources {

    public static final int abc_action_bar_title_item = 0x7f030000;

    public static final int abc_action_bar_up_container = 0x7f030001;

    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;

    public static final int abc_action_menu_item_layout = 0x7f030003;

    public static final int abc_action_menu_layout = 0x7f030004;

    public static final int abc_action_mode_bar = 0x7f030005;

    public static final int abc_action_mode_close_item_material = 0x7f030006;

    public static final int abc_activity_chooser_view = 0x7f030007;

    public static final int abc_activity_chooser_view_list_item = 0x7f030008;

    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;

    public static final int abc_alert_dialog_material = 0x7f03000a;

    public static final int abc_dialog_title_material = 0x7f03000b;

    public static final int abc_expanded_menu_layout = 0x7f03000c;

    public static final int abc_list_menu_item_checkbox = 0x7f03000d;

    public static final int abc_list_menu_item_icon = 0x7f03000e;

    public static final int abc_list_menu_item_layout = 0x7f03000f;

    public static final int abc_list_menu_item_radio = 0x7f030010;

    public static final int abc_popup_menu_item_layout = 0x7f030011;

    public static final int abc_screen_content_include = 0x7f030012;

    public static final int abc_screen_simple = 0x7f030013;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;

    public static final int abc_screen_toolbar = 0x7f030015;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;

    public static final int abc_search_view = 0x7f030017;

    public static final int abc_select_dialog_material = 0x7f030018;

    public static final int about = 0x7f030019;

    public static final int about_activity = 0x7f03001a;

    public static final int about_item_1_line = 0x7f03001b;

    public static final int about_item_2_lines = 0x7f03001c;

    /**
     * Values jump from about_item_2_lines to alert, so the numbers in between belong to no
     * constant in this class; a new entry's value cannot be inferred from such a gap.
     */
    public static final int alert = 0x7f03001f;

    public static final int alert_extended = 0x7f030020;

    /**
     * Inflated by BrandingDialogActivity.onCreate, which then looks up the platform ids title,
     * text1 and icon1 inside it. The layout must provide views with those ids, or the setText and
     * setImageURI calls there run on a null view.
     */
    public static final int branding_dialog = 0x7f030023;

    public static final int contact_chooser_row = 0x7f030024;

    public static final int digit_code = 0x7f030026;

    public static final int digit_display = 0x7f030027;

    public static final int drawer_list_item = 0x7f030028;

    public static final int editcode_field_clear = 0x7f030029;

    public static final int editcode_field_pwd = 0x7f03002a;

    public static final int editcode_keyboard = 0x7f03002b;

    public static final int error_connection = 0x7f03002c;

    public static final int info = 0x7f03002d;

    public static final int list_section = 0x7f03002e;

    public static final int notification_media_action = 0x7f03002f;

    public static final int notification_media_cancel_action = 0x7f030030;

    public static final int notification_template_big_media = 0x7f030031;

    public static final int notification_template_big_media_narrow = 0x7f030032;

    public static final int notification_template_lines = 0x7f030033;

    public static final int notification_template_media = 0x7f030034;

    public static final int notification_template_part_chronometer = 0x7f030035;

    public static final int notification_template_part_time = 0x7f030036;

    public static final int pkg_list_item = 0x7f030037;

    /**
     * Inflated by PremiumDialogActivity.onCreate, which expects the platform views title, text1
     * and button1, the icon view when branded, and the price view from ViewIds inside this layout.
     * A missing view leaves null, and the first setText or setVisibility call on it fails.
     */
    public static final int premium_dialog = 0x7f030038;

    public static final int quota_spinner = 0x7f03003a;

    public static final int select_dialog_item_material = 0x7f03003b;

    public static final int select_dialog_multichoice_material = 0x7f03003c;

    public static final int select_dialog_singlechoice_material = 0x7f03003d;

    public static final int settings_main = 0x7f03003f;

    public static final int setup_activation = 0x7f030041;

    public static final int setup_email = 0x7f030042;

    public static final int setup_passcode = 0x7f030043;

    public static final int setup_passcode_form = 0x7f030044;

    public static final int spinner_item = 0x7f030046;

    public static final int subscribe = 0x7f030047;

    public static final int support_simple_spinner_dropdown_item = 0x7f030048;

    public static final int time_settings = 0x7f030049;

    public static final int timerange_day = 0x7f03004a;

    public static final int timerange_editor = 0x7f03004b;

    public static final int timerange_hour = 0x7f03004c;

    public static final int toast = 0x7f03004d;

    public static final int wizard = 0x7f030059;
}
