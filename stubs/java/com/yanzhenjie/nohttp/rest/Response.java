// Stands in for NoHttp's com.yanzhenjie.nohttp.rest.Response (not served): the result of one request.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final Request<T> request;
    private final T result;
    private final Exception exception;
    private final int responseCode;
    private final long networkMillis;

    Response(Request<T> request, T result, Exception exception, int responseCode, long networkMillis) {
        this.request = request;
        this.result = result;
        this.exception = exception;
        this.responseCode = responseCode;
        this.networkMillis = networkMillis;
    }

    public T get() {
        return result;
    }

    public Request<T> request() {
        return request;
    }

    // No caller sets a tag on a request.
    public Object getTag() {
        return null;
    }

    public Exception getException() {
        return exception;
    }

    public int responseCode() {
        return responseCode;
    }

    public long getNetworkMillis() {
        return networkMillis;
    }
}
