package com.zalnera.sdk.carrieroperator.status;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * the result of a carrier (free data plan) check.
 */
public class ConfirmStatus {
    private final int status;
    private final String message;

    public ConfirmStatus(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
