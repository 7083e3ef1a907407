/*
 * Receives an auth token and key-value pairs for an outgoing request.
 */
package com.garvivel.kids.webservice;

public interface RequestParams {
    void setAuthToken(String token);

    void addParam(String key, String value);
}
