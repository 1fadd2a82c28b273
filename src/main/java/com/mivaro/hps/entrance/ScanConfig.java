/*
 * Carries scan options; only hintMode exists, false until setHintMode is called.
 */
package com.mivaro.hps.entrance;

/**
 * 扫描配置
 */
public class ScanConfig {

    /** hint模式：由调用方提示位置，不自动调整缩放 */
    private boolean hintMode;

    public boolean isHintMode() {
        return hintMode;
    }

    public void setHintMode(boolean hintMode) {
        this.hintMode = hintMode;
    }
}
