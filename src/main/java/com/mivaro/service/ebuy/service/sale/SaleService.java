package com.mivaro.service.ebuy.service.sale;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.callback.CallbackContext;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.base.SuningService;

/**
 * Keeps where the current sale comes from (the first-level source, the store, the channel and
 * the trace id), so that orders can report it.
 */
public class SaleService implements SuningService {

    private String oneLevelSource = "";
    private String storeId = "";
    private String channelType = "";
    private String traceId = "";

    @Override
    public void onApplicationCreate(SNApplication application) {
    }

    @Override
    public void onApplicationExit(SNApplication application) {
        oneLevelSource = "";
        storeId = "";
        channelType = "";
        traceId = "";
    }

    @Override
    public void onApplicationDestroy(SNApplication application) {
    }

    /**
     * This service has no actions.
     */
    @Override
    public boolean serve(Context context, String action, Bundle params, CallbackContext callbackContext) {
        return false;
    }

    public String getOneLevelSource() {
        return oneLevelSource;
    }

    public void setOneLevelSource(String oneLevelSource) {
        this.oneLevelSource = oneLevelSource == null ? "" : oneLevelSource;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId == null ? "" : storeId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType == null ? "" : channelType;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId == null ? "" : traceId;
    }

    /**
     * No alliance promotion is kept by the app, so this is an empty JSON array.
     */
    public String getAlliancePromoJson() {
        return "[]";
    }
}
