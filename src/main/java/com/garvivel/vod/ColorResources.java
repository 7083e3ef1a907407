/*
 * Maps names to fixed int values through public static final fields and declares nothing else, so
 * there is no behaviour or shared mutable state to track. Each field is a constant variable, so
 * the compiler copies its value into every class that reads it. A changed value therefore reaches
 * other classes only once they are recompiled, and the fields can serve as switch case labels.
 * Listed order follows the names, not the values: the values run from 2131623936 to 2131624087 but
 * jump between distant bands from one line to the next, so a value can only be found through its
 * field.
 */
package com.garvivel.vod;

/**
 * Declaring the class final prevents subclasses, but with no constructor written Java supplies a
 * public no-argument one, so instances can be made; they hold nothing, as every field is static.
 */
public final class ColorResources {
    /**
     * The abc_ names use two bands: abc_input_method_navigation_guard and the three suffixed
     * abc_search_url_text_ fields take 2131623936 to 2131623939, the lowest values here, while the
     * other ten abc_ fields take 2131624065 to 2131624074.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131624065;
    public static final int abc_background_cache_hint_selector_material_light = 2131624066;
    public static final int abc_color_highlight_material = 2131624067;
    public static final int abc_input_method_navigation_guard = 2131623936;
    public static final int abc_primary_text_disable_only_material_dark = 2131624068;
    public static final int abc_primary_text_disable_only_material_light = 2131624069;
    public static final int abc_primary_text_material_dark = 2131624070;
    public static final int abc_primary_text_material_light = 2131624071;
    /**
     * This base value, 2131624072, lies far from its _normal, _pressed and _selected variants at
     * 2131623937 to 2131623939, so a variant cannot be reached by adding an offset to it.
     */
    public static final int abc_search_url_text = 2131624072;
    public static final int abc_search_url_text_normal = 2131623937;
    public static final int abc_search_url_text_pressed = 2131623938;
    public static final int abc_search_url_text_selected = 2131623939;
    public static final int abc_secondary_text_material_dark = 2131624073;
    public static final int abc_secondary_text_material_light = 2131624074;
    /**
     * From accent_material_dark to common_action_bar_splitter the values rise in listed order but
     * not always by one (2131623941 then 2131623943, and 2131623951 then 2131623953), so a value
     * cannot be counted from a field's position.
     */
    public static final int accent_material_dark = 2131623940;
    public static final int accent_material_light = 2131623941;
    public static final int actionbar_text = 2131623943;
    public static final int alert_background = 2131623944;
    public static final int alert_button_background_pressed = 2131623945;
    public static final int alert_message_text = 2131623946;
    public static final int background_floating_material_dark = 2131623947;
    public static final int background_floating_material_light = 2131623948;
    public static final int background_material_dark = 2131623949;
    public static final int background_material_light = 2131623950;
    public static final int bg_appbar = 2131623951;
    public static final int bright_foreground_disabled_material_dark = 2131623953;
    public static final int bright_foreground_disabled_material_light = 2131623954;
    public static final int bright_foreground_inverse_material_dark = 2131623955;
    public static final int bright_foreground_inverse_material_light = 2131623956;
    public static final int bright_foreground_material_dark = 2131623957;
    public static final int bright_foreground_material_light = 2131623958;
    public static final int button_material_dark = 2131623959;
    public static final int button_material_light = 2131623960;
    public static final int common_action_bar_splitter = 2131623961;
    /**
     * Each unsuffixed sign-in text name takes one of 2131624076 to 2131624079, while the sixteen
     * suffixed _default, _disabled, _focused and _pressed fields take 2131623962 to 2131623977 in
     * listed order, four per base name.
     */
    public static final int common_google_signin_btn_text_dark = 2131624076;
    public static final int common_google_signin_btn_text_dark_default = 2131623962;
    public static final int common_google_signin_btn_text_dark_disabled = 2131623963;
    public static final int common_google_signin_btn_text_dark_focused = 2131623964;
    public static final int common_google_signin_btn_text_dark_pressed = 2131623965;
    public static final int common_google_signin_btn_text_light = 2131624077;
    public static final int common_google_signin_btn_text_light_default = 2131623966;
    public static final int common_google_signin_btn_text_light_disabled = 2131623967;
    public static final int common_google_signin_btn_text_light_focused = 2131623968;
    public static final int common_google_signin_btn_text_light_pressed = 2131623969;
    public static final int common_plus_signin_btn_text_dark = 2131624078;
    public static final int common_plus_signin_btn_text_dark_default = 2131623970;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131623971;
    public static final int common_plus_signin_btn_text_dark_focused = 2131623972;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131623973;
    public static final int common_plus_signin_btn_text_light = 2131624079;
    public static final int common_plus_signin_btn_text_light_default = 2131623974;
    public static final int common_plus_signin_btn_text_light_disabled = 2131623975;
    public static final int common_plus_signin_btn_text_light_focused = 2131623976;
    public static final int common_plus_signin_btn_text_light_pressed = 2131623977;
    public static final int dark_gray = 2131623978;
    public static final int dim_foreground_disabled_material_dark = 2131623979;
    public static final int dim_foreground_disabled_material_light = 2131623980;
    public static final int dim_foreground_material_dark = 2131623981;
    public static final int dim_foreground_material_light = 2131623982;
    /**
     * The nine editcode_ fields hold the consecutive values 2131623983 to 2131623991 in the order
     * listed.
     */
    public static final int editcode_field_bg = 2131623983;
    public static final int editcode_field_border = 2131623984;
    public static final int editcode_field_border_focused = 2131623985;
    public static final int editcode_field_text = 2131623986;
    public static final int editcode_key_bg = 2131623987;
    public static final int editcode_key_bg_pressed = 2131623988;
    public static final int editcode_key_border = 2131623989;
    public static final int editcode_key_text = 2131623990;
    public static final int editcode_key_text_pressed = 2131623991;
    /**
     * empty_button_text opens a run that keyboard_text, label, list_item_text, primary_text,
     * setting_button and both switch_thumb_material_ fields continue, 2131624080 to 2131624087 in
     * listed order; the last, 2131624087, is the largest value in this class.
     */
    public static final int empty_button_text = 2131624080;
    public static final int foreground_material_dark = 2131623992;
    public static final int foreground_material_light = 2131623993;
    public static final int grid = 2131623994;
    public static final int grid_disabled = 2131623995;
    public static final int highlighted_text_material_dark = 2131623996;
    public static final int highlighted_text_material_light = 2131623997;
    public static final int hint_foreground_material_dark = 2131623998;
    public static final int hint_foreground_material_light = 2131623999;
    public static final int holo_blue_bright = 2131624000;
    public static final int holo_blue_dark = 2131624001;
    public static final int holo_blue_light = 2131624002;
    public static final int keyboard_text = 2131624081;
    /**
     * The eight kids_ fields hold consecutive values 2131624003 to 2131624010 in listed order.
     */
    public static final int kids_background = 2131624003;
    public static final int kids_primary = 2131624004;
    public static final int kids_purple3 = 2131624005;
    public static final int kids_quaternary = 2131624006;
    public static final int kids_quaternary_light = 2131624007;
    public static final int kids_secondary = 2131624008;
    public static final int kids_tertiary = 2131624009;
    public static final int kids_tertiary_translucent = 2131624010;
    public static final int label = 2131624082;
    public static final int light_gray = 2131624011;
    public static final int lighter_gray = 2131624012;
    /**
     * Here the listed order and the value order disagree: list_divider is 2131624014 while
     * list_section_text, two lines below, is 2131624013.
     */
    public static final int list_divider = 2131624014;
    public static final int list_item_text = 2131624083;
    public static final int list_section_text = 2131624013;
    public static final int material_blue_grey_800 = 2131624015;
    public static final int material_blue_grey_900 = 2131624016;
    public static final int material_blue_grey_950 = 2131624017;
    public static final int material_deep_teal_200 = 2131624018;
    public static final int material_deep_teal_500 = 2131624019;
    public static final int material_grey_100 = 2131624020;
    public static final int material_grey_300 = 2131624021;
    public static final int material_grey_50 = 2131624022;
    public static final int material_grey_600 = 2131624023;
    public static final int material_grey_800 = 2131624024;
    public static final int material_grey_850 = 2131624025;
    public static final int material_grey_900 = 2131624026;
    public static final int medium_gray = 2131624027;
    public static final int primary_dark_material_dark = 2131624028;
    public static final int primary_dark_material_light = 2131624029;
    public static final int primary_material_dark = 2131624030;
    public static final int primary_material_light = 2131624031;
    public static final int primary_text = 2131624084;
    public static final int primary_text_default_material_dark = 2131624032;
    public static final int primary_text_default_material_light = 2131624033;
    public static final int primary_text_disabled_material_dark = 2131624034;
    public static final int primary_text_disabled_material_light = 2131624035;
    public static final int ripple_material_dark = 2131624036;
    public static final int ripple_material_light = 2131624037;
    public static final int scrollbar = 2131624038;
    public static final int secondary_text_default_material_dark = 2131624039;
    public static final int secondary_text_default_material_light = 2131624040;
    public static final int secondary_text_disabled_material_dark = 2131624041;
    public static final int secondary_text_disabled_material_light = 2131624042;
    public static final int setting_button = 2131624085;
    public static final int setup_translucent_background = 2131624043;
    /**
     * The four slot_ fields hold consecutive values 2131624044 to 2131624047.
     */
    public static final int slot_allowed = 2131624044;
    public static final int slot_blocked = 2131624045;
    public static final int slot_disabled_allowed = 2131624046;
    public static final int slot_disabled_blocked = 2131624047;
    public static final int switch_thumb_disabled_material_dark = 2131624048;
    public static final int switch_thumb_disabled_material_light = 2131624049;
    public static final int switch_thumb_material_dark = 2131624086;
    public static final int switch_thumb_material_light = 2131624087;
    public static final int switch_thumb_normal_material_dark = 2131624050;
    public static final int switch_thumb_normal_material_light = 2131624051;
    public static final int text_disabled = 2131624052;
    public static final int text_highlight = 2131624053;
    /**
     * text_hint is 2131624056 yet is listed before text_primary (2131624054) and text_secondary
     * (2131624055), another place where name order and value order part.
     */
    public static final int text_hint = 2131624056;
    public static final int text_primary = 2131624054;
    public static final int text_secondary = 2131624055;
    /**
     * The six vod_ fields, windowBackground and wishlist_button_wish take 2131624057 to 2131624064
     * in listed order; the next value, 2131624065, belongs to
     * abc_background_cache_hint_selector_material_dark at the top of the class.
     */
    public static final int vod_downloaded_gift_background = 2131624057;
    public static final int vod_episode_item_title_background = 2131624058;
    public static final int vod_home_episodes_border = 2131624059;
    public static final int vod_home_item_title_background = 2131624060;
    public static final int vod_home_series_border = 2131624061;
    public static final int vod_item_section_background = 2131624062;
    public static final int windowBackground = 2131624063;
    public static final int wishlist_button_wish = 2131624064;
}
