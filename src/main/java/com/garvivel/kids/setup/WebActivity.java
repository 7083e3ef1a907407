/*
 * Full-screen activity that shows one web page with JavaScript on: callers build the address with
 * buildUrl, wrap it with newIntent, and the page ends the activity with a result through
 * CloseUrlClient.
 */
package com.garvivel.kids.setup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.garvivel.kids.KidsUtils;
import com.garvivel.kids.resources.LayoutIds;
import com.garvivel.kids.resources.ViewIds;
import com.garvivel.kids.webservice.WebServiceHelper;

public class WebActivity extends AppCompatActivity {
    public static Intent newIntent(Context context, String url) {
        Intent i = new Intent(context, WebActivity.class);
        i.putExtra("url", url);
        return i;
    }

    /**
     * Base and path are string resource ids; appendEncodedPath adds the path as given, without
     * escaping its slashes, and then locale (for example en_US) and product=kid are appended as
     * query parameters.
     */
    public static Uri.Builder buildUrl(final Context context, int base, int path) {
        return Uri.parse(context.getString(base)).buildUpon()
                .appendEncodedPath(context.getString(path))
                .appendQueryParameter("locale", WebServiceHelper.currentLocale())
                .appendQueryParameter("product", "kid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KidsUtils.enterFullscreen(this);
        setContentView(LayoutIds.subscribe);

        final WebView webView = (WebView) findViewById(ViewIds.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CloseUrlClient(this));
        // The url extra set by newIntent is loaded unchanged.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
