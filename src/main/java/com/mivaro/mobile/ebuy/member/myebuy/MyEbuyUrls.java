/*
 * Holds page address constants for the member area. Some are fixed agreement and privacy page
 * links; others are built by appending a path or query string to base hosts from a shared URL
 * config class.
 */
package com.mivaro.mobile.ebuy.member.myebuy;

import com.mivaro.service.ebuy.config.SuningUrl;

public interface MyEbuyUrls {
    public static final String REGISTER_YI_DONG_URL = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String SCHEHEM_RULE = "https://sale.shop.example/all/regProtocol/snyghyzc.html";
    public static final String SCHEHEM_PRIVATE = "https://csfs.shop.example/privacy.html#/detail?channelId=050101000000000001&name=%E6%98%93%E5%80%BC%E4%B9%B0%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96&navName=%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96";
    public static final String SCHEHEM_YFB = "https://sale.shop.example/all/regProtocol/yfbxy.html";
    public static final String SCHEHEM_YFB_PRIVATE = "https://sale.shop.example/all/regProtocol/yfbyszc.html";

    /**
     * Interface fields are implicitly public static final, so these concatenations are evaluated
     * once, when the interface is initialized.
     */
    String accountUrl = SuningUrl.AQ_SUNING_COM + "asc/wap/index/show_1.do";
    String URL_MY_QUAN = SuningUrl.M_SUNING_COM + "?adTypeCode=1028";
    String URL_MY_ATTENTION = "https://m.shop.example/?adTypeCode=300006";
    String M_COMPANY_USER_INFO_URL = SuningUrl.MY_SUNING_COM + "wap/enterprise_app.do";
    /**
     * Differs from the line above only by an extra path segment in front of the same page.
     */
    String M_COMPANY_USER_INFO_URL_SIT = SuningUrl.MY_SUNING_COM + "msi-web/wap/enterprise_app.do";
}
