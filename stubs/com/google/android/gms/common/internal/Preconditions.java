// Stand-in for Google Play services' Preconditions (com.google.android.gms.common.internal): the null
// checks inside the inlined AdLoader.Builder (ExerciseDetailActivity) and GoogleSignIn
// requestPermissions (SettingsActivity) blocks.
package com.google.android.gms.common.internal;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
