package com.garvivel.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvivel.android.R;

/**
 * Common UI helpers used on Android device.
 *
 */
public final class UiUtils {
	private UiUtils() {
	}

	/**
	 * Convert a dp measure into pixel using the screen density.
	 */
	public static int dpToPx (float dp, Context context) {
		return dpToPx(dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * Convert a dp measure into pixel using the screen density.
	 */
	public static int dpToPx(float dp, DisplayMetrics met) {
		// Rounds to the nearest pixel. For example, 10dp at density 1.5 gives 15, and 1dp at 0.75
		// gives 1.
		return Math.round(met.density * dp);
	}

	/**
	 * Return the screen layout size. See {@link Configuration#screenLayout}.
	 */
	public static int getScreenLayout(Context context) {
		// Keeps only the size bits and drops the other screenLayout flags.
		return context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	/** Show a message to the user. */
	public static Toast makeToast(Context context, int resId) {
		Resources res = context.getResources();
		String m = res.getString(resId);
		return makeToast(context, m);
	}

	/** Show the title and message to the user. */
	public static Toast makeToast(Context context, int titleResId, int messageResId) {
		Resources res = context.getResources();
		String t, m;
		// An id of 0 gives a null text; a null title hides the title view.
		t = titleResId != 0 ? res.getString(titleResId) : null;
		m = messageResId != 0 ? res.getString(messageResId) : null;
		return makeToast(context, t, m);
	}

	/** Show a custom message toast to the user. */
	public static Toast makeToast(Context context, int layoutResId, String title, String message) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);

		LayoutInflater i = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = i.inflate(layoutResId, null);

		TextView titleTxt = (TextView) view.findViewById(android.R.id.text1);
		TextView messageTxt = (TextView) view.findViewById(android.R.id.text2);

		// Sanitize null title
		if (title != null) {
			// Sanitize optional title widget.
			if (titleTxt != null) {
				titleTxt.setText(title);
			}
		} else {
			// Hide the title field when there is no title to show.
			if (titleTxt != null) {
				titleTxt.setVisibility(View.GONE);
			}
		}

		// The layout must contain text2; text1 is optional.
		messageTxt.setText (message);

		toast.setView(view);
		return toast;
	}

	/** Show a message to the user. */
	public static Toast makeToast(Context context, String message) {
		return makeToast(context, null, message);
	}

	/** Show a message to the user with an optional title. */
	public static Toast makeToast(Context context, String title, String message) {
		return makeToast(context, R.layout.toast, title, message);
	}

	/** Hide the soft keyboard of the given activity. */
	public static void hideKeyboard(Activity activity) {
		View v = activity.getCurrentFocus();
		// Does nothing when no view has focus.
		if (v != null) {
			v.clearFocus();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow (v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** Enable or disable each of direct children of the given group. */
	public static void setChildrenEnabled(ViewGroup parent, boolean enabledState) {
		int c = parent.getChildCount();
		for (int i=0; i<c; i++) {
			// By toggling this value, we automatically activate/deactivate each child.
			parent.getChildAt(i).setEnabled (enabledState);
		}
	}

	public static void clearCacheColorHint (ListView lv) {
		// Applied only below Ice Cream Sandwich; later versions leave the list unchanged.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			lv.setCacheColorHint(0);
		}
	}

	/** Return "phone", "tablet" or "undefined" depending on the device screen size. */
	public static String getScreenSizeName(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// A smallest width of exactly 600dp counts as a tablet.
			return context.getResources().getConfiguration()
					.smallestScreenWidthDp < 600 ? "phone" : "tablet";
		} else {
			switch (UiUtils.getScreenLayout(context)) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				return "phone";
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				return "tablet";
			// Any other size value, including undefined, returns "undefined".
			default:
				return "undefined";
			}
		}
	}

	public static int getActionBarHeight(Context ctx) {
		int h = 0;
		Resources.Theme theme = ctx.getTheme ();
		if(theme != null)
		{
			TypedArray ta = theme.obtainStyledAttributes(
					new int[] {R.attr.actionBarSize});
			if(ta != null)
			{
				// Returns 0 when the theme or attribute is missing; the dimension is truncated to
				// an int.
				h = (int) ta.getDimension(0, 0);
				ta.recycle();
			}
		}

		return h;
	}
}
