// Stand-in for Google Play services' GoogleSignInAccount (not served here): c() is the e-mail.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) { this.email = email; }

    public String c() { return email; }
}
