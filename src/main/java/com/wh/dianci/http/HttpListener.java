package com.wh.dianci.http;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * <p>请求的回调，需要和OnResponseListener联合使用。</p>
 */
public interface HttpListener<T> {

    /**
     * 成功回调。
     *
     * @param what     what.
     * @param response 成功的数据。
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 失败回调。
     *
     * @param what         what.
     * @param url          url.
     * @param tag          tag.
     * @param exception    exception.
     * @param responseCode 服务器响应码。
     * @param networkMillis   请求毫秒。
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

}
