/*
 * Lists the provider's URI patterns, each tied to its table and MIME type; dir types mark
 * whole-table paths and item types mark single-row paths ending in #.
 */
package com.garvivel.vod.data.provider;

/**
 * URI types for our VOD provider.
 */
enum VodUri {
    SERIES("series", "series",
            "vnd.android.cursor.dir/vod-series"),
    SERIES_ID("series/#", "series",
            "vnd.android.cursor.item/vod-series"),
    EPISODES("episodes", "episodes",
            "vnd.android.cursor.dir/vod-episodes"),
    EPISODES_ID("episodes/#", "episodes",
            "vnd.android.cursor.item/vod-episodes");

    private String table;
    private String mimeType;

    VodUri(String path, String table, String mimeType) {
        this.table = table;
        this.mimeType = mimeType;
        // The ordinal is the match code, which matchUriType uses to index back into these
        // constants.
        VodContentProvider.uriMatcher.addURI(VodContentProvider.AUTHORITY, path, this.ordinal());
    }

    String getTable() {
        return table;
    }

    String getMimeType() {
        return mimeType;
    }
}
