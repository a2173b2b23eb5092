/*
 * Wraps one shared AsyncHttpClient, given a 15-second timeout once in a static initializer, and
 * exposes an asynchronous form POST that passes the response to the caller's handler.
 */
package com.dd121.parking.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 后台接口的HTTP客户端
 */
public class ApiHttpClient {

    private static final AsyncHttpClient mClient = new AsyncHttpClient();

    static {
        mClient.setTimeout(15 * 1000);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        mClient.post(url, params, handler);
    }
}
