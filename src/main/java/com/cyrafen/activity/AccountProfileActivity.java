/*
 * Shows the name and mail saved at sign-in and signs the user out from the logout button. onCreate
 * reads AUTH_NAME and AUTH_MAIL from the settings store into the two text views. logout ends the
 * Firebase session at once, then waits for the Google client's sign-out task before
 * AuthCompleteListener kind 4 takes over.
 */
package com.cyrafen.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrafen.repos.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.auth.AuthCompleteListener;
import app.report.KeyValueStore;
import application.App;

/**
 * Shows the signed-in account; logout signs out of Firebase and Google, then AuthCompleteListener
 * clears the app and restarts it.
 */
public final class AccountProfileActivity extends AppCompatActivity {

    public final Logger logger = LoggerFactory.getLogger(AccountProfileActivity.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("AccountProfileActivity -> onCreate()");
        KeyValueStore settingsService = App.instance.appComponent.provideSettingsComponent.get();
        setContentView(R.layout.activity_account_profile);
        ((TextView) findViewById(R.id.txtProfileName)).setText(settingsService.getValue("AUTH_NAME"));
        ((TextView) findViewById(R.id.txtProfileMail)).setText(settingsService.getValue("AUTH_MAIL"));
        findViewById(R.id.btnLogout).setOnClickListener(view -> logout());
    }

    public final void logout() {
        logger.info("AccountProfileActivity logout()");
        FirebaseAuth.getInstance().signOut();
        // The listener is registered on this activity and is called when the Google sign-out task
        // completes, whether it succeeded or failed, always after the Firebase sign-out above.
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
                .addOnCompleteListener(this, new AuthCompleteListener(this, 4));
    }
}
