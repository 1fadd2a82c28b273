/*
 * Groups two enums for reporting decode trouble: the kind of failure, and a difficulty level whose
 * getValue runs from 0 for EASY to 3 for EXTREMITY.
 */
package com.mivaro.hps;

/**
 * 解析的错误类型和解析难度等级
 */
public class ResultErrorInfo {

    /**
     * 解析错误
     */
    public enum ParserError {
        /** 版本（尺寸）估算失败 */
        VERSION_ERROR,
        /** 透视变换采样越界 */
        PERSPECTIVE_TRANSFORM_ERROR,
        /** 未找到校正图形 */
        NOT_FOUND_ALIGNMENT_PATTERN,
        /** 图形不合法 */
        INVALID_PATTERN
    }

    /**
     * 解析等级，解析次数越多等级越高
     */
    public enum ParserLevel {
        EASY(0), NOMAL(1), HARD(2), EXTREMITY(3);

        private final int value;

        ParserLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
