package com.garvivel.android.ui;

/**
 * Interface to be notified by a {@link EditCode} when it's full.
 */
public interface OnDigitEnteredListener {
	/**
	 * This method is called when {@link EditCode} doesn't contain more empty spot.
	 * After this, all the components of the pin code has been entered and you may
	 * call {@link EditCode#getCode()} to get the code.
	 */
	void onDigitEntered(int code);
}
