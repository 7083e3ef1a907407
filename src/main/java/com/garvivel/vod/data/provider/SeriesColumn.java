/*
 * Lists every column of the series table as pairs of SQLite column name and SQL type. SeriesTable
 * uses the names for its projection, INSERT and binds and the types for CREATE TABLE, and the
 * constants follow the table's column order.
 */
package com.garvivel.vod.data.provider;

public enum SeriesColumn {
    ID("_id", "integer"),
    SERVER_ID("serverId", "integer"),
    TITLE("title", "text"),
    DESCRIPTION("description", "text"),
    AGE("age", "integer"),
    GENDER("gender", "integer"),
    LOGO_URL("logoUrl", "text"),
    IMAGE_URL("imageUrl", "text"),
    VIDEO_URL("videoUrl", "text"),
    RANK("rank", "integer"),
    NEW("new", "integer"),
    SEASON_COUNT("seasonCount", "integer"),
    EPISODE_COUNT("episodeCount", "integer"),
    FAVORITE("favorite", "integer"),
    PREMIUM("premium", "integer");

    private final String name;
    private final String type;

    SeriesColumn(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }
    public String getType() { return type; }
}
