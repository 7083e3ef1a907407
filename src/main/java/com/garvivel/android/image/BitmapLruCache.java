package com.garvivel.android.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * A LruCache that sizes its entries by the byte count of their bitmaps.
 */
class BitmapLruCache<T> extends LruCache<T, Bitmap> {

    final ImageLoader owner;

    BitmapLruCache(ImageLoader owner, int size) {
		super(size);
        this.owner = owner;
    }

    protected int bitmapSize(T key, Bitmap bm) {
        // Pixel bytes, e.g. 100 rows of 400 bytes weigh 40,000 against the cache size.
        return bm.getRowBytes() * bm.getHeight();
    }

	@Override
	protected int sizeOf(T key, Bitmap bm) {
		return bitmapSize(key, bm);
	}
}
