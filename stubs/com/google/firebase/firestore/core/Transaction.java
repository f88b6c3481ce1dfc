// Stand-in for Cloud Firestore's transaction (not served here): its task continuation.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.util.Util;

public final class Transaction {
    public static Object a(Task task) throws FirebaseFirestoreException {
        return Util.b(task);
    }
}
