/*
 * Checks the two toolbar menu dialogs of AuthActivity. About shows the app version, the database
 * version and the compile time. Report refuses a blank message and keeps its dialog open. Given
 * text, it later starts a chooser around a mail intent whose stream is a zip; the test opens that
 * zip from StoragePaths.zipFolder and checks that it holds informations.txt, a database backup and
 * a screenshot.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTestSupport.dialogMessage;
import static support.AppTestSupport.idle;
import static support.AppTestSupport.store;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.cyrafen.activity.AuthActivity;
import com.cyrafen.repos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import storage.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private final AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();

    /**
     * performIdentifierAction runs the item as if the user had picked it from the menu, which
     * opens the dialog under test.
     */
    private void selectMenuItem(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void aboutShowsVersionsAndCompileTime() {
        selectMenuItem(R.id.main_menu_action_item_about);
        String about = dialogMessage();
        assertTrue(about, about.contains("App version : v1.00.09"));
        assertTrue(about, about.contains("Database version : 1"));
        assertTrue(about, about.contains("Compile time : " + GeneralUtil.getCompileTime()));
    }

    @Test
    public void reportNeedsTextThenMailsZipOfScreenshotBackupAndInformations() throws Exception {
        store().put("AUTH_MAIL", "courier@mail.example");
        selectMenuItem(R.id.main_menu_action_item_report_bug);
        Dialog report = ShadowDialog.getLatestDialog();
        EditText text = report.findViewById(R.id.txtNotification);
        // Whitespace alone counts as empty: the confirm click sets the error on the field, and the
        // dialog stays open.
        text.setText("  ");
        report.findViewById(R.id.confirm_button).performClick();
        assertEquals(activity.getString(R.string.reportErrorSuggastionEmtyError), text.getError().toString());
        assertTrue(report.isShowing());

        ((RadioButton) report.findViewById(R.id.rbtnsuggestion)).setChecked(true);
        text.setText("The map does not open");
        report.findViewById(R.id.confirm_button).performClick();
        Intent chooser = null;
        // Polls up to 200 times at 50 ms, about 10 seconds, running the main looper each round,
        // because the chooser is started only after work that does not finish within the click; if
        // it never comes, chooser stays null and the next line throws.
        for (int wait = 0; chooser == null && wait < 200; wait++) {
            Thread.sleep(50);
            idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Suggestion\n\nThe map does not open"));
        Uri zipUri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The zip reaches the mail app through a content Uri of the app's provider; its last path
        // segment is the file name inside StoragePaths.zipFolder.
        assertEquals("com.cyrafen.repos.provider", zipUri.getAuthority());

        List<String> entries = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(StoragePaths.zipFolder, zipUri.getLastPathSegment()))) {
            for (ZipEntry entry : zip.stream().toArray(ZipEntry[]::new)) {
                entries.add(entry.getName());
            }
        }
        assertTrue(entries.toString(), entries.contains("/Backup/informations.txt"));
        // The backup's name carries the app version and a 14-digit stamp, so it is matched by
        // pattern rather than by exact name.
        assertNotNull(entries.toString(), entries.stream().filter(name -> name.matches("/Backup/RePOSCourier_v1\\.00\\.09_reportProblem_\\d{14}\\.db")).findAny().orElse(null));
        assertNotNull(entries.toString(), entries.stream().filter(name -> name.matches("/Backup/Images/ErrorImage_\\d{14}\\.jpg")).findAny().orElse(null));
    }
}
