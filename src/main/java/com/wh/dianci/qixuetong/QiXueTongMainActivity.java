/*
 * Runs a device control screen that talks to hardware over the serial port /dev/ttyS2 at 4800
 * baud, sending fixed hex frames when the user starts or pauses, changes a value, toggles a
 * checkbox or leaves. The mode in tag (1 time, 2 qiangdu, 3 chaoshengbo) decides what the up and
 * down arrows change and what the ring and text show, while dataM holds the three values. Received
 * bytes go from SerialControl.onDataReceived into the DispQueueThread queue and then onto the UI
 * thread as hex text. A Handler ticks once a second, counting daojishiLeft down while isStart is
 * set and resetting every value when it runs out. onCreate builds the port helper and queue
 * thread, onResume opens the port, and onDestroy tears both down.
 */
package com.wh.dianci.qixuetong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.wh.dianci.model.QiXueTongM;
import com.wh.dianci.utils.Utils;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QiXueTongMainActivity extends BaseActivity {

    @BindView(R.id.proview)
    CircleProgressView proview;
    @BindView(R.id.btn_startstop)
    Button btnStartstop;
    @BindView(R.id.lay_pinlv)
    LinearLayout layPinlv;
    @BindView(R.id.lay_shijian)
    LinearLayout layShijian;
    @BindView(R.id.lay_nined)
    LinearLayout layChaoshengbo;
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
    @BindView(R.id.ck_chaoshengbo)
    CheckBox ckChaoshengbo;
    @BindView(R.id.ck_yaodai)
    CheckBox ckYaodai;


    /**
     * Holds the hex text of the most recently received frame; each new frame replaces the previous
     * one.
     */
    String msgStr = "";
    SerialControl ComA;
    /**
     * Set on the opening thread once open() returns without throwing.
     */
    private boolean isOpen = false;
    private QiXueTongM dataM;
    /**
     * Selected mode: 1 time, 2 qiangdu, 3 chaoshengbo; set by the three tile listeners and read by
     * setJia, setJian and the tick handler.
     */
    int tag = 1;
    /**
     * Toggled by the start/stop button and cleared when the countdown runs out; qiangdu and
     * chaoshengbo changes are refused while it is false.
     */
    boolean isStart = false;
    /**
     * Remaining treatment time in seconds; init sets it to 1800 (30 minutes), and each 5-minute
     * step of the time value moves it by 300.
     */
    int daojishiLeft = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_xue_tong_main);
        ButterKnife.bind(this);
        dataM = new QiXueTongM();
        init();
        // The tick loop starts after init, so it already sees daojishiLeft = 1800; it changes
        // nothing until isStart is set.
        leftHandler.sendEmptyMessageDelayed(1, 1000);
        // Must run here because onResume, which always follows onCreate, opens ComA.
        initCom();

    }

    /**
     * Starts the receive queue thread before any data can arrive; the port is only configured here
     * and is opened later in onResume.
     */
    private void initCom() {
        ComA = new SerialControl();
        DispQueue = new DispQueueThread();
        DispQueue.start();
        ComA.setPort("/dev/ttyS2");
        ComA.setBaudRate("4800");
    }

    @Override
    protected void onResume() {
        super.onResume();
        OpenComPort(ComA);
    }

    /**
     * Drops the frame when the port is null or not yet open, so commands sent before the opening
     * thread finishes are not sent.
     */
    private void sendPortData(SerialHelper ComPort, String sOut) {
        if (ComPort != null && ComPort.isOpen()) {
            ComPort.sendHex(sOut);
        }
    }

    private void CloseComPort(SerialHelper ComPort) {
        if (ComPort != null) {
            ComPort.stopSend();
            ComPort.close();
        }
    }

    /**
     * Runs on the UI thread, posted by DispQueueThread for each queued frame.
     */
    private void DispRecData(ComBean ComRecData) {
        msgStr = MyFunc.ByteArrToHex(ComRecData.bRec);
    }

    // Parses an upper-case hexadecimal string into an int.
    public int covert(String code) {
        // Rebuilds the digit map ("0"-"9" and "A"-"F" to 0-15) on every call, then sums digit
        // times 16 to its position; "1F" gives 1*16 + 15*1 = 31.
        String[] vs = new String[]{"A", "B", "C", "D", "E", "F"};
        Map<String, Integer> map = new HashMap<String, Integer>();

        for (int i = 0; i <= 9; i++) {
            map.put(i + "", i);
        }

        for (int i = 10; i < vs.length + 10; i++) {
            map.put(vs[i - 10], i);
        }
        // An empty string yields 0; any character not in the map, such as a lower-case letter,
        // makes map.get return null and the unboxing throws NullPointerException.
        String[] s = new String[code.length()];
        for (int i = 0; i < s.length; i++) {
            s[i] = code.substring(i, i + 1);
        }
        int temp = 0;
        for (int i = 0; i < s.length; i++) {
            // Math.pow returns a double, and the compound += narrows the sum back to int at each
            // step.
            temp += map.get(s[i]) * (Math.pow(16, s.length - 1 - i));
        }
        return temp;
    }

    /**
     * Opens on a new thread because open() can block; after a 500 ms pause it sends the same frame
     * the home button sends.
     */
    private void OpenComPort(SerialHelper ComPort) {
        new Thread() {
            @Override
            public void run() {
                try {
                    super.run();
                    ComPort.open();
                    isOpen = true;
                    SystemClock.sleep(500);
                    sendCode("AA780000cc33c33c", 1);

                } catch (SecurityException e) {
                    // Toasts must be shown on the UI thread, so each failure is posted through
                    // runOnUiThread; isOpen stays false in every failure case.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowMessage("打开串口失败:没有串口读/写权限!");
                        }
                    });

                } catch (IOException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ShowMessage("打开串口失败:未知错误!");
                        }
                    });

                } catch (InvalidParameterException e) {
                    runOnUiThread(new Runnable() {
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

    private class SerialControl extends SerialHelper {

        public SerialControl() {

        }

        /**
         * Only enqueues the frame, leaving conversion and display to DispQueueThread and the UI
         * thread.
         */
        @Override
        protected void onDataReceived(final ComBean ComRecData) {
            DispQueue.AddQueue(ComRecData);
        }
    }

    private void init() {
        proview.setProgress(10);
        layShijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setBlock greys all three tiles first, so only the clicked tile ends up white.
                setBlock();
                layShijian.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("时间");
                tvData.setText(dataM.getTime() + "");
                // Each mode sets its own ring maximum (60 time, 99 qiangdu, 3 chaoshengbo),
                // matching the upper bounds checked in setJia.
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
                tvTag.setText("电流强度");
                tvData.setText(dataM.getQiangdu() + "");
                proview.setMax(99);
                proview.setProgress(dataM.getQiangdu());
                tag = 2;
            }
        });
        layChaoshengbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBlock();
                layChaoshengbo.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("超声波");
                tvData.setText(dataM.getChaoshengbo() + "");
                proview.setMax(3);
                proview.setProgress(dataM.getChaoshengbo());
                tag = 3;
            }
        });
        // The programmatic click sets tag = 1 and the time label, and replaces the progress of 10
        // set above.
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
                // The frame depends on the state before the flip: stopping from a running session
                // sends the same frame the tick handler sends first on timeout.
                if (isStart) {
                    btnStartstop.setText("开始");
                    sendCode("AA780002cc33c33c", 1);
                } else {

                    btnStartstop.setText("暂停");

                    sendCode("AA780001cc33c33c", 1);

                }
                isStart = !isStart;
            }
        });
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same frame as the one sent after opening, then leaves the screen;
                // onDestroy closes the port.
                sendCode("AA780000cc33c33c", 1);
                onBackPressed();
            }
        });
        // Fires on every check change, so each toggle sends exactly one frame.
        ckChaoshengbo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sendCode("AA780021cc33c33c", 1);

                } else {
                    sendCode("AA780022cc33c33c", 1);

                }
            }
        });
        ckYaodai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    sendCode("AA780023cc33c33c", 1);

                } else {
                    sendCode("AA780024cc33c33c", 1);

                }
            }
        });
        // 1800 s is 30 minutes, the same value the tick handler restores on timeout.
        daojishiLeft = 1800;
    }

    private void setBlock() {
        layPinlv.setBackgroundResource(R.mipmap.btngraybg);
        layShijian.setBackgroundResource(R.mipmap.btngraybg);
        layChaoshengbo.setBackgroundResource(R.mipmap.btngraybg);
    }

    private void setJia() {

        // Each case checks its bound before changing anything, so a refused step leaves the ring,
        // model and port untouched.
        switch (tag) {
            case 1:

                // Time moves in 5-minute steps up to 60 and, unlike the other modes, works while
                // stopped; from 30 it becomes 35 and daojishiLeft grows by 300 s.
                if (dataM.getTime() + 5 > 60) {
                    return;
                }
                daojishiLeft += 300;
                proview.setProgress(dataM.getTime() + 5);
                tvData.setText((dataM.getTime() + 5) + "");
                dataM.setTime(dataM.getTime() + 5);
                sendCode("AA780003cc33c33c", 1);
                break;
            case 2:
                // qiangdu and chaoshengbo need a running session; otherwise only a toast is shown.
                if (!isStart) {
                    Utils.showToast(this, "请点击开始");
                    return;
                }
                if (dataM.getQiangdu() + 1 > 99) {
                    return;
                }
                proview.setProgress(dataM.getQiangdu() + 1);
                tvData.setText((dataM.getQiangdu() + 1) + "");
                dataM.setQiangdu(dataM.getQiangdu() + 1);
                sendCode("AA780007cc33c33c", 1);
                break;
            case 3:
                if (!isStart) {
                    Utils.showToast(this, "请点击开始");
                    return;
                }
                if (dataM.getChaoshengbo() + 1 > 3) {
                    return;
                }
                proview.setProgress(dataM.getChaoshengbo() + 1);
                tvData.setText((dataM.getChaoshengbo() + 1) + "");
                dataM.setChaoshengbo(dataM.getChaoshengbo() + 1);
                // Sends the same frame as checking ckChaoshengbo, though the checkbox itself is
                // left as it is.
                sendCode("AA780021cc33c33c", 1);
                break;
        }

    }

    private void setJian() {
        switch (tag) {
            case 1:
                // Time can go down to 0 in steps of 5.
                if (dataM.getTime() - 5 < 0) {
                    return;
                }
                // The countdown drops only if it stays at or above zero. With 200 s left it stays
                // at 200, while the shown time still drops by 5.
                if (daojishiLeft - 300 >= 0) {
                    daojishiLeft -= 300;
                }
                proview.setProgress(dataM.getTime() - 5);
                tvData.setText((dataM.getTime() - 5) + "");
                dataM.setTime(dataM.getTime() - 5);
                sendCode("AA780004cc33c33c", 1);
                break;
            case 2:
                if (!isStart) {
                    Utils.showToast(this, "请点击开始");
                    return;
                }
                if (dataM.getQiangdu() - 1 < 0) {
                    return;
                }
                proview.setProgress(dataM.getQiangdu() - 1);
                tvData.setText((dataM.getQiangdu() - 1) + "");
                dataM.setQiangdu(dataM.getQiangdu() - 1);
                sendCode("AA780008cc33c33c", 1);
                break;
            case 3:
                if (!isStart) {
                    Utils.showToast(this, "请点击开始");
                    return;
                }
                if (dataM.getChaoshengbo() - 1 < 0) {
                    return;
                }
                proview.setProgress(dataM.getChaoshengbo() - 1);
                tvData.setText((dataM.getChaoshengbo() - 1) + "");
                dataM.setChaoshengbo(dataM.getChaoshengbo() - 1);
                // Sends the same frame as unchecking ckChaoshengbo.
                sendCode("AA780022cc33c33c", 1);
                break;
        }
    }

    /**
     * Sleeps 50 ms after each send; called from click handlers, this blocks the UI thread for that
     * time.
     */
    private void sendCode(String data, int count) {
        for (int i = 0; i < count; i++) {
            sendPortData(ComA, data);
            SystemClock.sleep(50);
        }
    }

    /**
     * Created in initCom and interrupted in onDestroy.
     */
    DispQueueThread DispQueue;

    private class DispQueueThread extends Thread {
        private Queue<ComBean> QueueList = new ConcurrentLinkedQueue<ComBean>();

        @Override
        public void run() {
            super.run();
            // Polls without waiting while the queue is empty and sleeps 100 ms only after handling
            // a frame, so display updates are at least 100 ms apart.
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
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // sleep clears the interrupt flag when it throws, so interrupt() sets it
                        // again and the loop condition ends the thread.
                        interrupt();
                    }
                }
            }
        }

        /**
         * Called from the serial helper's reading thread, while the display thread polls the same
         * ConcurrentLinkedQueue.
         */
        public synchronized void AddQueue(ComBean ComData) {
            QueueList.add(ComData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing first stops new frames from being queued; the queue thread is then interrupted
        // and pending ticks are removed, so the handler stops touching the views.
        CloseComPort(ComA);
        DispQueue.interrupt();
        leftHandler.removeCallbacksAndMessages(null);
    }

    // Ticks once a second; counts down the treatment time while running and resets everything when it runs out.
    private Handler leftHandler = new Handler() {
        // The Handler is created while the activity is constructed on the main thread, so these
        // ticks run on the UI thread and may update views directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isStart) {
                // The decrement comes first, so the reset runs on the tick after the count reaches
                // 0: 1 becomes 0 and shows "0:0", and the next tick gives -1 and resets.
                daojishiLeft--;
                if (daojishiLeft < 0) {
                    daojishiLeft = 0;
                    btnStartstop.setText("开始");
                    isStart = false;
                    // Sends the same frames that pausing and the home button send, 50 ms apart.
                    sendCode("AA780002cc33c33c", 1);
                    sendCode("AA780000cc33c33c", 1);
                    // Restores the defaults: time 30 minutes with daojishiLeft 1800 s, qiangdu and
                    // chaoshengbo 0.
                    dataM.setTime(30);
                    daojishiLeft = 30 * 60;
                    dataM.setQiangdu(0);
                    dataM.setChaoshengbo(0);
                    // Only the active mode's display is refreshed; the other values appear when
                    // their tile is clicked.
                    switch (tag) {
                        case 1:
                            proview.setProgress(dataM.getTime());
                            proview.setMax(60);
                            tvData.setText(dataM.getTime() + "");
                            tvTag.setText("时间");
                            break;
                        case 2:
                            proview.setProgress(0);

                            tvData.setText(dataM.getQiangdu() + "");
                            tvTag.setText("电流强度");
                            proview.setMax(99);
                            break;
                        case 3:
                            proview.setProgress(0);

                            tvData.setText(dataM.getChaoshengbo() + "");
                            tvTag.setText("超声波");
                            proview.setMax(3);
                            break;

                    }

                } else {
                    if (tag == 1) {
                        // In time mode the ring shows whole minutes left and the text shows
                        // minutes:seconds without zero-padding, so 125 s gives a ring value of 2
                        // and the text "2:5".
                        proview.setProgress(daojishiLeft / 60);
                        Integer fenB = daojishiLeft / 60 % 60;
                        Integer miaoB = daojishiLeft % 60;
                        tvData.setText(fenB + ":" + miaoB);
                    }
                }

            }

            // Reschedules itself on every tick whatever the state, so the loop runs until
            // onDestroy removes its messages.
            leftHandler.sendEmptyMessageDelayed(1, 1000);

        }
    };


}
