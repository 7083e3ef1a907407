/*
 * Exposes the slot_checkbox drawable id from R as a constant.
 */
package com.garvivel.android.res;

import com.garvivel.android.R;

/**
 * Drawable resource ids the code reads, from the generated R.
 */
public final class DrawableIds {
	public static final int slot_checkbox = R.drawable.slot_checkbox;
}
