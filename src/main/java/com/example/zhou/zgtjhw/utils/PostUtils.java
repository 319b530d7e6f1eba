/*
 * Builds HTTP requests for a single servlet endpoint and hands out one shared OkHttpClient with a
 * five-second connect timeout, created lazily on first use.
 */
package com.example.zhou.zgtjhw.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PostUtils {
    public static final String IP = "http://api.shop.example:8080/WebRoot/UserServlet?";
    public static final String IMG_WAITER_IP = "http://img.shop.example/upload/Waiter/";
    public static final String IMG_USER_IP = "http://img.shop.example/upload/user/";

    private static OkHttpClient client;

    public static OkHttpClient getOkHttpClient() {
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // callers still share a single client.
        synchronized (PostUtils.class) {
            if (client == null) {
                client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).build();
            }
        }
        return client;
    }

    public static Request.Builder getRequest(String url) {
        // url is appended directly to IP, which already ends in '?', so pass a bare query such as
        // "a=1&b=2".
        Request.Builder request = new Request.Builder().url(IP + url);
        return request;
    }
}
