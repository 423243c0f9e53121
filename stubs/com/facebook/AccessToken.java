// Stand-in for the Facebook SDK's AccessToken: no one is signed in unless a sign-in or a test sets a token.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final long expiresAtMillis;

    public AccessToken(String token, String userId, long expiresAtMillis) {
        this.token = token;
        this.userId = userId;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    /** The user id. */
    public String m() {
        return userId;
    }

    /** Whether the token has expired. */
    public boolean o() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }
}
