/*
 * Drives a serial-attached device from a touch screen: the user picks one of three settings (time,
 * strength, 9D), raises or lowers it with two arrow images, and starts or pauses output with one
 * button. Each change goes out as a fixed hex command on /dev/ttyS2 at 9600 baud through sendCode,
 * which also disables the arrows for 300 ms. A one-second leftHandler loop counts daojishiLeft
 * down while isStart is true. Once it drops below zero, the loop sends the pause command twice and
 * calls onBackPressed. The port is opened on a worker thread in onResume, and incoming frames pass
 * from SerialControl through DispQueueThread's queue to the UI thread.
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
import com.wh.dianci.share.Params;
import com.wh.dianci.utils.HttpPointsUtils;
import com.wh.dianci.utils.Utils;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaiHeZiActivity extends BaseActivity {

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
     * Holds the latest received frame as a hex string; DispRecData overwrites it on each frame.
     */
    String msgStr = "";

    SerialControl ComA;
    DispQueueThread DispQueue;
    /**
     * Set on the worker thread in OpenComPort, and only after open() returns without throwing.
     */
    private boolean isOpen = false;// 是否已打开串口
    /**
     * OpenComPort posts this once after the port opens, so the first command is sent from the main
     * thread. It sends the same command string as the pause branch and the timeout.
     */
    private Handler handler_chushihua = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendCode("AA780064cc33c33c", 1);
        }
    };

    private TaiHeZiM dataM;
    int tag = 1; //1-时间，2-强度，3-9D
    /**
     * True while output is running. Only the start/stop button toggles it, and the countdown only
     * decrements while it is set.
     */
    boolean isStart = false;
    /**
     * Re-enables the up/down arrows; sendCode posts this 300 ms after disabling them.
     */
    private Handler handler_code = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            imgShang.setEnabled(true);
            imgXia.setEnabled(true);
        }
    };
    /**
     * Remaining session time in seconds. It starts at 1800 (30 minutes), matching the default time
     * of 30 set in onCreate, and the arrows move it in 300-second steps.
     */
    int daojishiLeft = 60 * 30;
    /**
     * Ticks once per second by reposting itself at the end of each run. onCreate starts it, and
     * removeCallbacksAndMessages in the home button, the timeout branch and onDestroy drops its
     * queued ticks.
     */
    private Handler leftHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a running session uses up time; while paused, the tick still refreshes the
            // display.
            if (isStart) {
                daojishiLeft--;
            }
            // Timeout path, reached on the first running tick after daojishiLeft is 0, e.g. 0
            // becomes -1.
            if (daojishiLeft < 0) {
                sendCode("AA780064cc33c33c", 1);
                // The command is sent twice with 200 ms pauses, as the home button does;
                // SystemClock.sleep blocks the main thread for each pause.
                SystemClock.sleep(200);
                sendCode("AA780064cc33c33c", 1);
                SystemClock.sleep(200);
                leftHandler.removeCallbacksAndMessages(null);
                onBackPressed();
                // Strength is zeroed so the strength display below reads 0.
                dataM.setQiangdu(0);

                if (tag == 2) {
                    proview.setProgress(dataM.getQiangdu());
                    tvData.setText((dataM.getQiangdu() / 100) + "");
                }
                if (tag == 1) {
                    tvData.setText("00:00");
                }
            } else {
                if (tag == 1) {
                    // Progress shows whole minutes against the max of 60 set by the time tab, and
                    // the text is unpadded minutes and seconds. For example, 1505 s gives progress
                    // 25 and "25:5".
                    proview.setProgress(daojishiLeft / 60);
                    Integer min = ((daojishiLeft / 60) % 60);
                    Integer s = daojishiLeft % 60;
                    tvData.setText(min + ":" + s);
                }
            }
            // Reposting here keeps the one-second cadence in both branches.
            leftHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Defaults (strength 0, time 30) are set before init because init's performClick on the time
     * tab reads them. The tick loop starts before the port exists; sendPortData skips a null or
     * closed port, so a command sent then is simply not written.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tai_he_zi);
        ButterKnife.bind(this);

        dataM = new TaiHeZiM();
        dataM.setQiangdu(0);
        dataM.setTime(30);

        init();
        leftHandler.sendEmptyMessageDelayed(1, 1000);
        initCom();
        // Reports Params.LOGFUWU through HttpPointsUtils; onDestroy reports Params.LOGFUWUJIESHU.
        new HttpPointsUtils(TaiHeZiActivity.this).AddSheBeiLog(Params.LOGFUWU);
    }


    /**
     * Creates the port and starts the display thread before any data can arrive. The port is only
     * configured here; onResume opens it.
     */
    private void initCom() {
        ComA = new SerialControl();
        DispQueue = new DispQueueThread();
        DispQueue.start();

        ComA.setPort("/dev/ttyS2");
        ComA.setBaudRate("9600");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the activity calls open() on the same port
        // object.
        OpenComPort(ComA);

    }

    /**
     * A command is dropped without notice when the port is null or not yet open, e.g. before
     * OpenComPort's thread has finished.
     */
    private void sendPortData(SerialHelper ComPort, String sOut) {
        if (ComPort != null && ComPort.isOpen()) {

            ComPort.sendHex(sOut);
        }
    }

    /**
     * Stops any sending in progress before closing; called from onDestroy.
     */
    private void CloseComPort(SerialHelper ComPort) {
        if (ComPort != null) {
            ComPort.stopSend();
            ComPort.close();
        }
    }

    /**
     * Runs on the UI thread via DispQueueThread and only records the bytes as hex.
     */
    private void DispRecData(ComBean ComRecData) {
        msgStr = MyFunc.ByteArrToHex(ComRecData.bRec);

    }

    //16进制到10进制
    public int covert(String char16) {
        //16进制所有字符：0123456789ABCDEF

        //建立一个16>10数组：
        String[] sh = {"A", "B", "C", "D", "E", "F"};
        // The digit map holds 0-9 and uppercase A-F only. Any other character looks up null, and
        // the unboxing below then throws NullPointerException.
        Map allS = new HashMap();
        for (int i = 0; i <= 9; i++) {
            allS.put(i + "", i);
        }
        for (int k = 10; k < sh.length + 10; k++) {
            allS.put(sh[k - 10], k);
        }


        //把16进制数转换成数组
        String s[] = new String[char16.length()];
        for (int t = 0; t < s.length; t++) {
            s[t] = char16.substring(t, t + 1);
        }

        //各位数值乘以16的相应次方后求和
        int a = 0;
        for (int i = 0; i < s.length; i++) {
            // Each digit is weighted by 16 to the power of its distance from the end, e.g. "1F"
            // gives 1*16 + 15 = 31. Math.pow returns a double, so the sum is cast back to int at
            // each step.
            a = (int) (a + (int) allS.get(s[i]) * (Math.pow(16, s.length - 1 - i)));
        }


        // An empty string skips both loops and returns 0.
        return a;

    }

    /**
     * open() runs on a new thread so the UI is not blocked. On success, isOpen is set and
     * handler_chushihua sends the first command. Each failure type shows its own toast through
     * runOnUiThread, because a Toast must be shown from the UI thread.
     */
    private void OpenComPort(SerialHelper ComPort) {
        new Thread() {
            @Override
            public void run() {
                try {
                    super.run();
                    ComPort.open();
                    isOpen = true;

                    handler_chushihua.sendEmptyMessage(1);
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


    /**
     * The start button begins grey because strength starts at 0. performClick on the time tab
     * comes after that listener is set, so it selects the tab.
     */
    private void init() {
        btnStartstop.setTextColor(getResources().getColor(R.color.GRAY));
        proview.setProgress(10);
        layShijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBlock();
                layShijian.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("时间");
                // The text and progress set here are both replaced a few lines down by values from
                // daojishiLeft.
                tvData.setText(dataM.getTime() + "");
                proview.setMax(60);

                proview.setProgress(dataM.getTime());
                tag = 1;


                proview.setProgress(daojishiLeft / 60);
                Integer min = ((daojishiLeft / 60) % 60);
                Integer s = daojishiLeft % 60;
                tvData.setText(min + ":" + s);
            }
        });
        layPinlv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strength tab stays locked while less than one second remains.
                if (daojishiLeft < 1) {
                    Utils.showToast(TaiHeZiActivity.this, "请先设定时间");
                } else {
                    setBlock();
                    layPinlv.setBackgroundResource(R.mipmap.btnwhitebg);
                    tvTag.setText("强度");
                    // Strength is stored in hundreds from 0 to 1000 and shown as 0 to 10, e.g. 300
                    // shows "3".
                    tvData.setText((dataM.getQiangdu() / 100) + "");
                    proview.setMax(1000);

                    proview.setProgress(dataM.getQiangdu());
                    tag = 2;

                }

            }
        });
        layNined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBlock();
                layNined.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("9D");
                tvData.setText(dataM.getNined() + "");
                proview.setMax(10);
                proview.setProgress(dataM.getNined());
                tag = 3;

            }
        });
        // Selects the time tab as the starting view.
        layShijian.performClick();
        imgShang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJia();
            }
        });
        imgXia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJian();
            }
        });
        btnStartstop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the strength display from the model before toggling.
                if (tag == 2) {
                    proview.setProgress(dataM.getQiangdu());
                    tvData.setText((dataM.getQiangdu() / 100) + "");
                }

                if (isStart) {
                    btnStartstop.setText("开始");
                    btnStartstop.setTextColor(getResources().getColor(R.color.Black));
                    sendCode("AA780064cc33c33c", 1);

                } else {
                    // Starting needs a strength of at least 100. The early return greys the button
                    // and leaves isStart unchanged.
                    if (dataM.getQiangdu() < 100) {

                        btnStartstop.setTextColor(getResources().getColor(R.color.GRAY));

                        return;
                    }
                    btnStartstop.setTextColor(getResources().getColor(R.color.Black));
                    btnStartstop.setText("暂停");
                    sendCode("AA780063cc33c33c", 1);

                }
                // Reached after a pause or a successful start, never after the early return.
                isStart = !isStart;
            }
        });
        // Same shutdown sequence as the timeout: the command twice, 200 ms apart, then stop
        // ticking and go back.
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode("AA780064cc33c33c", 1);
                SystemClock.sleep(200);
                sendCode("AA780064cc33c33c", 1);
                SystemClock.sleep(200);
                leftHandler.removeCallbacksAndMessages(null);
                onBackPressed();
            }
        });

    }

    /**
     * Greys all three tabs so the caller can highlight only the selected one.
     */
    private void setBlock() {
        layPinlv.setBackgroundResource(R.mipmap.btngraybg);
        layShijian.setBackgroundResource(R.mipmap.btngraybg);
        layNined.setBackgroundResource(R.mipmap.btngraybg);
    }

    /**
     * Raises the selected setting one step: time +5 up to 60, strength +100 up to 1000, 9D +1 up
     * to 10. At a limit it returns with nothing changed or sent; the strength and 9D steps each
     * send one command.
     */
    private void setJia() {
        switch (tag) {
            case 1:
                if ((dataM.getTime() + 5) > 60) {
                    return;
                }
                // Adds 300 s even after part of the session has run, e.g. 1505 s left at time 30
                // becomes 1805 s and time 35.
                daojishiLeft = daojishiLeft + 5 * 60;

                proview.setProgress(dataM.getTime() + 5);
                tvData.setText((dataM.getTime() + 5) + "");
                dataM.setTime(dataM.getTime() + 5);


                // Replaces the minutes-only text set above with the remaining time as m:s.
                Integer min = ((daojishiLeft / 60) % 60);
                Integer s = daojishiLeft % 60;
                tvData.setText(min + ":" + s);
                break;
            case 2:
                if ((dataM.getQiangdu() + 100) > 1000) {
                    return;
                }
                proview.setProgress(dataM.getQiangdu() + 100);
                dataM.setQiangdu(dataM.getQiangdu() + 100);
                tvData.setText((dataM.getQiangdu() / 100) + "");
                btnStartstop.setTextColor(getResources().getColor(R.color.Black));

                String a = Integer.toHexString(dataM.getQiangdu());
                if (a.length() == 1) {
                    a = "000" + a;
                }
                if (a.length() == 2) {
                    a = "00" + a;
                }
                if (a.length() == 3) {
                    a = "0" + a;
                }
                sendCode("AA7800A0cc33c33c", 1);

                break;
            case 3:
                if ((dataM.getNined() + 1) > 10) {
                    return;
                }
                proview.setProgress(dataM.getNined() + 1);
                tvData.setText((dataM.getNined() + 1) + "");
                dataM.setNined(dataM.getNined() + 1);
                sendCode("AA78002Acc33c33c", 1);

                break;
        }
    }

    /**
     * Lowers the selected setting one step: time -5 down to 0, strength -100, and 9D -1 down to 0.
     */
    private void setJian() {
        switch (tag) {
            case 1:
                if ((dataM.getTime() - 5) < 0) {
                    return;
                }
                // Remaining seconds drop only if they stay at or above zero. With 200 left they
                // stay 200, while the set time still drops by 5.
                if ((daojishiLeft - 5 * 60) >= 0) {
                    daojishiLeft = daojishiLeft - 5 * 60;
                }


                proview.setProgress(dataM.getTime() - 5);
                tvData.setText((dataM.getTime() - 5) + "");
                dataM.setTime(dataM.getTime() - 5);


                // Shows the remaining seconds as m:s, replacing the minutes-only text set above.
                Integer min = ((daojishiLeft / 60) % 60);
                Integer s = daojishiLeft % 60;
                tvData.setText(min + ":" + s);
                break;
            case 2:
                // At 200 the step goes to 100; at 100 it returns, so this path never takes
                // strength below 100.
                if ((dataM.getQiangdu() - 100) < 100) {
                    return;
                }
                proview.setProgress(dataM.getQiangdu() - 100);
                dataM.setQiangdu(dataM.getQiangdu() - 100);
                tvData.setText((dataM.getQiangdu() / 100) + "");

                btnStartstop.setTextColor(getResources().getColor(R.color.Black));

                sendCode("AA7800A1cc33c33c", 1);
                String a = Integer.toHexString(dataM.getQiangdu());
                if (a.length() == 1) {
                    a = "000" + a;
                }
                if (a.length() == 2) {
                    a = "00" + a;
                }
                if (a.length() == 3) {
                    a = "0" + a;
                }

                break;
            case 3:
                if ((dataM.getNined() - 1) < 0) {
                    return;
                }
                proview.setProgress(dataM.getNined() - 1);
                tvData.setText((dataM.getNined() - 1) + "");
                dataM.setNined(dataM.getNined() - 1);
                sendCode("AA78002Bcc33c33c", 1);

                break;
        }
    }

    /**
     * Sends the hex command, disables both arrows, and posts handler_code to re-enable them 300 ms
     * later. runOnUiThread runs the disabling at once when already on the UI thread.
     */
    private void sendCode(String code, int i) {
        sendPortData(ComA, code);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgShang.setEnabled(false);
                imgXia.setEnabled(false);
            }
        });


        handler_code.sendEmptyMessageDelayed(1, 300);
    }


    /**
     * Forwards each received frame to DispQueue, which initCom creates right after this object and
     * before the port is opened.
     */
    private class SerialControl extends SerialHelper {

        public SerialControl() {

        }

        @Override
        protected void onDataReceived(final ComBean ComRecData) {
            DispQueue.AddQueue(ComRecData);
        }

    }

    /**
     * Takes frames off the queue and hands each one to the UI thread, pausing 100 ms after each
     * frame so display updates are spaced out.
     */
    private class DispQueueThread extends Thread {
        /**
         * A ConcurrentLinkedQueue because frames are added through AddQueue from onDataReceived
         * and polled on this thread.
         */
        private Queue<ComBean> QueueList = new ConcurrentLinkedQueue<ComBean>();

        public void run() {
            super.run();
            while (!isInterrupted()) {
                final ComBean ComData = QueueList.poll();
                if (ComData != null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            DispRecData(ComData);
                        }
                    });
                    try {
                        Thread.sleep(100);//显示性能高的话，可以把此数值调小。
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Thread.sleep clears the interrupt flag when it throws, so the flag is
                        // set again here to end the while loop.
                        interrupt();
                    }
                }
            }
        }

        public synchronized void AddQueue(ComBean ComData) {
            QueueList.add(ComData);
        }
    }


    /**
     * Closes the port, interrupts the display thread, reports the end event and drops pending
     * ticks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloseComPort(ComA);
        DispQueue.interrupt();
        new HttpPointsUtils(TaiHeZiActivity.this).AddSheBeiLog(Params.LOGFUWUJIESHU);


        leftHandler.removeCallbacksAndMessages(null);


    }
}
