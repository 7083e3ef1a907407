/*
 * Callbacks the application object has to implement, since KidsUtils casts the application context
 * to this type.
 */
package com.garvivel.kids;

import android.support.v7.app.AppCompatActivity;

public interface KidsCallbacks {
	void onDialogRequested(AppCompatActivity activity, int iconId, int titleId, boolean homeAsUp, boolean hiddenTitle);
	
	void onSetupRequested(AppCompatActivity activity);
	
	void setScreenLocked(boolean locked);

    String getDeviceName();

	boolean isReady();
}
