// Stand-in for Google sign-in's GoogleSignIn (com.google.android.gms.auth.api.signin), with the calls
// that SettingsActivity's inlined requestPermissions block makes. Nobody is signed in and no
// permission is held; the permission request it builds opens PermissionRequestActivity, which comes
// back RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;

import java.util.List;

public final class GoogleSignIn {

    /** Extra of the permission request intent: the scope uris asked for. */
    public static final String EXTRA_SCOPES = "scopes";

    private GoogleSignIn() {
    }

    /** Nobody is signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /** No account holds any permission here. */
    public static boolean hasPermissions(GoogleSignInAccount account,
                                         GoogleSignInOptionsExtension extension) {
        return false;
    }

    /** The scopes a permission request asks for, as an array. */
    public static Scope[] a(List<Scope> scopes) {
        return scopes.toArray(new Scope[0]);
    }

    /** The intent of a permission request for these scopes. */
    public static Intent a(Context context, GoogleSignInAccount account, Scope[] scopes) {
        String[] uris = new String[scopes.length];
        for (int i = 0; i < scopes.length; i++) {
            uris[i] = scopes[i].getScopeUri();
        }
        return new Intent(context, PermissionRequestActivity.class).putExtra(EXTRA_SCOPES, uris);
    }
}
