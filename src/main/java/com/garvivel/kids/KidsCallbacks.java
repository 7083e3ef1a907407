package com.garvivel.kids;

import android.support.v7.a.ah;

/**
 * Implemented by the Application object; KidsUtils casts the application context to this type.
 */
public interface KidsCallbacks {
	void onDialogRequested(ah activity, int iconId, int titleId, boolean homeAsUp, boolean hiddenTitle);
	
	void onSetupRequested(ah activity);
	
	void setScreenLocked(boolean locked);

    String getDeviceName();

	boolean isReady();
}
