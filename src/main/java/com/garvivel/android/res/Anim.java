/*
 * Copies the four slide animation ids from R into constants, set when this class is first loaded.
 */
package com.garvivel.android.res;

import com.garvivel.android.R;

/**
 * Animation resource ids the code reads, from the generated R.
 */
public final class Anim {
	public static final int slide_in_left = R.anim.slide_in_left;
	public static final int slide_in_right = R.anim.slide_in_right;
	public static final int slide_out_left = R.anim.slide_out_left;
	public static final int slide_out_right = R.anim.slide_out_right;
}
