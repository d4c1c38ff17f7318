/*
 * Phone keypad screen. Digit keys append to the number, and delete drops the last character. OK
 * refuses an empty number with a toast; otherwise it starts the next screen with the number as the
 * "phone" extra. title is read in onCreate and next when OK is tapped. A subclass such as
 * ChaXunActivity therefore changes both by setting them in its constructor.
 */
package com.wh.dianci.tice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wh.dianci.BaseActivity;
import com.wh.dianci.R;
import com.wh.dianci.utils.Utils;

public class TiCeInputPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;
    @BindView(R.id.btn_4)
    Button btn4;
    @BindView(R.id.btn_5)
    Button btn5;
    @BindView(R.id.btn_6)
    Button btn6;
    @BindView(R.id.btn_7)
    Button btn7;
    @BindView(R.id.btn_8)
    Button btn8;
    @BindView(R.id.btn_9)
    Button btn9;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.btn_0)
    Button btn0;
    @BindView(R.id.btn_ok)
    Button btnOk;

    String title = "输入手机号";
    /**
     * This defaults to InputInfoActivity and is read only when OK is tapped, not in onCreate.
     */
    Class<?> next = InputInfoActivity.class;           //OK后打开的界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        ButterKnife.bind(this);
        changTitle(title);

        // Each digit key shows its digit, which is appended to the number.
        View.OnClickListener numListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key's own label is what gets appended, so each key's text must be exactly
                // its digit.
                etPhone.append(((Button) v).getText());
            }
        };
        for (Button btn : new Button[]{btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9}) {
            btn.setOnClickListener(numListener);
        }
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString();
                // This guard stops delete on an empty number from calling substring with an end of
                // -1.
                if (phone.length() > 0) {
                    etPhone.setText(phone.substring(0, phone.length() - 1));
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Utils.showToast(TiCeInputPhoneActivity.this, "请输入手机号");
                    return;
                }
                Intent intent = new Intent(TiCeInputPhoneActivity.this, next);
                // Whatever screen next names receives the number under the "phone" key; emptiness
                // is the only check made.
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        });
    }
}
