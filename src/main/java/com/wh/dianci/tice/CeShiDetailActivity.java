/*
 * Shows a stored body-composition report and can parse measurement frames. onCreate binds views
 * with ButterKnife, then initInfo copies values from Params.Temp_BaoGao into labels and bars, and
 * setStatus highlights one BMI band. DispRecData gathers received bytes as hex text until the
 * buffer ends in "00 67", splits it into records, and decodes byte pairs into the result strings
 * by record code. It then hides the loading row, re-runs setStatus and stops the countdown
 * handler. handler_daojishi, once sent message 1, ticks the loading bar every second;
 * handler_tizhong builds a checksummed hex command from intent extras.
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
import com.wh.dianci.R;
import com.wh.dianci.bean.ComBean;
import com.wh.dianci.share.Params;
import com.wh.dianci.view.MyProcess;

import java.util.HashMap;
import java.util.Map;

/**
 * The bound fields stay null until ButterKnife.bind runs in onCreate.
 */
public class CeShiDetailActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_tizhong)
    TextView tvTizhong;
    @BindView(R.id.pro_tizhong)
    MyProcess proTizhong;
    @BindView(R.id.tv_zhifang)
    TextView tvZhifang;
    @BindView(R.id.pro_zhifang)
    MyProcess proZhifang;
    @BindView(R.id.tv_quzhizhong)
    TextView tvQuzhizhong;
    @BindView(R.id.pro_quzhifang)
    MyProcess proQuzhifang;
    @BindView(R.id.tv_shuifen)
    TextView tvShuifen;
    @BindView(R.id.pro_shuifen)
    MyProcess proShuifen;
    @BindView(R.id.lay_yundongyuan)
    LinearLayout layYundongyuan;
    @BindView(R.id.lay_xianshou)
    LinearLayout layXianshou;
    @BindView(R.id.lay_junyun)
    LinearLayout layJunyun;
    @BindView(R.id.lay_feipang)
    LinearLayout layFeipang;
    @BindView(R.id.lay_yanzhongfeipang)
    LinearLayout layYanzhongfeipang;
    @BindView(R.id.tv_tizhilv)
    TextView tvTizhilv;
    @BindView(R.id.tv_neizangzhifang)
    TextView tvNeizangzhifang;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.tv_jichudaixie)
    TextView tvJichudaixie;
    @BindView(R.id.tv_shentinianling)
    TextView tvShentinianling;
    @BindView(R.id.lay_load)
    LinearLayout layLoad;
    @BindView(R.id.pro_load)
    MyProcess proLoad;


    /**
     * DispRecData fills these result strings according to the record code of each parsed record.
     */
    String tizhilvStr = "";//体脂率
    String neizangzhifangStr = "";//内脏脂肪
    String yaotunzhifangbiStr = "";//腰臀脂肪比
    String gugejiStr = "";//骨骼肌
    String jianzhuangzhishuStr = "";//肩壮指数
    String gaizhiStr = "";//钙质
    String jichudaixieStr = "";//基础代谢
    String zongliangxiaohaoStr = "";//能量消耗
    String shentinianlingStr = "";//身体年龄
    /**
     * Read by setStatus; initInfo sets it first from the stored report, and a code-04 record in
     * DispRecData overwrites it.
     */
    String BMIStr = "";//BMI
    String pingfenStr = "";//评分
    String zhifangtiaojieStr = "";//脂肪调解
    String jiroutianjieStr = "";//肌肉调节
    String tizhongtiaojieStr = "";//体重调节

    /**
     * Gathers hex text across DispRecData calls; msgStr holds its latest snapshot and lastStr the
     * one before.
     */
    StringBuilder sMsg = new StringBuilder();
    String msgStr = "";
    String lastStr = "";
    String logStr = "";
    private boolean isOk = false;

    /**
     * On message 1, builds a command: fixed header bytes, a sex byte, age in hex, height ×10 as
     * two bytes, weight ×10 as two bytes, then the low byte of the checksum.
     */
    private Handler handler_tizhong = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Any sex other than "男" maps to 57; a missing extra throws NullPointerException
                // here.
                String sex = getIntent().getStringExtra("sex").equals("男") ? "4d" : "57";
                // Age goes in as hex with no padding: 30 becomes "1e", while 5 becomes the single
                // digit "5".
                String age = Integer.toHexString(Integer.valueOf(getIntent().getStringExtra("age")));
                // Example: height 170 → 1700 → "6a4".
                String height = Integer.toHexString(Integer.valueOf(getIntent().getStringExtra("height")) * 10);
                String zhong = "";
                try {
                     // Weight is multiplied by 10 and cut at the decimal point: "65.5" → 655.0 →
                     // "655" → "28f"; if parsing fails, zhong stays empty.
                     zhong = Integer.toHexString(Integer.valueOf(("" + Float.valueOf(getIntent().getStringExtra("zhong")) * 10).split("\\.")[0]));
                }catch (Exception e){
                    System.out.print("");
                }

                // Pads to two space-separated bytes: "6a4" becomes "06 a4" and "1004" becomes "10
                // 04"; a value below 0x100 has too few digits and substring throws.
                if (height.length() == 3) {
                    height = "0" + height.substring(0, 1) + " " + height.substring(1, 3);
                } else {
                    height = height.substring(0, 2) + " " + height.substring(2, 4);
                }
                if (zhong.length() == 3) {
                    zhong = "0" + zhong.substring(0, 1) + " " + zhong.substring(1, 3);
                } else {
                    zhong = zhong.substring(0, 2) + " " + zhong.substring(2, 4);
                }
                // Example for a male aged 30, 170 tall, weighing 65.5: "A5 5A 09 08 37 4d 1e 06 a4
                // 02 8f".
                String jiaoyanStr = "A5 5A 09 08 37 " + sex + " " + age + " " + height + " " + zhong;
                // The sum of these few bytes stays below 0x10000, so hexInt returns four digits
                // and substring(2,4) is the low byte, "ee" for the example above.
                jiaoyanStr += " " + makeChecksum(jiaoyanStr).substring(2, 4);
            }
        }
    };


    int index = 0;
    /**
     * Each message 1 re-posts itself a second later, so the loading bar rises by one per second
     * until DispRecData removes pending messages.
     */
    private Handler handler_daojishi = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                index += 1;
                proLoad.setProcess(index);
                handler_daojishi.sendEmptyMessageDelayed(1, 1000);
                // At 50 ticks, about 50 seconds, shows a failure toast and closes the screen.
                if (index == 50) {
                    ShowMessage("测试失败,请重试");
                    finish();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the required views in it.
        setContentView(R.layout.activity_ce_shidetail);
        ButterKnife.bind(this);
        changTitle("测试结果");
        initInfo();
    }

    /**
     * Each bar gets half the whole-number part of its value, e.g. "65.5" → 65 → 32; a value with
     * no digits before the dot throws NumberFormatException.
     */
    private void initInfo() {
        tvPhone.setText("电话：" + Params.Temp_BaoGao.getBgphone());
        tvSex.setText("性别：" + Params.Temp_BaoGao.getBgsex());
        tvAge.setText("年龄：" + Params.Temp_BaoGao.getBgage());
        tvHeight.setText("身高：" + Params.Temp_BaoGao.getBgheight());
        tvTizhong.setText(Params.Temp_BaoGao.getBgzhong() + "kg");
        proTizhong.setProcess(Integer.valueOf(Params.Temp_BaoGao.getBgzhong().split("\\.")[0]) / 2);
        tvTizhilv.setText(Params.Temp_BaoGao.getBgtizhilv());
        tvNeizangzhifang.setText(Params.Temp_BaoGao.getBgneizhangzhifang());
        tvBmi.setText(Params.Temp_BaoGao.getBgbmi());
        tvJichudaixie.setText(Params.Temp_BaoGao.getBgjichudaixie());

        tvQuzhizhong.setText(Params.Temp_BaoGao.getBgquzhitizhong() + "kg");
        proQuzhifang.setProcess(Integer.valueOf(Params.Temp_BaoGao.getBgquzhitizhong().split("\\.")[0]) / 2);
        tvZhifang.setText(Params.Temp_BaoGao.getBgzhifang() + "kg");
        proZhifang.setProcess(Integer.valueOf(Params.Temp_BaoGao.getBgzhifang().split("\\.")[0]) / 2);
        tvShuifen.setText(Params.Temp_BaoGao.getBgshuifen() + "kg");
        proShuifen.setProcess(Integer.valueOf(Params.Temp_BaoGao.getBgshuifen().split("\\.")[0]) / 2);
        tvShentinianling.setText(Params.Temp_BaoGao.getBgshentiage());
        // Copying the stored BMI lets setStatus pick a band before any device data arrives.
        BMIStr = Params.Temp_BaoGao.getBgbmi();
        setStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Appends each chunk as hex and parses only when the trimmed buffer ends with "00 67"; until
     * then a call just gathers text.
     */
    private void DispRecData(ComBean ComRecData) {
        lastStr = msgStr;
        sMsg.append(MyFunc.ByteArrToHex(ComRecData.bRec));
        msgStr = sMsg.toString();
        if (msgStr.trim().endsWith("00 67")) {
            // The split needs a space before "A5 5A", so a record at the very start of the buffer
            // keeps its "A5 5A" and reads "5A" as its code.
            String[] results = sMsg.toString().split(" A5 5A ");
            for (int m = 0; m < results.length; m++) {
                String[] temp = results[m].split(" ");
                // A record of exactly seven tokens passes this check but throws on temp[7] below,
                // and the empty catch skips it.
                if (temp.length >= 7) {
                    // Token 1 is the record code that selects the field in the switch; tokens 2 to
                    // 7 hold three two-byte values, each read high byte first.
                    String liushui = temp[1];
                    try {
                        String tizhilv1 = temp[2] + temp[3];
                        String tizhilv2 = temp[6] + temp[7];
                        String gugejishu = temp[4] + temp[5];
                        String neizangzhifangStr = temp[3] + temp[2];
                        // Each pair is read as one hex number, then a point goes before its last
                        // digit: "01 2C" → 300 → "30.0"; a value below 10 gives an empty whole
                        // part, e.g. 5 → ".5".
                        String tizhilvStr1 = ("" + covert(tizhilv1)).substring(0, ("" + covert(tizhilv1)).length() - 1) + "." + ("" + covert(tizhilv1)).substring(("" + covert(tizhilv1)).length() - 1, ("" + covert(tizhilv1)).length());
                        String tizhilvStr2 = ("" + covert(tizhilv2)).substring(0, ("" + covert(tizhilv2)).length() - 1) + "." + ("" + covert(tizhilv2)).substring(("" + covert(tizhilv2)).length() - 1, ("" + covert(tizhilv2)).length());
                        String gugejishuStr = ("" + covert(gugejishu)).substring(0, ("" + covert(gugejishu)).length() - 1) + "." + ("" + covert(gugejishu)).substring(("" + covert(gugejishu)).length() - 1, ("" + covert(gugejishu)).length());
                        // Codes 00, 02, 03, 04, 06, 07, 08 and 3E store a value, each taken from
                        // the first pair (tokens 2 and 3); any other code stores nothing.
                        switch (liushui) {
                            case "00":
                                tizhilvStr = tizhilvStr1;
                                break;
                            case "01":
                                break;
                            case "02":
                                gugejiStr = tizhilvStr1;
                                break;
                            case "03":
                                // The this. qualifier is needed because a local variable of the
                                // same name is declared above.
                                this.neizangzhifangStr = tizhilvStr1;
                                break;
                            case "04":
                                BMIStr = tizhilvStr1;
                                break;
                            case "05":
                                break;
                            case "06":
                                gaizhiStr = tizhilvStr1;
                                break;
                            case "07":
                                pingfenStr = tizhilvStr1;
                                break;
                            case "08":
                                // Multiplies back by ten: "3.2" → 32.0 → "32.0".
                                shentinianlingStr = Float.valueOf(tizhilvStr1) * 10 + "";
                                break;
                            case "09":
                                break;
                            case "0A":
                                break;
                            case "0B":
                                break;
                            case "0C":
                                break;
                            case "0D":
                                break;
                            case "0E":
                                break;
                            case "0F":
                                break;
                            case "10":
                                break;
                            case "11":
                                break;
                            case "12":
                                break;
                            case "13":
                                break;
                            case "14":
                                break;
                            case "15":
                                break;
                            case "16":
                                break;
                            case "17":
                                break;
                            case "18":
                                break;
                            case "19":
                                break;
                            case "1A":
                                break;
                            case "1B":
                                break;
                            case "1C":
                                break;
                            case "1D":
                                break;
                            case "1E":
                                break;
                            case "1F":
                                break;
                            case "3C":
                                break;
                            case "3D":
                                break;
                            case "3E":
                                yaotunzhifangbiStr = tizhilvStr1;
                                break;
                            case "3F":
                                break;
                            case "46":
                                break;
                            case "47":
                                break;
                            case "48":
                                break;
                            case "49":
                                break;
                            case "4A":
                                break;
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // Runs after the whole buffer is parsed: hide the loading row, re-highlight from a
            // BMIStr that may have changed, and stop the countdown so it cannot close the screen.
            layLoad.setVisibility(View.GONE);
            setStatus();
            handler_daojishi.removeMessages(1);
        }
    }

    /**
     * Highlights one BMI band. A value of exactly 18.4 or 23.9 matches no branch. A value that is
     * empty or not a number throws, is swallowed, and leaves nothing highlighted.
     */
    private void setStatus() {
        try {
            // The float from Float.valueOf is compared with double literals: "18.4" parses to
            // about 18.3999996, below 18.4, so it lights the first band, and "23.9" lands in the
            // 20 to 23.9 band in the same way.
            if (Float.valueOf(BMIStr) < 18.4) {//偏瘦
                layXianshou.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            } else if (Float.valueOf(BMIStr) < 20 && Float.valueOf(BMIStr) > 18.4) {//运动员
                layYundongyuan.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            } else if (Float.valueOf(BMIStr) < 23.9 && Float.valueOf(BMIStr) >= 20) {//均匀
                layJunyun.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            } else if (Float.valueOf(BMIStr) > 23.9 && Float.valueOf(BMIStr) < 28) {//肥胖
                layFeipang.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            } else if (Float.valueOf(BMIStr) >= 28) {//严重肥胖
                layYanzhongfeipang.setBackgroundResource(R.drawable.bg_round_tixing2_bg);
            }
        } catch (Exception el) {

        }
    }


    //16进制转10进制
    public int covert(String hex) {
        // Parses uppercase hex one digit at a time through a lookup map, so lowercase letters or
        // other characters throw NullPointerException on unboxing, and an empty string returns 0;
        // "012C" gives 0·4096 + 1·256 + 2·16 + 12 = 300.
        String[] letters = {"A", "B", "C", "D", "E", "F"};
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i <= 9; i++) {
            map.put(i + "", i);
        }
        for (int i = 10; i < letters.length + 10; i++) {
            map.put(letters[i - 10], i);
        }
        String[] strings = new String[hex.length()];
        for (int k = 0; k < strings.length; k++) {
            strings[k] = hex.substring(k, k + 1);
        }
        int num = 0;
        for (int j = 0; j < strings.length; j++) {
            num += map.get(strings[j]) * Math.pow(16, strings.length - 1 - j);
        }
        return num;
    }


    /**
     * 累加和校验
     */
    public String makeChecksum(String data) {
        // Appends byte 01, strips spaces, adds up every two-digit hex byte and formats the total
        // with hexInt; the example command plus 01 sums to 750, which becomes "02ee".
        int total = 0;
        data = data + " " + "01";
        if (data == null || data.equals("")) {
            return "00";
        }
        data = data.replaceAll(" ", "");
        int len = data.length();
        // An odd number of hex digits, such as a single-digit age field produces, returns "00".
        if (len % 2 != 0) {
            return "00";
        }
        int num = 0;
        while (num < len) {
            String s = data.substring(num, num + 2);
            total += Integer.parseInt(s, 16);
            num = num + 2;
        }
        return hexInt(total);
    }

    /**
     * 返回16进制字符串
     */
    private String hexInt(int n) {
        // Splits n into its low byte and the rest, recursing while the rest exceeds one byte, so
        // the result has at least four digits: 750 → "02ee", and 70000 → 273 and 112 → "011170".
        int nHex = n / 256;
        int nBit = n % 256;

        if (nHex > 255) {
            return hexInt(nHex) + format(nBit);
        } else {
            return format(nHex) + format(nBit);
        }
    }

    /**
     * 格式化
     */
    private String format(int hex) {
        // Integer.toHexString gives lowercase, and one-digit results get a leading zero, e.g. 14 →
        // "0e".
        String hexStr = Integer.toHexString(hex);
        if (hexStr.length() < 2) {
            hexStr = "0" + hexStr;
        }
        return hexStr;
    }

    private void ShowMessage(String msg) {
        Toast.makeText(CeShiDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

}
