// Stand-in for Google sign-in's GoogleSignInOptionsExtension (com.google.android.gms.auth.api.signin):
// what GoogleSignIn.hasPermissions takes; the Fit options (d.d.b.a.g.c_2) are one.
package com.google.android.gms.auth.api.signin;

public interface GoogleSignInOptionsExtension {
}
