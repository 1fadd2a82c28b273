/*
 * Lets callers rewrite the name-value parameters of a SuningNetTask before they are sent.
 */
package com.mivaro.mobile.ebuy.snsdk.net.filter;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.List;

/**
 * 对请求参数进行过滤处理
 */

public interface RequestParamsFilter {
    /**
     * Returns the list to use in place of params.
     */
    List<NameValuePair> filterParams(SuningNetTask task, List<NameValuePair> params);
}
