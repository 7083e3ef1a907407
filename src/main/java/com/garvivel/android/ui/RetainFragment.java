package com.garvivel.android.ui;

import android.os.Bundle;
import android.support.v4.app.y;

import com.garvivel.android.image.IconImageLoader;

/**
 * Non-UI fragment used to store references on {@link IconImageLoader} and other non-UI references.
 *
 */
public class RetainFragment extends android.support.v4.app.o {
	public IconImageLoader callbacks;

	public static RetainFragment getInstance (y fragmentManager)
	{
		// Callers using this overload all share the one instance stored under this tag.
		return getInstance (fragmentManager, "RetainFragment");
	}

	public static RetainFragment getInstance (y fragmentManager, String tag)
	{
		RetainFragment f = (RetainFragment) fragmentManager.a(tag);
		// A new instance is made only when a(tag) returns null, and it is added under that same
		// tag so later calls get it back.
		if (f == null) {
			f = new RetainFragment ();
			fragmentManager.a().a(f, tag).a();
		}
		return f;
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		// Remember this instance when the activity is recreated.
		e(true);
	}

	@Override
	public void y() {
		super.y();

		// clear all caches.
		if (callbacks != null) {
			callbacks.clearCache();
		}
	}
}
