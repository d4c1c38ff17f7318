/*
 * Follows the same parsing flow as CustomHttpListener, but treats a status field equal to "0" as
 * success instead of a code of "200". On a matching status, doWork receives either a Gson-mapped
 * dataM instance or the raw JSONObject. onFinally receives the status after every response.
 */
package com.wh.dianci.http;

import android.content.Context;
import android.util.Log;

import com.wh.dianci.json.JsonUtil;
import com.wh.dianci.utils.Utils;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/*** 自定义的消息处理回调 解析json*/
public abstract class CustomHttpListenerIp<T> implements HttpListener<String> {
    private JSONObject object;

    private Context context;
    private boolean isGson;
    private Class<T> dataM;//接收的类

    public CustomHttpListenerIp(Context context, boolean isGson, Class<T> dataM) {
        this.context = context;
        this.isGson = isGson;
        this.dataM = dataM;
    }


    public abstract void doWork(T dataM, String code, String response);

    public void onFinally(JSONObject object, String code, boolean isSucceed) {
    }


    @Override
    public void onSucceed(int what, Response<String> stringResponse) {
        // 请求成功。

        Log.i("Nohttp_OnSuccess", "请求成功：\n" + stringResponse.get());
        try {
            String json = stringResponse.get();
            object = new JSONObject(json);
            // Without a target class, any status other than "0" only raises a toast; with a target
            // class, it is skipped and only onFinally runs.
            if (dataM == null && !"0".equals(object.getString("status"))) {
                Utils.showToast(context, "");
            } else if ("0".equals(object.getString("status"))) {

                if (isGson && dataM != null) {
                    T entity = JsonUtil.jsonToBean(object.toString(), dataM);

                    doWork(entity, object.getString("status"), json);
                } else {
                    doWork((T) object, object.getString("status"), json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // An unparsable body leaves object unset, so this lookup throws and onFinally gets
                // "-100" in place of a status.
                onFinally(object, object.getString("status"), true);
            } catch (Exception e) {
                e.printStackTrace();
                onFinally(object, "-100", true);
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures end with status "-1", an empty JSONObject and isSucceed false.
        onFinally(new JSONObject(), "-1", false);
    }
}
