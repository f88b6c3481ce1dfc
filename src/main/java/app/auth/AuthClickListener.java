/*
 * One listener class serves several controls on the sign-in screen, and the action code fixed at
 * construction chooses its behaviour. Codes 0, 3 and the default forward the click to another view
 * of the activity through performClick, so a second control shares the first one's handler. Code 1
 * opens a store listing and code 4 opens a help page; when no app can open either, a toast is
 * shown through NoActivityToastRunnable and the error is logged. Code 2 checks the network and
 * Google Play services before it launches the Google sign-in intent for a result.
 */
package app.auth;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyrafen.activity.AuthActivity;
import com.cyrafen.repos.R;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Locale;

import core.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;
import ui.dialog.DialogUtil;
import ui.dialog.GeneralUtil;

public final class AuthClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value outside 0 to 4 falls to the default branch.
     */
    public final int action;
    public final AuthActivity activity;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AuthActivity caller = this.activity;
                // Forwarding the click reuses whatever handler the store layout has. If the field
                // is still null, the call below throws UninitializedPropertyAccessException naming
                // the property, and the throw null after it is never reached.
                View playStoreView = caller.playStoreLayout;
                if (playStoreView != null) {
                    playStoreView.performClick();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("llplaystore");
                throw null;
            }
            case 1: {
                AuthActivity caller = this.activity;
                Intent browseIntent = new Intent("android.intent.action.VIEW");
                // Both operands are the same literal, so the first listing URL is the one set.
                if (Intrinsics.areEqual("courierRePOS", "courierRePOS")) {
                    browseIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.repos"));
                } else {
                    browseIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.bupos"));
                }
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // VIEW intent. The toast is then posted to the UI thread and the error logged
                // instead of crashing the screen.
                try {
                    caller.startActivity(browseIntent);
                } catch (ActivityNotFoundException e) {
                    caller.runOnUiThread(new NoActivityToastRunnable(caller, 1));
                    caller.logger.error(e.getMessage());
                }
                return;
            }
            case 2: {
                AuthActivity caller = this.activity;
                // Without a network, the sign-in intent is never started; only the error dialog at
                // the end of this branch is shown.
                if (GeneralUtil.isNetworkActive(caller)) {
                    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                    // Status values follow ConnectionResult. 0 is success, while 1 to 3 are
                    // missing, update required and disabled, which Google Play services can
                    // resolve through its error dialog; any other value is only logged.
                    int status = googleApiAvailability.isGooglePlayServicesAvailable(caller);
                    // Sign-in only starts when Play services report success
                    boolean playServicesReady = true;
                    switch(status) {
                        case 0:
                            caller.logger.info("Google Play Hizmetleri Kontrol -> SUCCESS");
                            break;
                        case 1:
                        case 2:
                        case 3:
                            caller.logger.info("Google Play Hizmetleri Kontrol -> MISSING | VERSION_UPDATE_REQUIRED | DISABLED");
                            // 1234 is the request code handed to the library for the dialog's
                            // resolution. If getErrorDialog returns null, checkNotNull throws
                            // NullPointerException rather than skipping the dialog.
                            Dialog errorDialog = googleApiAvailability.getErrorDialog(caller, status, 1234);
                            Intrinsics.checkNotNull(errorDialog);
                            errorDialog.show();
                            playServicesReady = false;
                            break;
                        default:
                            caller.logger.info("Google Play Hizmetleri Kontrol -> HATA");
                            playServicesReady = false;
                    }

                    if (playServicesReady) {
                        caller.logger.info("AuthActivity -> signIn()");
                        GoogleSignInClient signInClient = caller.mGoogleSignInClient;
                        if (signInClient != null) {
                            Intent signInIntent = signInClient.getSignInIntent();
                            // The result returns to the activity with loginRequestCode, a
                            // different field from the testRequestCode used by SignInTestCallback.
                            caller.startActivityForResult(signInIntent, caller.loginRequestCode);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mGoogleSignInClient");
                            throw null;
                        }
                    }
                } else {
                    DialogUtil.showMessageDialog(caller, AppContextHolder.getApp().getString(R.string.etherneterror));
                }
                return;
            }
            case 3: {
                AuthActivity caller = this.activity;
                View loginButton = caller.loginButton;
                if (loginButton != null) {
                    loginButton.performClick();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("btnLogin");
                throw null;
            }
            case 4: {
                AuthActivity caller = this.activity;
                String url = "";
                boolean isRepos = Intrinsics.areEqual("courierRePOS", "courierRePOS");
                if (isRepos) {
                    url = "https://repos.vendor.example/en-repos-help-center/how-to-add-courier-user/?lang=";
                } else {
                    url = "https://marketpos.vendor.example/marketpos-help-center/how-to-add-courrier-user/?lang=";
                }

                // The device language code is appended to the query string; for example, a device
                // set to German yields ?lang=de.
                url = url + Locale.getDefault().getLanguage();
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));

                try {
                    caller.startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    caller.runOnUiThread(new NoActivityToastRunnable(caller, 0));
                    caller.logger.error(e.getMessage());
                }
                return;
            }
            default: {
                AuthActivity caller = this.activity;
                View helpView = caller.helpLayout;
                if (helpView != null) {
                    helpView.performClick();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("llHelp");
                throw null;
            }
        }
    }

    /**
     * Takes the activity whose views and methods the branches use and the action code that selects
     * the branch.
     */
    public AuthClickListener(AuthActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
