/*
 * Keeps the token and the user, written as JSON, in a private preferences file named "session".
 * isLoggedIn depends on the token alone.
 */
package com.torsabex.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torsabex.app.models.User;

/**
 * The logged-in session: the token that the calls send as Authorization, and the user it belongs
 * to, kept in SharedPreferences.
 */
public class SessionManager {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void saveSession(String token, User user) {
        // apply writes to disk in the background, but the in-memory values change at once, so
        // isLoggedIn right afterwards already sees the new token.
        prefs.edit().putString(KEY_TOKEN, token).putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /** Null while logged out. */
    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

    public void clearSession() {
        // clear drops every key in the file, not just these two.
        prefs.edit().clear().apply();
    }
}
