/*
 * String helpers for URLs: extracting the host, reducing a host to its last two labels, and
 * testing dotted IPv4 form.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils2 {

	/**
	 * 获取域名方法
	 */
	public static String getHost(String url) {
		String[] strs = url.split("/");
		String host = null;
		if (url.contains(":") && strs.length > 2) {
			if (strs[2].contains(":")) {
				String[] addrs = strs[2].split(":");
				host = addrs[0];
			} else {
				host = strs[2];
			}
		} else {
			host = strs[0];
		}
		return host;
	}

	public static String getDomain(String host) {
		int start = 0;
		int dotPos = host.indexOf('.');
		int lastDotPos = host.lastIndexOf('.');

		// Stops with start just after the second-to-last dot, so "a.b.example.com" yields
		// ".example.com"; hosts with one dot or none come back unchanged.
		while (dotPos < lastDotPos) {
			start = dotPos + 1;
			dotPos = host.indexOf('.', start);
		}
		return start > 0 ? "." + host.substring(start) : host;

	}

	public static boolean isIpAddress(String src) {

		if (TextUtils.isEmpty(src))
			return false;

		// First octet must be 1 to 255, the others 0 to 255, none with leading zeros.
		Pattern p = Pattern.compile("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
		Matcher m = p.matcher(src);
		return m.matches();
	}

}
