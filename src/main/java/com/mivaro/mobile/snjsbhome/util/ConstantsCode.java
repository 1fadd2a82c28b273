/*
 * Collects the CMS content codes as interface fields, which are implicitly public static final;
 * each code is a distinct four-digit string from 4001 to 4005.
 */
package com.mivaro.mobile.snjsbhome.util;

public interface ConstantsCode {
    String CMS_CODE_BG_PAGE = "4001";  //背景页CMS编号
    String CMS_CODE_PRODUCE_ROM_QUAN_E_FAN = "4002";  //返券CMS编号
    String CMS_CODE_PRODUCE_RED_PACKAGE = "4003";  //返红包的CMS编号
    String CMS_CODE_SHARE = "4004";  //分享按钮接口编号
    String CMS_CODE_POLOO = "4005"; //POLOO内容编号
}
