// Stand-in for Cloud Firestore's exception (not served here).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public final class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
