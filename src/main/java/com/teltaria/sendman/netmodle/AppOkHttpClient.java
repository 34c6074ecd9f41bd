/*
 * Lazily builds one shared OkHttpClient with a 30-second connect timeout and 10-second read and
 * write timeouts. The synchronized getInstance stops two concurrent first calls from each building
 * a client.
 */
package com.teltaria.sendman.netmodle;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of NetService's calls.
 */
public class AppOkHttpClient {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
