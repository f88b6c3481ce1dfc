/*
 * Click handler whose kind code picks the action. Kind 0 opens AccountProfileActivity from
 * CourierUserActivity, and any other kind forwards the click to a WebViewHost. The owner is stored
 * as KeyEvent.Callback so both types fit, and each branch casts it, throwing ClassCastException if
 * kind and owner do not match.
 */
package app.auth;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cyrafen.activity.AccountProfileActivity;
import com.cyrafen.activity.CourierUserActivity;

import widget.WebViewHost;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback owner;
    public NavigationClickListener(KeyEvent.Callback navigation, int kind) {
        this.kind = kind;
        this.owner = navigation;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CourierUserActivity courierUserActivity = (CourierUserActivity)this.owner;

                Intent i = new Intent(courierUserActivity.getApplicationContext(), AccountProfileActivity.class);
                courierUserActivity.startActivity(i);
                return;
            }
            default: {
                WebViewHost webViewHost = (WebViewHost)this.owner;

                webViewHost.performClick();
            }
        }
    }
}
