// Stand-in for Google sign-in's account (the sign-in service can't be had here): read from the
// ID token, a JWT whose middle part is base64url JSON with sub, email and name.
package com.google.android.gms.auth.api.signin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;

    private GoogleSignInAccount(JSONObject claims, String idToken) {
        this.id = claims.optString("sub", null);
        this.email = claims.optString("email", null);
        this.displayName = claims.optString("name", null);
        this.idToken = idToken;
    }

    /** Throws when the token is not three dot-separated parts with a JSON object in the middle. */
    public static GoogleSignInAccount fromIdToken(String idToken) throws JSONException {
        String[] parts = idToken.split("\\.", -1);
        if (parts.length != 3) {
            throw new JSONException("not a JWT: " + parts.length + " parts");
        }
        String claims = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        return new GoogleSignInAccount(new JSONObject(claims), idToken);
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }
}
