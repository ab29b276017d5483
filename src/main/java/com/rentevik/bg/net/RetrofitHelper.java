/*
 * Hands out the server interface. The base URL is read from the baseUrl preference on every call
 * (the splash's host fail-over writes it), with Contacts.BASE_URL as the default, and the client is
 * rebuilt when it changes. Each request carries the session token as a header.
 */
package com.rentevik.bg.net;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.common.Contacts;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static RetrofitHelper instance;
    private ApiServer server;
    private String serverUrl;

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public synchronized ApiServer getServer() {
        String url = SPStaticUtils.getString("baseUrl", Contacts.BASE_URL);
        if (server == null || !url.equals(serverUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", SPStaticUtils.getString("token")).build()))
                    .build();
            server = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiServer.class);
            serverUrl = url;
        }
        return server;
    }
}
