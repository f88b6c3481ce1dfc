/*
 * Checks the runtime permission flow of CourierUserActivity. Below Android 10, the activity asks
 * for PermissionUtil.permissions with request code 124 as soon as it is set up. A refusal opens a
 * dialog: its positive button asks again, and its negative button sends the user to the home
 * screen and leaves requestState at 0. At the runner's default SDK level, no request is made at
 * all.
 */
package com.cyrafen.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.idle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.cyrafen.activity.CourierUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    /**
     * Answers the request as if the user denied it; -1 is PackageManager.PERMISSION_DENIED, and
     * the array holds two such results.
     */
    private static void refuse(CourierUserActivity activity, ShadowActivity.PermissionsRequest request) {
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
    }

    @Test
    public void belowAndroid10RefusalOffersRetryAndExit() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field seen by every test in this sandbox, so it is forced to 28
        // (Android 9) only here and restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            CourierUserActivity activity = Robolectric.buildActivity(CourierUserActivity.class).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(124, request.requestCode);
            assertArrayEquals(PermissionUtil.permissions, request.requestedPermissions);

            refuse(activity, request);
            // Presses the positive button of the dialog shown for the refusal; idle then runs what
            // that click posted to the main looper.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            ShadowActivity.PermissionsRequest retry = shadowOf(activity).getLastRequestedPermission();
            // A different request object shows that the retry really asked again, rather than
            // leaving the first request as the latest one.
            assertNotSame(request, retry);
            assertEquals(124, retry.requestCode);

            refuse(activity, retry);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            // The negative button leaves the app by starting an intent with CATEGORY_HOME.
            assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            assertEquals(0, activity.requestState);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void fromAndroid10AsksNothing() {
        CourierUserActivity activity = Robolectric.buildActivity(CourierUserActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
