/*
 * Handles the result of a Firestore query made during sign-in and decides whether the signed-in
 * account may open the courier screen. A non-empty result is scanned for the courier document.
 * When that document is found, its remote mail and user id are saved as settings, a welcome toast
 * names the Firebase user, and the courier activity starts. Otherwise, and also when the result is
 * empty, both the Firebase session and the Google sign-in client are signed out, and a dialog
 * shows the rejected mail. Any exception is caught and only logged.
 */
package app.auth

import android.content.Intent
import android.widget.Toast
import com.cyrafen.activity.AuthActivity
import com.cyrafen.activity.CourierUserActivity
import com.cyrafen.repos.R
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.QuerySnapshot
import core.AppContextHolder
import ui.dialog.DialogUtil

internal class CheckUserListener(private val activity : AuthActivity,
                                 private val mail : String,
                                 private val firebaseAuth : FirebaseAuth) :
        OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(documents: QuerySnapshot) {
        try {
            activity.logger.info("LoginRemoteUser -> checkUser() query.get() Success")
            if (documents.size() > 0) {
                activity.logger.info("AuthActivity -> checkUser() query.get() documents.size() > 0")

                // These defaults are never saved unless a match sets them. The loop does not stop
                // at a match, so if several documents carry that id, the last one's values are
                // kept.
                var courierFound = false
                var masterMail = ""
                var userId = ""

                // The courier is recognised by the document with id "5"
                for (document in documents) {
                    if (document.id == "5") {
                        courierFound = true
                        // The cast throws if remoteMail is missing or not a string. The catch
                        // below then ends the method before any setting is saved.
                        masterMail = document.data["remoteMail"] as String
                        // toString on a missing field gives the text "null" rather than failing,
                        // so that text would be stored as the user id.
                        userId = document.data["userId"].toString()
                    }
                }

                if (courierFound) {
                    activity.logger.info("AuthActivity -> checkUser() query.get() Courier Found")

                    activity.saveSetting("MASTER_MAIL", masterMail)
                    activity.saveSetting("USER_ID", userId)

                    // currentUser!! throws when no user is signed in, but by then both settings
                    // are already saved.
                    Toast.makeText(
                            activity,
                            AppContextHolder.getStringResources().getString(R.string.splash_welcome)
                                    + "\n " + firebaseAuth.currentUser!!.displayName,
                            Toast.LENGTH_SHORT
                    ).show()

                    activity.logger.info("AuthService -> openUserActivity()")

                    activity.startActivity(Intent(activity, CourierUserActivity::class.java))
                } else {
                    // The code passed to AuthCompleteListener is the only thing that differs from
                    // the empty-result branch below (3 here, 2 there).
                    activity.auth.signOut()
                    activity.mGoogleSignInClient.signOut()
                        .addOnCompleteListener(
                            activity,
                            AuthCompleteListener(activity, 3)
                        )
                    // The dialog appears at once and does not wait for the Google sign-out to
                    // complete.
                    DialogUtil.showMessageDialog(
                        activity,
                        AppContextHolder.getStringResources().getString(R.string.noCourierMessage)
                                .replace("XXX", mail)
                    )
                }
            } else {
                activity.auth.signOut()
                activity.mGoogleSignInClient.signOut()
                    .addOnCompleteListener(
                        activity,
                        AuthCompleteListener(activity, 2)
                    )
                DialogUtil.showMessageDialog(
                        activity,
                        AppContextHolder.getStringResources().getString(R.string.noCourierMessage)
                                .replace("XXX", mail)
                )
            }
        } catch (e: Exception) {
            // Only e.cause is logged, and it may be null, so the exception's own message is lost.
            activity.logger.error("AuthActivity -> checkUser() query.get() Error -> " + e.cause)
        }
    }
}
