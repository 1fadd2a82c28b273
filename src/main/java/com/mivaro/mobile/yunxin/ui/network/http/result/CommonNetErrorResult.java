/*
 * Describes a failed network call: isSuccess is fixed at false, and the HTTP status code, an error
 * type and a message are filled in through setters. getErrorMessage and getErrorMsg return the
 * same field, while getNerErrorInfo and toString format all three values for logging.
 */
package com.mivaro.mobile.yunxin.ui.network.http.result;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

/**
 * 通用网络请求异常回调结果
 */
public class CommonNetErrorResult implements SuningNetResult {

    /**
     * Both codes start at -1, so -1 in a log means the matching setter was never called.
     */
    private int statusCode = -1;// HTTP状态码
    private int errorType = -1;// 错误类型

    private String errorMsg;	//错误描述

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return errorMsg;
    }


    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    //自定义获取错误信息
    public String getNerErrorInfo(){
        // Produces a compact line such as statusCode=404,errorType=-1,msg=null; a null message is
        // appended as the text null.
        StringBuffer sb = new StringBuffer();
        sb.append("statusCode=").append(statusCode).append(",errorType=").append(errorType).append(",msg=").append(errorMsg);
        return sb.toString();
    }

    @Override
    public String toString() {
        return "CommonNetErrorResult{" +
                "statusCode=" + statusCode +
                ", errorType=" + errorType +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
