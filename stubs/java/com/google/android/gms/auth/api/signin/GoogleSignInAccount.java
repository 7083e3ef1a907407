// Stand-in for Google Play services' GoogleSignInAccount (not served here): the e-mail only.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) { this.email = email; }

    public String getEmail() { return email; }
}
