package br.com.rennevel.xcommanda.rest;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the restaurant's server, whose address ends in "/".
 */
public class ApiClient {

    /**
     * Set by LoginActivity to the address typed there.
     */
    public static String BASE_URL;

    public static Retrofit getClient() {
        return criar(BASE_URL);
    }

    /**
     * Uses the address LoginActivity saved as "servidor" in the preferences.
     */
    public static Retrofit getClient(Context context) {
        return criar(context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("servidor", BASE_URL));
    }

    private static Retrofit criar(String endereco) {
        return new Retrofit.Builder()
                .baseUrl(endereco)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
