// Stand-in for Google sign-in's client (the sign-in service can't be had here): its intent opens
// the sign-in screen, whose result intent carries the account's ID token as the "idToken" extra.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("serverClientId", options.serverClientId);
    }

    /** A raw Task, so that Kotlin callers may hand it a raw OnCompleteListener. */
    public Task signOut() {
        return Tasks.forResult(null);
    }
}
