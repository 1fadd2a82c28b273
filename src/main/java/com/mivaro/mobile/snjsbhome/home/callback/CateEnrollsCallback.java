/*
 * Receives two separate results, category data and enroll data, each paired with the network
 * result it came from.
 */
package com.mivaro.mobile.snjsbhome.home.callback;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCateDataBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;

/**
 * 介绍 [服务返回数据与展示data数据结合完整提示接口]
 */
public interface CateEnrollsCallback{
    void onCateDataResult(JsbHomeCateDataBean cateData, SuningNetResult result);
    void onEnrollsResult(JsbHomeEnrolls enrolls, SuningNetResult result);
}
