/*
 * Copies the ids of three drawables from the kids app's generated R into constants, so other code
 * refers to them through this class.
 */
package com.garvivel.kids.resources;

import com.garvivel.kids.R;

/**
 * Drawable resource ids the code reads, from the generated R.
 */
public final class DrawableIds {
	public static final int ic_stat_notify_activate = R.drawable.ic_stat_notify_activate;
	public static final int kidsafe_seal = R.drawable.kidsafe_seal;
	public static final int truste_seal = R.drawable.truste_seal;
}
