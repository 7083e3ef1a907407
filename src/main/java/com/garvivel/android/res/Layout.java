/*
 * Re-exports layout ids from R as constants, so code can name layouts through this class; each
 * field equals the R.layout field of the same name.
 */
package com.garvivel.android.res;

import com.garvivel.android.R;

/**
 * Layout resource ids the code reads, from the generated R.
 */
public final class Layout {
	public static final int about = R.layout.about;
	public static final int about_item_1_line = R.layout.about_item_1_line;
	public static final int about_item_2_lines = R.layout.about_item_2_lines;
	public static final int digit_code = R.layout.digit_code;
	public static final int timerange_day = R.layout.timerange_day;
	public static final int timerange_editor = R.layout.timerange_editor;
	public static final int timerange_hour = R.layout.timerange_hour;
	public static final int wizard = R.layout.wizard;
}
