package androidx.activity;

import android.content.Intent;

import com.cyrafen.activity.AuthActivity;
import com.cyrafen.activity.CourierUserActivity;
import com.cyrafen.activity.SplashScreenActivity;

/**
 * The splash hand-off that SplashScreenActivity posts (kind 3): opens the courier screen when a
 * USER_ID is saved from an earlier sign-in, else the sign-in screen, and finishes the splash.
 */
public final class SplashHandOffRunnable implements Runnable {
    public final SplashScreenActivity activity;
    public final int kind;

    public SplashHandOffRunnable(SplashScreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean signedIn = activity.settingsService.getValue("USER_ID") != null;
        activity.startActivity(new Intent(activity, signedIn ? CourierUserActivity.class : AuthActivity.class));
        activity.finish();
    }
}
