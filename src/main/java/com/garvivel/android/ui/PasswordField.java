/*
 * Password variant of an EditCode digit field: it inflates an ImageView and shows the same dot
 * drawable for every digit, so the entered values never appear on screen.
 */
package com.garvivel.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvivel.android.R;

/** Digit field replacing the shown digit by a dot. */
class PasswordField extends EditCodeField {
	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
		return inflatePasswordView(inflater, parent);
	}

	@Override
	void showDigit(int digit) {
		((ImageView) getView()).setImageResource(R.drawable.dot);
	}

	protected ImageView inflatePasswordView(LayoutInflater inflater, ViewGroup parent) {
		return (ImageView) inflater.inflate(R.layout.editcode_field_pwd, parent, false);
	}

	/**
	 * Resource id 0 clears the image to show a blank.
	 */
	@Override
	void showBlank() {
		((ImageView) getView()).setImageResource(0);
	}
}
