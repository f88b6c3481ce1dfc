// Stand-in for Cloud Firestore's task helper (not served here).
package com.google.firebase.firestore.util;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestoreException;

public final class Util {
    /** A task continuation: hands on a successful task's result; a failed one throws its cause. */
    public static Object b(Task task) throws FirebaseFirestoreException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new FirebaseFirestoreException("The task failed: " + task.getException(), task.getException());
    }
}
