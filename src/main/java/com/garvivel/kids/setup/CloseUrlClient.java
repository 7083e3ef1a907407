/*
 * WebView client that ends the web screen when the page navigates to the close host, handing the
 * email and next query values back to the caller as the activity result.
 */
package com.garvivel.kids.setup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CloseUrlClient extends WebViewClient {
    final WebActivity activity;

    CloseUrlClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        final Uri uri = Uri.parse(url);
        // Any other host returns false so the WebView loads the page itself; a missing query value
        // becomes a null extra.
        if ("close.example".equals(uri.getHost())) {
            final Intent result = new Intent();
            final String email = uri.getQueryParameter("email");
            result.putExtra("email", email);
            result.putExtra("next", uri.getQueryParameter("next"));
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
            return true;
        }
        return false;
    }
}
