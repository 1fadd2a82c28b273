/*
 * Carries a decode outcome. A success holds data, its barcode format and a timestamp under code
 * "0000". A failure holds a code and a message, given directly or read from a string resource
 * through the context stored by HPSManager.
 */
package com.mivaro.hps.entrance;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 返回结果标准类
 */
public class HPSResponseBean<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private T data;
    private HPSBarcodeFormat format;
    private long timestamp;
    private String msg;


    /**
     * Empty bean: code, msg, data and format are null and timestamp is 0.
     */
    public HPSResponseBean() {
    }

    /**
     * 成功的结果
     */
    public HPSResponseBean(T data, HPSBarcodeFormat format, long timestamp) {
        // "0000" is the only code a success bean gets; failures take the caller's code.
        this.code = "0000";
        this.data = data;
        this.format = format;
        this.timestamp = timestamp;
    }

    /**
     * 失败的结果,通过string的id，来使用context获取string，继而输出相应提示
     */
    public HPSResponseBean(String code, int msgId) {
        this.code = code;
        // Without a context, because init has not run, the resource id cannot be resolved, so the
        // fixed message "解析失败" is used instead.
        Context context = HPSManager.getInstance().getContext();
        if (context != null) {
            this.msg = context.getResources().getString(msgId);
        } else {
            this.msg = "解析失败";
        }
    }

    /**
     * 在内部解析错误的时候，给定错误码
     */
    public HPSResponseBean(String code, String msg) {
        // data and format stay null, so getData and getFormat on a failure return null.
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public HPSBarcodeFormat getFormat() {
        return format;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1179, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // timestamp is left out of the text.
        return "HPSResponseBean{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", format=" + format +
                '}';
    }
}
