/*
 * Caches bitmaps on disk as their encoded bytes in one DiskCache kept in an "icons" subdirectory
 * of the app cache, and decodes them with BitmapFactory on read. The constructor opens the cache
 * once. If that fails, the field stays null and every later call does nothing, so getBitmap
 * returns null. All DiskCache access goes through one lock, so reads, writes, clearing and closing
 * never overlap. Errors are logged and swallowed, not thrown to callers.
 */
package com.garvivel.android.diskcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvivel.kids.KidsUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapDiskCache {
    private DiskCache diskCache;
    private final Object lock = new Object();

    public BitmapDiskCache(Context context) {
        // External cache storage is preferred; getExternalCacheDir returns null when that storage
        // is unavailable, hence the fallback to the internal cache directory.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        cacheDir = new File(cacheDir, "icons");
        try {
            // 10 MB cache, one value per entry
            this.diskCache = DiskCache.open(cacheDir, 1, 1, 10485760L);
        } catch (Exception e) {
            KidsUtils.LOG.info("Error during disk cache initialization", e);
        }
    }

    public Bitmap getBitmap(String key) {
        Bitmap result = null;
        synchronized (this.lock) {
            if (this.diskCache != null) {
                DiskCacheSnapshot snapshot = null;
                try {
                    snapshot = this.diskCache.get(key);
                    if (snapshot != null) {
                        InputStream inputStream = snapshot.getInputStream(0);
                        if (inputStream != null) {
                            // decodeStream yields null for bytes it cannot decode, so a corrupt
                            // entry reads as a miss.
                            result = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                        }
                    }
                } catch (Exception e) {
                    KidsUtils.LOG.debug("Error reading bitmap from disk cache", e);
                } catch (OutOfMemoryError e) {
                    KidsUtils.LOG.debug("Error reading bitmap from disk cache", e);
                } finally {
                    // The snapshot is closed on every path, so the entry is released even when
                    // decoding fails.
                    if (snapshot != null) {
                        snapshot.close();
                    }
                }
            }
        }
        return result;
    }

    public void put(String key, byte[] bytes) {
        if (bytes != null) {
            synchronized (this.lock) {
                if (this.diskCache != null) {
                    DiskCacheEditor editor = null;
                    try {
                        editor = this.diskCache.edit(key);
                        // A null editor means the entry cannot be edited right now, so the write
                        // is skipped.
                        if (editor == null) {
                            return;
                        }
                        OutputStream outputStream = null;
                        try {
                            outputStream = new BufferedOutputStream(editor.newOutputStream(0));
                            outputStream.write(bytes);
                        } finally {
                            if (outputStream != null) {
                                // Closing the stream before flush and commit makes sure all
                                // buffered bytes have reached the entry.
                                outputStream.close();
                            }
                        }
                        this.diskCache.flush();
                        editor.commit();
                    } catch (Exception e) {
                        KidsUtils.LOG.debug("Error adding bitmap to disk cache", e);
                        // Any failure, including one from flush or commit, aborts the edit so no
                        // partial entry is kept; errors from abort itself are ignored.
                        if (editor != null) {
                            try {
                                editor.abort();
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
            }
        }
    }

    public void clear() {
        synchronized (this.lock) {
            if (this.diskCache != null) {
                try {
                    this.diskCache.clear();
                } catch (Exception e) {
                    KidsUtils.LOG.debug("Error clearing disk cache", e);
                }
            }
        }
    }

    public void close() {
        synchronized (this.lock) {
            if (this.diskCache != null) {
                try {
                    this.diskCache.close();
                } catch (Exception e) {
                    KidsUtils.LOG.debug("Error closing disk cache", e);
                }
            }
        }
    }
}
