package com.mivaro.oneplayer.control.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.basemode.BaseModel;

/**
 * User and ad context handed to the player. Fields have no defaults, so strings are null and vip
 * is false until assigned.
 */
public class UserModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int port;
    public String userName; //用户名
    public String token; //用户token 敏感字段

    public String ppi; //ppi 敏感字段
    public boolean vip;

    public String jumpType;//广告参数

    public String adPlatform;

    /**
     * A Robust patch may supply the whole string. Otherwise every field is printed, with strings
     * in single quotes, except token and ppi, which are masked.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27196,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "UserModel{" +
                "port=" + port +
                ", userName='" + userName + '\'' +
                ", token=" + (token == null ? "null" : "'***'") +
                ", ppi=" + (ppi == null ? "null" : "'***'") +
                ", vip=" + vip +
                ", jumpType='" + jumpType + '\'' +
                ", adPlatform='" + adPlatform + '\'' +
                '}';
    }
}
