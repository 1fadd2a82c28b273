/*
 * Forwards each received broadcast's action and intent to the ReceiverListener given at
 * construction, and drops the broadcast when the context, the intent or the listener is null.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *接收指令广播
 *
 */

public class YXCommunicationReceiver extends BroadcastReceiver {

	public static ChangeQuickRedirect changeQuickRedirect;

	private ReceiverListener listener;

	public YXCommunicationReceiver(ReceiverListener receiverLis){
		listener = receiverLis;
	}

	public interface ReceiverListener {
		void onMessageReceived(String action, Intent intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 23194, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) return;;
		if(context == null || intent == null || listener == null)
			return;
		// The action is passed separately from the intent and may be null for an intent that has
		// none.
		listener.onMessageReceived(intent.getAction(), intent);
	}
}
