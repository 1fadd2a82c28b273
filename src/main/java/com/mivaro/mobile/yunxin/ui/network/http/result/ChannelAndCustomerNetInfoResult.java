/*
 * Carries the outcome of a request that combines channel info and customer info. The constructor
 * fixes the success flag that isSuccess reports, and callers attach the two entities through the
 * setters afterwards. The generic data, type, code and message accessors return fixed null or
 * zero, so the payload is read only through getChannelInfo and getCustomerInfo.
 */
package com.mivaro.mobile.yunxin.ui.network.http.result;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;

/**
 * 渠道信息和客户信息融合返回的结果
 */
public class ChannelAndCustomerNetInfoResult implements SuningNetResult{

    private boolean result;

    /**
     * Both entity fields stay null until their setters run, even when result is true.
     */
    private ChannelInfoEntity channelInfo;

    private CustomerInfoEntity customerInfo;

    public ChannelAndCustomerNetInfoResult(boolean result) {
        this.result = result;
    }


    @Override
    public boolean isSuccess() {
        return result;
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
        return null;
    }


    public ChannelInfoEntity getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfoEntity channelInfo) {
        this.channelInfo = channelInfo;
    }

    public CustomerInfoEntity getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfoEntity customerInfo) {
        this.customerInfo = customerInfo;
    }

}
