/*
 * Holds int constants that identify views inside inflated layouts; code passes one to findViewById
 * to reach a view, as PremiumDialogActivity does with price. Otherwise the subscription activities
 * look views up through the platform android.R.id values title, text1, icon, icon1 and button1.
 * Those are separate identifiers from the same-named title and icon constants here, so swapping
 * one for the other finds a different view or none. Entries are sorted by name, not by value, and
 * the values are not contiguous, so no identifier can be derived from another by arithmetic, and
 * each must stay unique.
 */
package com.garvivel.subscription;

/**
 * View identifiers.
 *
 */
public final class ViewIds {

    public static final int action0 = 0x7f0f0076;

    public static final int action_bar = 0x7f0f0052;

    public static final int action_bar_activity_content = 0x7f0f0000;

    public static final int action_bar_container = 0x7f0f0051;

    public static final int action_bar_root = 0x7f0f004d;

    public static final int action_bar_spinner = 0x7f0f0001;

    public static final int action_bar_subtitle = 0x7f0f0033;

    public static final int action_bar_title = 0x7f0f0032;

    public static final int action_context_bar = 0x7f0f0053;

    public static final int action_divider = 0x7f0f007a;

    public static final int action_menu_divider = 0x7f0f0002;

    public static final int action_menu_presenter = 0x7f0f0003;

    public static final int action_mode_bar = 0x7f0f004f;

    public static final int action_mode_bar_stub = 0x7f0f004e;

    public static final int action_mode_close_button = 0x7f0f0034;

    public static final int activity_chooser_view_content = 0x7f0f0035;

    public static final int adjust_height = 0x7f0f0024;

    public static final int adjust_width = 0x7f0f0025;

    public static final int alertTitle = 0x7f0f0041;

    public static final int always = 0x7f0f0026;

    public static final int auto = 0x7f0f002e;

    public static final int beginning = 0x7f0f0021;

    public static final int body = 0x7f0f00a7;

    public static final int buttonPanel = 0x7f0f003c;

    public static final int cancel_action = 0x7f0f0077;

    public static final int checkbox = 0x7f0f004a;

    public static final int chronometer = 0x7f0f007d;

    public static final int collapseActionView = 0x7f0f0027;

    public static final int contact = 0x7f0f006b;

    public static final int contentPanel = 0x7f0f0042;

    public static final int custom = 0x7f0f0048;

    public static final int customPanel = 0x7f0f0047;

    public static final int dark = 0x7f0f002f;

    public static final int decor_content_parent = 0x7f0f0050;

    public static final int default_activity_button = 0x7f0f0038;

    public static final int details = 0x7f0f0004;

    public static final int disableHome = 0x7f0f0011;

    public static final int display = 0x7f0f0073;

    public static final int edit_query = 0x7f0f0054;

    public static final int email = 0x7f0f0062;

    public static final int end = 0x7f0f0022;

    public static final int end_padder = 0x7f0f0082;

    public static final int error = 0x7f0f0075;

    public static final int expand_activities_button = 0x7f0f0036;

    public static final int expanded_menu = 0x7f0f0049;

    public static final int fitHeight = 0x7f0f001d;

    public static final int fitLargest = 0x7f0f001e;

    public static final int fitSmallest = 0x7f0f001f;

    public static final int fitWidth = 0x7f0f0020;

    public static final int footer = 0x7f0f00a8;

    public static final int forgot_password = 0x7f0f0005;

    public static final int home = 0x7f0f0006;

    public static final int homeAsUp = 0x7f0f0012;

    /**
     * Separate from android.R.id.icon, which PremiumDialogActivity uses for the branded logo, so
     * changing this constant leaves that lookup unaffected.
     */
    public static final int icon = 0x7f0f003a;

    public static final int icon_only = 0x7f0f002b;

    public static final int ifRoom = 0x7f0f0028;

    public static final int image = 0x7f0f0037;

    public static final int info = 0x7f0f0081;

    public static final int item_touch_helper_previous_elevation = 0x7f0f0007;

    public static final int keyboard = 0x7f0f0074;

    public static final int keyboard_container = 0x7f0f008c;

    public static final int light = 0x7f0f0030;

    public static final int line1 = 0x7f0f007b;

    public static final int line3 = 0x7f0f007f;

    public static final int listMode = 0x7f0f000e;

    public static final int list_item = 0x7f0f0039;

    public static final int master = 0x7f0f0008;

    public static final int media_actions = 0x7f0f0079;

    public static final int middle = 0x7f0f0023;

    public static final int multiply = 0x7f0f0018;

    public static final int never = 0x7f0f0029;

    public static final int next = 0x7f0f0009;

    public static final int none = 0x7f0f0013;

    public static final int normal = 0x7f0f000f;

    public static final int parentPanel = 0x7f0f003e;

    public static final int phone_icon = 0x7f0f006c;

    public static final int phone_number = 0x7f0f006d;

    public static final int pin = 0x7f0f0064;

    public static final int pin_valid = 0x7f0f0065;

    /**
     * PremiumDialogActivity finds the price view with this constant and writes the formatted price
     * into it. In case 4, and in cases 1 and 2 when a license is available, it also passes this
     * view to showLicenseAvailable, which hides it.
     */
    public static final int price = 0x7f0f0086;

    public static final int progress_circular = 0x7f0f000a;

    public static final int progress_horizontal = 0x7f0f000b;

    public static final int quota_label = 0x7f0f0087;

    public static final int quota_spinners = 0x7f0f0090;

    public static final int quota_switch = 0x7f0f008f;

    public static final int radio = 0x7f0f004c;

    public static final int range_editor_days = 0x7f0f0093;

    public static final int range_rows = 0x7f0f0094;

    public static final int range_view = 0x7f0f0095;

    public static final int resendCode = 0x7f0f008b;

    public static final int screen = 0x7f0f0019;

    public static final int scrollIndicatorDown = 0x7f0f0046;

    public static final int scrollIndicatorUp = 0x7f0f0043;

    public static final int scrollView = 0x7f0f0044;

    public static final int search_badge = 0x7f0f0056;

    public static final int search_bar = 0x7f0f0055;

    public static final int search_button = 0x7f0f0057;

    public static final int search_close_btn = 0x7f0f005c;

    public static final int search_edit_frame = 0x7f0f0058;

    public static final int search_go_btn = 0x7f0f005e;

    public static final int search_mag_icon = 0x7f0f0059;

    public static final int search_plate = 0x7f0f005a;

    public static final int search_src_text = 0x7f0f005b;

    public static final int search_voice_btn = 0x7f0f005f;

    public static final int select_dialog_listview = 0x7f0f0060;

    public static final int shortcut = 0x7f0f004b;

    public static final int showCustom = 0x7f0f0014;

    public static final int showHome = 0x7f0f0015;

    public static final int showTitle = 0x7f0f0016;

    public static final int spacer = 0x7f0f003d;

    public static final int spinner = 0x7f0f0088;

    public static final int split_action_bar = 0x7f0f000c;

    public static final int src_atop = 0x7f0f001a;

    public static final int src_in = 0x7f0f001b;

    public static final int src_over = 0x7f0f001c;

    public static final int standard = 0x7f0f002c;

    public static final int status_bar_latest_event_content = 0x7f0f0078;

    public static final int submit_area = 0x7f0f005d;

    public static final int tabMode = 0x7f0f0010;

    public static final int text = 0x7f0f0080;

    public static final int text2 = 0x7f0f007e;

    public static final int textSpacerNoButtons = 0x7f0f0045;

    public static final int time = 0x7f0f007c;

    public static final int time_range_editor = 0x7f0f0092;

    public static final int time_range_switch = 0x7f0f0091;

    /**
     * Both dialog activities look up android.R.id.title rather than this constant, so changing
     * this value does not affect their title text.
     */
    public static final int title = 0x7f0f003b;

    public static final int title_template = 0x7f0f0040;

    public static final int topPanel = 0x7f0f003f;

    public static final int up = 0x7f0f000d;

    public static final int useLogo = 0x7f0f0017;

    public static final int webView = 0x7f0f008e;

    public static final int wide = 0x7f0f002d;

    public static final int withText = 0x7f0f002a;

    public static final int wrap_content = 0x7f0f0031;

    public static final int xag = 0x7f0f0096;
}
