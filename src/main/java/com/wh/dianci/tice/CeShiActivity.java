/*
 * Runs one body-composition measurement over a serial port, then shows the result and uploads it.
 * On resume it opens /dev/ttyS7 at 4800 baud and, one second later, sends a frame built from the
 * sex, age, height and weight passed in the intent. Received bytes go from the SerialControl
 * callback through a queue thread to the UI thread. There DispRecData gathers them as hex text
 * until a result ends, fills the text views and bars, highlights a BMI band and posts the report.
 * A one-second countdown runs meanwhile and closes the screen after 50 ticks unless a result stops
 * it.
 */
package com.wh.dianci.tice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wh.dianci.BaseActivity;
import com.wh.dianci.ComAssistant.MyFunc;
import com.wh.dianci.ComAssistant.SerialHelper;
import com.wh.dianci.R;
import com.wh.dianci.bean.ComBean;
import com.wh.dianci.http.CallServer;
import com.wh.dianci.http.CustomHttpListener;
import com.wh.dianci.model.ReturnM;
import com.wh.dianci.share.Params;
import com.wh.dianci.view.MyProcess;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class CeShiActivity extends BaseActivity {

    @BindView(R.id.lay_feipang)
    LinearLayout layFeipang;
    @BindView(R.id.lay_xianshou)
    LinearLayout layXianshou;
    @BindView(R.id.lay_junyun)
    LinearLayout layJunyun;
    @BindView(R.id.lay_yundongyuan)
    LinearLayout layYundongyuan;
    @BindView(R.id.lay_yanzhongfeipang)
    LinearLayout layYanzhongfeipang;
    @BindView(R.id.lay_load)
    LinearLayout layLoad;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_tizhong)
    TextView tvTizhong;
    @BindView(R.id.tv_zhifang)
    TextView tvZhifang;
    @BindView(R.id.tv_shuifen)
    TextView tvShuifen;
    @BindView(R.id.tv_quzhizhong)
    TextView tvQuzhizhong;
    @BindView(R.id.tv_tizhilv)
    TextView tvTizhilv;
    @BindView(R.id.tv_neizangzhifang)
    TextView tvNeizangzhifang;
    @BindView(R.id.tv_jichudaixie)
    TextView tvJichudaixie;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.tv_shentinianling)
    TextView tvShentinianling;
    @BindView(R.id.pro_load)
    MyProcess proLoad;
    @BindView(R.id.pro_tizhong)
    MyProcess proTizhong;
    @BindView(R.id.pro_zhifang)
    MyProcess proZhifang;
    @BindView(R.id.pro_shuifen)
    MyProcess proShuifen;
    @BindView(R.id.pro_quzhifang)
    MyProcess proQuzhifang;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    String tizhilvStr = "";//体脂率
    String neizangzhifangStr = "";//内脏脂肪
    String yaotunzhifangbiStr = "";//腰臀脂肪比
    String gugejiStr = "";//骨骼肌
    String jianzhuangzhishuStr = "";//肩壮指数
    String gaizhiStr = "";//盖脂
    String jichudaixieStr = "";//基础代谢
    String zongliangxiaohaoStr = "";//总两效耗
    String shentinianlingStr = "";//身体年龄
    String BMIStr = "";//BMI
    String pingfenStr = "";//评分
    String zhifangtiaojieStr = "";//脂肪调节
    String jiroutianjieStr = "";//肌肉填捷
    String tizhongtiaojieStr = "";//体重调节
    /**
     * Hex text of every chunk received since the last complete result. Only DispRecData touches
     * it, and its one caller runs it through runOnUiThread, so all access happens on the UI
     * thread.
     */
    StringBuilder sMsg = new StringBuilder();

    String msgStr = "";
    String lastStr = "";
    String logStr = "";

    /**
     * ComA pushes each received chunk into DispQueue; both are created in initCom during onCreate,
     * before onResume first opens the port.
     */
    SerialControl ComA;
    DispQueueThread DispQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_shi);
        ButterKnife.bind(this);
        changTitle("测试结果");
        initCom();
        initInfo();
        // The countdown starts here, before onResume opens the port, so the time spent opening the
        // port counts toward the 50-tick limit.
        handler_daojishi.sendEmptyMessageDelayed(1, 1000);
    }

    private void initInfo() {
        tvPhone.setText("电话：" + getIntent().getStringExtra("phone"));
        tvSex.setText("性别：" + getIntent().getStringExtra("sex"));
        tvAge.setText("年龄：" + getIntent().getStringExtra("age"));
        tvHeight.setText("身高：" + getIntent().getStringExtra("height"));
        tvTizhong.setText(getIntent().getStringExtra("zhong") + "kg");
        // The weight bar gets the whole kilograms halved: "65.3" splits to "65", which integer
        // division turns into 32.
        proTizhong.setProcess(Integer.valueOf(getIntent().getStringExtra("zhong").split("\\.")[0]) / 2);
    }

    private void initCom() {
        ComA = new SerialControl();
        DispQueue = new DispQueueThread();
        DispQueue.start();
        ComA.setPort("/dev/ttyS7");
        ComA.setBaudRate("4800");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every successful open also schedules a new profile frame, so coming back to this screen
        // sends the request again.
        OpenComPort(ComA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloseComPort(ComA);
        DispQueue.interrupt();
        // Clears the pending countdown tick so it cannot fire after the activity is gone.
        handler_daojishi.removeCallbacksAndMessages(null);
    }

    /**
     * 串口发送
     */
    private void sendPortData(SerialHelper ComPort, String sOut) {
        // When the port never opened, for example after OpenComPort caught an exception, the frame
        // is dropped without notice.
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
     * 串口控制类
     */
    private class SerialControl extends SerialHelper {
        public SerialControl() {

        }

        @Override
        protected void onDataReceived(final ComBean ComRecData) {
            // Only queues the chunk; parsing and view updates happen later on the UI thread
            // through DispQueueThread.
            DispQueue.AddQueue(ComRecData);
        }
    }

    private class DispQueueThread extends Thread {
        /**
         * A concurrent queue lets the port callback add chunks while this thread polls them.
         */
        private Queue<ComBean> QueueList = new ConcurrentLinkedQueue<ComBean>();

        @Override
        public void run() {
            super.run();
            // When the queue is empty the loop polls again at once; the 100 ms pause happens only
            // after a chunk was handed to the UI thread.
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
                        // Thread.sleep clears the interrupt flag when it throws, so interrupting
                        // again is what lets the while condition end the loop after onDestroy.
                        interrupt();
                    }
                }
            }
        }

        public synchronized void AddQueue(ComBean ComData) {
            QueueList.add(ComData);
        }
    }

    private void DispRecData(final ComBean ComRecData) {
        lastStr = msgStr;
        sMsg.append(MyFunc.ByteArrToHex(ComRecData.bRec));
        msgStr = sMsg.toString();
        // Chunks accumulate in sMsg until the buffer ends with 00 67; only then is the whole
        // buffer parsed and emptied, so a result split across several serial reads is handled as
        // one.
        if (msgStr.trim().endsWith("00 67")) {
            // Each piece after the first starts with the byte that followed an A5 5A header; its
            // second token selects the field and its third and fourth tokens hold the value, high
            // byte first.
            String[] frames = sMsg.toString().split(" A5 5A ");
            // The buffer is emptied before parsing, so the next result starts from fresh chunks
            // even if frames here fail to parse.
            sMsg.setLength(0);
            for (int i = 0; i < frames.length; i++) {
                String[] bytes = frames[i].split(" ");
                if (bytes.length < 7) {
                    continue;
                }
                try {
                    // Value tokens are joined high byte first and read by covert: 00 and FA give
                    // 00FA, which is 250.
                    String zhanbi = bytes[2] + bytes[3];

                    String zhong = bytes[6] + bytes[7];
                    String zhifang = bytes[4] + bytes[5];

                    String verzhifang = bytes[3] + bytes[2];
                    // Every pair is parsed as a value with one decimal place; a short or malformed frame throws here and is skipped
                    String zhanbiStr = (covert(zhanbi) + "").substring(0, (covert(zhanbi) + "").length() - 1) + "."
                            + (covert(zhanbi) + "").substring((covert(zhanbi) + "").length() - 1, (covert(zhanbi) + "").length());
                    // Each decimal string puts a point before the last digit of the integer: 250
                    // becomes "25.0", while a one-digit value such as 5 becomes ".5".
                    String zhongStr = (covert(zhong) + "").substring(0, (covert(zhong) + "").length() - 1) + "."
                            + (covert(zhong) + "").substring((covert(zhong) + "").length() - 1, (covert(zhong) + "").length());
                    String zhifangStr = (covert(zhifang) + "").substring(0, (covert(zhifang) + "").length() - 1) + "."
                            + (covert(zhifang) + "").substring((covert(zhifang) + "").length() - 1, (covert(zhifang) + "").length());
                    // Type tokens with no case are ignored, and several cases only store the value
                    // in a field without showing it.
                    switch (bytes[1]) {
                        case "00":
                            tizhilvStr = zhanbiStr;
                            tvTizhilv.setText(tizhilvStr);
                            break;
                        case "02"://骨骼肌
                            gugejiStr = zhanbiStr;
                            break;
                        case "03"://内脏脂肪面积
                            neizangzhifangStr = zhanbiStr;
                            tvNeizangzhifang.setText(neizangzhifangStr);
                            break;
                        case "04"://BMI
                            BMIStr = zhanbiStr;
                            tvBmi.setText(BMIStr);
                            break;
                        case "05":
                            tvJichudaixie.setText(zhanbiStr);
                            break;
                        case "06":
                            gaizhiStr = zhanbiStr;
                            break;
                        case "07":
                            pingfenStr = zhanbiStr;
                            break;
                        case "08":
                            // Body age is the one-decimal value times ten, printed as a float:
                            // "2.5" gives "25.0".
                            shentinianlingStr = "" + (Float.valueOf(zhanbiStr) * 10);
                            tvShentinianling.setText(shentinianlingStr);
                            break;
                        case "09":
                            tvQuzhizhong.setText(zhanbiStr + "kg");
                            // Like the weight bar, these bars get the whole-number part halved:
                            // "48.6" gives 24.
                            proQuzhifang.setProcess(Integer.valueOf(zhanbiStr.split("\\.")[0]) / 2);
                            break;
                        case "0F":
                            tvZhifang.setText(zhanbiStr + "kg");
                            proZhifang.setProcess(Integer.valueOf(zhanbiStr.split("\\.")[0]) / 2);
                            break;
                        case "10":
                            tvShuifen.setText(zhanbiStr + "kg");
                            proShuifen.setProcess(Integer.valueOf(zhanbiStr.split("\\.")[0]) / 2);
                            break;
                        case "3E":
                            yaotunzhifangbiStr = zhanbiStr;
                            break;
                    }
                } catch (Exception e1) {

                }
            }
            // These steps run once for each buffer that ends in 00 67, even when no frame in it
            // matched a case, so the report carries whatever the views show at that moment.
            layLoad.setVisibility(View.GONE);
            setStatus();
            // Removing the pending tick stops the countdown, so the 50-tick timeout no longer
            // closes the screen.
            handler_daojishi.removeMessages(1);
            Save();
        }
    }

    /**
     * Highlights one BMI band. An unparsable or empty BMIStr throws and nothing is highlighted.
     * Values exactly 18.4 or 23.9 match no branch.
     */
    private void setStatus(){
        try {
            // The text is parsed as a float and then widened to double, which keeps the float's
            // rounding. "18.4" becomes about 18.3999996, below the 18.4 literal, so it lands in
            // the first band. "23.9" becomes about 23.8999996 and lands in the 20 to 23.9 band.
            double bmi = Float.valueOf(BMIStr);
            if (bmi < 18.4) {
                layXianshou.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            } else if (bmi < 20 && bmi > 18.4) {
                layYundongyuan.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            } else if (bmi < 23.9 && bmi >= 20) {
                layJunyun.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            } else if (bmi > 23.9 && bmi < 28) {
                layFeipang.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            } else if (bmi >= 28) {
                layYanzhongfeipang.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            }
        }catch (Exception e){}
    }


    /**
     * 十六进制转换为十进制
     */
    public int covert(String str) {

        String letters[] = { "A", "B", "C", "D", "E", "F" };

        Map<String, Integer> map = new HashMap<String, Integer>();

        //提前存好映射
        for (int i = 0; i <= 9; i++) {
            map.put(i + "", i);
        }
        for (int i = 10; i < letters.length + 10; i++) {
            map.put(letters[i - 10], i);
        }

        String sl[] = new String[str.length()];
        for (int i = 0; i < sl.length; i++) {
            sl[i] = str.substring(i, i + 1);
        }

        //开始转换
        int sum = 0;
        for (int i = 0; i < sl.length; i++) {
            // Only 0-9 and uppercase A-F are mapped, so a lowercase or any other character yields
            // null and unboxing it throws NullPointerException; an empty string gives 0.
            int v = map.get(sl[i]);
            // Math.pow returns a double and the compound assignment casts the sum back to int. For
            // example, 00FA is 0 + 0 + 15*16 + 10 = 250.
            sum += v * Math.pow(16, sl.length - 1 - i);
        }
        return sum;
    }
    public String makeChecksum(String data){
        // A 01 byte is summed together with the frame tokens.
        String s = data +" 01";
        if (s == null || s.equals("")){
            return "00";
        }

        int total = 0;
        String sv = s.replaceAll(" ", "");
        int len = sv.length();

        // An odd number of hex digits means some token was not two digits long; in that case the
        // result is "00".
        if (len % 2 != 0){
            return "00";
        }
        int num = 0;

        while (num < len) {
            String s1 = sv.substring(num, num + 2);
            total += Integer.parseInt(s1, 16);
            num = num + 2;
        }
        // The total comes back as at least four hex digits; the caller keeps digits 2 and 3, which
        // are the low byte.
        return hexInt(total);
    }
    /**
     * The high part and the low byte, each written as two hex digits.
     */
    private String hexInt(int i){
        // Example: 675 gives high 2 and low 163, so the result is "02a3". Only when high exceeds
        // 255 does the recursion add more digits in front.
        int high = i / 256;
        int low = i % 256;
        if (high > 0xff ){
            return hexInt(high) + format(low);
        }else{
            return format(high) + format(low);
        }
    }

    private String format(int i){
        // Integer.toHexString gives lowercase digits, so bytes built here are lowercase, unlike
        // the uppercase letters covert accepts.
        String key = Integer.toHexString(i);
        if (key.length() < 2){
            key = "0" + key;
        }
        return key;
    }


    private void OpenComPort(SerialHelper ComPort) {
        try {
            ComPort.open();
            // The profile frame is sent one second after a successful open; when one of the caught
            // exceptions occurs, only a toast is shown and nothing is sent.
            handler_tizhong.sendEmptyMessageDelayed(1, 1000);

        } catch (SecurityException e) {
            ShowMessage("打开串口失败:没有串口读/写权限!");
        } catch (IOException e) {
            ShowMessage("打开串口失败:未知错误!");
        } catch (InvalidParameterException e) {
            ShowMessage("打开串口失败:参数错误!");
        }
    }

    private void ShowMessage(String sMsg) {
        Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
    }

    private Handler handler_tizhong = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String xingbie = "";
                // Any sex value other than 男 sends 57.
                if (getIntent().getStringExtra("sex").equals("男")) {
                    xingbie = "4d";
                } else {
                    xingbie = "57";
                }
                // Two hex digits like the other bytes: age 9 gives "09".
                String nianling = format(Integer.valueOf(getIntent().getStringExtra("age")));
                // Height is sent in tenths: 170 becomes 1700, which is hex 6a4.
                String shengao = Integer.toHexString(Integer.valueOf(getIntent().getStringExtra("height")) * 10);

                String zhong;
                try {
                    // Weight in tenths is cut at the decimal point before conversion: "65.3" gives
                    // 653.0, then "653", then hex 28d. If parsing fails, zhong is left empty.
                    String ss = ((Float.valueOf(getIntent().getStringExtra("zhong")) * 10) + "").split("\\.")[0];
                    zhong = Integer.toHexString(Integer.valueOf(ss));
                } catch (Exception e) {
                    System.out.print("");
                    zhong = "";
                }
                String zhong1 = "";
                // A three-digit hex value gets a leading zero and is split into two byte tokens,
                // so 28d becomes "02 8d"; four digits are split two and two.
                if (zhong.length() == 3) {
                    zhong1 = "0" + zhong.substring(0, 1) + " " + zhong.substring(1, 3);
                } else {
                    zhong1 = zhong.substring(0, 2) + " " + zhong.substring(2, 4);
                }
                String shengao1 = "";
                if (shengao.length() == 3) {
                    shengao1 = "0" + shengao.substring(0, 1) + " " + shengao.substring(1, 3);
                } else {
                    shengao1 = shengao.substring(0, 2) + " " + shengao.substring(2, 4);
                }
                String aaa = "A5 5A 09 08 37 " + xingbie + " " + nianling + " " + shengao1 + " " + zhong1;
                // Only the low byte of the checksum goes on the frame: a sum of 675 returns
                // "02a3", and "a3" is appended. The spaces are removed afterwards, so sendHex
                // receives the bare hex string.
                aaa = aaa + " " + makeChecksum(aaa).substring(2, 4);
                sendPortData(ComA, aaa.replace(" ", ""));
            }
        }
    };
    /**
     * Counts countdown ticks since onCreate and is never reset, so the timeout is measured from
     * when the screen was created.
     */
    int index = 0;
    /**
     * Countdown started in onCreate. It ticks every second and advances the loader bar. At 50
     * ticks, with no complete result, the activity closes. DispRecData removes the pending tick
     * when a result arrives, and onDestroy when the screen closes.
     */
    private Handler handler_daojishi = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                index++;
                proLoad.setProcess(index);
                // The next tick is queued before the limit check, so at 50 the pending tick is
                // still queued when finish is called, and onDestroy removes it.
                handler_daojishi.sendEmptyMessageDelayed(1, 1000);
                if (index == 50) {
                    ShowMessage("测试失败,请重试");
                    finish();
                }
            }
        }
    };

    private void Save(){
        // Profile fields come from the intent as they were given; measurement fields are read back
        // from the views, with any kg suffix stripped.
        mRequest = NoHttp.createStringRequest(Params.AddBaoGao, Params.POST);

        mRequest.add("bgPhone",getIntent().getStringExtra("phone"));
        mRequest.add("bgSex",getIntent().getStringExtra("sex"));
        mRequest.add("bgAge",getIntent().getStringExtra("age"));
        mRequest.add("bgHeight",getIntent().getStringExtra("height"));
        mRequest.add("bgZhong",getIntent().getStringExtra("zhong"));
        mRequest.add("bgZhiFang",tvZhifang.getText().toString().replace("kg",""));
        mRequest.add("bgQuZhiTiZhong",tvQuzhizhong.getText().toString().replace("kg",""));
        mRequest.add("bgShenTiShuiFen",tvShuifen.getText().toString().replace("kg",""));
        mRequest.add("bgBMI",tvBmi.getText().toString());
        mRequest.add("bgTiZhiLv",tvTizhilv.getText().toString());
        mRequest.add("bgNeiZhangZhiFang",tvNeizangzhifang.getText().toString().replace("kg",""));
        mRequest.add("bgJiChuDaiXie",tvJichudaixie.getText().toString().replace("kg",""));
        mRequest.add("bgShenTiAge",tvShentinianling.getText().toString().replace("kg",""));
        CallServer.getRequestInstance().add(this, 0, mRequest, new CustomHttpListener<ReturnM>(this,true,ReturnM.class) {
            @Override
            public void doWork(ReturnM obj, String code, String response) {
                // The response is only printed; nothing on screen changes, whether the upload
                // succeeds or fails.
                System.out.print(response);
            }
            @Override
            public void onFinally(JSONObject json, String code, boolean isSucceed) {
                super.onFinally(json, code, isSucceed);
                try {
                    if(code.equals("1")){
                    }
                }catch (Exception e){}
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                super.onFailed(what, url, tag, exception, responseCode, networkMillis);
            }
        },true,true);
    }
}
