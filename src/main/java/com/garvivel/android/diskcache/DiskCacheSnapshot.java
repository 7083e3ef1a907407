/*
 * Holds one open stream per value of an entry, all opened by DiskCache.get, and closes them
 * together.
 */
package com.garvivel.android.diskcache;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * The values of one entry as they were when it was read; close it when done.
 */
public final class DiskCacheSnapshot implements Closeable {
    private final InputStream[] inputs;

    DiskCacheSnapshot(InputStream[] inputs) {
        this.inputs = inputs;
    }

    public InputStream getInputStream(int index) {
        return inputs[index];
    }

    @Override
    public void close() {
        // Each stream is closed even if closing another one fails, so one error does not leave the
        // rest open.
        for (InputStream in : inputs) {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to do with it
            }
        }
    }
}
