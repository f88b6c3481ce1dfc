/*
 * Runs the same courier check as CheckUserListener over a query result, but only acts on success.
 * It has no separate empty-result branch, because an empty result simply leaves the loop without a
 * match. When the courier document is found, its remote mail and user id are saved, a welcome
 * toast is shown and the courier activity starts. When it is not found, nothing happens: there is
 * no sign-out and no dialog.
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

internal class CheckUserTestListener(private val activity : AuthActivity,
                                     private val firebaseAuth : FirebaseAuth) :
        OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(documents: QuerySnapshot) {
        try {
            activity.logger.info("LoginRemoteUser -> checkUserTest() query.get() Success")

            // These stay empty unless a matching document sets them, and the last match wins.
            var courierFound = false
            var masterMail = ""
            var userId = ""

            // The courier is recognised by the document with id "5"
            for (document in documents) {
                if (document.id == "5") {
                    courierFound = true
                    masterMail = document.data["remoteMail"] as String
                    userId = document.data["userId"].toString()
                }
            }

            // Without a match the method ends silently, leaving the user signed in on the current
            // screen.
            if (courierFound) {
                activity.logger.info("AuthActivity -> checkUserTest() query.get() Courier Found")

                activity.saveSetting("MASTER_MAIL", masterMail)
                activity.saveSetting("USER_ID", userId)

                Toast.makeText(
                        activity,
                        AppContextHolder.getStringResources().getString(R.string.splash_welcome)
                                + "\n " + firebaseAuth.currentUser!!.displayName,
                        Toast.LENGTH_SHORT
                ).show()

                activity.logger.info("AuthService -> openUserActivity()")

                activity.startActivity(Intent(activity, CourierUserActivity::class.java))
            }
        }
        catch (e: Exception) {
            // The log reuses the checkUser() label, so errors from this listener read as coming
            // from the other check.
            activity.logger.error("AuthActivity -> checkUser() query.get() Error -> " + e.cause)
        }
    }
}
