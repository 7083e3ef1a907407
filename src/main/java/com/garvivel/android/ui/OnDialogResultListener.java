package com.garvivel.android.ui;

/**
 * Implement this listener on fragments or activities which display a {@link ConfirmDialog}.
 */
public interface OnDialogResultListener {
	/**
	 * When this callback is received, the corresponding dialog is closed and the result
	 * returned.
	 * @param requestCode See the different {@link ConfirmDialog} factory methods.
	 * @param resultCode The result returned can either be {@link android.app.Activity#RESULT_CANCELED} or {@link android.app.Activity#RESULT_OK}.
	 */
	void onDialogResult(int requestCode, int resultCode);
}
