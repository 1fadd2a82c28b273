/*
 * Holds a response status code and its raw byte payload.
 */
package com.mivaro.mobile.weex.dispatch;

/**
 * 响应
 *
 */

public class Response2 {
    public int code;
    public byte[] data;
}
