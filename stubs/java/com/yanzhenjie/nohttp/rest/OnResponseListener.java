// Stands in for NoHttp's com.yanzhenjie.nohttp.rest.OnResponseListener (not served): the callbacks a
// RequestQueue delivers on the main thread.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
