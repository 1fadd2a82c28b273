/*
 * Declares the callback that receives the outcome of a log-file upload as an int code, together
 * with the enum that names those codes and their messages, and a default implementation that
 * ignores the result.
 */
package com.mivaro.statistics;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 日志文件上传接口回调定义
 *
 */
public interface SolrenorLogFileUploadListener {

    /**
     * From the messages, 0 to 2 mean uploaded, zipped, or upload deferred because conditions are
     * not met; 101 to 103 mean an empty directory, a missing file or a file too large; 201 to 204
     * mean zip failed, zip too large, pageInfo write failed or delete failed. The codes match
     * those listed for getUploadLogFileResult.
     */
    enum UploadLogFileResult {
        SUCCESS(0, "上传成功"),
        ZIP_SUCCESS(1, "压缩成功"),
        UPLOAD_IT_LATER(2, "当前环境不符合上传条件"),
        EMPTY_DIRECTORY(101, "目录为空"),
        FILE_NO_EXIST(102, "文件不存在"),
        LOG_FILE_TOO_LARGE(103, "文件过大"),
        ZIP_FAILED(201, "压缩失败"),
        ZIP_TOO_LARGE(202, "压缩文件过大"),
        PACKAGE_WRITE_FAILED(203, "pageInfo写入失败"),
        DELETE_FAILED(204, "删除失败");

        public static ChangeQuickRedirect changeQuickRedirect;
        public int code;
        public String msg;

        UploadLogFileResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * 日志文件上传回调
     *
     * @param result int SUCCESS 0, ZIP_SUCCESS 1, UPLOAD_IT_LATER 2,
     *               EMPTY_DIRECTORY 101, FILE_NO_EXIST 102, LOG_FILE_TOO_LARGE 103, ZIP_FAILED 201,
     *               ZIP_TOO_LARGE 202, PACKAGE_WRITE_FAILED 203, DELETE_FAILED 204
     */
    void getUploadLogFileResult(int result);

    /**
     * 默认的空实现
     */
    class SolrenorSimpleLogFileUploadListener implements SolrenorLogFileUploadListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Empty body: any result delivered to this default listener is discarded.
         */
        @Override
        public void getUploadLogFileResult(int result) {}
    }
}
