/*
 * Declares the callback that receives sampling-rate results, together with a result enum whose
 * constants carry the numeric codes 0 for SUCCESS and 1 for FAILED. The nested default
 * implementation does nothing but write the received values to the debug log. An instance of this
 * type is what SolrenorConfig stores and hands back from getSolrenorListener.
 */
package com.mivaro.statistics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import solrenor.statistics.core.log.DebugLog;

public interface SolrenorListener {

    enum SolrenorListenerResult {
        SUCCESS(0),
        FAILED(1);
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the number passed to the constructor, the same value getCode returns.
         */
        public int code;

        SolrenorListenerResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 采样率获取回调
     *
     * @param result                      1 本地之前保存，其他 服务端请求
     * @param normalSamplineInDebugMode   非急时采样率
     * @param urgentSamplineInReleaseMode 日志急时采样率
     */
    void getCustomSamplineRule(int result,
                               String urgentSamplineInDebugMode,
                               boolean normalSamplineInDebugMode,
                               boolean urgentSamplineInReleaseMode);

    /**
     * 默认的采样率回调实现，仅打印日志
     */
    class SolrenorSimpleListener implements SolrenorListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void getCustomSamplineRule(int result,
                                          String urgentSamplineInDebugMode,
                                          boolean normalSamplineInDebugMode,
                                          boolean urgentSamplineInReleaseMode) {
            // Instance-method form of the Robust hook: it passes this with the static flag false,
            // and boxes both booleans as a Byte of 1 or 0 to match the boolean.class signature.
            if (PatchProxy.proxy(
                    new Object[]{
                            result, urgentSamplineInDebugMode,
                            new Byte(normalSamplineInDebugMode ? (byte) 1 : (byte) 0),
                            new Byte(urgentSamplineInReleaseMode ? (byte) 1 : (byte) 0)
                    },
                    this,
                    changeQuickRedirect,
                    false,
                    32010,
                    new Class[]{
                            int.class, String.class, boolean.class, boolean.class
                    },
                    Void.TYPE).isSupported) {
                return;
            }
            // Result 1 is labelled as a value saved locally earlier and any other result as a
            // server request, so 0 prints "服务端请求". Only urgentSamplineInReleaseMode and
            // normalSamplineInDebugMode are printed; the String argument is not logged.
            DebugLog.debug("采样率获取回调结果： resultCode "
                    + result + " ---->"
                    + (result == 1 ? "本地之前保存" : "服务端请求")
                    + " 日志急时采样率:" + urgentSamplineInReleaseMode
                    + " 非急时采样率：" + normalSamplineInDebugMode);
        }
    }
}
