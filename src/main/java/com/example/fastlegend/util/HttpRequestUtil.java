/*
 * Sends one blocking form POST and returns the reply body as UTF-8 text, or the literal
 * "networkError" on a non-200 status or any exception. Callers must compare with that string
 * before parsing. The connection waits 10 s to connect and 20 s for each read.
 */
package com.example.fastlegend.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 同步请求，在后台线程里调用：把请求的json作为表单字段jsonParam发到 Code.URL + action。
 */
public class HttpRequestUtil {

    public static String getResultJson(String json, int code, String action) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(Code.URL + action).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // URL-encoding the JSON keeps characters such as & and = inside it from splitting the
            // form field.
            out.write(("jsonParam=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "networkError";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at end of stream; with a 4096-byte buffer it does not
            // return 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            // Timeouts, unreachable hosts and, on Android, calls made from the main thread all end
            // here with the same marker string.
            return "networkError";
        }
    }
}
