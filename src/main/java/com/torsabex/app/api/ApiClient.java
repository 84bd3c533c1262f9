/*
 * Builds the Retrofit ApiService on first request under the class lock, with a Gson converter, and
 * returns that same instance on every later call. messageOf pulls a readable message out of any
 * reply, refused ones included.
 */
package com.torsabex.app.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one ApiService of the app. The backend's address is the "torsabex.api" system property,
 * read on first use.
 */
public class ApiClient {

    private static final String DEFAULT_BASE_URL = "https://learning-app.example/api/";
    private static ApiService service;

    public static synchronized ApiService getService() {
        // The method is synchronized, so two threads calling at once cannot build two services.
        // The property is read only here, so setting it after the first call has no effect.
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(System.getProperty("torsabex.api", DEFAULT_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /** The server's message: from the reply's body, or from the error body of a refused call. */
    public static String messageOf(Response<? extends ApiResponse.Base> response) {
        ApiResponse.Base body = response.body();
        // A refused call, such as a 401, has no parsed body but may carry the same JSON shape in
        // its error body.
        if (body == null && response.errorBody() != null) {
            try {
                // Reading the error body consumes its stream, so asking again for the same
                // response would find it empty.
                body = new Gson().fromJson(response.errorBody().charStream(), ApiResponse.Base.class);
            } catch (JsonParseException e) {
                body = null;
            }
        }
        // With no body, an unparsable error body or no message field, the fixed fallback text is
        // returned.
        return body != null && body.message != null ? body.message : "Something went wrong";
    }
}
