// Stand-in for the Google sign-in screen that a permission request opens (declared in the app's
// manifest, as the library's manifest would). Nobody can sign in here: it closes at once and the
// request comes back RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
