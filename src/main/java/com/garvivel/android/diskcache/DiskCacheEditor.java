/*
 * Gives one caller write access to an entry's temp files and sends the outcome back to
 * DiskCache.completeEdit; each editor can finish only once.
 */
package com.garvivel.android.diskcache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the values of one entry. Nothing is visible to readers until commit; abort drops them.
 */
public final class DiskCacheEditor {
    private final DiskCache cache;
    final DiskCache.Entry entry;

    DiskCacheEditor(DiskCache cache, DiskCache.Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    public OutputStream newOutputStream(int index) throws IOException {
        // Opens key.index.tmp anew on each call, discarding what an earlier stream for the same
        // index wrote.
        return new FileOutputStream(entry.dirtyFile(index));
    }

    public void commit() throws IOException {
        cache.completeEdit(this, true);
    }

    public void abort() throws IOException {
        cache.completeEdit(this, false);
    }
}
