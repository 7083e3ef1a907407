/*
 * Contract an AuthFragment uses to check a password, report the outcome and fetch display details.
 */
package com.garvivel.android.auth;

public interface AuthCallback {
    boolean verifyPassword(String password);

    void onAuthenticated(String password);

    void onAuthFailed(String info, String password);

    void onForgotPassword(String domain);

    String getDomain();

    int getErrorMessageRes();
}
