/*
 * Resolves one HTTP redirect of a video URL in the background, then starts playback of the result
 * on the main thread. A HEAD request with redirect following turned off reveals the status and
 * Location header without downloading the body. Relative Location values are resolved against the
 * original URL; on I/O or URI errors the URL held at that moment is returned.
 */
package com.garvivel.vod;

import android.net.Uri;
import android.os.AsyncTask;

import com.garvivel.net.WebServiceHelper;
import com.garvivel.util.StringUtils;
import com.garvivel.util.UrlConnections;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

class RedirectResolveTask extends AsyncTask<String, Void, String> {

    final VodPlayerActivity player;
    RedirectResolveTask(VodPlayerActivity player) {
        super();
        this.player = player;
    }

    private boolean isRedirectStatus(int responseCode) {
        // 301, 302 and 307 count as redirects; any other code, 308 included, leaves the URL as
        // given.
        return responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                responseCode == 307;
    }

    protected String resolveRedirect(String ... params) {
        String url = params[0];
        HttpURLConnection connection = null;

        try {
            URL initialUrl = new URL(url);
            connection = (HttpURLConnection) WebServiceHelper.openConnection(initialUrl, 60000L, 60000L);
            // Following must be off, otherwise the connection would fetch the target itself and
            // the Location header would not be seen.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("HEAD");

            try {
                int responseCode = connection.getResponseCode();
                if (isRedirectStatus(responseCode)) {
                    url = connection.getHeaderField("Location");

                    if (!StringUtils.isEmpty(url)) {
                        VodLog.logger.info("VodPlayerActivity - found redirect URL: {}", url);

                        URI redirectUri = new URI(url);
                        // For example, /v/2.mp4 against a base at /a/1.mp4 gives /v/2.mp4 on the
                        // same host, while v/2.mp4 would give /a/v/2.mp4.
                        if (!redirectUri.isAbsolute()) {
                            // if relative URL should be resolved relative to original url
                            url = new URL(initialUrl, url).toString();
                        }
                    }
                }
            } finally {
                UrlConnections.close(connection);
            }

        } catch (IOException | URISyntaxException e) {
            VodLog.logger.info("Error getting redirect URL", e);
        }

        return url;
    }

    protected void setVideoUrl(String url) {
        // A null URL, as when a redirect carries no Location header, starts no playback.
        if (url != null) {
            player.player.setVideoURI(Uri.parse(url));
            player.player.start();
        }

    }

    @Override
    protected String doInBackground(String[] params) {
        return resolveRedirect(params);
    }

    @Override
    protected void onPostExecute(String url) {
        setVideoUrl(url);
    }
}
