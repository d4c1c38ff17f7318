/*
 * Drives a two-side (left and right) control panel over one serial port. The screen picks a side
 * (tag) and a setting (mode); the plus and minus buttons step that side's value through a fixed
 * list of labels and send one fixed hex command per step, and the switch button turns the side on
 * or off. Two Handlers tick once a second and count down each side's run time, sending that side's
 * off command and clearing its on flag when the count reaches zero. The port is configured in
 * onCreate, opened on a worker thread in onResume and closed in onDestroy, while received frames
 * pass through SerialControl into DispQueueThread and on to the UI thread as hex text. Settings
 * live in leftData and rightData, and every value shown in tvData is looked up by using the stored
 * number as an index into the matching label list.
 */
package com.wh.dianci.sijiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weigan.loopview.LoopView;
import com.wh.dianci.BaseActivity;
import com.wh.dianci.ComAssistant.MyFunc;
import com.wh.dianci.ComAssistant.SerialHelper;
import com.wh.dianci.R;
import com.wh.dianci.bean.ComBean;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The activity is the click listener for the buttons registered in init; lay_exit gets its own
 * anonymous listener in onCreate.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Received frames from this port are pushed into DispQueue, which is why initCom creates and
     * starts DispQueue before the port is opened in onResume.
     */
    SerialControl ComA;
    DispQueueThread DispQueue;
    @BindView(R.id.tv_date)
    TextClock tvDate;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.loopView)
    LoopView loopView;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_shengyu)
    TextView tvShengyu;
    @BindView(R.id.tv_zuoyoutag)
    TextView tvZuoyoutag;
    @BindView(R.id.lay_zuoshousetting)
    LinearLayout layZuoshousetting;
    @BindView(R.id.lay_youshousetting)
    LinearLayout layYoushousetting;
    @BindView(R.id.lay_dingshi)
    LinearLayout layDingshi;
    @BindView(R.id.lay_dengguang)
    LinearLayout layDengguang;
    @BindView(R.id.lay_dianliuqiangdu)
    LinearLayout layDianliuqiangdu;
    @BindView(R.id.lay_dianliumoshi)
    LinearLayout layDianliumoshi;
    @BindView(R.id.lay_zhendongqiangdu)
    LinearLayout layZhendongqiangdu;
    @BindView(R.id.lay_zhendongmoshi)
    LinearLayout layZhendongmoshi;
    @BindView(R.id.lay_switch)
    LinearLayout laySwitch;
    @BindView(R.id.lay_jia)
    LinearLayout layJia;
    @BindView(R.id.lay_jian)
    LinearLayout layJian;
    @BindView(R.id.lay_exit)
    LinearLayout layExit;
    /**
     * Label lists filled once in initData; a side's stored setting is used directly as an index
     * into the matching list, so each list's size sets the range of values that setting can hold.
     */
    private List<String> DingShiStrs=new ArrayList<>();
    private List<String> DianLiuQiangDuStrs=new ArrayList<>();
    private List<String> DianLiuMoShiStrs=new ArrayList<>();
    private List<String> ZhenDongQiangDuStrs=new ArrayList<>();
    private List<String> ZhenDongMoShiStrs=new ArrayList<>();
    private List<String> DengGuangStrs=new ArrayList<>();
    /**
     * Per-side settings; tag decides which of the two the buttons read and change.
     */
    private DataM leftData=new DataM();
    private DataM rightData=new DataM();
    /**
     * Latest received frame as hex text, overwritten on each frame by DispRecData.
     */
    String msgStr="";
    /**
     * Set to true by the worker thread in OpenComPort once open() returns without an exception;
     * the switch button does nothing but show a toast until then.
     */
    private  boolean isOpen =false;
    int tag=1;//1左手，2右手
    int mode=1;//1电流强度，2电流模式，3振动强度，4振动模式，5定时，6灯光
    /**
     * Seconds left on the left side's timer; 30*60 = 1800 matches the default time index 5, which
     * is the "30min" label in DingShiStrs.
     */
    int daojishiLeft=30*60;
    /**
     * Each message handles one second, and the handler re-posts itself at the end, so after
     * onCreate's first post it keeps ticking until onDestroy clears its queue.
     */
    private Handler leftHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The count only advances while the left side is on; when it is off the tick still
            // runs but leaves daojishiLeft untouched, so a paused count resumes where it stopped.
            if(leftData.getIsOn()==1){
                daojishiLeft--;
                // At zero the left side is switched off over the port and the count is reset to
                // 1800 s, whatever time index was chosen.
                if(daojishiLeft==0){
                    sendCode("AA7800EEcc33c33c",1);
                    leftData.setIsOn(0);
                    // The switch image is shared by both sides, so it is only changed when the
                    // left side is the one on screen.
                    if(tag==1){
                        laySwitch.setBackgroundResource(R.mipmap.switch_buttonoff_bg);
                    }
                    daojishiLeft=30*60;
                }
                if(tag==1){
                    tvShengyu.setText("剩余"+daojishiLeft+"s");
                }
            }
            // Posting unconditionally keeps the tick alive while the side is off, so switching it
            // on later needs no new post.
            leftHandler.sendEmptyMessageDelayed(1,1000);
        }
    };
    /**
     * Seconds left on the right side's timer, with the same 1800 s start as the left.
     */
    int daojishiRight=30*60;
    /**
     * Mirror of leftHandler for the right side, using daojishiRight, rightData and the right
     * side's off command, and updating the screen only when tag is 2.
     */
    private Handler rightHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(rightData.getIsOn()==1){
                daojishiRight--;
                if(daojishiRight==0){
                    sendCode("AA7800FFcc33c33c",1);
                    rightData.setIsOn(0);
                    if(tag==2){
                        laySwitch.setBackgroundResource(R.mipmap.switch_buttonoff_bg);
                    }
                    daojishiRight=30*60;
                }
                if(tag==2){
                    tvShengyu.setText("剩余"+daojishiRight+"s");
                }
            }
            rightHandler.sendEmptyMessageDelayed(1,1000);
        }
    };

    /**
     * The order matters: views must be bound before init attaches listeners, and initData and
     * initObject must fill the label lists and settings before the performClick below reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
        initData();
        initObject();
        initCom();
        // Simulates a tap on the current-strength button so the screen starts in mode 1 showing
        // the left side's value; tag is already 1 from its field initializer.
        layDianliuqiangdu.performClick();
        layExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts each side's one-second tick loop; from here each handler re-posts itself.
        leftHandler.sendEmptyMessageDelayed(1,1000);
        rightHandler.sendEmptyMessageDelayed(1,1000);
    }

    /**
     * Creates the port wrapper and starts the display thread before any port is opened, so frames
     * arriving after OpenComPort always have a queue; path and baud rate are only stored here, the
     * port is opened later in onResume.
     */
    private void initCom(){
        ComA = new SerialControl();
        DispQueue = new DispQueueThread();
        DispQueue.start();
        ComA.setPort("/dev/ttyS2");
        ComA.setBaudRate("19200");
    }

    /**
     * Opens the port each time the activity resumes, on a background thread; isOpen turns true
     * only after a successful open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OpenComPort(ComA);
    }

    /**
     * Hex text is written only when the port exists and reports itself open; otherwise the command
     * is dropped with no error to the caller.
     */
    private void sendPortData(SerialHelper ComPort, String sOut)
    {
        if ((ComPort != null) && (ComPort.isOpen())) {
            ComPort.sendHex(sOut);
        }
    }

    /**
     * Stops sending and closes the port; a null port is ignored.
     */
    private void CloseComPort(SerialHelper ComPort)
    {
        if (ComPort != null) {
            ComPort.stopSend();
            ComPort.close();
        }
    }

    /**
     * Runs on the UI thread via DispQueueThread and replaces msgStr with the frame's bytes as hex
     * text.
     */
    private void DispRecData(ComBean ComRecData)
    {
        //显示方式：接收时
        msgStr= MyFunc.ByteArrToHex(ComRecData.bRec);
    }

    /**
     *
     * @param strValue 十六进制字符串，这里只讲解16进制
     * @return 对应的整数值
     */
    public int covert(String strValue) {
        // Builds the digit map on each call, then weights each character by a power of 16 counted
        // from the left; for "1F" the sum is 1*16 + 15*1 = 31.
        String[] hexLetters = {"A", "B", "C", "D", "E", "F"};
        Map<String, Integer> m = new HashMap<>();
        // "0" to "9" map to 0 to 9.
        for(int i = 0; i <= 9; i++) {
            m.put(i + "", i);
        }
        // i runs from 10 to 15, so hexLetters[i - 10] pairs uppercase "A" with 10 through "F" with
        // 15.
        for(int i = 10; i < hexLetters.length + 10; i++) {
            m.put(hexLetters[i - 10], i);
        }
        // Splits the input into one-character strings so each can be looked up in the map.
        String[] letters = new String[strValue.length()];
        for(int i = 0; i < letters.length; i++) {
            letters[i] = strValue.substring(i, i + 1);
        }
        int reValue = 0;
        // A character with no map entry, such as a lowercase letter, makes m.get return null and
        // unboxing it throws NullPointerException; an empty string returns 0.
        for(int i = 0; i < letters.length; i++) {
            // Math.pow gives a double, and the compound += casts the sum back to int on each step.
            reValue += m.get(letters[i]) * Math.pow(16, letters.length - 1 - i);
        }
        return reValue;
    }

    /**
     * Opening runs on a new thread so the UI thread is not held while open() runs; each failure
     * type gets its own message, posted back through runOnUiThread so the toast is shown on the UI
     * thread.
     */
    private void OpenComPort(SerialHelper ComPort)
    {
        new Thread(){
            @Override
            public void run() {
                try {
                    super.run();
                    ComPort.open();
                    // Reached only when open() returns normally, so isOpen stays false after any
                    // of the caught failures.
                    isOpen=true;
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


    /**
     * Hooks the serial helper's receive callback into the display queue and adds no state of its
     * own.
     */
    private class SerialControl extends SerialHelper
    {
        public SerialControl()
        {

        }

        @Override
        protected void onDataReceived(final ComBean ComRecData)
        {
            // Only enqueues; the UI update happens later on DispQueueThread's schedule.
            DispQueue.AddQueue(ComRecData);
        }
    }

    private void ShowMessage(String sMsg)
    {
        Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every setting button, the switch and the plus and minus buttons share the one onClick.
     */
    private void init(){
        layZuoshousetting.setOnClickListener(this);
        layYoushousetting.setOnClickListener(this);
        layDingshi.setOnClickListener(this);
        layDengguang.setOnClickListener(this);
        layDianliuqiangdu.setOnClickListener(this);
        layDianliumoshi.setOnClickListener(this);
        layZhendongqiangdu.setOnClickListener(this);
        layZhendongmoshi.setOnClickListener(this);
        laySwitch.setOnClickListener(this);
        layJia.setOnClickListener(this);
        layJian.setOnClickListener(this);
    }

    private void initData(){
        // Timer labels run from 5min to 90min in steps of 5, 18 entries, so index 0 is "5min" and
        // index 5 is "30min".
        for(int i=5;i<91;i+=5){
            DingShiStrs.add(i+"min");
        }
        // 61 current strength labels, indexes 0 to 60 showing 0 to 60.
        for(int i=0;i<61;i++){
            DianLiuQiangDuStrs.add("强度"+i);
        }
        // 20 current mode labels; index 0 shows mode 1, so the number shown is one more than the
        // stored index.
        for(int i=1;i<21;i++){
            DianLiuMoShiStrs.add("模式"+i);
        }
        // Vibration strength has 4 labels (0 to 3), vibration mode 3 labels (1 to 3 for indexes 0
        // to 2) and light 8 labels (0 to 7).
        for(int i=0;i<4;i++){
            ZhenDongQiangDuStrs.add("强度"+i);
        }
        for(int i=1;i<4;i++){
            ZhenDongMoShiStrs.add("模式"+i);
        }
        for(int i=0;i<8;i++){
            DengGuangStrs.add("灯光"+i);
        }
    }

    /**
     * Both sides start with every index at 0 and off, except time index 5, the "30min" entry that
     * matches the 1800 s starting countdown.
     */
    private void initObject(){
        leftData.setDengguang(0);//灯光
        leftData.setTime(5);//定时
        leftData.setDianliuqiangdu(0);//电流强度
        leftData.setDianliumoshi(0);//电流模式
        leftData.setZhendongqiangdu(0);//振动强度
        leftData.setZhendongmoshi(0);//振动模式
        leftData.setIsOn(0);//是否开启

        rightData.setDengguang(0);
        rightData.setTime(5);
        rightData.setDianliuqiangdu(0);
        rightData.setDianliumoshi(0);
        rightData.setZhendongqiangdu(0);
        rightData.setZhendongmoshi(0);
        rightData.setIsOn(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lay_zuoshousetting:
                // Tapping the side that is already selected does nothing, so its current mode
                // stays as it is.
                if(tag==1){
                    return;
                }
                // Clears the highlights first; zuoyouSettings then switches the side images and
                // taps the current-strength button, which sets mode back to 1 for the new side.
                setdefault();
                tag=1;
                zuoyouSettings();
                // Runs after the nested performClick has returned, hiding the remaining-time
                // label.
                tvShengyu.setVisibility(View.GONE);
                break;
            case R.id.lay_youshousetting:
                if(tag==2){
                    return;
                }
                setdefault();
                tag=2;
                zuoyouSettings();
                tvShengyu.setVisibility(View.GONE);
                break;
            case R.id.lay_dengguang:
                // Each mode branch sets mode first, clears all mode highlights with setdefault,
                // highlights its own button and shows the selected side's value for that mode.
                mode=6;
                setdefault();
                layDengguang.setBackgroundResource(R.mipmap.shake_btn_seleted2);
                setDengGuang();
                tvShengyu.setVisibility(View.GONE);
                break;
            case R.id.lay_dianliumoshi:
                mode=2;
                setdefault();
                layDianliumoshi.setBackgroundResource(R.mipmap.time_btn_seleted);
                setDianLiuMoShi();
                tvShengyu.setVisibility(View.GONE);
                break;
            case R.id.lay_dianliuqiangdu:
                mode=1;
                setdefault();
                layDianliuqiangdu.setBackgroundResource(R.mipmap.strength_btn_seleted);
                setDianLiuQiangDu();
                tvShengyu.setVisibility(View.GONE);
                break;
            case R.id.lay_dingshi:
                mode=5;
                setdefault();
                layDingshi.setBackgroundResource(R.mipmap.shake_btn_seleted);
                setDingShi();
                // Only the timer mode leaves the remaining-time label visible, showing the
                // selected side's countdown.
                setDaojiShi();
                break;
            case R.id.lay_zhendongmoshi:
                mode=4;
                setdefault();
                layZhendongmoshi.setBackgroundResource(R.mipmap.lights_btn_seleted);
                setZhenDongMoShi();
                tvShengyu.setVisibility(View.GONE);
                break;
            case R.id.lay_zhendongqiangdu:
                mode=3;
                setdefault();
                layZhendongqiangdu.setBackgroundResource(R.mipmap.mode_btn_seleted );
                setZhenDongQiangDu();
                tvShengyu.setVisibility(View.GONE);
                break;
            case R.id.lay_switch:
                // Commands are only sent once the open thread has reported success; before that a
                // toast reports the failed port.
                if(isOpen){
                    // Toggles the selected side: the on flag, the switch image and which of the
                    // side's two commands is sent all follow the current flag; turning off does
                    // not reset the countdown.
                    if(tag==1){
                        if(leftData.getIsOn()==0){
                            sendCode("AA780001cc33c33c",1);
                            laySwitch.setBackgroundResource(R.mipmap.switch_button_bg);
                            leftData.setIsOn(1);
                        }else{
                            sendCode("AA780002cc33c33c",1);
                            laySwitch.setBackgroundResource(R.mipmap.switch_buttonoff_bg);
                            leftData.setIsOn(0);

                        }
                    }else{
                        if(rightData.getIsOn()==0){
                            sendCode("AA780011cc33c33c",1);
                            laySwitch.setBackgroundResource(R.mipmap.switch_button_bg);
                            rightData.setIsOn(1);
                        }else{
                            sendCode("AA780012cc33c33c",1);
                            laySwitch.setBackgroundResource(R.mipmap.switch_buttonoff_bg);
                            rightData.setIsOn(0);
                        }
                    }
                }else{
                    ShowMessage("打开串口失败!");
                }
                break;

            case R.id.lay_jia:
                setJia();
                break;
            case R.id.lay_jian:
                setJian();
                break;
                default:
                    break;
        }
    }

    /**
     * Steps the selected side's value for the current mode up by one, reading the next label
     * first.
     */
    private void setJia(){
        // If the index would pass the end of its list, get throws IndexOutOfBoundsException before
        // the stored value changes or a command is sent, and the empty catch swallows it, so the
        // top value acts as a ceiling.
        try{
            if(tag==1){
                switch (mode){
                    case 1:
                        // Example: left current strength 60 is the last index of the 61-entry
                        // list, so get(61) throws and the value stays 60 with nothing sent.
                        tvData.setText(DianLiuQiangDuStrs.get((leftData.getDianliuqiangdu()+1)));
                        leftData.setDianliuqiangdu((leftData.getDianliuqiangdu()+1));
                        sendCode("AA780007cc33c33c",1);
                        break;
                    case 2:
                        tvData.setText(DianLiuMoShiStrs.get((leftData.getDianliumoshi()+1)));
                        leftData.setDianliumoshi((leftData.getDianliumoshi()+1));
                        sendCode("AA780009cc33c33c",1);
                        break;
                    case 3:
                        tvData.setText(ZhenDongQiangDuStrs.get((leftData.getZhendongqiangdu()+1)));
                        leftData.setZhendongqiangdu((leftData.getZhendongqiangdu()+1));
                        sendCode("AA78000Bcc33c33c",1);
                        break;
                    case 4:
                        tvData.setText(ZhenDongMoShiStrs.get((leftData.getZhendongmoshi()+1)));
                        leftData.setZhendongmoshi((leftData.getZhendongmoshi()+1));
                        sendCode("AA78000Ecc33c33c",1);
                        break;
                    case 5:
                        tvData.setText(DingShiStrs.get((leftData.getTime()+1)));
                        // Raising the timer index adds 300 s to the live countdown instead of
                        // recomputing it from the label, so a count at 1000 s becomes 1300 s.
                        daojishiLeft+=5*60;
                        leftData.setTime((leftData.getTime()+1));
                        sendCode("AA780003cc33c33c",1);
                        break;
                    case 6:
                        tvData.setText(DengGuangStrs.get((leftData.getDengguang()+1)));
                        leftData.setDengguang((leftData.getDengguang()+1));
                        sendCode("AA780005cc33c33c",1);
                        break;
                }
            }else{
                // Same steps for the right side with rightData, daojishiRight and the right side's
                // commands.
                switch (mode){
                    case 1:
                        tvData.setText(DianLiuQiangDuStrs.get((rightData.getDianliuqiangdu()+1)));
                        rightData.setDianliuqiangdu((rightData.getDianliuqiangdu()   +1));
                        sendCode("AA780017cc33c33c",1);
                        break;
                    case 2:
                        tvData.setText(DianLiuMoShiStrs.get((rightData.getDianliumoshi()+1)));
                        rightData.setDianliumoshi((rightData.getDianliumoshi()+1));
                        sendCode("AA780019cc33c33c",1);
                        break;
                    case 3:
                        tvData.setText(ZhenDongQiangDuStrs.get((rightData.getZhendongqiangdu()+1)));
                        rightData.setZhendongqiangdu((rightData.getZhendongqiangdu()+1));
                        sendCode("AA78001Bcc33c33c",1);
                        break;
                    case 4:
                        tvData.setText(ZhenDongMoShiStrs.get((rightData.getZhendongmoshi()+1)));
                        rightData.setZhendongmoshi((rightData.getZhendongmoshi()+1));
                        sendCode("AA78001Ecc33c33c",1);
                        break;
                    case 5:
                        tvData.setText(DingShiStrs.get((rightData.getTime()+1)));
                        daojishiRight+=5*60;
                        rightData.setTime((rightData.getTime()+1));
                        sendCode("AA780013cc33c33c",1);
                        break;
                    case 6:
                        tvData.setText(DengGuangStrs.get((rightData.getDengguang()+1)));
                        rightData.setDengguang((rightData.getDengguang()+1));
                        sendCode("AA780015cc33c33c",1);
                        break;
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Mirror of setJia stepping down by one; at index 0, get(-1) throws first, so the lowest value
     * acts as a floor and nothing is sent.
     */
    private void setJian(){
        try{
            if(tag==1){
                switch (mode){
                    case 1:
                        tvData.setText(DianLiuQiangDuStrs.get((leftData.getDianliuqiangdu()-1)));
                        leftData.setDianliuqiangdu((leftData.getDianliuqiangdu()-1));
                        sendCode("AA780008cc33c33c",1);
                        break;
                    case 2:
                        tvData.setText(DianLiuMoShiStrs.get((leftData.getDianliumoshi()-1)));
                        leftData.setDianliumoshi((leftData.getDianliumoshi()-1));
                        sendCode("AA78000Acc33c33c",1);
                        break;
                    case 3:
                        tvData.setText(ZhenDongQiangDuStrs.get((leftData.getZhendongqiangdu()-1)));
                        leftData.setZhendongqiangdu((leftData.getZhendongqiangdu()-1));
                        sendCode("AA78000Ccc33c33c",1);
                        break;
                    case 4:
                        tvData.setText(ZhenDongMoShiStrs.get((leftData.getZhendongmoshi()-1)));
                        leftData.setZhendongmoshi((leftData.getZhendongmoshi()-1));
                        sendCode("AA78000Fcc33c33c",1);
                        break;
                    case 5:
                        tvData.setText(DingShiStrs.get((leftData.getTime()-1)));
                        // The 300 s is only taken off if the count stays above zero: at 200 s, 200
                        // - 300 = -100, so the count stays 200 while the time index still drops.
                        if(daojishiLeft-5*60>0){
                            daojishiLeft-=5*60;
                        }
                        leftData.setTime((leftData.getTime()-1));
                        sendCode("AA780004cc33c33c",1);
                        break;
                    case 6:
                        tvData.setText(DengGuangStrs.get((leftData.getDengguang()-1)));
                        leftData.setDengguang((leftData.getDengguang()-1));
                        sendCode("AA780006cc33c33c",1);
                        break;
                }
            }else{
                // Right-side counterpart using rightData, daojishiRight and the right side's
                // commands.
                switch (mode){
                    case 1:
                        tvData.setText(DianLiuQiangDuStrs.get((rightData.getDianliuqiangdu()-1)));
                        rightData.setDianliuqiangdu((rightData.getDianliuqiangdu()-1));
                        sendCode("AA780018cc33c33c",1);
                        break;
                    case 2:
                        tvData.setText(DianLiuMoShiStrs.get((rightData.getDianliumoshi()-1)));
                        rightData.setDianliumoshi((rightData.getDianliumoshi()-1));
                        sendCode("AA78001Acc33c33c",1);
                        break;
                    case 3:
                        tvData.setText(ZhenDongQiangDuStrs.get((rightData.getZhendongqiangdu()-1)));
                        rightData.setZhendongqiangdu((rightData.getZhendongqiangdu()-1));
                        sendCode("AA78001Ccc33c33c",1);
                        break;
                    case 4:
                        tvData.setText(ZhenDongMoShiStrs.get((rightData.getZhendongmoshi()-1)));
                        rightData.setZhendongmoshi((rightData.getZhendongmoshi()-1));
                        sendCode("AA78001Fcc33c33c",1);
                        break;
                    case 5:
                        tvData.setText(DingShiStrs.get((rightData.getTime()-1)));
                        if(daojishiRight-5*60>0){
                            daojishiRight-=5*60;
                        }
                        rightData.setTime((rightData.getTime()-1));
                        sendCode("AA780014cc33c33c",1);
                        break;
                    case 6:
                        tvData.setText(DengGuangStrs.get((rightData.getDengguang()-1)));
                        rightData.setDengguang((rightData.getDengguang()-1));
                        sendCode("AA780016cc33c33c",1);
                        break;
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Updates the side labels, handle images and switch image for the side in tag, so tag must be
     * set before this call.
     */
    private void zuoyouSettings(){
        if(tag==1){
            // With the left side selected tvLeft is hidden and tvRight shown, and the reverse for
            // the right side.
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvZuoyoutag.setText("左手柄设置");
            layZuoshousetting.setBackgroundResource(R.mipmap.yuedong_lefthands_bg);
            layYoushousetting.setBackgroundResource(R.mipmap.yuedong_righthands_default);
            if(leftData.getIsOn()==0){
                laySwitch.setBackgroundResource(R.mipmap.switch_buttonoff_bg);
            }else{
                laySwitch.setBackgroundResource(R.mipmap.switch_button_bg);
            }
        }else{
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            tvZuoyoutag.setText("右手柄设置");
            layZuoshousetting.setBackgroundResource(R.mipmap.yuedong_lefthands_default);
            layYoushousetting.setBackgroundResource(R.mipmap.yuedong_righthands_bg);
            if(rightData.getIsOn()==0){
                laySwitch.setBackgroundResource(R.mipmap.switch_buttonoff_bg);
            }else{
                laySwitch.setBackgroundResource(R.mipmap.switch_button_bg);
            }

        }
        // Re-enters onClick at once, so mode is 1 and tvData shows this side's current strength
        // before this method returns.
        layDianliuqiangdu.performClick();
    }

    /**
     * Puts all six mode buttons back to their unselected images; callers then highlight the active
     * one.
     */
    private void setdefault(){
        layDingshi.setBackgroundResource(R.mipmap.shake_btn_deafult);
        layDengguang.setBackgroundResource(R.mipmap.shake_btn_deafult2);
        layDianliuqiangdu.setBackgroundResource(R.mipmap.strength_btn_default);
        layDianliumoshi.setBackgroundResource(R.mipmap.time_btn_default);
        layZhendongqiangdu.setBackgroundResource(R.mipmap.mode_btn_default);
        layZhendongmoshi.setBackgroundResource(R.mipmap.lights_btn_default);
    }

    /**
     * The six display methods index the label list with the selected side's stored value; setJia
     * and setJian keep that value in range because get fails before anything is stored.
     */
    private void setDianLiuQiangDu(){
        if(tag==1){
            tvData.setText(DianLiuQiangDuStrs.get(leftData.getDianliuqiangdu()));
        }else{
            tvData.setText(DianLiuQiangDuStrs.get(rightData.getDianliuqiangdu()));
        }
    }

    private void setDianLiuMoShi(){
        if(tag==1){
            tvData.setText(DianLiuMoShiStrs.get(leftData.getDianliumoshi()));
        }else{
            tvData.setText(DianLiuMoShiStrs.get(rightData.getDianliumoshi()));
        }
    }

    private void setZhenDongQiangDu(){
        if(tag==1){
            tvData.setText(ZhenDongQiangDuStrs.get(leftData.getZhendongqiangdu()));
        }else{
            tvData.setText(ZhenDongQiangDuStrs.get(rightData.getZhendongqiangdu()));
        }
    }

    private void setZhenDongMoShi(){
        if(tag==1){
            tvData.setText(ZhenDongMoShiStrs.get(leftData.getZhendongmoshi()));
        }else{
            tvData.setText(ZhenDongMoShiStrs.get(rightData.getZhendongmoshi()));
        }
    }

    /**
     * Timer index 5 shows "30min".
     */
    private void setDingShi(){
        if(tag==1){
            tvData.setText(DingShiStrs.get(leftData.getTime()));
        }else{
            tvData.setText(DingShiStrs.get(rightData.getTime()));
        }
    }

    private void setDengGuang(){
        if(tag==1){
            tvData.setText(DengGuangStrs.get(leftData.getDengguang()));
        }else{
            tvData.setText(DengGuangStrs.get(rightData.getDengguang()));
        }
    }

    /**
     * Writes the command count times, pausing 50 ms after each write on the calling thread; every
     * call in this class passes 1 and runs on the UI thread, including those from the countdown
     * handlers.
     */
    private void sendCode(String code,int count){
        for(int i=0;i<count;i++){
            sendPortData(ComA, code);
            SystemClock.sleep(50);
        }
    }

    /**
     * Closes the port, stops the display thread and drops pending ticks so neither handler keeps
     * posting after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloseComPort(ComA);
        // Ends the polling loop: either isInterrupted is seen directly or the sleep throws and the
        // catch sets the flag again.
        DispQueue.interrupt();
        leftHandler.removeCallbacksAndMessages(null);
        rightHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the selected side's countdown as plain seconds; the handler's next tick replaces it
     * with the prefixed remaining-time text.
     */
    private void setDaojiShi(){
        tvShengyu.setVisibility(View.VISIBLE);
        if(tag==1){
            tvShengyu.setText(daojishiLeft+"s");
        }else{
            tvShengyu.setText(daojishiRight+"s");
        }
    }

    /**
     * Carries received frames from the serial callback to the UI thread one at a time.
     */
    private class DispQueueThread extends Thread
    {
        /**
         * ConcurrentLinkedQueue lets AddQueue and this thread's poll run at the same time without
         * extra locking.
         */
        private Queue<ComBean> QueueList = new ConcurrentLinkedQueue<>();
        @Override
        public void run()
        {
            super.run();
            // When the queue is empty the loop polls again at once without sleeping; the 100 ms
            // pause only follows a frame handed to the UI thread.
            while (!isInterrupted()) {
                // Takes the head without blocking; null means nothing is waiting.
                final ComBean ComData = QueueList.poll();
                if (ComData != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DispRecData(ComData);
                        }
                    });
                    try {
                        Thread.sleep(100);//显示性能高的话，可以把此数值调小。
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Catching InterruptedException clears the interrupt flag, so it is set
                        // again here to let the while condition end the loop.
                        interrupt();
                    }
                }
            }
        }

        /**
         * Called from SerialControl.onDataReceived for each received frame.
         */
        public synchronized void AddQueue(ComBean ComData)
        {
            QueueList.add(ComData);
        }
    }


}
