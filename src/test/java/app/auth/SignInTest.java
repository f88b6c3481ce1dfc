/*
 * Robolectric tests of the sign-in screen, each run on a freshly built AuthActivity. They answer
 * the Google sign-in request through the shadow activity, run pending work with idle, and then
 * check the settings store, the next started activity, toasts and dialog messages. Cloud user
 * documents seeded through putCloudUserDocument decide whether the signed-in mail belongs to a
 * courier.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.dialogMessage;
import static support.AppTestSupport.idle;
import static support.AppTestSupport.putCloudUserDocument;
import static support.AppTestSupport.signInResult;
import static support.AppTestSupport.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.cyrafen.activity.AuthActivity;
import com.cyrafen.activity.CourierUserActivity;
import com.cyrafen.repos.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();

    /** Taps the sign-in row and answers the Google sign-in screen with that account. */
    private void signInAs(String mail, String name) {
        activity.findViewById(R.id.llLogin).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The normal sign-in uses request code 200; the demo flow below uses 204.
        assertEquals(200, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, signInResult(mail, name));
        // Runs the queued callbacks so that the screen's reaction is visible before the
        // assertions.
        idle();
    }

    @Test
    public void courierSignsInAndOpensCourierScreen() {
        // The mail's document with id 5 names the owner and an integer user id. Both end up in the
        // store, with the id saved as the string 42.
        putCloudUserDocument("courier@mail.example", "5", Map.of("remoteMail", "owner@mail.example", "userId", 42));
        signInAs("courier@mail.example", "Courier One");
        assertEquals("courier@mail.example", store().getValue("AUTH_MAIL"));
        assertEquals("Courier One", store().getValue("AUTH_NAME"));
        assertEquals("owner@mail.example", store().getValue("MASTER_MAIL"));
        assertEquals("42", store().getValue("USER_ID"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Welcome"));
        assertEquals(CourierUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountThatIsNoCourierIsSignedOutWithAMessage() {
        // Here the first mail's document has id 3 instead, and the second mail has no document at
        // all. Both are treated as not a courier: they are signed out of Firebase and shown the
        // message with XXX replaced by the mail.
        putCloudUserDocument("waiter@mail.example", "3", Map.of("remoteMail", "owner@mail.example"));
        for (String mail : new String[]{"waiter@mail.example", "nobody@mail.example"}) {
            signInAs(mail, "Someone");
            assertNull(FirebaseAuth.getInstance().getCurrentUser());
            assertEquals(activity.getString(R.string.noCourierMessage).replace("XXX", mail), dialogMessage());
            assertNull(store().getValue("USER_ID"));
        }
    }

    @Test
    public void offlineShowsConnectionMessage() {
        // With no active network, the screen reports the connection error instead of starting
        // sign-in.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(activity.getString(R.string.etherneterror), dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void missingPlayServicesShowsTheirErrorDialog() {
        // A status of 1 on the availability singleton makes the login button show the Play
        // services error dialog. The finally block puts 0 back so later tests are unaffected.
        GoogleApiAvailability.getInstance().status = 1;
        try {
            activity.findViewById(R.id.btnLogin).performClick();
        } finally {
            GoogleApiAvailability.getInstance().status = 0;
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledSignInSavesNothingAndUnknownRequestShowsMessage() {
        activity.findViewById(R.id.btnLogin).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data must neither save the mail nor show a dialog.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(store().getValue("AUTH_MAIL"));
        assertNull(dialogMessage());

        // Request code 7 is neither sign-in code, so the screen falls back to its generic error
        // dialog.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("Somethink Went Wrong", dialogMessage());
    }

    @Test
    public void demoSignInOpensCourierScreenForTheDemoAccount() {
        putCloudUserDocument("qa.account.two@mail.example", "5", Map.of("remoteMail", "demo.owner@mail.example", "userId", "7"));
        // A long click on the help row offers the demo sign-in, and confirming it starts a request
        // with code 204.
        activity.findViewById(R.id.llHelp).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(204, request.requestCode);
        // The account picked here is not the one saved. The screen stores the fixed demo mail
        // whose document was seeded above, the name Demo Account and the string user id 7.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, signInResult("tester@mail.example", "Tester"));
        idle();
        assertEquals("qa.account.two@mail.example", store().getValue("AUTH_MAIL"));
        assertEquals("Demo Account", store().getValue("AUTH_NAME"));
        assertEquals("7", store().getValue("USER_ID"));
        assertEquals(CourierUserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void demoSignInCancelDoesNothingAndOfflineShowsConnectionMessage() {
        activity.findViewById(R.id.llHelp).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling only closes the dialog; no sign-in request is started.
        confirm.findViewById(R.id.cancel_button).performClick();
        assertFalse(confirm.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // When offline, confirming the demo dialog gives the same connection message as the login
        // button.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.llHelp).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(activity.getString(R.string.etherneterror), dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void storeAndHelpPagesOpen() {
        activity.findViewById(R.id.imgPlaystore).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.repos", shadowOf(activity).getNextStartedActivity().getDataString());
        // The help page link carries the default locale's language as its lang parameter.
        activity.findViewById(R.id.imgHelp).performClick();
        assertEquals("https://repos.vendor.example/en-repos-help-center/how-to-add-courier-user/?lang=" + Locale.getDefault().getLanguage(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeOrHelpPageWithoutAnAppShowsToast() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents that
        // no app resolves, so the screen's toast for that case shows.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int page : new int[]{R.id.imgPlaystore, R.id.imgHelp}) {
            // The toast is reset each round so that the first page's toast cannot satisfy the
            // second check.
            ShadowToast.reset();
            activity.findViewById(page).performClick();
            assertEquals(activity.getString(R.string.noActivityFoundError), ShadowToast.getTextOfLatestToast());
        }
    }
}
