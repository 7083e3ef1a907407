/*
 * Handles clicks on a ConfirmDialog's buttons: it maps the clicked view to a result code, reports
 * that result with the dialog's request code to a listener, then dismisses the dialog.
 */
package com.garvivel.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
	final ConfirmDialog cd;
	final Bundle args;

	ConfirmDialogClickListener(ConfirmDialog cd, Bundle args) {
		this.cd = cd;
		this.args = args;
	}

	@Override
	public void onClick(View v) {
		// Any view other than button1 counts as a cancel, so button2 yields RESULT_CANCELED.
		int result = v.getId() == android.R.id.button1 ?
				Activity.RESULT_OK : Activity.RESULT_CANCELED;

		// The object from getTargetFragment() is tried first; getActivity() is used only when getTargetFragment() is not a listener.
		android.support.v4.app.Fragment listener = cd.getTargetFragment();
		if (listener instanceof OnDialogResultListener) {
			((OnDialogResultListener)listener).onDialogResult(args.getInt("requestCode"), result);
		} else {
			final FragmentActivity parent = cd.getActivity();
			// If neither the target fragment nor the activity implements the listener, no result
			// is reported, but the dialog still closes.
			if (parent instanceof OnDialogResultListener) {
				((OnDialogResultListener)parent).onDialogResult(args.getInt("requestCode"), result);
			}
		}
		cd.dismiss();
	}
}
