/*
 * Time-limited login state for one domain, measured with System.nanoTime. A login counts for 120
 * seconds from authenticatedAt, and pause and resume decide whether that window restarts or the
 * login is dropped.
 */
package com.garvivel.android.auth;

class AuthSession {
    private static final long WELCOME_DELAY = 1000000000L;
    private static final long LOGIN_DELAY = 120000000000L;

    private boolean authenticated;
    private long authenticatedAt;
    private long pausedAt;

    public boolean isValid() {
        return authenticated && System.nanoTime() - authenticatedAt < LOGIN_DELAY;
    }

    // A short pause keeps the session alive; a longer one ends it.
    public void resume() {
        // A pausedAt of 0 means no pause is pending, as left by reset and markAuthenticated.
        if (pausedAt > 0) {
            long now = System.nanoTime();
            // Example: authenticated at 0 s and paused at 50 s, a resume at 50.5 s moves the
            // window's end to 170.5 s, while a resume at 52 s resets instead.
            if (now - pausedAt < WELCOME_DELAY) {
                authenticatedAt = now;
            } else {
                reset();
            }
            pausedAt = 0;
        }
    }

    public void pause() {
        pausedAt = System.nanoTime();
    }

    public void reset() {
        authenticated = false;
        authenticatedAt = 0;
        pausedAt = 0;
    }

    public void markAuthenticated() {
        authenticated = true;
        authenticatedAt = System.nanoTime();
        pausedAt = 0;
    }
}
