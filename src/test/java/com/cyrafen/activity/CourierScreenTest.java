/*
 * Robolectric tests of the courier screen. openCourierScreen saves an owner mail and user id 42,
 * seeds that owner's settings document with an online domain, builds the activity and idles so the
 * Firestore result arrives; webPage then finds the web fragment by its tag. The tests check the
 * courier URL, the profile button, the message for a missing domain, and how the page's
 * WebViewClient handles phone, map and other links.
 */
package com.cyrafen.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.dialogMessage;
import static support.AppTestSupport.idle;
import static support.AppTestSupport.putCloudUserDocument;
import static support.AppTestSupport.store;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.cyrafen.repos.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ui.WebViewFragment;

@RunWith(RobolectricTestRunner.class)
public class CourierScreenTest {

    private CourierUserActivity openCourierScreen(String masterMail, String domain) {
        store().put("MASTER_MAIL", masterMail);
        store().put("USER_ID", "42");
        putCloudUserDocument(masterMail, "GlOBAL_SETTINGS", Map.of("onlineRestaurantDomain", domain));
        CourierUserActivity activity = Robolectric.buildActivity(CourierUserActivity.class).setup().get();
        // Lets the query's success listener run, which reads the domain and adds the web page.
        idle();
        return activity;
    }

    private static WebViewFragment webPage(CourierUserActivity activity) {
        return (WebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("DISPLAY_WEB_VIEW_TAG");
    }

    @Test
    public void showsRestaurantCourierPageAndOpensProfile() {
        CourierUserActivity activity = openCourierScreen("owner1@mail.example", "www.pizza.example");
        assertEquals("https://pizza.example/app/onlineCourier/42", store().getValue("MAIN_URL"));
        assertEquals("https://pizza.example/app/onlineCourier/42", shadowOf(webPage(activity).webView).getLastLoadedUrl());
        // The icon forwards its click to the profile control, which opens the account profile
        // screen.
        activity.findViewById(R.id.imgProfile).performClick();
        assertEquals(AccountProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restaurantWithoutDomainShowsCheckOnlineMessage() {
        // An empty domain gives the check-online dialog and no web fragment.
        CourierUserActivity activity = openCourierScreen("owner2@mail.example", "");
        assertTrue(dialogMessage().startsWith(activity.getString(R.string.chackOnlineActiveMessage)));
        assertNull(webPage(activity));
    }

    @Test
    public void telLinkAsksToCallThenDialsAndRefusalShowsToastAndStillDials() {
        CourierUserActivity activity = openCourierScreen("owner3@mail.example", "www.pizza.example");
        WebViewFragment page = webPage(activity);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Returning true means the web view does not load the tel link itself; without CALL_PHONE,
        // the screen first asks for that permission.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:+905551112233"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.CALL_PHONE"}, request.requestedPermissions);
        // A refusal still dials: a toast explains the refusal, then a dial intent with the same
        // number starts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.callPermissionError), ShadowToast.getTextOfLatestToast());
        Intent dialAfterRefusal = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialAfterRefusal.getAction());
        assertEquals("tel:+905551112233", dialAfterRefusal.getDataString());

        // Once the permission is granted, the link dials at once without asking.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        client.shouldOverrideUrlLoading(page.webView, "tel:+905551112233");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+905551112233", dial.getDataString());
    }

    @Test
    public void placeLinkOpensMapSearchAndLinkNoAppOpensShowsToast() {
        CourierUserActivity activity = openCourierScreen("owner4@mail.example", "www.pizza.example");
        // The map search intent is registered as resolvable so that the place link can open it.
        Intent mapSearch = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=Pizza+Place"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps.example";
        maps.activityInfo.name = "maps.example.SearchActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mapSearch, maps);
        WebViewFragment page = webPage(activity);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // A map place link becomes a map search whose q parameter is the place name taken from the
        // path.
        client.shouldOverrideUrlLoading(page.webView, "https://www.google.com/maps/place/Pizza+Place");
        assertEquals(mapSearch.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        // An ordinary site link is also taken over, yet nothing starts here and the screen shows
        // its no-map toast.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "https://pizza.example/menu"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.noMap), ShadowToast.getTextOfLatestToast());
    }
}
