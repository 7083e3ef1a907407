/*
 * Holds a web service request in a form that fits in intent extras: the path resource id, method,
 * auth token and parameters are converted to and from a Bundle, and the whole is finally turned
 * into a Request when it runs.
 */
package com.garvivel.kids.webservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvivel.net.HttpMethod;
import com.garvivel.net.Request;

import java.util.ArrayList;

public class ServiceRequest implements RequestParams {
    private int path;
    private HttpMethod method;
    private String authToken;
    /**
     * Flat list alternating key and value, for example locale, en_US, product, then the package
     * name; toRequest reads it in pairs.
     */
    private ArrayList<String> params;

    public ServiceRequest(int path) {
        this(path, HttpMethod.GET);
    }

    public ServiceRequest(int path, HttpMethod method) {
        this.path = path;
        this.method = method;
        this.params = new ArrayList<String>();
    }

    public ServiceRequest(Bundle bundle) {
        this.path = bundle.getInt("path");
        this.method = HttpMethod.valueOf(bundle.getString("method"));
        this.authToken = bundle.getString("auth-token");
        this.params = bundle.getStringArrayList("params");
    }

    public Bundle toBundle() {
        final Bundle bundle = new Bundle(4);
        bundle.putInt("path", path);
        bundle.putString("method", method.name());
        bundle.putString("auth-token", authToken);
        bundle.putStringArrayList("params", params);
        return bundle;
    }

    public Request toRequest(Context context) {
        // The path is a string resource id resolved only at this point, so the Bundle carries an
        // int instead of text.
        final Request request = new Request(context.getString(path), method);
        // A null or empty token sends no header.
        if (!TextUtils.isEmpty(authToken)) {
            request.setHeader("X-Software-Token", authToken);
        }

        for (int i = 0, count = params.size(); i < count; i += 2) {
            // Methods that allow a body get the pairs as body parameters; the others get them as
            // query parameters.
            if (method.isBodyAllowed()) {
                request.addBodyParams(new String[]{params.get(i), params.get(i + 1)});
            } else {
                request.addParam(params.get(i), params.get(i + 1));
            }
        }
        return request;
    }

    @Override
    public void setAuthToken(String token) {
        this.authToken = token;
    }

    @Override
    public void addParam(String key, String value) {
        this.params.add(key);
        this.params.add(value);
    }
}
