// Stands in for NoHttp's com.yanzhenjie.nohttp.rest.RequestQueue (not served): each added request runs
// on a background thread; onStart, then onSucceed (any HTTP answer) or onFailed (no answer), then
// onFinish are delivered on the main thread, none of them once the request is canceled.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

public class RequestQueue {

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled())
                    listener.onStart(what);
            }
        });
        // Each request gets its own thread with no limit, while NoHttp's queue from
        // newRequestQueue runs requests on a fixed number of threads.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = request.execute();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.isCanceled())
                            return;
                        if (response.getException() == null)
                            listener.onSucceed(what, response);
                        else
                            listener.onFailed(what, response);
                        listener.onFinish(what);
                    }
                });
            }
        }, "NoHttp");
        thread.setDaemon(true);
        thread.start();
    }
}
