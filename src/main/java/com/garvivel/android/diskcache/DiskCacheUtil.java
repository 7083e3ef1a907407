/*
 * Helpers for the disk cache: the journal charset, and a recursive delete used to wipe the cache
 * directory.
 */
package com.garvivel.android.diskcache;

import java.io.File;
import java.nio.charset.Charset;

final class DiskCacheUtil {
    /** The journal is written and read in US-ASCII. */
    static final Charset CHARSET = Charset.forName("US-ASCII");

    private DiskCacheUtil() {
    }

    static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, and then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                // Contents go first, because File.delete removes a directory only when it is
                // empty.
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }
}
