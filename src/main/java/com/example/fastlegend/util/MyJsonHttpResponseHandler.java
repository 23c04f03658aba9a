/*
 * Base response handler showing the same network-failure toast for every failure overload, so
 * subclasses only override onSuccess.
 */
package com.example.fastlegend.util;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 调用者只处理onSuccess，请求失败时在这里提示。
 */
public class MyJsonHttpResponseHandler extends JsonHttpResponseHandler {

    private final Context context;

    public MyJsonHttpResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        AppUtils.showInfo(context, "网络连接失败");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        AppUtils.showInfo(context, "网络连接失败");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        AppUtils.showInfo(context, "网络连接失败");
    }
}
