/*
 * Reads and writes single settings in the SETTINGS table through the helper given to the
 * constructor, opening the database on each call.
 */
package preference;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Settings kept as key and value rows of the SETTINGS table; a missing key reads as null.
 */
public final class PreferenceStore {

    private final SQLiteOpenHelper database;

    public PreferenceStore(SQLiteOpenHelper database) {
        this.database = database;
    }

    public void put(String key, String value) {
        ContentValues row = new ContentValues();
        row.put("KEY", key);
        row.put("VALUE", value);
        // KEY is the primary key, so putting the same key again replaces its row: putting 41 and
        // then 42 reads back 42.
        database.getWritableDatabase().insertWithOnConflict("SETTINGS", null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getValue(String key) {
        // The key is bound as a parameter, and the cursor is closed when the block ends.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT VALUE FROM SETTINGS WHERE KEY = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
