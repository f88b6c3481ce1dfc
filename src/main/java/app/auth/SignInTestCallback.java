/*
 * Receives the answer from the test sign-in confirmation dialog. Only when the answer is
 * Boolean.TRUE and the network is active does it launch the Google sign-in intent with the
 * activity's testRequestCode. A false or null answer does nothing, and no network shows an error
 * dialog instead.
 */
package app.auth;

import android.content.Intent;

import com.cyrafen.activity.AuthActivity;
import com.cyrafen.repos.R;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import core.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;
import ui.dialog.DialogUtil;
import ui.dialog.GeneralUtil;
import ui.dialog.ResultCallback;

public final class SignInTestCallback implements ResultCallback<Boolean> {
    public final AuthActivity activity;

    @Override
    public final void onResult(Boolean result) {
        // areEqual is null-safe, so a null result counts as a refusal.
        if (Intrinsics.areEqual(result, Boolean.TRUE)) {
            if (GeneralUtil.isNetworkActive(this.activity.getApplicationContext())) {
                this.activity.logger.info("AuthActivity -> signInTest()");
                GoogleSignInClient signInClient = this.activity.mGoogleSignInClient;
                if (signInClient != null) {
                    Intent signInIntent = signInClient.getSignInIntent();
                    // testRequestCode keeps this result apart from the normal login that
                    // AuthClickListener starts with loginRequestCode.
                    this.activity.startActivityForResult(signInIntent, this.activity.testRequestCode);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mGoogleSignInClient");
                    throw null;
                }
            } else {
                DialogUtil.showMessageDialog(this.activity.getApplicationContext(), AppContextHolder.getApp().getString(R.string.etherneterror));
            }
        }
    }

    public SignInTestCallback(AuthActivity caller) {
        this.activity = caller;
    }
}
