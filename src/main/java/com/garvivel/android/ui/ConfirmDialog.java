package com.garvivel.android.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvivel.kids.R;

/**
 * Dialog used to answer a question with Yes and No.
 * This class relied on a layout / XML file with the following views:
 * <ul>
 * <li> TextView with ID android.R.id.title
 * <li> TextView with ID android.R.id.text1 (extended layout only)
 * <li> Button with ID android.R.id.button1
 * <li> Button with ID android.R.id.button2
 * </ul>
 *
 */
public class ConfirmDialog extends android.support.v4.app.DialogFragment {

	/** Create a new ConfirmDialog fragment with the given resources.
	 * @param res Resources used to resolve resources ids.
	 * @param titleId Resource id of the title.
	 * @param titleIconId Resource id of the icon shown next to the title, or 0 to not show an icon.
	 * @param positive True to create a Yes/No dialog, or false to create a Yes dialog.
	 * @param requestCode Value transmitted in {@link OnDialogResultListener#onDialogResult(int, int)}.
	 * */
	public static ConfirmDialog newInstance(Resources res, int titleId, int titleIconId, boolean positive, int requestCode){
		// Passes 0 for the message id, so the dialog uses the short layout without text1.
		return newInstance(res, titleId, titleIconId, 0, 0, positive, requestCode);
	}

	/** Create a new ConfirmDialog fragment with the given resources.
	 * @param res Resources used to resolve resources ids.
	 * @param titleId Resource id of the title.
	 * @param titleIconId Resource id of the icon shown next to the title, or 0 to not show an icon.
	 * @param messageId Resource id the message.
	 * @param messageIconId Resource id of the icon shown next to the message, or 0 to not show an icon.
	 * @param positive True to create a Yes/No dialog, or false to create a Yes dialog.
	 * @param requestCode Value transmitted in {@link OnDialogResultListener#onDialogResult(int, int)}.
	 * */
	public static ConfirmDialog newInstance(Resources res, int titleId, int titleIconId,
			int messageId, int messageIconId, boolean positive, int requestCode){
		// Only ids above zero are resolved; other ids give null.
		String title = titleId > 0 ? res.getString(titleId) : null;
		String message = messageId > 0 ? res.getString(messageId) : null;
		return newInstance(title, titleIconId, message, messageIconId, positive, requestCode);
	}

	public static ConfirmDialog newInstance(String title, int titleIconId, String message, int messageIconId,
			boolean positive, int requestCode) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("titleIcon", titleIconId);
		args.putString("message", message);
		args.putInt("messageIcon", messageIconId);
		// The positive flag is stored under the key "negative"; true makes button2 visible below.
		args.putBoolean("negative", positive);
		args.putInt("requestCode", requestCode);

		ConfirmDialog fragment = new ConfirmDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Clears the window background to transparent, so only the inflated layout draws.
		getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Bundle args = getArguments();

		String messageText = args.getString("message");
		// A null message selects the short layout, which has no text1 to fill.
		int layoutId = (messageText == null) ?
				R.layout.alert :
					R.layout.alert_extended;

		View v = inflater.inflate(layoutId, container);
		assert v != null;

		TextView titleText = (TextView) v.findViewById(android.R.id.title);

		titleText.setText(args.getString("title")); // Might be null if the dialog has no title.

		int titleIconId = args.getInt("titleIcon");
		if (titleIconId != 0) {
			final Drawable icon = getResources().getDrawable(titleIconId);
			assert icon != null;
			// Scales the icon to 36dp square. For example, at density 2.0 it is 72 pixels.
			final int dp36 = (int) (36f * getResources().getDisplayMetrics().density);
			icon.setBounds(0, 0, dp36, dp36);
			titleText.setCompoundDrawables(icon, null, null, null);
		}

		if (messageText != null) {
			TextView message = (TextView) v.findViewById(android.R.id.text1);
			message.setText(messageText);
			message.setCompoundDrawablesWithIntrinsicBounds(
					args.getInt("messageIcon"), 0, 0, 0);
		}

		ConfirmDialogClickListener cdcl =
				new ConfirmDialogClickListener(this, args);

		v.findViewById(android.R.id.button1).setOnClickListener(cdcl);
		// Otherwise button2 keeps the visibility it has in the layout and gets no listener.
		if (args.getBoolean("negative")) {
			final View negativeButton = v.findViewById(android.R.id.button2);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setOnClickListener(cdcl);
		}

		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Dialog style without title.
		this.setStyle(STYLE_NO_TITLE, 0);
	}
}
