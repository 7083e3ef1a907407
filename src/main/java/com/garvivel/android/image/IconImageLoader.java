/*
 * Loads icons by URL: fetchBitmap first looks in a disk cache, and on a miss downloads the bytes
 * over HTTP and decodes them. The bitmap goes to the in-memory cache and the bytes to the disk
 * cache, and a failed fetch returns errorBitmap. BitmapWorkerTask calls fetchBitmap from its
 * background step, which keeps the network and disk work off the main thread.
 */
package com.garvivel.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvivel.android.diskcache.BitmapDiskCache;
import com.garvivel.util.IoUtils;
import com.garvivel.util.UrlConnections;
import com.garvivel.net.WebServiceHelper;
import com.garvivel.kids.KidsUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IconImageLoader extends ImageLoader<String> {

    private BitmapDiskCache iconCache;

    public IconImageLoader(Context context) {
        super(context);
        iconCache = new BitmapDiskCache(context);
    }

    /**
     * Returns the body bytes only for HTTP 200; any other status or an IOException is logged and
     * gives null.
     */
    private byte[] downloadIcon(String url) {
        byte[] bitmapBytes = null;
        try {
            URL iconUrl = new URL(url);
            HttpURLConnection iconDlCon = (HttpURLConnection) WebServiceHelper.openConnection(iconUrl, 60000L, 60000L);
            try {
                int retCode = iconDlCon.getResponseCode();
                if (retCode == HttpURLConnection.HTTP_OK) {
                    InputStream bitmapStream = iconDlCon.getInputStream();
                    bitmapBytes = IoUtils.readBytes(bitmapStream, true);
                } else {
                    KidsUtils.LOG.warn("icon download returned {} / {}", retCode, url);
                }
            } finally {
                // Done in finally so the connection is closed even when reading the stream throws.
                UrlConnections.close(iconDlCon);
            }
        } catch (IOException e) {
            KidsUtils.LOG.error("IconLoader - IO error while trying to perform http request", e);
        }
        return bitmapBytes;
    }

    @Override
    protected Bitmap fetchBitmap(String url, int size) {
        // Disk entries are keyed by the URL's hashCode written as decimal text.
        Bitmap bitmap = iconCache.getBitmap(String.valueOf(url.hashCode()));
        byte[] bitmapBytes = null; // needed to cache the same bytes to the disk cache
        if (null == bitmap) {
            try {
                bitmapBytes = downloadIcon(url);
                if (bitmapBytes != null) {
                    bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                }
            } catch (OutOfMemoryError e) {
                KidsUtils.LOG.error("IconLoader - Error downloading and decoding bitmap", e);
            }
        }
        addBitmapToCache(url, bitmap);
        iconCache.put(String.valueOf(url.hashCode()), bitmapBytes);
        // A null result is never put in the memory cache, so a later display of the same URL tries
        // the fetch again.
        return bitmap == null ? errorBitmap : bitmap;
    }

    public void clearCache() {
        iconCache.close();
    }
}
