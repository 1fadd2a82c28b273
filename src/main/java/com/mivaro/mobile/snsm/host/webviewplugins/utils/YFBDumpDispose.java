/*
 * Holds request codes for store checks and keeps the activity passed to its constructor; it
 * defines no methods.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import com.mivaro.mobile.SuningBaseActivity;

public class YFBDumpDispose {

    public static final int REQUEST_CODE_CHECK_YFB = 1; // 验证店铺是否已为译道帮签约店铺
    public static final int REQUEST_CODE_CHECK_NAME = 2; // 验证店铺名字是否存在或是否可用
    public static final int REQUEST_CODE_PWDCHECK = 3106; // 交易树鉴权

    private SuningBaseActivity mActivity;

    public YFBDumpDispose(SuningBaseActivity activity){
        this.mActivity = activity;
    }


}
