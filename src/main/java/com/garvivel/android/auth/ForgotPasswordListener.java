/*
 * Click handler for the forgot-password link that passes its domain to the fragment's callback.
 */
package com.garvivel.android.auth;

import android.view.View;

class ForgotPasswordListener implements View.OnClickListener {
    final AuthFragment fragment;
    final String domain;

    ForgotPasswordListener(AuthFragment fragment, String domain) {
        this.fragment = fragment;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        // callback is null after onDetach, so late clicks do nothing.
        if (fragment.callback != null) {
            fragment.callback.onForgotPassword(domain);
        }
    }
}
