// Stand-in for Firebase Auth's credential (Firebase Auth is not served here).
package com.google.firebase.auth;

public final class AuthCredential {
    public final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
