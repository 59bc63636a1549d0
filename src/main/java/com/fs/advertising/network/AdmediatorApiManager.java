/*
 * Builds and holds a Retrofit client for the ad mediator service, with 10-second connect, read and
 * write timeouts and Gson conversion that writes null fields out. The constructor does no setup:
 * createApi must run before getApi, which returns null until then, and calling createApi again
 * replaces the held client.
 */
package com.fs.advertising.network;

import android.util.Log;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Singleton
public class AdmediatorApiManager {
    private AdmediatorApi api;

    @Inject
    public AdmediatorApiManager() {
        Log.d(AdmediatorApiManager.class.getName(), "Here");
    }

    public void createApi() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(10, TimeUnit.SECONDS);
        okBuilder.readTimeout(10, TimeUnit.SECONDS);
        okBuilder.writeTimeout(10, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .client(okBuilder.build())
                // The setting admediator.url points the library at another units server
                .baseUrl(System.getProperty("admediator.url", "https://publisher.admediator.ru"))
                // Fields answer under snake_case names without their "m" prefix: mBlockId is "block_id"
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls()
                        .setFieldNamingStrategy(f -> f.getName().replaceAll("([A-Z])", "_$1").toLowerCase().substring(2))
                        .create()))
                .build();
        // The generated implementation sends every AdmediatorApi call through the client
        // configured above and overwrites any earlier api.
        api = retrofit.create(AdmediatorApi.class);
    }

    public AdmediatorApi getApi() {
        return api;
    }
}
