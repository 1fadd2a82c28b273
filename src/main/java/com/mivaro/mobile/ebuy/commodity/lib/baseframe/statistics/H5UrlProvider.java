/*
 * Gives callers one static method that returns a fixed base URL constant taken from the service
 * configuration's URL class.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * Url提供者
 */
public class H5UrlProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getBaseUrl(){
        return SuningUrl.PAS_YIZHIMAI_SUNING_COM;
    }

}
