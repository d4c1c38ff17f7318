/*
 * Mutable holder for one session's settings, all three starting at 0. The setters accept any int
 * unchanged, so limits are left to the callers.
 */
package com.wh.dianci.model;

/**
 * Settings of a TaiHeZi or whole-body session: time in minutes, intensity and the 9D level.
 */
public class TaiHeZiM {
    private int time = 0;
    private int qiangdu = 0;
    private int nined = 0;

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

    public int getNined() {
        return nined;
    }

    public void setNined(int nined) {
        this.nined = nined;
    }
}
