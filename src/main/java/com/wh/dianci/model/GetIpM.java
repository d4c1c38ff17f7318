/*
 * Gson fills address; other keys such as status are ignored.
 */
package com.wh.dianci.model;

/**
 * 根据IP获取的地址 {"status":0,"address":"CN|省|市|..."}
 */
public class GetIpM {
    private String address;

    public String getAddress() {
        return address;
    }
}
