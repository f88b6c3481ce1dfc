// Stand-in for Firebase Auth (not served here): signs in the user that the credential's Google ID
// token names, in this process only.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** A token without an email, or not a JWT, gives a failed task and signs nobody in. */
    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        try {
            GoogleSignInAccount account = GoogleSignInAccount.fromIdToken(credential.idToken);
            if (account.getEmail() == null) {
                throw new IllegalArgumentException("The ID token carries no email.");
            }
            currentUser = new FirebaseUser(account.getEmail(), account.getDisplayName());
            return Tasks.forResult(currentUser);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
