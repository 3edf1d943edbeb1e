/*
 * Persists a session token and the current user in one private preferences file, with the user
 * stored as a Gson JSON string under its own key. Each method opens the file by name, so these
 * methods share state only through the two keys; setUser must run before getUser can return a
 * user.
 */
package br.com.rennevel.xcommanda.utils;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.rennevel.xcommanda.usuario.Usuario;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SharedPreferenceHelper {

    public static final String PREF_NAME = "pref name do dsfood";

    public static final String KEY_TOKEN = "key token";
    public static final String KEY_USER = "key user id";

    public static final String DEFAULT_TOKEN = "";

    public static final Usuario DEFAULT_USER = null;

    public static String getToken(Context context) {
        final SharedPreferences preferences =
                context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns the empty default when no token was saved, the same value clearToken writes.
        return preferences.getString(KEY_TOKEN, DEFAULT_TOKEN);
    }

    public static void setToken(String token, Context context) {
        final SharedPreferences preferences =
                context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public static void clearToken(Context context) {
        // Overwrites the key with the empty default instead of removing it.
        SharedPreferenceHelper.setToken(DEFAULT_TOKEN, context);
    }

    public static Usuario getUser(Context context) {
        final SharedPreferences preferences =
                context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String userJson = preferences.getString(KEY_USER, null);
        Type type = new TypeToken<Usuario>(){}.getType();
        Gson gson = new Gson();
        // Gson returns null for a null string, so callers get null before any setUser call.
        return gson.fromJson(userJson, type);
    }

    public static void setUser(Usuario user, Context context) {
        final SharedPreferences preferences =
                context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Type type = new TypeToken<Usuario>(){}.getType();
        Gson gson = new Gson();
        String userJson = gson.toJson(user, type);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(KEY_USER, userJson).apply();
    }
}
