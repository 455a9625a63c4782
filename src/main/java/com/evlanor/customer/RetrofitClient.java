package com.evlanor.customer;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit-built Api for the whole app. The server address is the system property
 * "api.base_url", so that a run can point it at this machine. Callbacks run on the main thread,
 * as the screens that they update need, also where Retrofit does not detect Android.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final Api api;

    private RetrofitClient() {
        api = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base_url", "https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Api.class);
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getApi() {
        return api;
    }
}
