/*
 * Maps names to fixed int values through public static final fields and declares nothing else. As
 * constant variables the values are copied at compile time into each class that reads them, so
 * other classes see a changed value only after recompiling, and the fields can be switch case
 * labels. The values span 2131689472 to 2131689640, but the listed order follows the names while
 * the values jump between runs, so code must refer to an id by its field, never by position or
 * arithmetic.
 */
package com.garvivel.vod;

/**
 * final stops subclassing; Java still supplies a public no-argument constructor, and an instance
 * holds no state because every field is static.
 */
public final class IdResources {
    /**
     * action0, cancel_action, status_bar_latest_event_content, media_actions, action_divider,
     * line1, time, chronometer, text2, line3, text, info and end_padder hold 2131689590 to
     * 2131689602 in that order, though they are spread across this list.
     */
    public static final int action0 = 2131689590;
    public static final int action_bar = 2131689554;
    /**
     * This field has the smallest value, 2131689472; it and the thirteen fields that follow it by
     * value, ending with up at 2131689485, form a stretch whose values rise in the same order as
     * they are listed.
     */
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689553;
    public static final int action_bar_root = 2131689549;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689523;
    public static final int action_bar_title = 2131689522;
    public static final int action_context_bar = 2131689555;
    public static final int action_divider = 2131689594;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689551;
    public static final int action_mode_bar_stub = 2131689550;
    public static final int action_mode_close_button = 2131689524;
    public static final int activity_chooser_view_content = 2131689525;
    /**
     * adjust_height, adjust_width, always, collapseActionView, ifRoom, never and withText hold
     * consecutive values 2131689508 to 2131689514 in listed order.
     */
    public static final int adjust_height = 2131689508;
    public static final int adjust_width = 2131689509;
    public static final int alertTitle = 2131689537;
    public static final int always = 2131689510;
    public static final int auto = 2131689518;
    public static final int banner1 = 2131689628;
    public static final int banner2 = 2131689629;
    public static final int beginning = 2131689505;
    public static final int body = 2131689639;
    public static final int buttonPanel = 2131689532;
    public static final int cancel = 2131689633;
    public static final int cancel_action = 2131689591;
    public static final int checkbox = 2131689546;
    public static final int chronometer = 2131689597;
    public static final int collapseActionView = 2131689511;
    public static final int contact = 2131689579;
    public static final int contentPanel = 2131689538;
    public static final int custom = 2131689544;
    public static final int customPanel = 2131689543;
    public static final int dark = 2131689519;
    public static final int decor_content_parent = 2131689552;
    public static final int default_activity_button = 2131689528;
    public static final int details = 2131689476;
    /**
     * listMode, normal, tabMode, disableHome, homeAsUp, none, showCustom, showHome, showTitle and
     * useLogo hold 2131689486 to 2131689495 in that order, which differs from their order here.
     */
    public static final int disableHome = 2131689489;
    public static final int display = 2131689587;
    public static final int download = 2131689632;
    public static final int download_gift = 2131689627;
    public static final int edit_query = 2131689556;
    public static final int end = 2131689506;
    public static final int end_padder = 2131689602;
    public static final int episodes = 2131689636;
    public static final int error = 2131689589;
    public static final int expand_activities_button = 2131689526;
    public static final int expanded_menu = 2131689545;
    /**
     * fitHeight, fitLargest, fitSmallest and fitWidth take 2131689501 to 2131689504 in listed
     * order, and beginning, end and middle follow at 2131689505 to 2131689507.
     */
    public static final int fitHeight = 2131689501;
    public static final int fitLargest = 2131689502;
    public static final int fitSmallest = 2131689503;
    public static final int fitWidth = 2131689504;
    /**
     * footer holds the largest value in this class, 2131689640; body (2131689639) and premium_icon
     * (2131689638) sit just below it.
     */
    public static final int footer = 2131689640;
    public static final int forgot_password = 2131689477;
    public static final int gift = 2131689630;
    public static final int home = 2131689478;
    public static final int homeAsUp = 2131689490;
    public static final int icon = 2131689530;
    public static final int iconContainer = 2131689574;
    public static final int icon_only = 2131689515;
    public static final int ifRoom = 2131689512;
    public static final int image = 2131689527;
    public static final int imageFrame = 2131689625;
    public static final int info = 2131689601;
    public static final int item_touch_helper_previous_elevation = 2131689479;
    public static final int keyboard = 2131689588;
    public static final int keyboard_container = 2131689612;
    public static final int light = 2131689520;
    public static final int line1 = 2131689595;
    public static final int line3 = 2131689599;
    public static final int listMode = 2131689486;
    public static final int list_item = 2131689529;
    public static final int logo = 2131689623;
    public static final int main = 2131689635;
    public static final int master = 2131689480;
    public static final int media_actions = 2131689593;
    public static final int middle = 2131689507;
    /**
     * multiply, screen, src_atop, src_in and src_over hold the consecutive values 2131689496 to
     * 2131689500.
     */
    public static final int multiply = 2131689496;
    public static final int never = 2131689513;
    public static final int next = 2131689481;
    /**
     * none, normal, always, never and every other field here are plain ints, so the compiler
     * accepts any of them wherever an int is expected; only the value tells one id from another.
     */
    public static final int none = 2131689491;
    public static final int normal = 2131689487;
    public static final int number = 2131689634;
    public static final int parentPanel = 2131689534;
    public static final int phone_icon = 2131689580;
    public static final int phone_number = 2131689581;
    /**
     * pin and pin_valid take 2131689572 and 2131689573, and iconContainer, player_container and
     * player continue the run to 2131689576.
     */
    public static final int pin = 2131689572;
    public static final int pin_valid = 2131689573;
    public static final int play = 2131689626;
    public static final int player = 2131689576;
    public static final int player_container = 2131689575;
    public static final int premium = 2131689624;
    public static final int premium_icon = 2131689638;
    public static final int progress_circular = 2131689482;
    public static final int progress_horizontal = 2131689483;
    public static final int quota_label = 2131689607;
    public static final int quota_spinners = 2131689616;
    /**
     * quota_switch, quota_spinners, time_range_switch, time_range_editor, range_editor_days,
     * range_rows and range_view hold 2131689615 to 2131689621 in that order, not the order listed
     * here.
     */
    public static final int quota_switch = 2131689615;
    public static final int radio = 2131689548;
    public static final int range_editor_days = 2131689619;
    public static final int range_rows = 2131689620;
    public static final int range_view = 2131689621;
    public static final int remove = 2131689631;
    public static final int screen = 2131689497;
    public static final int scrollIndicatorDown = 2131689542;
    public static final int scrollIndicatorUp = 2131689539;
    public static final int scrollView = 2131689540;
    /**
     * The search_ fields plus submit_area fill 2131689557 to 2131689567, but not in listed order:
     * search_close_btn is 2131689564 while search_edit_frame, listed after it, is 2131689560.
     */
    public static final int search_badge = 2131689558;
    public static final int search_bar = 2131689557;
    public static final int search_button = 2131689559;
    public static final int search_close_btn = 2131689564;
    public static final int search_edit_frame = 2131689560;
    public static final int search_go_btn = 2131689566;
    public static final int search_mag_icon = 2131689561;
    public static final int search_plate = 2131689562;
    public static final int search_src_text = 2131689563;
    public static final int search_voice_btn = 2131689567;
    public static final int select_dialog_listview = 2131689568;
    public static final int series = 2131689637;
    public static final int shortcut = 2131689547;
    public static final int showCustom = 2131689492;
    public static final int showHome = 2131689493;
    public static final int showTitle = 2131689494;
    public static final int spacer = 2131689533;
    public static final int spinner = 2131689608;
    public static final int split_action_bar = 2131689484;
    public static final int src_atop = 2131689498;
    public static final int src_in = 2131689499;
    public static final int src_over = 2131689500;
    public static final int standard = 2131689516;
    public static final int status_bar_latest_event_content = 2131689592;
    public static final int submit_area = 2131689565;
    public static final int tabMode = 2131689488;
    public static final int text = 2131689600;
    public static final int text2 = 2131689598;
    public static final int textSpacerNoButtons = 2131689541;
    public static final int time = 2131689596;
    public static final int time_range_editor = 2131689618;
    public static final int time_range_switch = 2131689617;
    public static final int title = 2131689531;
    public static final int title_template = 2131689536;
    public static final int topPanel = 2131689535;
    public static final int up = 2131689485;
    public static final int useLogo = 2131689495;
    public static final int webView = 2131689614;
    public static final int wide = 2131689517;
    public static final int withText = 2131689514;
    public static final int wrap_content = 2131689521;
    public static final int xag = 2131689622;
}
