/*
 * Reports this device's location and log entries to a backend through queued NoHttp requests.
 * addDingWei starts a GET that looks up province and city by IP. Its callback turns the result
 * into an address string and posts it, together with the device key, name and type, as an update
 * request. When parsing fails or the lookup returns a code other than "0", it posts "未知" instead.
 * AddSheBeiLog posts a remark tagged with the same device key. Both POSTs carry a bearer token
 * read from the "info" preferences, and each request is stored in the shared mRequest field before
 * being queued.
 */
package com.wh.dianci.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wh.dianci.http.CallServer;
import com.wh.dianci.http.CustomHttpListener;
import com.wh.dianci.http.CustomHttpListenerIp;
import com.wh.dianci.model.GetIpM;
import com.wh.dianci.model.ReturnM;
import com.wh.dianci.share.Params;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

public class HttpPointsUtils {
    /**
     * Reassigned by every request method, so it refers only to the most recently built request,
     * not to one still in flight.
     */
    public Request<String> mRequest;
    Context context;
    /**
     * Private "info" preferences, read for the token on each POST.
     */
    public SharedPreferences sp;

    public HttpPointsUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
    }

    /**
     * 定位一次
     */
    public void addDingWei() {
        // The update request is sent only from the lookup's callbacks, so the address is posted
        // asynchronously after this returns.
        getShengShi();
    }

    //获取省市
    private void getShengShi() {
        mRequest = NoHttp.createStringRequest(Params.getCityByIp, Params.GET);

        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListenerIp<GetIpM>(context, true, GetIpM.class) {
                    @Override
                    public void doWork(GetIpM location, String code, String response) {
                        System.out.print(response);
                        try {
                            // The address is split on "|" and pieces 1 and 2 are joined without a
                            // separator; for example "x|Hubei|Wuhan|y" becomes "HubeiWuhan". A
                            // null location or fewer than three pieces throws, and the catch below
                            // sends the fallback.
                            UpdateShengShi(UniqueIDUtils.getUniqueID(context), location.getAddress().split("\\|")[1] + location.getAddress().split("\\|")[2]);
                        } catch (Exception e) {
                            UpdateShengShi(UniqueIDUtils.getUniqueID(context), "未知");
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isSucceed) {
                        super.onFinally(jsonObject, code, isSucceed);
                        try {
                            // A null code throws here, and the empty catch then sends nothing.
                            if (!code.equals("0")) {
                                UpdateShengShi(UniqueIDUtils.getUniqueID(context), "未知");
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);

                    }
                }, true, false);
    }

    //修改省市
    private void UpdateShengShi(String unid, String address) {
        mRequest = NoHttp.createStringRequest(Params.UpdateSheBie, Params.POST);
        // The device key is the Params.PinPaiNum value, an underscore, then the unique ID, the
        // same format AddSheBeiLog uses.
        mRequest.add("brand_device", Params.PinPaiNum + "_" + unid);
        mRequest.add("address", address);
        mRequest.add("name", Params.shebeiName);
        mRequest.add("type", Params.SheBeiType);
        // The token is read at call time, so a token saved later applies to the next request.
        mRequest.setHeader("Authorization", "Bearer " + sp.getString("token", ""));
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListener<ReturnM>(context, true, ReturnM.class) {

                    @Override
                    public void doWork(ReturnM result, String code, String response) {
                        System.out.print(response);
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isSucceed) {
                        super.onFinally(jsonObject, code, isSucceed);
                        try {
                            if (code.equals("1")) {

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }


    //添加设备日志
    public void AddSheBeiLog(String remark) {
        mRequest = NoHttp.createStringRequest(Params.AddSheBeiLog, Params.POST);
        // The unique ID is fetched on each call rather than cached on this object.
        mRequest.add("brand_device", Params.PinPaiNum + "_" + UniqueIDUtils.getUniqueID(context));
        mRequest.add("remark", remark);
        mRequest.setHeader("Authorization", "Bearer " + sp.getString("token", ""));
        CallServer.getRequestInstance().add(context, 0, mRequest,
                new CustomHttpListener<ReturnM>(context, true, ReturnM.class) {

                    @Override
                    public void doWork(ReturnM result, String code, String response) {
                        System.out.print(response);
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isSucceed) {
                        super.onFinally(jsonObject, code, isSucceed);
                        try {
                            if (code.equals("1")) {

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);
                    }
                }, true, false);
    }
}
