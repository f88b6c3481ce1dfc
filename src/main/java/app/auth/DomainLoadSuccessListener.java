/*
 * Scans the documents returned by a Firestore query and takes the online restaurant domain from
 * the GlOBAL_SETTINGS document. It builds the courier web URL from that domain and the stored
 * USER_ID, saves it as MAIN_URL, and shows the page by placing a WebViewFragment in the activity's
 * frame container. The domain is also handed back through the shared AtomicReference. A message
 * dialog is shown for a document that does not exist, or when the settings document has no domain.
 */
package app.auth;

import androidx.fragment.app.FragmentTransaction;

import com.cyrafen.activity.CourierUserActivity;
import com.cyrafen.repos.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.concurrent.atomic.AtomicReference;

import app.ui.WebViewFragment;
import application.App;
import core.AppContextHolder;
import ui.dialog.DialogUtil;

public final class DomainLoadSuccessListener implements OnSuccessListener {

    public final CourierUserActivity activity;
    /**
     * Holder shared with the caller; it receives the domain string, so code holding the same
     * reference can read it after this callback runs.
     */
    public final AtomicReference domainRef;
    public DomainLoadSuccessListener(CourierUserActivity activity, AtomicReference domainRef){
        this.activity = activity;
        this.domainRef = domainRef;
    }
    @Override
    public final void onSuccess(Object myValue) {
        QuerySnapshot querySnapshot = (QuerySnapshot) myValue;
        for (QueryDocumentSnapshot ds : querySnapshot) {
            if (ds.exists()) {
                String docID = ds.getId();
                // Only the global settings document carries the domain
                if (!docID.equals("GlOBAL_SETTINGS")) {
                    continue;
                }
                // A null or empty domain skips the URL setup and falls through to the dialog
                // below.
                if (ds.getData().get("onlineRestaurantDomain") != null && !"".equals(ds.getData().get("onlineRestaurantDomain"))) {
                    domainRef.set(ds.getData().get("onlineRestaurantDomain").toString());
                    App.mainUrl = ((String) domainRef.get() + "/app/onlineCourier/" + activity.settingsService.getValue("USER_ID")).replace("www.", "https://");
                    activity.settingsService.put("MAIN_URL", App.mainUrl);
                    CourierUserActivity.logger.info("CourierUserActivity -> displayView()");
                    try {
                        WebViewFragment fragment = new WebViewFragment();
                        try {
                            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.frame_container, fragment, "DISPLAY_WEB_VIEW_TAG");
                            // The result may arrive after the activity saved its state, when
                            // commit() would throw.
                            transaction.commitAllowingStateLoss();
                            // continue skips the dialog once the fragment is committed.
                            continue;
                        } catch (Throwable e) {
                            CourierUserActivity.logger.error("CourierUserActivity -> displayView() ERROR 2 -> " + e.getCause());
                            continue;
                        }
                    } catch (Exception e) {
                        CourierUserActivity.logger.error("CourierUserActivity -> displayView() ERROR 1 -> " + e.getCause());
                        continue;
                    }
                }
            }
            // Reached for a document that does not exist, or for a settings document without a
            // domain; other existing documents skip it through continue.
            DialogUtil.showMessageDialog(activity, AppContextHolder.getApp().getString(R.string.chackOnlineActiveMessage) + "\n" + AppContextHolder.getApp().getString(R.string.pressOkMessage));

        }
    }
}
