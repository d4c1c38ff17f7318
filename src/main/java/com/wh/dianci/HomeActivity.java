/*
 * Device hub shown without a back arrow. Four buttons each start one device's main screen, and a
 * single onClick dispatches on the clicked view's id. ButterKnife.bind must run after
 * setContentView, since it looks views up in the inflated layout. It must also run before the
 * listeners are set, or the fields are still null.
 */
package com.wh.dianci;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wh.dianci.qixuetong.QiXueTongMainActivity;
import com.wh.dianci.taihezi.QuanShenAnMoMainActivity;
import com.wh.dianci.tice.TiCeMainActivity;
import com.wh.dianci.xiaorelang.XiaoReLangMainActivity;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_tice)
    Button btnTice;
    @BindView(R.id.btn_quanshen)
    Button btnQuanshen;
    @BindView(R.id.btn_qixuetong)
    Button btnQixuetong;
    @BindView(R.id.btn_xiaorelang)
    Button btnXiaorelang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        changTitle("设备");
        // The hub is the root of navigation, so it removes the up arrow that BaseActivity turned
        // on.
        HiddenBtnBack();

        btnTice.setOnClickListener(this);
        btnQuanshen.setOnClickListener(this);
        btnQixuetong.setOnClickListener(this);
        btnXiaorelang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four bound buttons use this listener; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_tice:
                startActivity(new Intent(this, TiCeMainActivity.class));
                break;
            case R.id.btn_quanshen:
                startActivity(new Intent(this, QuanShenAnMoMainActivity.class));
                break;
            case R.id.btn_qixuetong:
                startActivity(new Intent(this, QiXueTongMainActivity.class));
                break;
            case R.id.btn_xiaorelang:
                startActivity(new Intent(this, XiaoReLangMainActivity.class));
                break;
        }
    }
}
