package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrafen.repos.R;
import com.google.firebase.firestore.FirebaseFirestore;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.robolectric.shadows.ShadowDialog;

import app.report.KeyValueStore;
import application.App;

/**
 * What the tests share: the app's settings store, the looper, the Google ID token that the
 * sign-in screen returns, and the documents the restaurant's back office stores.
 */
public final class AppTestSupport {

    public static KeyValueStore store() {
        return App.instance.appComponent.provideSettingsComponent.get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent signInResult(String mail, String name) {
        String claims = "{\"sub\":\"1001\",\"email\":\"" + mail + "\",\"name\":\"" + name + "\"}";
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String token = encoder.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".signature";
        return new Intent().putExtra("idToken", token);
    }

    /** Stores a document under _V2/CLOUD_USERS/mail. */
    public static void putCloudUserDocument(String mail, String id, Map<String, Object> data) {
        FirebaseFirestore.getInstance().collection("_V2").document("CLOUD_USERS").collection(mail).document(id).set(data);
    }

    /** The message of the latest dialog that DialogUtil showed. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }
}
