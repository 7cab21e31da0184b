// Stand-in for Google sign-in's GoogleSignInAccount (com.google.android.gms.auth.api.signin).
// Nobody is ever signed in here, so no account is ever made.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }
}
