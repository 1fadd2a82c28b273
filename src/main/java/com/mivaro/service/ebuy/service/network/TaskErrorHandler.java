/*
 * Converts a failed network task's error into one integer code so callers can handle failures in
 * one place. A server status code is used when there is one; otherwise the code comes from the
 * timeout type or the kind of underlying cause.
 */
package com.mivaro.service.ebuy.service.network;

import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningTimeoutError;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 统一错误处理
 */
public class TaskErrorHandler {

    /**
     * 未知错误
     */
    public static final int ERROR_UNKNOWN = 100;
    /**
     * 未知的服务器地址
     */
    public static final int ERROR_UNKNOWN_HOST = 101;
    /**
     * http链接超时
     */
    public static final int ERROR_CONNECT_TIMEOUT = 102;
    /**
     * socket超时
     */
    public static final int ERROR_SOCKET_TIMEOUT = 103;
    /**
     * socket异常
     */
    public static final int ERROR_SOCKET_EXCEPTION = 104;
    /**
     * http无法链接到服务器
     */
    public static final int ERROR_HTTP_HOST_CONNECT_EXCEPTION = 105;
    /**
     * 连接异常
     */
    public static final int ERROR_CONNECT_EXCEPTION = 199;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Converts a network error into a single code. The codes returned are the constants above. A
     * null error gives ERROR_UNKNOWN.
     */
    public static int handleTaskError(SuningNetError tr) {
        // When the Robust redirect supports this method, the dispatched result replaces the body.
        if(PatchProxy.isSupport(new Object[]{tr}, null, changeQuickRedirect, true, 31053, new Class[]{SuningNetError.class}, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{tr}, null, changeQuickRedirect, true, 31053, new Class[]{SuningNetError.class}, Integer.TYPE)).intValue();
        } else if(tr == null) {
            return ERROR_UNKNOWN;
        } else if(tr.statusCode >= 100) {
            // A status code of 100 or more is returned as is, so results can include server codes
            // such as 404 besides the constants.
            return tr.statusCode;
        } else {
            // Below 100, the code comes from the Volley error: its timeout type, or else the class
            // of its cause.
            VolleyError volleyError = tr.error;
            if(volleyError instanceof SuningTimeoutError) {
                SuningTimeoutError timeoutError = (SuningTimeoutError)volleyError;
                // errorType 1 为连接超时，其余为socket超时
                return timeoutError.errorType == 1?ERROR_CONNECT_TIMEOUT:ERROR_SOCKET_TIMEOUT;
            } else {
                Throwable cause = volleyError.getCause();
                // Checked most specific first: HttpHostConnectException is a ConnectException, and
                // ConnectException is a SocketException, so any other order would hide the
                // narrower codes. An UnknownHostException cause gives 101, and any other cause
                // type, or no cause, gives ERROR_UNKNOWN.
                return cause == null?ERROR_UNKNOWN:(cause instanceof UnknownHostException?ERROR_UNKNOWN_HOST:(cause instanceof HttpHostConnectException?ERROR_HTTP_HOST_CONNECT_EXCEPTION:(cause instanceof ConnectException?ERROR_CONNECT_EXCEPTION:(cause instanceof SocketException?ERROR_SOCKET_EXCEPTION:ERROR_UNKNOWN))));
            }
        }
    }
}
