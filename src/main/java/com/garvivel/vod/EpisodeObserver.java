/*
 * Passes each change notification, delivered through the Handler given at construction, straight
 * on to its EpisodeLoader's onContentChanged.
 */
package com.garvivel.vod;

import android.database.ContentObserver;
import android.os.Handler;

class EpisodeObserver extends ContentObserver {

	final EpisodeLoader owner;
	
	EpisodeObserver(EpisodeLoader owner, Handler handler) {
		super(handler);
		this.owner = owner;
	}

	@Override
	public void onChange(boolean selfChange) {
		owner.onContentChanged();
	}
	
	
}
