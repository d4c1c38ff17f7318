/*
 * Collects a phone number and password and posts them, with a device tag, to the login endpoint.
 * When the reply is parsed, it stores the user id, name and token in the shared preferences and
 * then opens QuanShenAnMoMainActivity. Butter Knife fills the view fields in onCreate, so they can
 * be used only after bind. The request lives in the inherited mRequest field and is queued through
 * CallServer with a listener whose doWork, onFinally and onFailed callbacks handle the reply.
 */
package com.wh.dianci;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wh.dianci.http.CallServer;
import com.wh.dianci.http.CustomHttpListener;
import com.wh.dianci.model.LoginM;
import com.wh.dianci.share.Params;
import com.wh.dianci.taihezi.QuanShenAnMoMainActivity;
import com.wh.dianci.utils.UniqueIDUtils;
import com.wh.dianci.utils.Utils;
import com.yanzhenjie.nohttp.NoHttp;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_start)
    Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        changTitle("登录");
        HiddenBtnBack();
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when both fields are non-empty; input of only spaces
                // still counts as filled.
                if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etPwd.getText().toString()))
                    Login();
                else Utils.showToast(LoginActivity.this, "请输入账号和密码");
            }
        });
    }

    private void Login() {
        //创建请求对象
        mRequest = NoHttp.createStringRequest(Params.Login, Params.POST);
        mRequest.add("user_name", etPhone.getText().toString());
        mRequest.add("password", etPwd.getText().toString());
        // The device value joins Params.PinPaiNum and the unique id with an underscore.
        mRequest.add("device", Params.PinPaiNum + "_" + UniqueIDUtils.getUniqueID(this));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<LoginM>(this, true, LoginM.class) {
            @Override
            public void doWork(LoginM req, String code, String response) {
                System.out.print(response);
                try {
                    SharedPreferences.Editor editor = sp.edit();
                    // Any null along the reply chain lands in the empty catch, so nothing is saved
                    // and the login screen stays open.
                    editor.putString("adminid", req.getData().getUser().getId());
                    editor.putString("adminName", req.getData().getUser().getUser_name());
                    editor.putString("token", req.getData().getToken());
                    // commit writes before returning, so the id is saved before the next screen
                    // starts.
                    editor.commit();
                    startActivity(new Intent(LoginActivity.this, QuanShenAnMoMainActivity.class));
                    finish();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinally(JSONObject json, String code, boolean isSucceed) {
                super.onFinally(json, code, isSucceed);
                try {
                    // 根据返回值状态不同处理界面
                    if (!code.equals("1")) {
                        Utils.showToast(LoginActivity.this, json.getString("msg"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);

            }
        }, true, true);

    }
}
