// Stand-in for Cloud Firestore's value listener (not served here).
package com.google.firebase.firestore.util;

public interface Listener<T> {
    void onValue(T value);
}
