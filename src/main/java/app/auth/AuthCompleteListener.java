/*
 * Handles completion of asynchronous Google tasks for the sign-in and profile screens, with the
 * kind code given at construction choosing the behaviour. Kinds 0 to 3 treat the owner as
 * AuthActivity. Kind 0 finishes a test Firebase sign-in, kind 1 finishes the real credential
 * sign-in, stores the account mail and name, and queries Firestore under that mail before handing
 * the result to CheckUserListener, while kinds 2 and 3 only log warnings. Any other kind treats
 * the owner as AccountProfileActivity and logs out by deleting the local database, requesting a
 * relaunch and ending the process. A kind that does not match the owner's class fails with
 * ClassCastException.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrafen.activity.AccountProfileActivity;
import com.cyrafen.activity.AuthActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.io.File;

import application.App;
import kotlin.jvm.internal.Intrinsics;

public final class AuthCompleteListener implements OnCompleteListener {
    /**
     * Selects the branch in onComplete; codes 0 to 3 need an AuthActivity owner, and every other
     * code needs an AccountProfileActivity.
     */
    public final int kind;
    public final AppCompatActivity owner;

    public AuthCompleteListener(AppCompatActivity caller, int kind) {
        this.kind = kind;
        this.owner = caller;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0: {
                AuthActivity caller = (AuthActivity) this.owner;
                if (task.isSuccessful()) {
                    Log.d("ContentValues", "firebaseAuthWithGoogleTest:success");
                    FirebaseAuth auth = caller.auth;
                    if (auth != null) {
                        FirebaseUser user = auth.getCurrentUser();
                        // After a successful sign-in a current user is required; checkNotNull
                        // throws NullPointerException if there is none.
                        Intrinsics.checkNotNull(user);
                        caller.updateUiTest(user);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("auth");
                        throw null;
                    }
                } else {
                    Log.w("ContentValues", "firebaseAuthWithGoogleTest:failure", task.getException());
                    // Failure still calls updateUiTest, passing null.
                    Toast.makeText(caller.getApplicationContext(), "Authentication Failed.", Toast.LENGTH_SHORT).show();
                    caller.updateUiTest(null);
                }
                return;
            }
            case 1: {
                AuthActivity caller = (AuthActivity) this.owner;
                if (task.isSuccessful()) {
                    Log.d("ContentValues", "signInWithCredential:success");
                    FirebaseAuth auth = caller.auth;
                    if (auth != null) {
                        FirebaseUser user = auth.getCurrentUser();
                        Intrinsics.checkNotNull(user);
                        caller.logger.info("AuthActivity -> updateUI()");
                        String str_user_mail = "";
                        String str_user_name = "";
                        caller.logger.info("AuthActivity -> checkUser()");
                        // Reads the FirebaseAuth singleton rather than caller.auth. When it has no
                        // signed-in user, nothing is saved or queried and the branch simply
                        // returns.
                        FirebaseAuth mAuth = FirebaseAuth.getInstance();
                        if (mAuth.getCurrentUser() != null) {
                            FirebaseUser currentUser = mAuth.getCurrentUser();
                            Intrinsics.checkNotNull(currentUser);
                            // String.valueOf turns a null email into the text "null", which is
                            // then saved and also used as the collection name below.
                            str_user_mail = String.valueOf(currentUser.getEmail());
                            caller.saveSetting("AUTH_MAIL", str_user_mail);
                            currentUser = mAuth.getCurrentUser();
                            Intrinsics.checkNotNull(currentUser);
                            str_user_name = String.valueOf(currentUser.getDisplayName());
                            caller.saveSetting("AUTH_NAME", str_user_name);
                            FirebaseFirestore db = caller.db;
                            if (db != null) {
                                // The path is _V2/CLOUD_USERS/<mail>, one collection per account
                                // email. Only a success listener is attached, so a failed query
                                // produces no callback here.
                                Query query = db.collection("_V2")
                                        .document("CLOUD_USERS")
                                        .collection(str_user_mail);
                                query.get().addOnSuccessListener(new CheckUserListener(caller, str_user_mail, mAuth));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("db");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("auth");
                        throw null;
                    }
                } else {
                    Log.w("ContentValues", "signInWithCredential:failure", task.getException());
                }
                return;
            }
            case 2: {
                AuthActivity caller = (AuthActivity) this.owner;
                caller.logger.warn("AuthActivity -> checkUser() query.get() documents.size() == 0");
                return;
            }
            case 3: {
                AuthActivity caller = (AuthActivity) this.owner;
                caller.logger.warn("AuthActivity -> checkUser() query.get() There is No Courier");
                return;
            }
            default: {
                // Logout path; the owner must be an AccountProfileActivity.
                AccountProfileActivity caller = (AccountProfileActivity) this.owner;
                caller.logger.info("AccountProfileActivity completeLogout()");
                // Deleting the SQLite file drops the locally stored data before the restart; a
                // file that does not exist is skipped.
                String dbPath = caller.getDatabasePath("RePOSCourier.db").getPath();
                File sqliteFile = new File(dbPath);
                if (sqliteFile.exists()) {
                    sqliteFile.delete();
                }

                Context appContext = App.instance.getApplicationContext();
                caller.logger.info("AccountProfileActivity triggerRebirth()");
                // The package's launch intent is wrapped by makeRestartActivityTask, so its main
                // activity starts as the root of a fresh task.
                Intent mStartActivity = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                Intrinsics.checkNotNull(mStartActivity);
                Intent mainIntent = Intent.makeRestartActivityTask(mStartActivity.getComponent());
                if (mainIntent != null) {
                    try {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        appContext.startActivity(mainIntent);
                    } catch (Exception ex) {
                        // A failure to start the activity is only logged; the process still exits
                        // below.
                        caller.logger.error("Logout Intent Error : > " + ex.getCause());
                    }
                }

                // Ends the process with status 0 right after the relaunch was requested, so
                // in-memory state such as static fields does not carry over into the restarted
                // app.
                Runtime.getRuntime().exit(0);
            }
        }
    }
}
