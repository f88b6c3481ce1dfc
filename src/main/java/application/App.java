/*
 * Sets up process-wide state when the app starts: it publishes itself as App.instance, locates the
 * SQLite database file, opens the settings database helper, fills the StoragePaths folders and
 * builds the app component. Other code reaches these through the static fields, so they are ready
 * only after onCreate has run.
 */
package application;

import android.app.Application;

import java.io.File;

import di.AppComponent;
import preference.PreferenceStoreProvider;
import storage.StoragePaths;

/**
 * The Application class: builds the app component, the settings store and the storage paths.
 */
public final class App extends Application {

    public static App instance;
    public static String mainUrl;
    public static File databaseFile;
    public static String databaseNamePrefix = "RePOSCourier_";
    public static String country = "";
    public static String city = "";
    public static String address = "";

    public AppComponent appComponent;
    public PreferenceStoreProvider preferenceStoreProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The helper is given just the file name, and SQLiteOpenHelper resolves that name in the
        // same databases folder that getDatabasePath used.
        databaseFile = getDatabasePath("RePOSCourier.db");
        preferenceStoreProvider = new PreferenceStoreProvider(this, databaseFile.getName());
        File externalFolder = getExternalFilesDir(null);
        StoragePaths.backupFolder = externalFolder + "/Backup";
        StoragePaths.imageFolder = StoragePaths.backupFolder + "/Images";
        StoragePaths.zipFolder = externalFolder + "/Mail";
        appComponent = new AppComponent();
    }
}
