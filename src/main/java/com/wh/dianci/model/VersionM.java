/*
 * Fields are public and are read directly after Gson fills them.
 */
package com.wh.dianci.model;

/**
 * 版本更新 data:{versions, updateUrl}
 */
public class VersionM {
    public DataBean data;

    public static class DataBean {
        public String versions;
        public String updateUrl;
    }
}
