/*
 * Report list reply read by Gson: data becomes a list with one DataBean per report. Every field is
 * a String, so values come back as text and callers parse them if they need numbers. Fields are
 * set by reflection, so each name must match its JSON key exactly. A key the reply lacks makes its
 * getter return null, and a reply without data makes getData return null.
 */
package com.wh.dianci.model;

import java.util.List;

/**
 * 测试报告列表 data:[{bgphone, bgsex, ...}]
 */
public class TiCeBaoGaoListM {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One report row; it is read-only once parsed, since it has only getters.
     */
    public static class DataBean {
        private String bgphone;
        private String bgsex;
        private String bgage;
        private String bgheight;
        private String bgzhong;
        private String bgzhifang;
        private String bgquzhitizhong;
        private String bgshuifen;
        private String bgbmi;
        private String bgtizhilv;
        private String bgneizhangzhifang;
        private String bgjichudaixie;
        private String bgshentiage;
        private String bgcreatetime;

        public String getBgphone() {
            return bgphone;
        }

        public String getBgsex() {
            return bgsex;
        }

        public String getBgage() {
            return bgage;
        }

        public String getBgheight() {
            return bgheight;
        }

        public String getBgzhong() {
            return bgzhong;
        }

        public String getBgzhifang() {
            return bgzhifang;
        }

        public String getBgquzhitizhong() {
            return bgquzhitizhong;
        }

        public String getBgshuifen() {
            return bgshuifen;
        }

        public String getBgbmi() {
            return bgbmi;
        }

        public String getBgtizhilv() {
            return bgtizhilv;
        }

        public String getBgneizhangzhifang() {
            return bgneizhangzhifang;
        }

        public String getBgjichudaixie() {
            return bgjichudaixie;
        }

        public String getBgshentiage() {
            return bgshentiage;
        }

        public String getBgcreatetime() {
            return bgcreatetime;
        }
    }
}
