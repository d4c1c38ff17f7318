/*
 * Turns a NoHttp string response into a typed callback. onSucceed parses the body as JSON; when
 * its code field is "200", it passes either a Gson-mapped dataM instance or the raw JSONObject to
 * the subclass's doWork. onFinally runs after every response, success or failure, so subclasses
 * can end loading state there.
 */
package com.wh.dianci.http;

import android.content.Context;
import android.util.Log;

import com.wh.dianci.json.JsonUtil;
import com.wh.dianci.utils.Utils;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/*** 自定义的消息处理回调*/
public abstract class CustomHttpListener<T> implements HttpListener<String> {
    private JSONObject object;

    private Context context;
    private boolean isGson;
    private Class<T> dataM;//接收的类

    public CustomHttpListener(Context context, boolean isGson, Class<T> dataM) {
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
            // With no target class, a non-200 code shows the server's msg as a toast; with a
            // target class, a non-200 code skips doWork silently.
            if (dataM == null && !"200".equals(object.getString("code"))) {
                Utils.showToast(context, object.getString("msg"));
                return;
            }
            if ("200".equals(object.getString("code"))) {

                if (isGson && dataM != null) {
                    T entity = JsonUtil.jsonToBean(object.toString(), dataM);
                    doWork(entity, object.getString("code"), json);
                } else {
                    // When isGson is false or dataM is null, the raw JSONObject itself is handed
                    // over as T.
                    doWork((T) object, object.getString("code"), json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If the body was not valid JSON, object is unset and this lookup throws, so the
                // catch reports code "-100".
                onFinally(object, object.getString("code"), true);
            } catch (Exception e) {
                e.printStackTrace();
                onFinally(object, "-100", true);
            }
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Network failures report code "-1" with an empty JSONObject and isSucceed false.
        onFinally(new JSONObject(), "-1", false);
    }
}
