package com.unicom.xiaowo.account.shield;

/**
 * 登录结果回调接口
 */
public interface ResultCallback {
    /**
     * 登录结果通知
     * @param result 返回结果
     */
    void onResult(String result);
}
