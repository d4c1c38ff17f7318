/*
 * Home screen with two buttons: btnCeshi opens TiCeInputPhoneActivity and btnBaogao opens
 * ChaXunActivity.
 */
package com.wh.dianci.tice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wh.dianci.BaseActivity;
import com.wh.dianci.R;

public class TiCeMainActivity extends BaseActivity {

    @BindView(R.id.btn_ceshi)
    Button btnCeshi;
    @BindView(R.id.btn_baogao)
    Button btnBaogao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_ce_main);
        // Bound after setContentView so that both buttons exist when they are looked up.
        ButterKnife.bind(this);
        changTitle("主页");

        // This activity is not finished on either press, so pressing back from either opened
        // screen returns here.
        btnCeshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TiCeMainActivity.this, TiCeInputPhoneActivity.class));
            }
        });
        btnBaogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TiCeMainActivity.this, ChaXunActivity.class));
            }
        });
    }
}
