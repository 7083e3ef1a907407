/*
 * Registers each join path with VodProviderExt's join matcher under the constant's ordinal, and
 * keeps the SQL join of series to episodes on the series server id together with both tables'
 * URIs.
 */
package com.garvivel.vod.data.provider;

import android.net.Uri;

enum JoinType {
    SERIES_EPISODES("series_episodes",
            "series,episodes ON series." + SeriesColumn.SERVER_ID.getName() + "=episodes." + EpisodeColumn.SERIES_ID.getName(),
            new Uri[]{SeriesTable.CONTENT_URI, EpisodeTable.CONTENT_URI});

    private String sqlJoin;
    private Uri[] joinedUris;

    JoinType(String path, String sqlJoin, Uri[] joinedUris) {
        VodProviderExt.joinUriMatcher.addURI(VodContentProvider.AUTHORITY, path, this.ordinal());
        this.sqlJoin = sqlJoin;
        this.joinedUris = joinedUris;
    }

    String getSqlJoin() {
        return sqlJoin;
    }

    Uri[] getJoinedUris() {
        return joinedUris;
    }
}
