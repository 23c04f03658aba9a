/*
 * Sends asynchronous POSTs through one shared client to Code.URL plus the action name; results
 * arrive in the given handler.
 */
package com.example.fastlegend.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 异步请求：POST到 Code.URL + action，结果回到主线程的handler。
 */
public class HttpUtil {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String action, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(Code.URL + action, params, handler);
    }
}
