/*
 * Builds the courier screen: it sets up the toolbar and the profile controls, then asks Firestore
 * for the documents of the restaurant owner whose mail was saved as MASTER_MAIL at sign-in. The
 * query result goes to DomainLoadSuccessListener together with an empty AtomicReference, and that
 * listener carries the flow on. The query runs again on every onCreate.
 */
package com.cyrafen.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.cyrafen.repos.R;
import com.cyrafen.util.PermissionUtil;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.auth.DomainLoadSuccessListener;
import app.auth.NavigationClickListener;
import app.report.KeyValueStore;
import application.App;
import widget.WebViewHost;

/**
 * The courier screen: finds the restaurant's online domain and shows its courier web page.
 */
public final class CourierUserActivity extends PermissionUtil {

    public static final Logger logger = LoggerFactory.getLogger(CourierUserActivity.class);

    public KeyValueStore settingsService;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("CourierUserActivity -> onCreate()");
        settingsService = App.instance.appComponent.provideSettingsComponent.get();

        setContentView(R.layout.activity_courier_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        getDelegate().setSupportActionBar(toolbar);
        WebViewHost profileHost = findViewById(R.id.flProfile);
        // The profile control handles its own clicks with NavigationClickListener kind 0, bound to
        // this activity. The icon's kind 1 listener forwards to that control, so a tap on either
        // one is handled the same way.
        profileHost.setOnClickListener(new NavigationClickListener(this, 0));
        findViewById(R.id.imgProfile).setOnClickListener(new NavigationClickListener(profileHost, 1));

        // The restaurant's documents live under _V2/CLOUD_USERS/<master mail>.
        FirebaseFirestore.getInstance().collection("_V2").document("CLOUD_USERS")
                .collection(settingsService.getValue("MASTER_MAIL"))
                .get().addOnSuccessListener(new DomainLoadSuccessListener(this, new AtomicReference()));
    }
}
