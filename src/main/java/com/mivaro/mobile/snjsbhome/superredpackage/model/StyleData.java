/*
 * Serializable type with no fields; its only behavior is toString, which returns an empty string
 * unless a hot-fix patch supplies another result.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class StyleData implements Serializable{

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 8027112274616412858L;

	@Override
	public String toString() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17612, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// An empty builder yields "", so logging an instance prints nothing.
		StringBuilder builder = new StringBuilder();
		return builder.toString();
	}
}
