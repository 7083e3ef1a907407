package com.garvivel.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * This dialog is used to show a message.
 *
 */
public class MessageDialog extends android.support.v4.app.DialogFragment {
	/** Create a new MessageDialog fragment with the given resources. */
	public static MessageDialog newInstance(Resources res, int titleId, int messageId){
		// Uses the platform alert icon by default.
		return newInstance(res, titleId, messageId, android.R.drawable.ic_dialog_alert);
	}

	/** Create a new MessageDialog fragment with the given resources. */
	public static MessageDialog newInstance(Resources res, int titleId, int messageId, int icon){
		// Only ids above zero are resolved; other ids give a null title or message.
		String title = titleId > 0 ? res.getString(titleId) : null;
		String message = messageId > 0 ? res.getString(messageId) : null;
		return newInstance(title, message, icon);
	}

	/** Create a new MessageDialog fragment with the given title and message. */
	public static MessageDialog newInstance(String title, String message){
		return newInstance(title, message, android.R.drawable.ic_dialog_alert);
	}

	/** Create a new MessageDialog fragment with the given title and message. */
	public static MessageDialog newInstance(String title, String message, int icon){
		// These keys must match the ones read back in onCreateDialog().
		Bundle args = new Bundle();
		args.putInt("icon", icon);
		args.putString("title", title);
		args.putString("message", message);

		MessageDialog fragment = new MessageDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Closes on back, outside touch, or the OK button, which has no listener of its own.
		AlertDialog d = new AlertDialog.Builder(getActivity())
		.setIcon(args.getInt("icon"))
		.setTitle(args.getString("title"))
		.setMessage(args.getString("message"))
		.setCancelable(true)
		.setPositiveButton(android.R.string.ok, null).create();
		d.setCanceledOnTouchOutside(true);
		return d;
	}
}
