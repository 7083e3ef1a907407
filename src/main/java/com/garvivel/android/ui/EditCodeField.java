package com.garvivel.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one digit and its view. A digit of -1 means blank, and the digit can be set before the
 * view exists.
 */
abstract class EditCodeField<V extends View> {
	private V view;
	private int digit = -1;

	final int getDigit () { return digit; }

	final V createView(LayoutInflater inflater, ViewGroup parent) {
		view = inflateView(inflater, parent);

		// Replays a digit set before inflation so that the new view matches it.
		setDigit(digit);

		return view;
	}

	final void setDigit (int newDigit) {
		digit = newDigit;
		if (view != null) {
			// Any negative value is shown as blank, not only -1.
			if (newDigit >= 0) {
				// Show new digit.
				showDigit (digit);
			} else {
				showBlank ();
			}
		}
	}

	public V getView() {
		return view;
	}

	abstract V inflateView(LayoutInflater inflater, ViewGroup parent);

	/** Used by the EditCodeField to display a digit on screen.
	 * when {@link #setDigit(int)} is invoked with a correct digit. */
	abstract void showDigit (int digit);

	/** Used by the EditCodeField to display a blank spot on screen.
	 * when {@link #setDigit(int)} is invoked with -1. */
	abstract void showBlank ();
}
