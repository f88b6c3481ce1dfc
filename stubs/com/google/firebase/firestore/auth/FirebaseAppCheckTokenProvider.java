// Stand-in for Cloud Firestore's App Check token provider (not served here): its task continuation.
package com.google.firebase.firestore.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.util.Util;

public final class FirebaseAppCheckTokenProvider {
    public static Object a(Task task) throws FirebaseFirestoreException {
        return Util.b(task);
    }
}
