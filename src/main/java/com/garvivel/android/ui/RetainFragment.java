package com.garvivel.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.garvivel.android.image.IconImageLoader;

/**
 * Non-UI fragment used to store references on {@link IconImageLoader} and other non-UI references.
 *
 */
public class RetainFragment extends android.support.v4.app.Fragment {
	public IconImageLoader callbacks;

	public static RetainFragment getInstance (FragmentManager fragmentManager)
	{
		// Callers using this overload all share the one instance stored under this tag.
		return getInstance (fragmentManager, "RetainFragment");
	}

	public static RetainFragment getInstance (FragmentManager fragmentManager, String tag)
	{
		RetainFragment f = (RetainFragment) fragmentManager.findFragmentByTag(tag);
		// A new instance is made only when a(tag) returns null, and it is added under that same
		// tag so later calls get it back.
		if (f == null) {
			f = new RetainFragment ();
			fragmentManager.beginTransaction().add(f, tag).commit();
		}
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remember this instance when the activity is recreated.
		setRetainInstance(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// clear all caches.
		if (callbacks != null) {
			callbacks.clearCache();
		}
	}
}
