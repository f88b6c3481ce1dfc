/*
 * Opens the app's SQLite database at schema version 1 and creates the SETTINGS table the first
 * time. getStore wraps this helper in a new PreferenceStore on each call, and all such stores
 * share the one database.
 */
package preference;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database; its SETTINGS table holds the settings store.
 */
public final class PreferenceStoreProvider extends SQLiteOpenHelper {

    public PreferenceStoreProvider(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SETTINGS (KEY TEXT PRIMARY KEY, VALUE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public PreferenceStore getStore() {
        return new PreferenceStore(this);
    }
}
