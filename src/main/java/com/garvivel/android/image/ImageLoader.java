package com.garvivel.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Pair;
import android.widget.ImageView;

import com.garvivel.kids.KidsUtils;

/**
 * Base class for loading images into ImageView.
 * Provides cache management, memory management, etc.
 * <p/>
 * To use, you must subclass and override the fetchBitmap method
 *
 * @param <T> the type used to key the bitmap
 */
public abstract class ImageLoader<T> {

    /**
     * Used only for resources; the loader keeps it for as long as the loader itself lives.
     */
    protected final Context context;

    /**
     * Sizes are counted in bytes, since BitmapLruCache weighs each entry by its row bytes times
     * its height.
     */
    protected final LruCache<T, Bitmap> cache;

    /**
     * May stay null. The AsyncDrawable is then empty, and BitmapWorkerTask fades the loaded bitmap
     * in instead.
     */
    protected Bitmap loadingBitmap;

    /**
     * IconImageLoader returns this when download or decode fails. It may be null.
     */
    protected Bitmap errorBitmap;

    protected int fadeDuration;

    protected ImageLoader(Context context) {
        this.context = context;

        // Get memory class of this device, exceeding this amount will throw an
        // OutOfMemory exception.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;

        // maxMemory is in bytes, so with 64 MB available the cache holds up to 8 MB, or 8,388,608
        // bytes of pixels.
        cache = new BitmapLruCache<T>(this, cacheSize);
        // In milliseconds. It is used only for the fade-in when no loading bitmap is set.
        fadeDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Return true if no work for the same data is already in progress for the imageView
     */
    private boolean cancelPotentialWork(T data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            // data is assigned only once doInBackground starts, so a task still queued reads null
            // here and is cancelled. Keys are compared by reference, so an equal key held in a
            // different object also restarts the load.
            final Object bitmapData = bitmapWorkerTask.data;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData != data) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * @param imageView any imageView
     * @return Retrieve the currently active work task (if any) associated with this imageView.
     * null if there is no such task.
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * @return a bitmap from the cache if it exists or null if not (no load is performed)
     */
    public Bitmap getBitmapFromCache(T key) {
        return cache.get(key);
    }

    public void addBitmapToCache(T key, Bitmap bitmap) {
        // An existing entry is kept as is. Null bitmaps are never stored, so a failed load is
        // tried again on the next display.
        if (getBitmapFromCache(key) == null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    /**
     * Override and return the appropriate bitmap for the key and size.
     */
    protected abstract Bitmap fetchBitmap(T key, int size);

    /**
     * Load an image specified by the key (see subclass for specifics. Is it a URL? Etc) into
     * the provided ImageView
     */
    public void display(T key, int size, ImageView imageView) {
        // Check in memory cache
        Bitmap inMemoryBitmap = getBitmapFromCache(key);
        if (inMemoryBitmap != null) {
            // Replacing the drawable detaches any pending task. That task's applyBitmap then finds
            // no AsyncDrawable pointing back to it and drops its result.
            imageView.setImageBitmap(inMemoryBitmap);
        } else if (cancelPotentialWork(key, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), loadingBitmap, task);
            // The view must hold the task before it starts, because applyBitmap binds only when
            // the view's current AsyncDrawable refers to that same task.
            imageView.setImageDrawable(asyncDrawable);

            try {
                // The shared pool lets several views load in parallel. This method touches the
                // view, so it runs on the UI thread.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Pair<T, Integer>(key, size));
            } catch (Exception e) {
                // The placeholder stays in the view. A later display starts over, because the
                // unstarted task's data is still null.
                KidsUtils.LOG.error("Error executing BitmapWorkerTask", e);
            }
        }
    }

}
