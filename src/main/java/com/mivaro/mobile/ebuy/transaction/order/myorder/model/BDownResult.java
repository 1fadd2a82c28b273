/*
 * Holds the outcome of a download: whether it succeeded, a message to show, and the path where the
 * file was saved.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

/**
 * @description 下载结果
 */
public class BDownResult {

    public boolean isSuccess;
    public String tips;
    public String savePath;

    public BDownResult(boolean isSuccess, String tips, String savePath) {
        this.isSuccess = isSuccess;
        this.tips = tips;
        this.savePath = savePath;
    }
}
