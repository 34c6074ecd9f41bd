/*
 * Builds the one Retrofit instance that turns service interfaces into Rx-returning calls over the
 * given OkHttpClient.
 */
package com.teltaria.sendman.netmodle;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkFactory {
    /**
     * The server's base URL: system property sendman.host, by default the given host.
     */
    public static String host() {
        return System.getProperty("sendman.host", "https://mall.example");
    }

    private static NetWorkFactory instance;
    private final Retrofit retrofit;

    private NetWorkFactory(OkHttpClient client) {
        // Converter order matters: Retrofit asks the factories in the order they were added, so
        // ResponseConverterFactory claims HttpResult types before Gson, which takes everything
        // else.
        retrofit = new Retrofit.Builder()
                .baseUrl(host())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * The client counts only on the first call; later calls return the existing instance whatever
     * client they pass.
     */
    public static synchronized NetWorkFactory getInstance(OkHttpClient client) {
        if (instance == null) {
            instance = new NetWorkFactory(client);
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
