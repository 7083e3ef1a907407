/*
 * Lists every column of the episodes table, each constant pairing the SQLite column name with its
 * declared SQL type. EpisodeTable reads getName for its projection, INSERT and binds, and getType
 * when writing CREATE TABLE statements, and the constants follow the table's column order.
 */
package com.garvivel.vod.data.provider;

public enum EpisodeColumn {
    ID("_id", "integer"),
    SERVER_ID("serverId", "integer"),
    SERIES_ID("seriesId", "integer"),
    TITLE("title", "text"),
    SYNOPSIS("synopsis", "text"),
    SEASON_NUMBER("seasonNumber", "integer"),
    EPISODE_NUMBER("episodeNumber", "integer"),
    LENGTH("length", "integer"),
    IMAGE_URL("imageUrl", "text"),
    VIDEO_URL("videoUrl", "text"),
    DOWNLOAD_URL("downloadUrl", "text"),
    GIFT("gift", "integer"),
    FAVORITE("favorite", "integer"),
    DOWNLOAD_STATE("downloadState", "integer"),
    DOWNLOAD_PERCENT("downloadPercent", "integer"),
    PREMIUM("premium", "integer");

    private final String name;
    private final String type;

    EpisodeColumn(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }
    public String getType() { return type; }
}
