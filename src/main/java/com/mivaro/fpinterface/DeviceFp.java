/*
 * Holds the environment choices passed to the device fingerprint init methods.
 */
package com.mivaro.fpinterface;

/**
 * 设备指纹：服务环境
 */
public class DeviceFp {

    /**
     * 采集服务所在环境；为null时使用init传入的ext地址
     */
    public enum ENV {
        PRD, PRE, SIT, PREN, POC
    }
}
