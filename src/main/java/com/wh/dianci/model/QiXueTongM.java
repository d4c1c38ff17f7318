/*
 * Mutable holder for one session's settings: time starts at 30 and both levels at 0. The setters
 * store any int exactly as given, so callers must keep values in range.
 */
package com.wh.dianci.model;

/**
 * Settings of a QiXueTong or XiaoReLang session: time in minutes (30 to start), strength and
 * ultrasound level.
 */
public class QiXueTongM {
    private int time = 30;
    private int qiangdu = 0;
    private int chaoshengbo = 0;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getQiangdu() {
        return qiangdu;
    }

    public void setQiangdu(int qiangdu) {
        this.qiangdu = qiangdu;
    }

    public int getChaoshengbo() {
        return chaoshengbo;
    }

    public void setChaoshengbo(int chaoshengbo) {
        this.chaoshengbo = chaoshengbo;
    }
}
