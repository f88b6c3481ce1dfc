/*
 * Checks the launch flow. SplashScreenActivity shows its welcome text and two images, and after
 * one second it finishes and opens either the sign-in screen or the courier screen. Which one it
 * opens depends on whether a USER_ID is stored in the app's settings. A separate test checks
 * AuthActivity's two warnings and its toolbar menu.
 */
package com.cyrafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.store;

import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyrafen.repos.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared by both splash tests; it returns the splash after its delayed hand-off, so the caller
     * can read which activity it started.
     */
    private SplashScreenActivity splashAfterOneSecond() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals("Courier System", ((TextView) splash.findViewById(R.id.txtWelcome)).getText().toString());
        assertNotNull(((ImageView) splash.findViewById(R.id.SplashScreenImage)).getDrawable());
        assertNotNull(((ImageView) splash.findViewById(R.id.SplashScreenAppTypeImage)).getDrawable());
        // Advances the main looper's clock by one second, which runs the splash's delayed step;
        // without this, nothing has been started yet and isFinishing is false.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashOpensSignInScreenWithoutAnEarlierSignIn() {
        assertEquals(AuthActivity.class.getName(), shadowOf(splashAfterOneSecond()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensCourierScreenAfterAnEarlierSignIn() {
        // A stored USER_ID (42 here) marks the earlier sign-in; the previous test leaves the key
        // unset and gets AuthActivity.
        store().put("USER_ID", "42");
        assertEquals(CourierUserActivity.class.getName(), shadowOf(splashAfterOneSecond()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInScreenShowsItsMenuAndWarnings() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals(activity.getString(R.string.login_user_warn_1_R), ((TextView) activity.findViewById(R.id.txtLoginWarn1)).getText().toString());
        assertEquals(activity.getString(R.string.login_user_warn_2_R), ((TextView) activity.findViewById(R.id.txtLoginWarn2)).getText().toString());
        // The items are looked up on the toolbar's own menu, so this passes only if the activity
        // put its menu there during setup.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.main_menu_action_item_report_bug));
        assertNotNull(menu.findItem(R.id.main_menu_action_item_about));
    }
}
