package com.mivaro.sastatistics.tools.entity;

/**
 * H5页面上报的非埋点曝光信息（evdlArr数组中的一项）
 */
public class NoTraceExposureInfoEntity {

    /** 商业name */
    public String name;

    /** sadata业务字段，URL编码的JSON */
    public String sadata;

    /** 目标跳转地址 */
    public String targeturl;

    /** sdk名称 */
    public String sdkNm;

    /** 坑位编码，形如 前缀.pageid.modid.eleid */
    public String safp;
}
