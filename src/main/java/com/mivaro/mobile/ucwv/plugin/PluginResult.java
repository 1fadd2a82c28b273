/*
 * Holds a status and a message already encoded as JavaScript source, so CallbackContext can paste
 * it into its script as is. Strings are quoted with JSONObject.quote, JSON objects and arrays use
 * their JSON text, and numbers and booleans use their plain text. A null message becomes null.
 */
package com.mivaro.mobile.ucwv.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plug-in's answer to a page's call: its status and message (kept as JavaScript text), and
 * whether the page's callback stays for further answers.
 */
public class PluginResult {

    public enum Status {
        /**
         * CallbackContext sends the ordinal, so NO_RESULT is 0, OK is 1 and ERROR is 2; reordering
         * the constants changes what the page receives.
         */
        NO_RESULT, OK, ERROR
    }

    private final Status status;
    private final String encodedMessage;
    /**
     * False by default, so one answer finishes the call unless this is set before sending.
     */
    private boolean keepCallback;

    public PluginResult(Status status) {
        this(status, (String) null);
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        // Quoting escapes the text, so a message containing say "ok" goes out as "say \"ok\"" and
        // stays a valid string literal.
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : message.toString();
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : message.toString();
    }

    public PluginResult(Status status, int message) {
        this.status = status;
        this.encodedMessage = String.valueOf(message);
    }

    public PluginResult(Status status, boolean message) {
        this.status = status;
        this.encodedMessage = String.valueOf(message);
    }

    public Status getStatus() {
        return status;
    }

    /** The message as a JavaScript value. */
    public String getEncodedMessage() {
        return encodedMessage;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }
}
