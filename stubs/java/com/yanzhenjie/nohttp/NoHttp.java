// Stands in for NoHttp (com.yanzhenjie.nohttp.NoHttp, not served): initialization, string requests
// and the request queue, over HttpURLConnection.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    // Nothing to configure: every request opens its own HttpURLConnection.
    public static void initialize(Context context) {
    }

    public static Request<String> createStringRequest(String url, RequestMethod requestMethod) {
        return new Request<>(url, requestMethod);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
