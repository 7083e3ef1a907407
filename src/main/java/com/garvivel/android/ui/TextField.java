/*
 * Plain-text variant of an EditCode digit field: it inflates a TextView, shows the digit as
 * decimal text and clears the text for a blank.
 */
package com.garvivel.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvivel.android.R;

/**
 * Digit field which display the digit on screen as text.
 */
class TextField extends EditCodeField {
	@Override
	View inflateView(LayoutInflater inflater, ViewGroup parent) {
		return inflateTextView(inflater, parent);
	}

	@Override
	void showDigit(int digit) {
		((TextView) getView()).setText(String.valueOf(digit));
	}

	TextView inflateTextView(LayoutInflater inflater, ViewGroup parent) {
		// Passing the parent without attaching gives the view LinearLayout params, which EditCode
		// casts before adding the view itself.
		return (TextView) inflater.inflate(R.layout.editcode_field_clear, parent, false);
	}

	@Override
	void showBlank() {
		((TextView) getView()).setText("");
	}
}
