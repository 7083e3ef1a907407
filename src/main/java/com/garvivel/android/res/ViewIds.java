/*
 * Holds view ids as int constants, one per name, listed by name rather than by value. Most are
 * compile-time constants that are copied wherever they are used. The ten fields without an
 * initializer are blank finals assigned in the static block, so code reading them loads them from
 * this class at run time, and the first such read triggers its initialization.
 */
package com.garvivel.android.res;

public final class ViewIds {

	public final static int action0 = 0x7f0f0076;
	public final static int action_bar = 0x7f0f0052;
	public final static int action_bar_activity_content = 0x7f0f0000;
	public final static int action_bar_container = 0x7f0f0051;
	public final static int action_bar_root = 0x7f0f004d;
	public final static int action_bar_spinner = 0x7f0f0001;
	public final static int action_bar_subtitle = 0x7f0f0033;
	public final static int action_bar_title = 0x7f0f0032;
	public final static int action_context_bar = 0x7f0f0053;
	public final static int action_divider = 0x7f0f007a;
	public final static int action_menu_divider = 0x7f0f0002;
	public final static int action_menu_presenter = 0x7f0f0003;
	public final static int action_mode_bar = 0x7f0f004f;
	public final static int action_mode_bar_stub = 0x7f0f004e;
	public final static int action_mode_close_button = 0x7f0f0034;
	public final static int activity_chooser_view_content = 0x7f0f0035;
	public final static int alertTitle = 0x7f0f0041;
	public final static int always = 0x7f0f0026;
	public final static int beginning = 0x7f0f0021;
	/**
	 * Blank final assigned in the static block; it is not a constant expression, so it cannot be
	 * used as a switch case label.
	 */
	public final static int body;
	public final static int buttonPanel = 0x7f0f003c;
	public final static int cancel_action = 0x7f0f0077;
	public final static int checkbox = 0x7f0f004a;
	public final static int chronometer = 0x7f0f007d;
	public final static int collapseActionView = 0x7f0f0027;
	public final static int contact = 0x7f0f006b;
	public final static int contentPanel = 0x7f0f0042;
	public final static int custom = 0x7f0f0048;
	public final static int customPanel = 0x7f0f0047;
	public final static int decor_content_parent = 0x7f0f0050;
	public final static int default_activity_button = 0x7f0f0038;
	public final static int details;
	public final static int disableHome = 0x7f0f0011;
	public final static int display;
	public final static int edit_query = 0x7f0f0054;
	public final static int end = 0x7f0f0022;
	public final static int end_padder = 0x7f0f0082;
	public final static int expand_activities_button = 0x7f0f0036;
	public final static int expanded_menu = 0x7f0f0049;
	public final static int fitHeight = 0x7f0f001d;
	public final static int fitLargest = 0x7f0f001e;
	public final static int fitSmallest = 0x7f0f001f;
	public final static int fitWidth = 0x7f0f0020;
	public final static int forgot_password;
	public final static int home = 0x7f0f0006;
	public final static int homeAsUp = 0x7f0f0012;
	/**
	 * AttrIds.icon holds 0x7f01000a, so a view id and an attribute id with the same name have
	 * different values.
	 */
	public final static int icon = 0x7f0f003a;
	public final static int ifRoom = 0x7f0f0028;
	public final static int image = 0x7f0f0037;
	public final static int info = 0x7f0f0081;
	public final static int keyboard;
	public final static int line1 = 0x7f0f007b;
	public final static int line3 = 0x7f0f007f;
	public final static int listMode = 0x7f0f000e;
	public final static int list_item = 0x7f0f0039;
	public final static int master;
	public final static int media_actions = 0x7f0f0079;
	public final static int middle = 0x7f0f0023;
	public final static int multiply = 0x7f0f0018;
	public final static int never = 0x7f0f0029;
	public final static int next;
	public final static int none = 0x7f0f0013;
	public final static int normal = 0x7f0f000f;
	public final static int parentPanel = 0x7f0f003e;
	public final static int phone_icon = 0x7f0f006c;
	public final static int phone_number = 0x7f0f006d;
	public final static int progress_circular = 0x7f0f000a;
	public final static int progress_horizontal = 0x7f0f000b;
	public final static int radio = 0x7f0f004c;
	/**
	 * range_editor_days, range_rows and range_view are all set in the static block, unlike the
	 * fields around them.
	 */
	public final static int range_editor_days;
	public final static int range_rows;
	public final static int range_view;
	public final static int screen = 0x7f0f0019;
	public final static int scrollIndicatorDown = 0x7f0f0046;
	public final static int scrollIndicatorUp = 0x7f0f0043;
	public final static int scrollView = 0x7f0f0044;
	public final static int search_badge = 0x7f0f0056;
	public final static int search_bar = 0x7f0f0055;
	public final static int search_button = 0x7f0f0057;
	public final static int search_close_btn = 0x7f0f005c;
	public final static int search_edit_frame = 0x7f0f0058;
	public final static int search_go_btn = 0x7f0f005e;
	public final static int search_mag_icon = 0x7f0f0059;
	public final static int search_plate = 0x7f0f005a;
	public final static int search_src_text = 0x7f0f005b;
	public final static int search_voice_btn = 0x7f0f005f;
	public final static int select_dialog_listview = 0x7f0f0060;
	public final static int shortcut = 0x7f0f004b;
	public final static int showCustom = 0x7f0f0014;
	public final static int showHome = 0x7f0f0015;
	public final static int showTitle = 0x7f0f0016;
	public final static int spacer = 0x7f0f003d;
	public final static int split_action_bar = 0x7f0f000c;
	public final static int src_atop = 0x7f0f001a;
	public final static int src_in = 0x7f0f001b;
	public final static int src_over = 0x7f0f001c;
	public final static int status_bar_latest_event_content = 0x7f0f0078;
	public final static int submit_area = 0x7f0f005d;
	public final static int tabMode = 0x7f0f0010;
	public final static int text = 0x7f0f0080;
	public final static int text2 = 0x7f0f007e;
	public final static int textSpacerNoButtons = 0x7f0f0045;
	public final static int time = 0x7f0f007c;
	public final static int title = 0x7f0f003b;
	public final static int title_template = 0x7f0f0040;
	public final static int topPanel = 0x7f0f003f;
	public final static int up = 0x7f0f000d;
	public final static int useLogo = 0x7f0f0017;
	public final static int withText = 0x7f0f002a;
	public final static int wrap_content = 0x7f0f0031;

	static {
		// Runs once at class initialization; each of the ten blank finals must be assigned here
		// exactly once or compilation fails.
		body = 0x7f0f00a7;
		details = 0x7f0f0004;
		display = 0x7f0f0073;
		forgot_password = 0x7f0f0005;
		keyboard = 0x7f0f0074;
		master = 0x7f0f0008;
		next = 0x7f0f0009;
		range_editor_days = 0x7f0f0093;
		range_rows = 0x7f0f0094;
		range_view = 0x7f0f0095;
	}

}
