/*
 * Static access to the App instance, its application context and its resources; each call reads
 * App.instance, which App.onCreate sets.
 */
package core;

import android.content.Context;
import android.content.res.Resources;

import application.App;

public final class AppContextHolder {

    public static App getApp() {
        return App.instance;
    }

    public static Context getContext() {
        return App.instance.getApplicationContext();
    }

    public static Resources getStringResources() {
        return App.instance.getResources();
    }
}
