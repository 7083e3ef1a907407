/*
 * Headless, retained fragment that gates its host activity behind authentication. show adds it
 * once under a fixed tag with its settings as arguments; onAttach takes the host as the
 * AuthDialogListener, and onCreate reads the domain and autoLogin flag. onPause and onResume drive
 * the domain's AuthSession. When the session is invalid on resume and autoLogin is set, it starts
 * AuthActivity for result, and onActivityResult marks the session and reports success or
 * cancellation to the listener.
 */
package com.garvivel.android.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.garvivel.android.res.StringRes;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows no UI. It keeps a per-domain session and launches AuthActivity whenever onResume runs and the
 * session has expired.
 */
public class AuthDialogFragment extends Fragment {
    /**
     * Static, so sessions outlive fragment instances and are shared by every instance using the
     * same domain string within the process.
     */
    private static Map<String, AuthSession> sessions = new HashMap<String, AuthSession>();

    private AuthDialogListener listener;
    private String domain = "default";
    private boolean autoLogin = true;

    public AuthDialogFragment() {
        setRetainInstance(true);
    }

    public static AuthDialogFragment show(FragmentActivity activity, String domain) {
        return show(activity, domain, true);
    }

    public static AuthDialogFragment show(FragmentActivity activity, String domain, boolean autoLogin) {
        return show(activity, domain, autoLogin, StringRes.auth_title, 0);
    }

    public static AuthDialogFragment show(FragmentActivity activity, String domain, boolean autoLogin, int title, int message) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // A later call finds the fragment already added and returns it, keeping its original
        // arguments; the new ones are ignored.
        AuthDialogFragment f = (AuthDialogFragment) fm.findFragmentByTag("com.garvivel.security.auth");
        if (f == null) {
            f = new AuthDialogFragment();
            Bundle args = new Bundle(4);
            args.putInt("title", title);
            args.putInt("message", message);
            args.putString("domain", domain);
            args.putBoolean("autologin", autoLogin);

            f.setArguments(args);

            fm.beginTransaction().add(f, "com.garvivel.security.auth").commit();
        }
        return f;
    }

    private AuthSession getSession() {
        AuthSession session = sessions.get(domain);
        if (session == null) {
            session = new AuthSession();
            sessions.put(domain, session);
        }
        return session;
    }

    private void startAuthActivity(int requestCode) {
        Bundle args = getArguments();
        // listener is the attached host activity, used here as the Context, so this needs the
        // fragment to be attached; the "title" and "message" arguments become the intent's
        // "auth.title" and "auth.message".
        Intent intent = AuthActivity.createIntent((Context) listener, args.getInt("title"), args.getInt("message"));
        if (requestCode != 0) {
            // A nonzero code travels as the "request" extra; AuthActivity returns its own intent
            // on success, so handleAuthResult reads it back, with 0 meaning no code.
            intent.putExtra("request", requestCode);
        }
        startActivityForResult(intent, 1700);
    }

    private boolean handleAuthResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        if (requestCode == 1700) {
            if (listener != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // markAuthenticated also clears pausedAt, and onActivityResult runs before the
                    // host's onResume, so the time spent on the password screen does not count as
                    // a long pause that would reset the session.
                    getSession().markAuthenticated();
                    listener.onAuthSucceeded(data.getIntExtra("request", 0));
                } else {
                    listener.onAuthCancelled();
                }
            }
            // Request 1700 is consumed even with no listener attached, so it never reaches super.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!handleAuthResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (AuthDialogListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        domain = args.getString("domain");
        autoLogin = args.getBoolean("autologin");
    }

    public void setSessionValid(boolean valid) {
        if (valid) {
            getSession().markAuthenticated();
        } else {
            getSession().reset();
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        AuthSession session = getSession();
        session.resume();
        if (!session.isValid()) {
            if (autoLogin) {
                startAuthActivity(0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AuthSession session = getSession();
        session.pause();
    }
}
