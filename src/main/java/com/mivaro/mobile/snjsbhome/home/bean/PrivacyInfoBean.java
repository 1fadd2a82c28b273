/*
 * Plain holder for a privacy agreement prompt: title, agreement texts, charters with links,
 * mini-program link and jump type, and a version switch, all public strings with no parsing or
 * behaviour.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import java.io.Serializable;

public class PrivacyInfoBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields are unchanged.
     */
    private static final long serialVersionUID = -6497148048831030247L;
    public String modID ;                   // 模板ID
    public String name;                     // 标题
    public String xieyi1;                   // 协议内容1
    public String zhangc1;                  // 章程1
    public String zhangc1lj;                // 章程1链接
    public String xieyi2;                   // 协议内容2
    public String zhangc2;                  // 章程2
    public String zhangc2lj;                // 章程2链接
    public String xieyi3;                   // 协议内容3
    public String xcxlinkUrl;               // 小程序链接Url
    public String skipType;                 // 小程序跳转类型
    public String switcher;                 // 协议版本开关
}
