/*
 * Shows an animated splash image for five seconds, then goes to the login screen when no admin id
 * is saved, or to QuanShenAnMoMainActivity otherwise.
 */
package com.wh.dianci;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wh.dianci.taihezi.QuanShenAnMoMainActivity;

public class SplishActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgHead;
    AnimationDrawable animationDrawable;
    /**
     * Runs on the thread that created the activity; any message triggers the routing, and the
     * activity finishes afterward so back does not return here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sp.getString("adminid", "").equals(""))
                startActivity(new Intent(SplishActivity.this, LoginActivity.class));
            else startActivity(new Intent(SplishActivity.this, QuanShenAnMoMainActivity.class));
            stopDongHua();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splish);
        ButterKnife.bind(this);
        handler.sendEmptyMessageDelayed(1, 5000);
        showDongHua();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed message so that leaving early does not start the next screen
        // from a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void showDongHua() {
        imgHead.setBackgroundResource(R.drawable.startshow);
        // The cast assumes the startshow drawable is an animation list.
        animationDrawable = (AnimationDrawable) imgHead.getBackground();
        animationDrawable.start();
    }

    private void stopDongHua() {
        try {
            animationDrawable.stop();
        } catch (Exception e) {
        }
    }
}
