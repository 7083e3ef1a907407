package com.garvivel.android.auth;

import com.garvivel.android.ui.OnDigitEnteredListener;

/**
 * Submits the whole current code string. The code argument is ignored.
 */
class DigitCodeListener implements OnDigitEnteredListener {
    final DigitCodeFragment fragment;

    DigitCodeListener(DigitCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDigitEntered(int code) {
        // An empty string produces pwd_error_empty rather than a check.
        fragment.submit(fragment.codeInput.getCodeString());
    }
}
