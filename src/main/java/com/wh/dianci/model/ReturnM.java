package com.wh.dianci.model;

/**
 * 通用返回（调用处只看 code，不读 data）
 */
public class ReturnM {
}
