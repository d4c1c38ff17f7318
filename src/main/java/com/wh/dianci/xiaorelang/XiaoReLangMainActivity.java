/*
 * Drives a treatment screen over a serial port. The user picks the time or current-strength tab,
 * steps the value up or down, and starts or pauses, and each action sends a fixed hex frame
 * through the port. onCreate binds the views, wires the listeners through init, starts a
 * once-per-second countdown tick, then builds the serial helper and the display thread; onResume
 * opens the port on a background thread. Received bytes go from the helper's callback into the
 * display thread's queue and are converted to hex on the UI thread. The active tab, the start flag
 * and the seconds-left countdown are changed only from clicks and the main-thread handler.
 */
package com.wh.dianci.xiaorelang;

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
import com.wh.dianci.model.QiXueTongM;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class XiaoReLangMainActivity extends BaseActivity {
    @BindView(R.id.proview)
    CircleProgressView proview;
    @BindView(R.id.btn_startstop)
    Button btnStartstop;
    @BindView(R.id.lay_pinlv)
    LinearLayout layPinlv;
    @BindView(R.id.lay_shijian)
    LinearLayout layShijian;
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
    String msgStr = "";
    /**
     * Serial helper for the device port, created in initCom; sendPortData's null check skips any
     * send made before that.
     */
    SerialControl ComA;
    private boolean isOpen =false;
    private DispQueueThread DispQueue;
    private QiXueTongM dataM;
    /**
     * Active tab: 1 for time, 2 for current strength. It picks the branch in setJia and setJian
     * and decides whether the tick updates the dial.
     */
    int tag=1;
    /**
     * True while running; the button's text then names the opposite action.
     */
    boolean isStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_re_lang_main);
        ButterKnife.bind(this);
        dataM = new QiXueTongM();
        init();

        // Starts the self-rescheduling one-second tick. The tick only counts down once a click
        // sets isStart.
        leftHandler.sendEmptyMessageDelayed(1,1000);
        initCom();
    }

    private void initCom() {
        ComA = new SerialControl();
        DispQueue = new DispQueueThread();
        DispQueue.start();
        // Path and baud rate are only stored here; the port is opened in onResume.
        ComA.setPort("/dev/ttyS2");
        ComA.setBaudRate("4800");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first one.
        OpenComPort(ComA);

    }

    private class SerialControl extends SerialHelper {

        @Override
        protected void onDataReceived(ComBean ComRecData) {
            // Only hands the data to the display thread's queue, so no view is touched from this
            // callback.
            DispQueue.AddQueue(ComRecData);
        }

    }
    /**
     * Frames are dropped without notice when the helper is missing or the port is not open, for
     * example before the background open in OpenComPort has finished.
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
     * Consumer for received data: it polls the concurrent queue and posts each item to the UI
     * thread.
     */
    private class DispQueueThread extends Thread {
        private Queue<ComBean> QueueList = new ConcurrentLinkedQueue<ComBean>();

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                final ComBean ComData;
                // The break below limits each pass to one item, followed by a 100 ms sleep, so
                // frames are handed over at no more than about ten per second.
                while ((ComData = QueueList.poll()) != null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            DispRecData(ComData);
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Catching the interruption clears the thread's interrupted flag. Setting
                        // it again lets the outer isInterrupted check end the thread after
                        // onDestroy interrupts it.
                        interrupt();
                    }
                    break;
                }
            }
        }

        public synchronized void AddQueue(ComBean ComData) {
            QueueList.add(ComData);
        }
    }
    private void DispRecData(ComBean ComRecData) {
        // Keeps only the latest frame as a hex string; each new frame overwrites msgStr.
        msgStr = MyFunc.ByteArrToHex(ComRecData.bRec);

    }

    /**
     * Turns an uppercase hex string into an int by summing each digit times 16 to the power of its
     * position. For example, "1F" gives 1×16 + 15 = 31, and an empty string gives 0. A lowercase
     * letter or other character has no table entry, so unboxing the null lookup throws
     * NullPointerException. The double sum is narrowed back to int, so values above 0x7FFFFFFF
     * saturate at Integer.MAX_VALUE.
     */
    public int covert(String sequence) {
        String tableStr[] = {"A", "B", "C", "D", "E", "F"};
        // 十六进制字符到数值的表
        Map<String, Integer> tableMap = new HashMap<String, Integer>();
        for (int i = 0; i <= 9; i++) {
            tableMap.put("" + i, i);
        }
        for (int i = 10; i < tableStr.length + 10; i++) {
            tableMap.put(tableStr[i - 10], i);
        }

        int sum = 0;

        // 获得小字符数组
        String[] sequenceContent = new String[sequence.length()];
        for (int i = 0; i < sequenceContent.length; i++) {
            sequenceContent[i] = sequence.substring(i, i + 1);
        }
        for (int i = 0; i < sequenceContent.length; i++) {
            sum += tableMap.get(sequenceContent[i])
                    * Math.pow(16, sequenceContent.length - 1 - i);
        }
        return sum;
    }

    private void OpenComPort(SerialHelper ComPort) {
        // Opening runs off the UI thread. Each failure posts its toast back to the UI thread, and
        // isOpen is set only when open returns without an exception.
        Thread thread =new Thread(){
            @Override
            public void run() {
                try {
                    super.run();
                    ComPort.open();

                    isOpen =true;
                } catch (SecurityException e) {
                    runOnUiThread(new Runnable() {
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
        };
        thread.start();


    }
    private void ShowMessage(String sMsg) {
        Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Seconds left on the countdown. Each time step of 5 moves it by 300 s, so the time value is
     * read as minutes.
     */
    int daojishiLeft=0;
    private void init() {
        // Replaced almost at once by the performClick below, which sets the time tab's range and
        // progress.
        proview.setProgress(10);

        layShijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBlock();
                layShijian.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("时间");
                tvData.setText(dataM.getTime()+"");
                proview.setMax(60);
                proview.setProgress(dataM.getTime());
                tag = 1;
            }
        });
        layPinlv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBlock();
                layPinlv.setBackgroundResource(R.mipmap.btnwhitebg);
                tvTag.setText("电流强度");
                tvData.setText(dataM.getQiangdu()+"");
                proview.setMax(50);
                proview.setProgress(dataM.getQiangdu());
                tag = 2;
            }
        });
        // Selects the time tab at start-up by running its listener, which also sets tag to 1.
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
                //开始  暂停
                if (isStart){
                    btnStartstop.setText("开始");
                    sendCode("AA780002cc33c33c",1);


                }else {
                    btnStartstop.setText("暂停");
                    sendCode("AA780001cc33c33c",1);
                }
                // Flipped after sending, so the first click sends the start frame and relabels the
                // button for pausing.
                isStart = !isStart;

            }
        });
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends its frame before calling onBackPressed, so the frame goes out while the
                // port is still open.
                sendCode("AA780000cc33c33c",1);
                onBackPressed();
            }
        });
        // 1800 s is the 30 minutes the time tab shows, as in QiXueTongMainActivity.
        daojishiLeft = 1800;
    }

    /**
     * 设置是否被选择
     */
    private void setBlock(){
        // Greys both tabs; the clicked tab then paints itself white.
        layPinlv.setBackgroundResource(R.mipmap.btngraybg);
        layShijian.setBackgroundResource(R.mipmap.btngraybg);
    }

    /**
     * 加
     */
    private void setJia() {
        switch (tag){
            case 1:
                // Returns before any change, so the dial, text, model and countdown stay in step.
                // For example, 55 steps to 60 and adds 300 s, while 56 or more does nothing.
                if (dataM.getTime()+5>60)return;
                daojishiLeft += 60*5;
                proview.setProgress(dataM.getTime()+5);
                tvData.setText((dataM.getTime()+5)+"");
                dataM.setTime(dataM.getTime()+5);
                sendCode("AA780003cc33c33c",1);
                break;
            case 2:
                // Caps strength at 50, the dial's maximum on this tab.
                if (dataM.getQiangdu()+1>50)return;
                proview.setProgress(dataM.getQiangdu()+1);
                tvData.setText((dataM.getQiangdu()+1)+"");
                dataM.setQiangdu(dataM.getQiangdu()+1);
                sendCode("AA780007cc33c33c",1);
                break;
        }
    }

    /**
     * 减
     */
    private void setJian() {
        switch (tag){
            case 1:
                // Returns before any change once a step would go below 0.
                if (dataM.getTime()-5<0)return;
                // The countdown only shrinks while it stays at or above zero. For example, with
                // 200 s left, a decrease keeps 200 s even though the shown time drops by 5.
                if ((daojishiLeft-60*5)>=0){
                    daojishiLeft -= 60*5;
                }
                proview.setProgress(dataM.getTime()-5);
                tvData.setText((dataM.getTime()-5)+"");
                dataM.setTime(dataM.getTime()-5);
                sendCode("AA780004cc33c33c",1);
                break;
            case 2:
                // Stops at 0 before touching the dial, text or model.
                if (dataM.getQiangdu()-1<0)return;
                proview.setProgress(dataM.getQiangdu()-1);
                tvData.setText((dataM.getQiangdu()-1)+"");
                dataM.setQiangdu(dataM.getQiangdu()-1);
                sendCode("AA780008cc33c33c",1);
                break;
        }

    }

    /**
     * @param num  发送次数
     */
    private void sendCode(String code, int num) {
        // Each send blocks the calling thread for 50 ms. Callers here run on the UI thread, so num
        // sends freeze it for num × 50 ms.
        for (int i=0;i<num;i++){
            sendPortData(ComA,code);
            SystemClock.sleep(50);
        }

    }

    /**
     * Built without a Looper argument on the main thread, so handleMessage runs there and may
     * update views.
     */
    private Handler leftHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isStart){
                daojishiLeft--;
                // When the countdown passes zero it clamps to 0, stops running and sends the same
                // frame as the pause button.
                if (daojishiLeft<0){
                    daojishiLeft=0;

                    btnStartstop.setText("开始");
                    isStart=false;
                    sendCode("AA780002cc33c33c",1);
                }else {
                    if (tag==1){
                        // The dial shows whole minutes and the text shows minutes:seconds without
                        // zero padding. For example, 1799 s gives progress 29 and "29:59", and 61
                        // s gives "1:1". Minutes wrap at 60, so 3600 s shows "0:0". On the
                        // strength tab the countdown still runs but the display is left as it is.
                        proview.setProgress(daojishiLeft/60);
                        Integer fen = ( daojishiLeft/60 % 60);
                        Integer miao = ( daojishiLeft % 60 );
                        tvData.setText(fen+":"+miao);
                    }
                }
            }
            // Reschedules itself whether or not the countdown is started, so the tick keeps
            // running for the life of the activity.
            leftHandler.sendEmptyMessageDelayed(1,1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the port, stops the display thread, and removes the pending tick so the
        // self-rescheduling loop ends with the activity.
        CloseComPort(ComA);
        DispQueue.interrupt();
        leftHandler.removeCallbacksAndMessages(null);
    }
}
