/*
 * Fetches one bitmap on a background thread and delivers it to its ImageView. doInBackground
 * records the pair's key in data and calls the loader's fetchBitmap with that key and size.
 * onPostExecute sets the result only if the task is not cancelled and is still the one the view's
 * AsyncDrawable references.
 */
package com.garvivel.android.image;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask<Pair, Void, Bitmap> {

    final ImageLoader loader;
    private final WeakReference<ImageView> imageViewRef;
    Object data;

    BitmapWorkerTask(ImageLoader loader, ImageView imageView) {
        super();
        this.loader = loader;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
    }

    @SafeVarargs
    protected final Bitmap decodeInBackground(Pair... params) {
        // Set before the fetch so cancelPotentialWork can match the key while the fetch runs.
        this.data = params[0].first;
        return loader.fetchBitmap(this.data, (int) params[0].second);
    }

    protected void applyBitmap(Bitmap bitmap) {
        if (isCancelled()) {
            bitmap = null;
        }
        if (bitmap != null) {
            ImageView imageView = imageViewRef.get();
            BitmapWorkerTask bitmapWorkerTask =
                    ImageLoader.getBitmapWorkerTask(imageView);
            // A recycled view holds a newer task, so a stale result is dropped here.
            if (this == bitmapWorkerTask && imageView != null) {
                imageView.setImageBitmap(bitmap);
                if (loader.loadingBitmap == null) {
                    imageView.setAlpha(0f);
                    imageView.animate().alpha(1f).setDuration(loader.fadeDuration);
                }
            }
        }
    }

    @Override
    protected Bitmap doInBackground(Pair[] params) {
        return decodeInBackground(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        applyBitmap(bitmap);
    }
}
