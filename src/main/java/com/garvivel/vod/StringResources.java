/*
 * Copies the ids of the vod strings from this package's generated R into constants. Each one is an
 * id that callers resolve to text through the app's resources.
 */
package com.garvivel.vod;

/**
 * String resource ids the code reads, from the generated R.
 */
public final class StringResources {
    public static final int vod_dialog_confirm_gift = R.string.vod_dialog_confirm_gift;
    public static final int vod_download_no_space_toast = R.string.vod_download_no_space_toast;
    public static final int vod_downloaded_gift_title = R.string.vod_downloaded_gift_title;
    public static final int vod_downloaded_premium = R.string.vod_downloaded_premium;
    public static final int vod_episode = R.string.vod_episode;
}
