/*
 * Mutable bean that holds one set of output settings: an on/off flag, a time, current strength and
 * mode, light, vibration strength and mode, and start and end times. Its getters and setters do
 * not validate anything. The defaults are off (0), time 5, every strength and mode 0, and empty
 * strings for the times.
 */
package com.wh.dianci.sijiao;

public class DataM {
    /**
     * Stored as an int rather than a boolean, and the setter accepts any value, not only 0 and 1.
     */
    private int isOn = 0;                //是否开启
    /**
     * Defaults to 5. This class does not fix the unit.
     */
    private int time = 5;                //时间

    private int dianliuqiangdu = 0;             //电流强度
    private int dianliumoshi = 0;               //电流模式
    private int dengguang = 0;                //灯光
    private int zhendongqiangdu = 0;             //震动强度
    private int zhendongmoshi = 0;               //震动模式

    /**
     * Starts as an empty string rather than null, so callers can read it or concatenate it without
     * a null check.
     */
    private String startTime = "";        //开始时间
    private String endTime = "";         //结束时间

    public int getIsOn() {
        return isOn;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getDianliuqiangdu() {
        return dianliuqiangdu;
    }

    public void setDianliuqiangdu(int dianliuqiangdu) {
        this.dianliuqiangdu = dianliuqiangdu;
    }

    public int getDianliumoshi() {
        return dianliumoshi;
    }

    public void setDianliumoshi(int dianliumoshi) {
        this.dianliumoshi = dianliumoshi;
    }

    public int getDengguang() {
        return dengguang;
    }

    public void setDengguang(int dengguang) {
        this.dengguang = dengguang;
    }

    public int getZhendongqiangdu() {
        return zhendongqiangdu;
    }

    public void setZhendongqiangdu(int zhendongqiangdu) {
        this.zhendongqiangdu = zhendongqiangdu;
    }

    public int getZhendongmoshi() {
        return zhendongmoshi;
    }

    public void setZhendongmoshi(int zhendongmoshi) {
        this.zhendongmoshi = zhendongmoshi;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
