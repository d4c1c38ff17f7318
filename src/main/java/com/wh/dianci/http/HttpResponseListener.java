/*
 * Bridges NoHttp's OnResponseListener to the app's HttpListener, optionally covering the request
 * with a wait dialog. onStart shows the dialog and onFinish dismisses it. onSucceed and onFailed
 * forward results to the callback, with each failure unpacked into url, tag, exception, response
 * code and network time.
 */
package com.wh.dianci.http;

import android.content.Context;
import android.content.DialogInterface;

import com.wh.dianci.R;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * <p>Http response callback.</p>
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {

    /**
     * Request.
     */
    private Request<?> mRequest;
    /**
     * 服务器返回数据接口.
     */
    private HttpListener<T> callback;
    /**
     * Dialog.
     */
    private WaitDialog mWaitDialog;

    private boolean isLoading = true;

    /**
     * The dialog is built only when a context is given and isLoading is true; cancelling it, where
     * canCancel allows, also cancels the request.
     */
    public HttpResponseListener(Context context, Request<?> request, HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        this.mRequest = request;
        if (context != null && isLoading) {
            mWaitDialog = new WaitDialog(context, R.style.Translucent_NoTitle);
            mWaitDialog.setCancelable(canCancel);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mRequest.cancel();
                }
            });
        }
        this.callback = callback;
        this.isLoading = isLoading;
    }

    @Override
    public void onStart(int what) {
        if (isLoading) {
            // The isShowing check keeps a repeated onStart from showing the dialog a second time.
            if (mWaitDialog != null && !mWaitDialog.isShowing())
                mWaitDialog.show();
        }
    }

    @Override
    public void onFinish(int what) {
        if (isLoading) {
            //关闭dialog
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                // Any exception from dismiss is swallowed, so onFinish itself does not throw.
                try {
                    mWaitDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        // A null callback is allowed; the result is then dropped.
        if (this.callback != null)
            this.callback.onSucceed(what, response);
    }

    @Override
    public void onFailed(int what, Response response) {
        if (this.callback != null)
            this.callback.onFailed(what, response.request().url(), response.getTag(), response.getException(), response.responseCode(), response.getNetworkMillis());
    }

}
