// Stand-in for Cloud Firestore's client (not served here): its warning log and task continuation.
package com.google.firebase.firestore.core;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.util.Util;

public final class FirestoreClient {
    public static void m(String warning) {
        Log.w("FirestoreClient", warning);
    }

    public static Object a(Task task) throws FirebaseFirestoreException {
        return Util.b(task);
    }
}
