/*
 * Base password screen. Subclasses supply the layout and the input widget and call submit; this
 * class shows the title, the message and an optional forgot-password link, counts wrong tries and
 * reports through an AuthCallback. The callback is the parent fragment if it implements
 * AuthCallback, otherwise the host activity, and it is set in onAttach before onCreate and
 * onCreateView use it. The try counter and the shown message survive recreation through the saved
 * state.
 */
package com.garvivel.android.auth;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvivel.android.res.StringRes;
import com.garvivel.android.res.ViewIds;

/**
 * Password screen with a limit of three wrong tries. It reads "auth.title", "auth.title.string"
 * and "auth.message" from getArguments().
 */
public abstract class AuthFragment extends Fragment {
    private TextView messageView;
    private int attempts;

    AuthCallback callback;

    protected abstract int getLayoutRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(getLayoutRes(), container, false);
        TextView titleView = (TextView) result.findViewById(android.R.id.text1);
        if (titleView != null) {
            // A title resource id wins; the plain "auth.title.string" is used only when the id is
            // missing or 0.
            int titleResId = getArguments().getInt("auth.title", 0);
            if (titleResId != 0) {
                titleView.setText(titleResId);
            } else {
                String title = getArguments().getString("auth.title.string");
                if (title != null) {
                    titleView.setText(title);
                }
            }
        }
        messageView = (TextView) result.findViewById(android.R.id.text2);
        if (messageView != null) {
            // The saved message is restored as text because it may be an error shown after a wrong
            // try rather than the argument message.
            if (savedInstanceState != null && savedInstanceState.containsKey("auth.message")) {
                String message = savedInstanceState.getString("auth.message");
                messageView.setText(message);
            } else {
                showMessage(getArguments().getInt("auth.message", 0));
            }
        }

        TextView forgotPassword = (TextView) result.findViewById(ViewIds.forgot_password);
        if (forgotPassword != null) {
            String domain = (callback != null) ? callback.getDomain() : null;
            if (!TextUtils.isEmpty(domain)) {
                forgotPassword.setEnabled(true);
                forgotPassword.setVisibility(View.VISIBLE);
                forgotPassword.setOnClickListener(new ForgotPasswordListener(this, domain));
            } else {
                // INVISIBLE hides and disables the link while keeping its space in the layout when
                // the callback gives no domain.
                forgotPassword.setVisibility(View.INVISIBLE);
                forgotPassword.setEnabled(false);
            }
        }

        return result;
    }

    protected void showMessage(int resid) {
        // A resid of 0 leaves the current text unchanged, so a launch without a message keeps what
        // the layout shows.
        if (messageView != null && resid != 0) {
            messageView.setText(resid);
        }
    }

    protected void submit(String password) {
        if (TextUtils.isEmpty(password)) {
            showMessage(StringRes.pwd_error_empty);
        } else {
            checkPassword(password);
        }
    }

    private void checkPassword(String password) {
        if (callback != null && callback.verifyPassword(password)) {
            callback.onAuthenticated(password);
        } else {
            // The input is cleared on every rejected password, before the count is checked.
            resetInput();
            // attempts counts earlier wrong tries: from 0, a wrong code raises it to 1 and shows
            // the error, a second raises it to 2, and a third finds 2 and ends with onAuthFailed,
            // three tries in all.
            if (attempts >= 2) {
                callback.onAuthFailed(getString(StringRes.pwd_auth_error), password);
            } else {
                attempts++;
                showMessage(callback.getErrorMessageRes());
            }
        }
    }

    protected abstract void resetInput();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Fragment parent = getParentFragment();
        if (parent instanceof AuthCallback) {
            callback = (AuthCallback) parent;
        } else {
            callback = (AuthCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the counter stops a recreation from restoring the full three tries.
        outState.putInt("auth.counter", attempts);
        if (messageView != null) {
            outState.putString("auth.message", messageView.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state, the starting counter comes from getArguments(). A negative value aborts
        // authentication.
        Bundle state = (savedInstanceState == null) ? getArguments() : savedInstanceState;
        if (!restoreState(state) && callback != null) {
            callback.onAuthFailed("Internal Error. Abort authentification", null);
        }
    }

    private boolean restoreState(Bundle state) {
        if (state.containsKey("auth.counter")) {
            attempts = state.getInt("auth.counter");
        }

        // A missing key leaves attempts as it was, 0 for a new fragment, so only a negative stored
        // value makes this false.
        return attempts >= 0;
    }
}
