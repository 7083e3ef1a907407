/*
 * Click listener that dismisses its InfoDialog, whichever view was clicked.
 */
package com.garvivel.android.ui;

import android.view.View;

class InfoDialogClickListener implements View.OnClickListener {
	final InfoDialog infoDialog;

	InfoDialogClickListener(InfoDialog infoDialog) {
		this.infoDialog = infoDialog;
	}

	@Override
	public void onClick(View v) {
		infoDialog.dismiss();
	}
}
