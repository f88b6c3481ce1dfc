/*
 * Checks the account screen and its logout end to end. A user is signed in through FirebaseAuth
 * with a made-up Google ID token, and the same name and mail are put in the settings store; the
 * test then reads both back from AccountProfileActivity. Logout ends with System.exit, so the
 * click runs under a SecurityManager that turns the exit into an exception carrying the status.
 * After that the test checks three things: the user is signed out, the database file is deleted,
 * and SplashScreenActivity is started with FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.cyrafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.idle;
import static support.AppTestSupport.signInResult;
import static support.AppTestSupport.store;

import android.content.Intent;
import android.widget.TextView;

import com.cyrafen.repos.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import application.App;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Stops the process exit that logout ends with, so that the test's JVM goes on. */
    private static final class ExitStopper extends SecurityManager {
        /**
         * Allows every other check, so that setting and later restoring a security manager, and
         * the rest of the test, run as before.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // The status goes into the message so that the test can tell that logout asked for
            // exit 0.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void profileShowsAccountAndLogoutClearsAndRestartsTheApp() {
        store().put("AUTH_NAME", "Courier One");
        store().put("AUTH_MAIL", "courier@mail.example");
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                signInResult("courier@mail.example", "Courier One").getStringExtra("idToken"), null));
        AccountProfileActivity activity = Robolectric.buildActivity(AccountProfileActivity.class).setup().get();
        assertEquals("Courier One", ((TextView) activity.findViewById(R.id.txtProfileName)).getText().toString());
        assertEquals("courier@mail.example", ((TextView) activity.findViewById(R.id.txtProfileMail)).getText().toString());
        // The file is shown to exist before logout, so the later assertFalse proves that logout
        // deleted it.
        assertTrue(App.databaseFile.exists());

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitStopper());
        try {
            activity.findViewById(R.id.btnLogout).performClick();
            idle();
            // Reached only if neither the click nor the main-looper work it queued called
            // System.exit; fail throws an AssertionError, which the catch below does not take.
            fail("logout did not end the process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in every case, so that later code in this JVM can exit normally.
            System.setSecurityManager(previous);
        }
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(App.databaseFile.exists());
        Intent restart = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
