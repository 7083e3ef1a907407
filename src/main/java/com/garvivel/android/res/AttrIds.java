/*
 * Holds attribute resource ids as int constants, one per name, sorted by name rather than by
 * value. Most are compile-time constants, which javac copies into every class that reads them.
 * actionBarSize and state_blocked are blank finals set in the static block, so reads of them go
 * through this class at run time and the first such read initializes it.
 */
package com.garvivel.android.res;

/**
 * Many of these fields may have no reader, so unused-declaration warnings are turned off for the
 * whole class.
 */
@SuppressWarnings("UnusedDeclaration")
public final class AttrIds {

	public final static int actionBarDivider = 0x7f010074;
	public final static int actionBarItemBackground = 0x7f010075;
	public final static int actionBarPopupTheme = 0x7f01006e;
	/**
	 * No initializer here because the static block assigns it, so it is not a constant expression:
	 * it cannot be a switch case label and is not copied into other classes.
	 */
	public final static int actionBarSize;
	public final static int actionBarSplitStyle = 0x7f010070;
	public final static int actionBarStyle = 0x7f01006f;
	public final static int actionBarTabBarStyle = 0x7f01006a;
	public final static int actionBarTabStyle = 0x7f010069;
	public final static int actionBarTabTextStyle = 0x7f01006b;
	public final static int actionBarTheme = 0x7f010071;
	public final static int actionBarWidgetTheme = 0x7f010072;
	public final static int actionButtonStyle = 0x7f01008e;
	public final static int actionDropDownStyle = 0x7f01008a;
	public final static int actionLayout = 0x7f01003e;
	public final static int actionMenuTextAppearance = 0x7f010076;
	public final static int actionMenuTextColor = 0x7f010077;
	public final static int actionModeBackground = 0x7f01007a;
	public final static int actionModeCloseButtonStyle = 0x7f010079;
	public final static int actionModeCloseDrawable = 0x7f01007c;
	public final static int actionModeCopyDrawable = 0x7f01007e;
	public final static int actionModeCutDrawable = 0x7f01007d;
	public final static int actionModeFindDrawable = 0x7f010082;
	public final static int actionModePasteDrawable = 0x7f01007f;
	public final static int actionModePopupWindowStyle = 0x7f010084;
	public final static int actionModeSelectAllDrawable = 0x7f010080;
	public final static int actionModeShareDrawable = 0x7f010081;
	public final static int actionModeSplitBackground = 0x7f01007b;
	public final static int actionModeStyle = 0x7f010078;
	public final static int actionModeWebSearchDrawable = 0x7f010083;
	public final static int actionOverflowButtonStyle = 0x7f01006c;
	public final static int actionOverflowMenuStyle = 0x7f01006d;
	public final static int actionProviderClass = 0x7f010040;
	public final static int actionViewClass = 0x7f01003f;
	public final static int activityChooserViewStyle = 0x7f010096;
	public final static int alertDialogButtonGroupStyle = 0x7f0100b9;
	public final static int alertDialogCenterButtons = 0x7f0100ba;
	public final static int alertDialogStyle = 0x7f0100b8;
	public final static int alertDialogTheme = 0x7f0100bb;
	public final static int allowStacking = 0x7f010026;
	public final static int arrowHeadLength = 0x7f01002e;
	public final static int arrowShaftLength = 0x7f01002f;
	public final static int aspectRatioHeight = 0x7f010035;
	public final static int aspectRatioWidth = 0x7f010034;
	public final static int autoCompleteTextViewStyle = 0x7f0100c0;
	public final static int background = 0x7f01000d;
	public final static int backgroundSplit = 0x7f01000f;
	public final static int backgroundStacked = 0x7f01000e;
	public final static int backgroundTint = 0x7f0100de;
	public final static int backgroundTintMode = 0x7f0100df;
	public final static int barLength = 0x7f010030;
	public final static int borderlessButtonStyle = 0x7f010093;
	public final static int buttonBarButtonStyle = 0x7f010090;
	public final static int buttonBarNegativeButtonStyle = 0x7f0100be;
	public final static int buttonBarNeutralButtonStyle = 0x7f0100bf;
	public final static int buttonBarPositiveButtonStyle = 0x7f0100bd;
	public final static int buttonBarStyle = 0x7f01008f;
	public final static int buttonPanelSideLayout = 0x7f010020;
	public final static int buttonStyle = 0x7f0100c1;
	public final static int buttonStyleSmall = 0x7f0100c2;
	public final static int buttonTint = 0x7f010027;
	public final static int buttonTintMode = 0x7f010028;
	public final static int checkboxStyle = 0x7f0100c3;
	public final static int checkedTextViewStyle = 0x7f0100c4;
	public final static int closeIcon = 0x7f01004c;
	public final static int closeItemLayout = 0x7f01001d;
	public final static int collapseContentDescription = 0x7f0100d5;
	public final static int collapseIcon = 0x7f0100d4;
	public final static int color = 0x7f01002a;
	public final static int colorAccent = 0x7f0100b1;
	public final static int colorButtonNormal = 0x7f0100b5;
	public final static int colorControlActivated = 0x7f0100b3;
	public final static int colorControlHighlight = 0x7f0100b4;
	public final static int colorControlNormal = 0x7f0100b2;
	public final static int colorPrimary = 0x7f0100af;
	public final static int colorPrimaryDark = 0x7f0100b0;
	public final static int colorSwitchThumbNormal = 0x7f0100b6;
	public final static int commitIcon = 0x7f010051;
	public final static int contentInsetEnd = 0x7f010018;
	public final static int contentInsetLeft = 0x7f010019;
	public final static int contentInsetRight = 0x7f01001a;
	public final static int contentInsetStart = 0x7f010017;
	public final static int controlBackground = 0x7f0100b7;
	public final static int customNavigationLayout = 0x7f010010;
	public final static int defaultQueryHint = 0x7f01004b;
	public final static int dialogPreferredPadding = 0x7f010088;
	public final static int dialogTheme = 0x7f010087;
	public final static int displayOptions = 0x7f010006;
	public final static int divider = 0x7f01000c;
	public final static int dividerHorizontal = 0x7f010095;
	public final static int dividerPadding = 0x7f010039;
	public final static int dividerVertical = 0x7f010094;
	public final static int drawableSize = 0x7f01002c;
	public final static int drawerArrowStyle = 0x7f010000;
	public final static int dropDownListViewStyle = 0x7f0100a7;
	public final static int dropdownListPreferredItemHeight = 0x7f01008b;
	public final static int editTextBackground = 0x7f01009c;
	public final static int editTextColor = 0x7f01009b;
	public final static int editTextStyle = 0x7f0100c5;
	public final static int elevation = 0x7f01001b;
	public final static int expandActivityOverflowButtonDrawable = 0x7f01001f;
	public final static int font = 0x7f010001;
	public final static int gapBetweenBars = 0x7f01002d;
	public final static int goIcon = 0x7f01004d;
	public final static int height = 0x7f010002;
	public final static int hideOnContentScroll = 0x7f010016;
	public final static int homeAsUpIndicator = 0x7f01008d;
	public final static int homeLayout = 0x7f010011;
	/**
	 * ViewIds also has an icon field, with 0x7f0f003a instead of 0x7f01000a, so same-named fields
	 * in the two classes are not interchangeable.
	 */
	public final static int icon = 0x7f01000a;
	public final static int iconifiedByDefault = 0x7f010049;
	public final static int imageButtonStyle = 0x7f01009d;
	public final static int indeterminateProgressStyle = 0x7f010013;
	public final static int initialActivityCount = 0x7f01001e;
	public final static int isLightTheme = 0x7f010003;
	public final static int itemPadding = 0x7f010015;
	public final static int layout = 0x7f010048;
	public final static int length = 0x7f010032;
	public final static int link = 0x7f010029;
	public final static int listChoiceBackgroundIndicator = 0x7f0100ae;
	public final static int listDividerAlertDialog = 0x7f010089;
	public final static int listItemLayout = 0x7f010024;
	public final static int listLayout = 0x7f010021;
	public final static int listPopupWindowStyle = 0x7f0100a8;
	public final static int listPreferredItemHeight = 0x7f0100a2;
	public final static int listPreferredItemHeightLarge = 0x7f0100a4;
	public final static int listPreferredItemHeightSmall = 0x7f0100a3;
	public final static int listPreferredItemPaddingLeft = 0x7f0100a5;
	public final static int listPreferredItemPaddingRight = 0x7f0100a6;
	public final static int logo = 0x7f01000b;
	public final static int logoDescription = 0x7f0100d8;
	public final static int maxButtonHeight = 0x7f0100d3;
	public final static int measureWithLargestChild = 0x7f010037;
	public final static int multiChoiceItemLayout = 0x7f010022;
	public final static int navigationContentDescription = 0x7f0100d7;
	public final static int navigationIcon = 0x7f0100d6;
	public final static int navigationMode = 0x7f010005;
	public final static int overlapAnchor = 0x7f010042;
	public final static int paddingEnd = 0x7f0100dc;
	public final static int paddingStart = 0x7f0100db;
	public final static int panelBackground = 0x7f0100ab;
	public final static int panelMenuListTheme = 0x7f0100ad;
	public final static int panelMenuListWidth = 0x7f0100ac;
	public final static int password = 0x7f010033;
	public final static int popupMenuStyle = 0x7f010099;
	public final static int popupTheme = 0x7f01001c;
	public final static int popupWindowStyle = 0x7f01009a;
	public final static int preserveIconSpacing = 0x7f010041;
	public final static int progressBarPadding = 0x7f010014;
	public final static int progressBarStyle = 0x7f010012;
	public final static int queryBackground = 0x7f010053;
	public final static int queryHint = 0x7f01004a;
	public final static int radioButtonStyle = 0x7f0100c6;
	public final static int ratingBarStyle = 0x7f0100c7;
	public final static int resizeType = 0x7f010036;
	public final static int searchHintIcon = 0x7f01004f;
	public final static int searchIcon = 0x7f01004e;
	public final static int searchViewStyle = 0x7f0100a1;
	public final static int seekBarStyle = 0x7f0100c8;
	public final static int selectableItemBackground = 0x7f010091;
	public final static int selectableItemBackgroundBorderless = 0x7f010092;
	public final static int showAsAction = 0x7f01003d;
	public final static int showDividers = 0x7f010038;
	public final static int showText = 0x7f01005e;
	public final static int singleChoiceItemLayout = 0x7f010023;
	public final static int spinBars = 0x7f01002b;
	public final static int spinnerDropDownItemStyle = 0x7f01008c;
	public final static int spinnerStyle = 0x7f0100c9;
	public final static int splitTrack = 0x7f01005d;
	public final static int state_above_anchor = 0x7f010043;
	/**
	 * Like actionBarSize, assigned in the static block and so read at run time rather than
	 * inlined.
	 */
	public final static int state_blocked;
	public final static int submitBackground = 0x7f010054;
	public final static int subtitle = 0x7f010007;
	public final static int subtitleTextAppearance = 0x7f0100cd;
	public final static int subtitleTextColor = 0x7f0100da;
	public final static int subtitleTextStyle = 0x7f010009;
	public final static int suggestionRowLayout = 0x7f010052;
	public final static int switchMinWidth = 0x7f01005b;
	public final static int switchPadding = 0x7f01005c;
	public final static int switchStyle = 0x7f0100ca;
	public final static int switchTextAppearance = 0x7f01005a;
	public final static int textAllCaps = 0x7f010025;
	public final static int textAppearanceLargePopupMenu = 0x7f010085;
	public final static int textAppearanceListItem = 0x7f0100a9;
	public final static int textAppearanceListItemSmall = 0x7f0100aa;
	public final static int textAppearanceSearchResultSubtitle = 0x7f01009f;
	public final static int textAppearanceSearchResultTitle = 0x7f01009e;
	public final static int textAppearanceSmallPopupMenu = 0x7f010086;
	public final static int textColorAlertDialogListItem = 0x7f0100bc;
	public final static int textColorSearchUrl = 0x7f0100a0;
	public final static int theme = 0x7f0100dd;
	public final static int thickness = 0x7f010031;
	public final static int thumbTextPadding = 0x7f010059;
	/**
	 * ViewIds.title holds 0x7f0f003b, a different value from this one.
	 */
	public final static int title = 0x7f010004;
	public final static int titleMarginBottom = 0x7f0100d2;
	public final static int titleMarginEnd = 0x7f0100d0;
	public final static int titleMarginStart = 0x7f0100cf;
	public final static int titleMarginTop = 0x7f0100d1;
	public final static int titleMargins = 0x7f0100ce;
	public final static int titleTextAppearance = 0x7f0100cc;
	public final static int titleTextColor = 0x7f0100d9;
	public final static int titleTextStyle = 0x7f010008;
	public final static int toolbarNavigationButtonStyle = 0x7f010098;
	public final static int toolbarStyle = 0x7f010097;
	public final static int track = 0x7f010058;
	public final static int voiceIcon = 0x7f010050;
	public final static int windowActionBar = 0x7f01005f;
	public final static int windowActionBarOverlay = 0x7f010061;
	public final static int windowActionModeOverlay = 0x7f010062;
	public final static int windowFixedHeightMajor = 0x7f010066;
	public final static int windowFixedHeightMinor = 0x7f010064;
	public final static int windowFixedWidthMajor = 0x7f010063;
	public final static int windowFixedWidthMinor = 0x7f010065;
	public final static int windowMinWidthMajor = 0x7f010067;
	public final static int windowMinWidthMinor = 0x7f010068;
	public final static int windowNoTitle = 0x7f010060;

	static {
		// Runs once when the class initializes; each blank final must be assigned exactly once
		// here or the class does not compile.
		actionBarSize = 0x7f010073;
		state_blocked = 0x7f0100cb;
	}

}
