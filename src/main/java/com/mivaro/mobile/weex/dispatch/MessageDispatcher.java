/*
 * Delivers each request's outcome to its callback through a Handler built with a callback, so
 * delivery runs on the looper of the thread that first creates the dispatcher. send passes the
 * request to a LabelProvider constructed with that handler. When a Message carrying the request
 * reaches the handler, the response decides which callback method runs. The public methods and the
 * handler callback first ask PatchProxy for a patched result and return it when one is supported.
 */
package com.mivaro.mobile.weex.dispatch;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 消息分发器
 *
 */
public class MessageDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LabelProvider delivery;
    private Handler handler = new Handler(new Handler.Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean handleMessage(Message msg) {
            // A supported patch result replaces the dispatch below entirely, including the return
            // value.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20834, new Class[]{Message.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // msg.obj must be a Request2 or null; any other object type throws ClassCastException
            // here.
            Request2 request = (Request2) msg.obj;
            if (request != null && request.callback != null) {
                Response2 response = request.response;
                // A missing response counts as an error, not a success.
                if (response == null) {
                    request.callback.onError(request);
                } else if (response.code == 1000) {
                    request.callback.onCancel(request);
                } else if (response.code >= 300) {
                    request.callback.onError(request);
                } else {
                    request.callback.onSuccess(request);
                }
            }
            // Returns true even when the request or callback is null, so the message is always
            // treated as handled.
            return true;
        }
    });

    private static MessageDispatcher instance;

    private MessageDispatcher() {
        delivery = new LabelProvider(handler);
    }

    public static MessageDispatcher getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20832, new Class[0], MessageDispatcher.class);
        if (result.isSupported) {
            return (MessageDispatcher) result.result;
        }
        // The single instance is created lazily on the first call and reused after that.
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public void send(Request2 request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 20833, new Class[]{Request2.class}, Void.TYPE).isSupported) {
            return;
        }
        delivery.enqueue(request);
    }

}
