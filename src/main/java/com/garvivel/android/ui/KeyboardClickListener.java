package com.garvivel.android.ui;

import android.view.View;

/**
 * OnClickListener that appends the digit held in the clicked view's tag to the associated
 * EditCode, or deletes the last digit when the tag is negative.
 */
class KeyboardClickListener implements View.OnClickListener {
	final EditCodeKeyboard keyboard;

	KeyboardClickListener(EditCodeKeyboard keyboardView) {
		keyboard = keyboardView;
	}

	@Override
	public void onClick(View v) {
		if (keyboard.editCode != null) {
			// Each key's tag must be a String holding an integer, or the click throws.
			int digit = Integer.parseInt((String) v.getTag());
			if (digit >= 0) {
				// Checks first, because appendDigit throws once the code is full.
				if (!keyboard.editCode.isFull()) {
					keyboard.editCode.appendDigit(digit);
				}
			} else {
				keyboard.editCode.deleteDigit();
			}
		}
	}
}
