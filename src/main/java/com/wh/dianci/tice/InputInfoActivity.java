/*
 * Collects personal details before a test. The phone number arrives through the launching intent
 * and is shown read-only, while age, height, etZhong and sex are entered on this screen. Pressing
 * start checks the text fields in order. Once none is empty, it forwards every value as a string
 * extra to CeShiActivity and closes this screen.
 */
package com.wh.dianci.tice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wh.dianci.BaseActivity;
import com.wh.dianci.R;

public class InputInfoActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rb_nan)
    RadioButton rbNan;
    @BindView(R.id.rb_nv)
    RadioButton rbNv;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_zhong)
    EditText etZhong;
    @BindView(R.id.btn_start)
    Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_info);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        changTitle("个人信息");

        String phone = getIntent().getStringExtra("phone");
        etPhone.setText(phone);
        // Disabled so the number passed in cannot be edited here.
        etPhone.setEnabled(false);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks stop at the first empty field and show a toast. TextUtils.isEmpty
                // only tests for zero length, so a value made only of spaces passes.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(InputInfoActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etAge.getText().toString())) {
                    Toast.makeText(InputInfoActivity.this, "请输入年龄", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etHeight.getText().toString())) {
                    Toast.makeText(InputInfoActivity.this, "请输入身高", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(etZhong.getText().toString())) {
                    Toast.makeText(InputInfoActivity.this, "请输入体重", Toast.LENGTH_SHORT).show();
                    return;
                }

                // All values are sent as the raw text typed, with no number parsing done here.
                Intent intent = new Intent(InputInfoActivity.this, CeShiActivity.class);
                intent.putExtra("phone", etPhone.getText().toString());
                intent.putExtra("age", etAge.getText().toString());
                // Any state where rbNan is not checked sends 女, including the case where neither
                // button is checked.
                if (rbNan.isChecked()) {
                    intent.putExtra("sex", "男");
                } else {
                    intent.putExtra("sex", "女");
                }
                intent.putExtra("height", etHeight.getText().toString());
                intent.putExtra("zhong", etZhong.getText().toString());
                startActivity(intent);
                // finish removes this screen from the back stack, so going back from CeShiActivity
                // skips the form.
                finish();
            }
        });
    }
}
