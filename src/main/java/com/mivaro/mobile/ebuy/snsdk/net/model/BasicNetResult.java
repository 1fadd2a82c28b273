package com.mivaro.mobile.ebuy.snsdk.net.model;

/**
 * Plain result holder used by most tasks.
 */
public class BasicNetResult implements SuningNetResult {

    private boolean success;
    private Object data;
    private int dataType;
    private int errorCode;
    private String errorMessage;

    public BasicNetResult(boolean success) {
        this.success = success;
    }

    public BasicNetResult(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    /**
     * A result of the given data type, which callers read back to tell its kind.
     */
    public BasicNetResult(boolean success, int dataType, Object data) {
        this.success = success;
        this.dataType = dataType;
        this.data = data;
    }

    /**
     * A failed result of the given data type, with an error code and message.
     */
    public BasicNetResult(int dataType, int errorCode, String errorMessage) {
        this(errorCode, errorMessage);
        this.dataType = dataType;
    }

    /**
     * A failed result carrying only an error message.
     */
    public BasicNetResult(String errorMessage) {
        this(0, errorMessage);
    }

    /**
     * A failed result with an error code and message.
     */
    public BasicNetResult(int errorCode, String errorMessage) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "BasicNetResult{success=" + success + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", data=" + data + "}";
    }
}
