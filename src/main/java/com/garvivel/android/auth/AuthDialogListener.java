/*
 * Host-activity callbacks that receive AuthDialogFragment's authentication outcome.
 */
package com.garvivel.android.auth;

public interface AuthDialogListener {

    void onAuthCancelled();

    void onAuthSucceeded(int request);
}
