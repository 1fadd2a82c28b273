/*
 * Holds a locally stored response: its body string, header map and expire value, plus an
 * exception-type code chosen from the constants below; it inherits the error code and message from
 * BaseModel.
 */
package com.mivaro.oneplayer.utils.basemode;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BaseLocalModel extends BaseModel implements Serializable {
    /**
     * Codes for expType, one per kind of failure; NO_EXP (-1) means no exception was recorded.
     */
    public static final int CA_EXCEPT = 6;
    public static final int CLIENTPROTOCOL_EXCEPTION = 3;
    public static final int CONN_TIMEOUT_EXP = 0;
    public static final int EXP = 2;
    public static final int IO_EXP = 1;
    public static final int NO_EXP = -1;
    public static final int SOC_TIMEOUT_EXP = 4;
    public static final int UNKNOWN_HOST = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String data;
    /**
     * Starts at NO_EXP, so a model whose type was never set reads as having no exception.
     */
    private int expType = -1;
    private long expire;
    /**
     * Multi-valued headers: each name maps to a list of values.
     */
    private Map<String, List<String>> mHeaders;

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public long getExpire() {
        return this.expire;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return this.data;
    }

    public Map<String, List<String>> getHeaders() {
        return this.mHeaders;
    }

    public void setHeaders(Map<String, List<String>> mHeaders) {
        this.mHeaders = mHeaders;
    }

    public int getExpType() {
        return this.expType;
    }

    public void setExpType(int expType) {
        this.expType = expType;
    }

    @Override
    public String toString() {
        return null;
    }
}
