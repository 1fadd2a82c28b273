/*
 * Public static final String constants for the home module. Being compile-time constants, they are
 * inlined into the classes that use them, so changing one means recompiling those classes too.
 */
package com.mivaro.mobile.snjsbhome.util;

public class Constants {

    /**
     * 用于签名的密钥
     */
    public static final String SIGN_SECRET = "SIGN_SECRET_PLACEHOLDER";
    public static final String AUTHORIZE_SOURCE = "284000002026";
    /*
     * 协议code
     */
    public static final String AGREEMENT_TYPE = "285000000002";
    public static final String HTTPPR = "http";

    /**
     * 首页请求数据时的版本号
     */
    public static final  String HOME_REQUEST_VERSION = "12";
    /**
     * 只允许空白、中文、字母、数字及部分标点
     */
    public static final String FILTER_REGEX = "^[\\s\\u4e00-\\u9fa5a-zA-Z0-9，、\\-。·#_《》（）,.()]*$";
}
