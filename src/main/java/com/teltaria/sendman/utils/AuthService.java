/*
 * Fetches an OAuth access token with the client-credentials grant on a new background thread. It
 * stores the token, and the time it was fetched, in the "config" preferences file. The no-argument
 * getAuth uses the key pair from Constant. The call returns at once with no result or callback, so
 * readers must look up Constant.ACCESS_TOKEN later. A failure is only printed to stderr and leaves
 * any earlier stored values in place.
 */
package com.teltaria.sendman.utils;

import com.blankj.utilcode.util.SPUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthService {


    /**
     * 获取权限token，并保存到配置中
     */
    public static void getAuth() {
        getAuth(Constant.BAIDU_KEY, Constant.BAIDU_SECRET);
    }

    /**
     * The host defaults to the public endpoint but can be changed with the sendman.authHost system
     * property. ak and sk are joined into the query without URL encoding, so they must not contain
     * characters such as & or =.
     */
    public static void getAuth(String ak, String sk) {
        // 获取token地址
        final String getAccessTokenUrl = System.getProperty("sendman.authHost", "https://aip.baidubce.com")
                + "/oauth/2.0/token?grant_type=client_credentials"
                // 1. grant_type为固定参数
                + "&client_id=" + ak
                // 2. 官网获取的 API Key
                + "&client_secret=" + sk;
        // 3. 官网获取的 Secret Key
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL realUrl = new URL(getAccessTokenUrl);
                    // 打开和URL之间的连接
                    HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // The headers are only printed for diagnosis; nothing below uses them.
                    Map<String, List<String>> map = connection.getHeaderFields();
                    // 遍历所有的响应头字段
                    for (String key : map.keySet()) {
                        System.err.println(key + "--->" + map.get(key));
                    }
                    // 定义 BufferedReader输入流来读取URL的响应
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String result = "";
                    String line;
                    // The line breaks are dropped while joining, which does not affect JSON
                    // parsing.
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    // 解析result获得Access Token
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if the body lacks access_token, and an HTTP error status
                    // makes getInputStream throw. Either way the catch runs and nothing is saved.
                    String accessToken = jsonObject.getString("access_token");
                    // 保存token及获取时间
                    SPUtils spUtils = SPUtils.getInstance(Constant.CONFIG);
                    spUtils.put(Constant.ACCESS_TOKEN, accessToken);
                    // Epoch milliseconds, written right after the token, so a reader can tell how
                    // old the token is.
                    spUtils.put(Constant.TIME_STAMP, System.currentTimeMillis());
                } catch (Exception e) {
                    System.err.printf("获取token失败！");
                    e.printStackTrace(System.err);
                }
            }
        }).start();
    }

}
