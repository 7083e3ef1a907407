/*
 * Loads an episode list and watches the episode table, so that a change there is passed back to
 * this loader through EpisodeObserver. onBeforeLoad registers the observer only when none is held,
 * and onAfterReset unregisters and clears it.
 */
package com.garvivel.vod;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.garvivel.android.wizard.rest.ListLoader;
import com.garvivel.vod.data.provider.EpisodeTable;
import com.garvivel.vod.data.provider.downloads.VodRepository;

import java.util.List;

class EpisodeLoader extends ListLoader {
	
	private final VodRepository repository;
	private final boolean showAll;
	private ContentResolver resolver;
	private ContentObserver observer;

	EpisodeLoader(Context context, VodRepository repository, boolean showAll) {
		super(context);
		this.repository = repository;
		this.showAll = showAll;
		this.resolver = context.getContentResolver();
	}
	
	@Override
	protected void onBeforeLoad() {
		if (observer == null){
			observer = new EpisodeObserver(this, new Handler());
			// Passing true also reports changes to URIs beneath CONTENT_URI.
			resolver.registerContentObserver(EpisodeTable.CONTENT_URI, true, observer);
		}
	}
	
	@Override
	protected void onAfterReset() {
		if (observer != null){
			resolver.unregisterContentObserver(observer);
			observer = null;
		}
	}
	
	public List<Episode> loadEpisodes(){
    	// showAll forces the downloaded list; otherwise gift episodes are returned only while no
    	// download has completed.
    	if (showAll || repository.hasCompletedDownloads()){
    		return repository.getDownloadedEpisodes();
    	} else {
    		return repository.getGiftEpisodes();
    	}
    }

	@Override
	public Object loadInBackground() {
		return loadEpisodes();
	}

}
