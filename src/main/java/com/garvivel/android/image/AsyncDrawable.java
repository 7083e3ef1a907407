package com.garvivel.android.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A fake Drawable that will be attached to the ImageView while the download is in progress.
 * <p/>
 * <p>Contains a reference to the actual download task, so that a download task can be stopped
 * if a new binding is required, and makes sure that only the last started download process can
 * bind its result, independently of the download finish order.</p>
 */
class AsyncDrawable extends BitmapDrawable {
    /**
     * Weak, so the view's drawable does not keep a finished or cancelled task, and its loader,
     * alive.
     */
    private final WeakReference taskRef;

    AsyncDrawable(Resources res, Bitmap bitmap,
                                 BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        taskRef = new WeakReference(bitmapWorkerTask);
    }

    /**
     * Returns null once the task has been collected. Callers treat that as no work in progress.
     */
    public BitmapWorkerTask getTask() {
        return (BitmapWorkerTask) taskRef.get();
    }
}
