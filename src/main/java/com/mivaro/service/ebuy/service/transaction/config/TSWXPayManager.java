package com.mivaro.service.ebuy.service.transaction.config;

/**
 * Hands the WeChat pay answer (which arrives in WXPayEntryActivity) to whoever started the
 * payment. The payer sets its listener before opening WeChat; the entry activity reads it.
 */
public final class TSWXPayManager {

    public interface OnWxPayResultListener {
        /** errorCode 0 is success, -1 failure, -2 cancelled by the user (WeChat's codes). */
        void onPayResult(int errorCode, String msg);
    }

    private static final TSWXPayManager INSTANCE = new TSWXPayManager();

    private OnWxPayResultListener onWxPayResultListener;

    private TSWXPayManager() {
    }

    public static TSWXPayManager getInstance() {
        return INSTANCE;
    }

    public synchronized OnWxPayResultListener getOnWxPayResultListener() {
        return onWxPayResultListener;
    }

    public synchronized void setOnWxPayResultListener(OnWxPayResultListener listener) {
        this.onWxPayResultListener = listener;
    }
}
