/*
 * Holds the preference key names for the installed patch and for the patch waiting to download;
 * only VERSION_KEY is public, and the rest are visible within this package only.
 */
package com.mivaro.mobile.snsm.patch;

public class PatchKeys {

    //保存当前已安装的补丁包的版本
    public static String VERSION_KEY = "patch_version";
    //保存当前已安装的补丁包的版本对应的apk版本
    static String APK_VERSION_KEY = "patch_apk_version";
    //保存当前已安装的补丁包的版本的md5签名
    static String SIGN_KEY = "patch_sign";
    //保存需要下载的补丁包的版本请求的补丁包名称
    static String TEMP_NAME_KEY = "patch_temp_name";
    //保存需要下载的补丁包的版本请求的版本号
    static String TEMP_VERSION_KEY = "patch_temp_version";
    //保存需要下载的补丁包的版本请求的md5签名
    static String TEMP_SIGN_KEY = "patch_temp_sign";

}
