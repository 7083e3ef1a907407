package com.garvivel.kids;

import android.support.v7.a.ah;

/**
 * Implemented by the Application object; KidsUtils casts the application context to this type.
 */
public interface KidsCallbacks {
	void onDialogRequested(ah activity, int settingsName, int logName, boolean forceInitialValues, boolean finishOnDone);
	
	void onSetupRequested(ah activity);
	
	void setScreenLocked(boolean locked);

    String getDeviceName();

	boolean isReady();
}
