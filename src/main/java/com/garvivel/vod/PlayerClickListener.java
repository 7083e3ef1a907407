/*
 * Calls show(1000) on the activity's mediaController for a click on any view except
 * activity.player, whose clicks it ignores.
 */
package com.garvivel.vod;

import android.view.View;

class PlayerClickListener implements View.OnClickListener{
	
	final VideoPlayerActivity activity;
	
	PlayerClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v != activity.player)
			activity.mediaController.show(1000);
	}
	
}
