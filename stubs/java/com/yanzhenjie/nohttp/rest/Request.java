// Stands in for NoHttp's com.yanzhenjie.nohttp.rest.Request (not served): url, method, form fields,
// headers and cancel; execute() does the HTTP exchange over HttpURLConnection in UTF-8
// (POST: fields urlencoded in the body, GET: fields appended as the query).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final StringBuilder params = new StringBuilder();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private volatile boolean canceled;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        if (params.length() > 0)
            params.append('&');
        params.append(encode(key)).append('=').append(encode(value == null ? "" : value));
    }

    public void add(String key, int value) {
        add(key, String.valueOf(value));
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public String url() {
        return url;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @SuppressWarnings("unchecked")
    Response<T> execute() {
        long start = System.currentTimeMillis();
        int code = -1;
        try {
            String target = url;
            if (method == RequestMethod.GET && params.length() > 0)
                target += (url.contains("?") ? "&" : "?") + params;
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : headers.entrySet())
                conn.setRequestProperty(header.getKey(), header.getValue());
            if (method == RequestMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = is.read(buf)) != -1; )
                        body.write(buf, 0, n);
                }
            }
            conn.disconnect();
            return new Response<>(this, (T) body.toString("UTF-8"), null, code, System.currentTimeMillis() - start);
        } catch (Exception e) {
            return new Response<>(this, null, e, code, System.currentTimeMillis() - start);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
