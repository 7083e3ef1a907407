/*
 * Static helpers shared by the web service code: they build the REST client from the configured
 * service URI and the debug simulate flag, run requests asynchronously, and add the locale,
 * package name, version and auth token that requests carry.
 */
package com.garvivel.kids.webservice;

import android.content.Context;
import android.os.AsyncTask;

import com.garvivel.android.settings.SettingsPreferences;
import com.garvivel.android.support.PackageUtils;
import com.garvivel.android.wizard.rest.RestCalls;
import com.garvivel.android.wizard.rest.RestConsumer;
import com.garvivel.kids.resources.ConfigIds;
import com.garvivel.kids.resources.Strings;
import com.garvivel.net.ErrorListResponseHandler;
import com.garvivel.net.HttpMethod;
import com.garvivel.net.Request;
import com.garvivel.net.ResponseHandler;
import com.garvivel.net.RestResponseHandler;
import com.garvivel.util.StringUtils;

import java.net.URI;
import java.util.Locale;

public final class WebServiceHelper {

    public static AsyncTask<?, ?, ?> executeRequest(Context context, final Request r,
            final RestConsumer callback) {
        // GET uses the error-list handler and every other method uses the REST handler;
        // BackgroundRequestService makes the same choice.
        ResponseHandler handler = r.getMethod() == HttpMethod.GET ? ErrorListResponseHandler.INSTANCE : RestResponseHandler.INSTANCE;
        final RestCalls client = createClient(context);
        return client.executeAsync(r, handler, callback);
    }


    public static String currentLocale() {
        final Locale locale = Locale.getDefault();
        final String country = locale.getCountry();
        // Language alone when the locale has no country, otherwise language_country, for example
        // en_US.
        return StringUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    public static void setAuthHeader(Context context, Request r) {
        SettingsPreferences prefs = new SettingsPreferences(context);
        // Uses the same header name as ServiceRequest.toRequest, with the token read from
        // settings.
        r.setHeader("X-Software-Token", prefs.getAuthToken());
    }

    public static void addDefaultParams(Context context, Request r, boolean forceBody) {
        // Keys and values alternate in one array, three pairs in all; forceBody puts them in the
        // body instead of the query.
        String[] vals = new String[] { "locale", currentLocale(), "product",
                context.getPackageName(), "version",
                String.valueOf(PackageUtils.getVersionCode(context)) };
        if (forceBody) {
            r.addBodyParams(vals);
        } else {
            r.addParams(vals);
        }
    }

    public static void addDefaultParams(Context context, RequestParams params) {
        params.addParam("locale", currentLocale());
        params.addParam("product", context.getPackageName());
        params.addParam("version", String.valueOf(PackageUtils.getVersionCode(context)));
    }

    public static boolean isDebugSimulate(Context context) {
        // Read from a boolean resource; when it is true, BackgroundRequestService skips its
        // requests and createClient builds a simulating client.
        return context.getResources().getBoolean(ConfigIds.debug_http_simulate);
    }

    public static URI getServiceUri(Context context) {
        return URI.create(context.getString(Strings.service_uri));
    }

    public static void addAuthParams(Context context, RequestParams params) {
        addDefaultParams(context, params);
        SettingsPreferences prefs = new SettingsPreferences(context);
        // Default parameters are added first; the stored token then goes to setAuthToken, which
        // for a ServiceRequest becomes the header at send time.
        params.setAuthToken(prefs.getAuthToken());
    }

    public static RestCalls createClient(Context context) {
        return new RestCalls(context, getServiceUri(context), null, isDebugSimulate(context));
    }

}
