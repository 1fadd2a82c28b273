/*
 * Holds one log record as plain data: a numeric id, a type code, business and system content
 * strings and an upload status that starts at 0. Three constructors cover an empty record, a new
 * record built from type and contents, and a record known only by its id, and setters change any
 * field afterwards. insertLog renders a short text summary of the record.
 */
package com.mivaro.sastatistics.tools.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BizDbDataEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays 0 unless given through the id constructor or setLogId.
     */
    private long logId; // id
    private int logType;    //日志类型
    private String logBizContent;   //日志业务内容

    private String logSysContent;   //日志系统内容
    /**
     * No constructor sets this; it changes only through setLogUploadStatus.
     */
    private int logUploadStatus = 0;    //日志上传状态

    public BizDbDataEntity() {
    }

    /**
     * Leaves logId and logUploadStatus at 0.
     */
    public BizDbDataEntity(int logType, String logBizContent, String logSysContent) {
        this.logType = logType;
        this.logBizContent = logBizContent;
        this.logSysContent = logSysContent;
    }

    public BizDbDataEntity(long id) {
        this.logId = id;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getLogBizContent() {
        return logBizContent;
    }

    public void setLogBizContent(String logBizContent) {
        this.logBizContent = logBizContent;
    }

    public String getLogSysContent() {
        return logSysContent;
    }

    public void setLogSysContent(String logSysContent) {
        this.logSysContent = logSysContent;
    }

    public int getLogUploadStatus() {
        return logUploadStatus;
    }

    public void setLogUploadStatus(int logUploadStatus) {
        this.logUploadStatus = logUploadStatus;
    }

    public String insertLog() {
        PatchProxyResult xcResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30543, new Class[0], String.class);
        if (xcResult.isSupported) {
            return (String) xcResult.result;
        }
        // Only logType and logBizContent go into the text; id, system content and status are left
        // out. With type 3 and content "abc" the result is logType=3,logBizContent=abc, and a null
        // content prints as null.
        StringBuffer toString = new StringBuffer();
        toString.append("logType=").append(logType)
                .append(",logBizContent=").append(logBizContent);
        return toString.toString();
    }
}
