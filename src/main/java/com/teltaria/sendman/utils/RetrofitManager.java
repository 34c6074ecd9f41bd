/*
 * Holds one OkHttpClient and one Retrofit for the app's API calls, built against the host returned
 * by NetWorkFactory. get() creates the single instance, and its constructor builds the OkHttp
 * client with its timeouts and retry setting. getRetrofit() builds the Retrofit from that client
 * on first use, and the service getter creates typed interfaces from it.
 */
package com.teltaria.sendman.utils;

import com.teltaria.sendman.language.ILanguageApiService;
import com.teltaria.sendman.netmodle.NetWorkFactory;
import com.teltaria.sendman.netmodle.ResponseConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    public static RetrofitManager instance;

    /*请求接口的域名*/
    private static String Host = NetWorkFactory.host();


    private OkHttpClient okHttpClient = null;     //构造一个OkHttpClient

    private Retrofit retrofit = null; //构建Retrofit

    public static RetrofitManager get() {
        synchronized (RetrofitManager.class) {
            if (null == instance) {
                synchronized (RetrofitManager.class) {
                    instance = new RetrofitManager();
                }
            }
        }

        return instance;
    }

    public RetrofitManager() {
        init();
    }

    private void init() {
        if (null == okHttpClient) {
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)//读取超时
                    .writeTimeout(10, TimeUnit.SECONDS)   // 写入超时
                    .connectTimeout(30, TimeUnit.SECONDS)   //连接超时
                    .retryOnConnectionFailure(true)     //是否失败后自动重连
                    .build();
        }

    }

    public Retrofit getRetrofit() {
        if (null == retrofit) {
            // Converters are tried in the order they are added, so ResponseConverterFactory
            // handles a type first and Gson is used only for types it declines.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Host)
                    .client(okHttpClient)
                    .addConverterFactory(ResponseConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    //语言地区相关接口
    public ILanguageApiService getLanguageService() {
        // Creates a new service proxy on each call, while the Retrofit behind it is built once and
        // reused.
        return getRetrofit().create(ILanguageApiService.class);
    }
}
