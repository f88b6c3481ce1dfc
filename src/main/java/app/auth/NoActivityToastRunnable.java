/*
 * Posted to the UI thread when no app can open a browser intent, it shows the no-activity error as
 * a long toast over the activity. Every kind value shows the same toast; the kind field only
 * records which caller posted it.
 */
package app.auth;

import android.widget.Toast;

import com.cyrafen.activity.AuthActivity;
import com.cyrafen.repos.R;

import core.AppContextHolder;

public final class NoActivityToastRunnable implements Runnable {
    public final int kind;
    public final AuthActivity activity;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Toast.makeText(activity, AppContextHolder.getApp().getString(R.string.noActivityFoundError), Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                Toast.makeText(activity, AppContextHolder.getApp().getString(R.string.noActivityFoundError), Toast.LENGTH_LONG).show();
            }
        }
    }

    public NoActivityToastRunnable(AuthActivity caller, int kind) {
        this.kind = kind;
        this.activity = caller;
    }
}
