/*
 * Checks that the settings store starts empty, keeps the last value put for a key, and persists
 * that value in the app database file.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.AppTestSupport.store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import application.App;
import preference.PreferenceStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void settingsLiveInTheAppDatabaseAndAreReadBackLater() {
        KeyValueStore settings = store();
        assertNull(settings.getValue("USER_ID"));
        settings.put("USER_ID", "41");
        // The second put replaces the first, so 42 is read back.
        settings.put("USER_ID", "42");
        assertEquals("42", store().getValue("USER_ID"));
        // The file that App.onCreate located exists once the store has written to it.
        assertTrue(App.databaseFile.exists());
        // A later start opens the same database file anew.
        assertEquals("42", new PreferenceStoreProvider(App.instance, App.databaseFile.getName()).getStore().getValue("USER_ID"));
    }
}
