package com.mivaro.oneplayer.ad.common.vast.model;

/**
 * Ad error codes (reported to the ad statistics, up to MID_AD_PRE_COUNT_DOWN_BLOCK) and the
 * reasons an ad is stopped (above it).
 */
public enum AdErrorEnum {
    REQ_POLICY_FAIL(1),
    REQ_VAST_FAIL(2),
    REQ_THIRD_VAST_FAIL(3),
    REQ_JP_FAIL(4),
    REQ_THIRD_MONITOR_FAIL(5),
    PARSE_VAST_FAIL(6),
    PLAY_FAIL(7),
    EMPTY_AD(8),
    IMAGE_NOT_DOWNLOAD(9),
    AD_INTERNAL_ERR(10),
    JS_ERROR(11),
    PLAY_START_ERROR_20(12),
    AD_SINGLE_BLOCK(13),
    AD_BLOCK_SKIP_ALL(14),
    AD_TOTAL_BLOCK(15),
    MID_AD_PRE_COUNT_DOWN_BLOCK(16),

    UNDEFINED(100),
    OTHER_USER_CLOSE(101),
    SKIP_AD(102),
    SWITCH_CARRIER(103),
    VAST_REQ_IGNORE(104);

    private final int val;

    AdErrorEnum(int val) {
        this.val = val;
    }

    public int val() {
        return val;
    }
}
