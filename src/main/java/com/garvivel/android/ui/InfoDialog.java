/*
 * Shows a message with an optional icon in a frameless dialog that closes on a tap. The factory
 * methods store message, icon and gravity in the argument bundle. onCreateView reads the message
 * and icon to fill the layout, and onCreateDialog reads the gravity to place the window.
 */
package com.garvivel.android.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvivel.kids.R;

/**
 * A transparent modal dialog which display an arbitrary message.
 *
 */
public class InfoDialog extends android.support.v4.app.DialogFragment {
	public static InfoDialog newInstance (Resources res, int messageId,int iconId,int gravity) {
		// A messageId of 0 or less gives a null message and skips the resource lookup.
		String message = messageId > 0 ? res.getString(messageId) : null;
		return newInstance(message, iconId, gravity);
	}

	/** Display a message in a transparent dialog. */
	public static InfoDialog newInstance (String message, int iconId, int gravity) {
		Bundle args = new Bundle ();
		args.putString ("message", message);
		args.putInt ("icon", iconId);
		args.putInt("gravity", gravity);

		InfoDialog dialog = new InfoDialog ();
		dialog.setArguments (args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments ();

		// Inflated without a parent, so no container supplies layout params for the root view.
		View view = inflater.inflate(R.layout.info, null);
		assert view != null;

		// A click anywhere on the content calls dismiss() on this dialog.
		view.setOnClickListener(new InfoDialogClickListener(this));

		TextView message = (TextView) view.findViewById(android.R.id.text1);
		message.setText(args.getString("message"));
		// An icon id of 0 leaves the left drawable empty.
		message.setCompoundDrawablesWithIntrinsicBounds(
				args.getInt("icon"), 0, 0, 0);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Dialog style without frame.
		this.setStyle(STYLE_NO_FRAME, 0);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Touching outside the window also dismisses the dialog.
		dialog.setCanceledOnTouchOutside(true);
		int gravity = getArguments().getInt("gravity");
		// Gravity 0 keeps the window's default placement.
		if(gravity != 0)
		{
			Window w = dialog.getWindow();
			WindowManager.LayoutParams params = w.getAttributes();
			params.gravity = gravity;

			// A top-anchored dialog is shifted down by the action bar height so it sits below the
			// bar; getActionBarHeight returns 0 when the theme gives no value.
			if((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP)
			{
				params.y = UiUtils.getActionBarHeight(getActivity());
			}
		}
		return dialog;
	}
}
