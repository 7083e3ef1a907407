/*
 * Maps names to fixed int values through public static final fields and declares nothing else.
 * Unlike ColorResources and IdResources, the values here rise strictly down the list, from
 * 2130903040 for the first field to 2130903129 for wizard, the last. As constant variables they
 * are copied into each class that reads them at compile time, so a changed value takes effect
 * elsewhere only after those classes are recompiled.
 */
package com.garvivel.vod;

/**
 * final blocks subclassing, while Java's implicit public constructor still allows instances, which
 * carry no state since each field is static.
 */
public final class LayoutResources {
    /**
     * The twenty-five abc_ fields hold 2130903040 to 2130903064, one value per field with no step
     * larger than one.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    /**
     * about, about_activity, about_item_1_line and about_item_2_lines continue at 2130903065 to
     * 2130903068.
     */
    public static final int about = 2130903065;
    public static final int about_activity = 2130903066;
    public static final int about_item_1_line = 2130903067;
    public static final int about_item_2_lines = 2130903068;
    /**
     * The step between neighbours is not always one: about_item_2_lines is 2130903068 and
     * actionbar_vod is 2130903070, so a value cannot be derived from a field's position in the
     * list.
     */
    public static final int actionbar_vod = 2130903070;
    public static final int alert = 2130903071;
    public static final int alert_extended = 2130903072;
    public static final int app_video_player = 2130903073;
    public static final int app_vod = 2130903074;
    /**
     * contact_chooser_row is two above app_vod, and digit_code is two above contact_chooser_row.
     */
    public static final int contact_chooser_row = 2130903076;
    public static final int digit_code = 2130903078;
    public static final int digit_display = 2130903079;
    public static final int drawer_list_item = 2130903080;
    public static final int editcode_field_clear = 2130903081;
    public static final int editcode_field_pwd = 2130903082;
    public static final int editcode_keyboard = 2130903083;
    public static final int error_connection = 2130903084;
    public static final int info = 2130903085;
    public static final int list_section = 2130903086;
    /**
     * The eight notification_ fields hold consecutive values 2130903087 to 2130903094.
     */
    public static final int notification_media_action = 2130903087;
    public static final int notification_media_cancel_action = 2130903088;
    public static final int notification_template_big_media = 2130903089;
    public static final int notification_template_big_media_narrow = 2130903090;
    public static final int notification_template_lines = 2130903091;
    public static final int notification_template_media = 2130903092;
    public static final int notification_template_part_chronometer = 2130903093;
    public static final int notification_template_part_time = 2130903094;
    public static final int pkg_list_item = 2130903095;
    /**
     * quota_spinner is 2130903098, three above pkg_list_item at 2130903095.
     */
    public static final int quota_spinner = 2130903098;
    public static final int select_dialog_item_material = 2130903099;
    public static final int select_dialog_multichoice_material = 2130903100;
    public static final int select_dialog_singlechoice_material = 2130903101;
    public static final int settings_main = 2130903103;
    /**
     * setup_passcode is 2130903107, four above settings_main at 2130903103, the widest step
     * between neighbours in this list.
     */
    public static final int setup_passcode = 2130903107;
    public static final int setup_passcode_form = 2130903108;
    public static final int spinner_item = 2130903110;
    public static final int subscribe = 2130903111;
    public static final int support_simple_spinner_dropdown_item = 2130903112;
    public static final int time_settings = 2130903113;
    public static final int timerange_day = 2130903114;
    public static final int timerange_editor = 2130903115;
    public static final int timerange_hour = 2130903116;
    public static final int toast = 2130903117;
    public static final int touch_feedback = 2130903118;
    /**
     * The ten vod_ fields hold 2130903119 to 2130903128 in listed order, and wizard closes the
     * class with the largest value, 2130903129.
     */
    public static final int vod_episodes = 2130903119;
    public static final int vod_episodes_header = 2130903120;
    public static final int vod_episodes_header_premium = 2130903121;
    public static final int vod_episodes_item = 2130903122;
    public static final int vod_episodes_item_empty = 2130903123;
    public static final int vod_home = 2130903124;
    public static final int vod_home_episodes_header = 2130903125;
    public static final int vod_home_episodes_item = 2130903126;
    public static final int vod_home_item = 2130903127;
    public static final int vod_home_series_item = 2130903128;
    public static final int wizard = 2130903129;
}
