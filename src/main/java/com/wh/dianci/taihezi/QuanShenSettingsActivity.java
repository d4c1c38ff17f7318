/*
 * Drives a serial-connected device's settings screen, where three values (time, strength, 9D) can
 * be adjusted and a start/pause countdown runs. onCreate binds the views, wires the click handlers
 * and selects time mode. It then starts a one-second handler tick and sets up the port, which
 * onResume opens on a background thread. Each button press updates the model, the circular
 * progress view and the label, then sends a fixed hex code through sendCode, which writes only
 * while the port is open. Incoming bytes pass from the serial callback into a queue thread that
 * posts them to the UI thread, and the shared tag field selects which value the arrows change.
 */
package com.wh.dianci.taihezi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.king.view.circleprogressview.CircleProgressView;
import com.wh.dianci.BaseActivity;
import com.wh.dianci.ComAssistant.MyFunc;
import com.wh.dianci.ComAssistant.SerialHelper;
import com.wh.dianci.R;
import com.wh.dianci.bean.ComBean;
import com.wh.dianci.model.TaiHeZiM;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QuanShenSettingsActivity extends BaseActivity {

    @BindView(R.id.proview)
    CircleProgressView proview;
    @BindView(R.id.btn_startstop)
    Button btnStartstop;
    @BindView(R.id.lay_pinlv)
    LinearLayout layPinlv;
    @BindView(R.id.lay_shijian)
    LinearLayout layShijian;
    @BindView(R.id.lay_nined)
    LinearLayout layNined;
    @BindView(R.id.tv_data)
    TextView tvData;

    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.img_shang)
    ImageView imgShang;
    @BindView(R.id.img_xia)
    ImageView imgXia;
    @BindView(R.id.img_home)
    ImageView imgHome;


    /**
     * Hex text of the most recent received chunk; each arrival replaces the previous one, so
     * earlier data is not kept.
     */
    String msgStr = "";

    SerialControl ComA;
    /**
     * Set true on the opener thread once open() returns without throwing; stays false if any of
     * the caught errors occurs.
     */
    private boolean isOpen = false;
    DispQueueThread DispQueue;

    private TaiHeZiM dataM;
    /**
     * Which value the up/down arrows edit: 1 time, 2 strength, 3 9D; it also gates the countdown
     * display, which only redraws in mode 1.
     */
    int tag = 1;
    /**
     * True while running; toggled by the start/pause button and cleared by the tick once the
     * countdown passes zero.
     */
    boolean isStart = false;

    /**
     * Remaining countdown in seconds; each 5-step change of the time value adds or removes 300, so
     * one time unit equals 60 seconds here.
     */
    int daojishiLeft = 0;

    /**
     * Runs on the thread that created it, the UI thread here, and reschedules itself on every
     * tick, so the loop lasts until onDestroy removes pending messages.
     */
    private Handler leftHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isStart) {
                daojishiLeft--;
                // The stop fires one tick after reaching zero: 0 drops to -1, is clamped back to
                // 0, the button resets and the stop code is sent, so starting with nothing left
                // stops after about a second.
                if (daojishiLeft < 0) {
                    daojishiLeft = 0;
                    btnStartstop.setText("开始");
                    isStart = false;
                    sendCode("AA780002cc33c33c", 1);
                }else if (tag == 1) {
                        // Progress is shown in whole minutes and the text as minutes:seconds
                        // without zero padding, e.g. 305 s gives progress 5 and "5:5".
                        proview.setProgress(daojishiLeft / 60);
                        Integer fen = daojishiLeft / 60 % 60;
                        Integer miao = daojishiLeft % 60;
                        tvData.setText(fen + ":" + miao);
                    }
                }
                // Rescheduled whether or not the countdown is started, so the tick keeps running
                // while paused.
                leftHandler.sendEmptyMessageDelayed(1, 1000);
            }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_shen_settings);
        ButterKnife.bind(this);

        dataM = new TaiHeZiM();

        init();

        // Starts the tick loop; it only counts down after start is pressed.
        leftHandler.sendEmptyMessageDelayed(1,1000);


        // Only creates and configures the helper; the port itself is opened later in onResume.
        initCom();

    }

    private void initCom() {
        ComA = new SerialControl();
        // The consumer thread runs before the port is opened, so onDataReceived always has a live
        // queue to feed.
        DispQueue = new DispQueueThread();
        DispQueue.start();
        // Port and baud must be set before onResume calls OpenComPort, which relies on them.
        ComA.setPort("/dev/ttyS2");
        ComA.setBaudRate("4800");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //打开串口
        OpenComPort(ComA);
    }


    /*发送数据*/
    private void sendPortData(SerialHelper ComPort, String sOut) {
        // The write is silently dropped when the port is null or not yet open, e.g. a click that
        // comes before the background open has finished.
        if (ComPort != null && ComPort.isOpen()) {
            ComPort.sendHex(sOut);
        }
    }


    //关闭串口
    private void CloseComPort(SerialHelper ComPort) {
        if (ComPort != null) {
            ComPort.stopSend();
            ComPort.close();
        }
    }

    //数据接收显示
    private void DispRecData(final ComBean ComRecData) {

        // Called on the UI thread via DispQueueThread's runOnUiThread.
        msgStr = MyFunc.ByteArrToHex(ComRecData.bRec);
    }

    /**
     * Parses an uppercase hex string by digit lookup and powers of 16, e.g. "1F" = 1*16 + 15 = 31;
     * an empty string gives 0, and a lowercase or non-hex character has no map entry, so unboxing
     * null throws NullPointerException.
     */
    public int covert(String data) {
        String[] sz16 = new String[]{"A", "B", "C", "D", "E", "F"};
        Map<String, Integer> map16 = new HashMap<String, Integer>();
        for (int i = 0; i <= 9; i++) {
            map16.put(i + "", i);
        }
        for (int i = 10; i < sz16.length + 10; i++) {
            map16.put(sz16[i - 10], i);
        }
        String[] szData = new String[data.length()];
        for (int i = 0; i < szData.length; i++) {
            szData[i] = data.substring(i, i + 1);
        }
        int value = 0;
        for (int i = 0; i < szData.length; i++) {
            // Math.pow yields a double, so each term is summed as a double and narrowed back to
            // int by the compound assignment.
            value += map16.get(szData[i]) * Math.pow(16, szData.length - 1 - i);
        }
        return value;
    }

    private class SerialControl extends SerialHelper {

        public SerialControl() {
        }

        @Override
        protected void onDataReceived(final ComBean ComRecData) {
            // Only enqueues, so display work happens off the serial reading thread.
            DispQueue.AddQueue(ComRecData);
        }
    }

    private class DispQueueThread extends Thread {
        /**
         * A concurrent queue lets the serial thread add items while this thread polls.
         */
        private Queue<ComBean> QueueList = new ConcurrentLinkedQueue<ComBean>();

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                final ComBean ComData = QueueList.poll();
                if (ComData != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DispRecData(ComData);
                        }
                    });
                    try {
                        // Pauses 100 ms after each item handed to the UI thread, capping display
                        // at ten per second; an interrupt during sleep clears the flag, so
                        // interrupt() sets it again to end the loop.
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        interrupt();
                    }
                }
            }
        }

        //synchronized是线程同步
        public synchronized void AddQueue(ComBean ComData) {
            QueueList.add(ComData);
        }
    }


    //打开串口
    private void OpenComPort(SerialHelper ComPort) {
        // Opens on a new thread so the UI thread is not blocked; each failure is posted back to
        // the UI thread to show its Toast.
        new Thread() {
            @Override
            public void run() {
                try {
                    super.run();
                    ComPort.open();
                    isOpen = true;
                } catch (SecurityException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowMessage("打开串口失败:没有串口读/写权限!");
                        }
                    });
                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowMessage("打开串口失败:未知错误!");
                        }
                    });
                } catch (InvalidParameterException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowMessage("打开串口失败:参数错误!");
                        }
                    });
                }
            }
        }.start();
    }

    private void ShowMessage(String sMsg) {
        Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
    }


    private void init(){
        // Overwritten immediately by the performClick below, which sets range and progress from
        // the model.
        proview.setProgress(10);

        // Each mode listener greys all three tiles, highlights its own, shows its label and value,
        // sets the progress range and sets tag.
        layShijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBlock();
                layShijian.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("时间");
                tvData.setText(""+dataM.getTime());
                proview.setMax(60);
                proview.setProgress(dataM.getTime());
                tag = 1;
            }
        });

        layPinlv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBlock();
                layPinlv.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("强度");
                tvData.setText(""+dataM.getQiangdu());
                proview.setMax(10);
                proview.setProgress(dataM.getQiangdu());
                tag = 2;
            }
        });

        layNined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBlock();
                layNined.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("9D");
                tvData.setText(""+dataM.getNined());
                proview.setMax(10);
                proview.setProgress(dataM.getNined());
                tag = 3;
            }
        });

        // Selects time mode at startup; it must follow the listener registration above or the
        // click would do nothing.
        layShijian.performClick();

        imgShang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setJia();
            }
        });

        imgXia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setJian();
            }
        });

        btnStartstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the pause or start code, then flips the flag; the label names the action
                // the next press will take.
                if(isStart){
                    btnStartstop.setText("开始");
                    sendCode("AA780002cc33c33c", 1);
                }else{
                    btnStartstop.setText("暂停");
                    sendCode("AA780001cc33c33c", 1);
                }
                isStart =!isStart;
            }
        });

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends its code before leaving; sendCode blocks for 50 ms first.
                sendCode("AA780000cc33c33c", 1);
                onBackPressed();
            }
        });
    }

    private void setBlock(){
        layPinlv.setBackgroundResource(R.mipmap.btngraybg);
        layShijian.setBackgroundResource(R.mipmap.btngraybg);
        layNined.setBackgroundResource(R.mipmap.btngraybg);
    }


    private void setJia(){
        switch (tag) {
            case 1:
                // Time rises in steps of 5 up to 60: 55 becomes 60, while 60 stays put and nothing
                // is sent.
                if(dataM.getTime()+5>60){
                    return;
                }
                // Adds five minutes of countdown, in step with the 5 added to the time value.
                daojishiLeft+=300;

                // The display is updated from the old value plus the step before the model is
                // written, then the change is sent.
                proview.setProgress(dataM.getTime() + 5);
                tvData.setText(""+((dataM.getTime() + 5)));
                dataM.setTime(dataM.getTime() + 5);
                sendCode("AA780003cc33c33c",1);
                break;

            case 2:
                // Strength rises by 1 up to a ceiling of 50.
                if(dataM.getQiangdu()+1>50){
                    return;
                }
                proview.setProgress(dataM.getQiangdu() + 1);
                tvData.setText(""+((dataM.getQiangdu() + 1)));
                dataM.setQiangdu(dataM.getQiangdu() + 1);
                sendCode("AA780007cc33c33c",1);
                break;
            case 3:
                // 9D rises by 1 up to a ceiling of 10.
                if(dataM.getNined()+1>10){
                    return;
                }
                proview.setProgress(dataM.getNined() + 1);
                tvData.setText(""+((dataM.getNined() + 1)));
                dataM.setNined(dataM.getNined() + 1);
                sendCode("AA78002Acc33c33c",1);
                break;
        }


    }

    /**
     * Mirrors setJia with the same steps, a floor of 0 for every mode, and the matching decrease
     * codes.
     */
    private void setJian(){
        switch (tag) {
            case 1:
                // 5 drops to 0, while 0 stays put and nothing is sent.
                if(dataM.getTime()-5 <0){
                    return;
                }
                // The countdown is only reduced if it stays at or above zero. For example, 200 s
                // left stays 200 s while the time value still drops by 5.
                if(daojishiLeft - 300>=0) {
                    daojishiLeft -= 300;
                }

                proview.setProgress(dataM.getTime() - 5);
                tvData.setText(""+((dataM.getTime() - 5)));
                dataM.setTime(dataM.getTime() - 5);
                sendCode("AA780004cc33c33c",1);
                break;
            case 2:
                if(dataM.getQiangdu()-1 <0){
                    return;
                }
                proview.setProgress(dataM.getQiangdu() - 1);
                tvData.setText(""+((dataM.getQiangdu() - 1)));
                dataM.setQiangdu(dataM.getQiangdu() - 1);
                sendCode("AA780008cc33c33c",1);

                break;
            case 3:
                if(dataM.getNined()-1 <0){
                    return;
                }
                proview.setProgress(dataM.getNined() - 1);
                tvData.setText(""+((dataM.getNined() - 1)));
                dataM.setNined(dataM.getNined() - 1);
                sendCode("AA78002Bcc33c33c",1);
                break;
        }


    }

    /**
     * Sends the code count times with a 50 ms pause after each. This blocks the caller, which here
     * is the UI thread.
     */
    private void sendCode(String code, int count) {
        for (int i = 0; i < count; i++) {
            sendPortData(ComA, code);
            SystemClock.sleep(50);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloseComPort(ComA);
        // Interrupting ends the consumer loop; removing handler messages stops the
        // self-rescheduling tick.
        DispQueue.interrupt();
        leftHandler.removeCallbacksAndMessages(null);
    }

}
