/*
 * Loads the native library "hello" when the class is first initialized and exposes five native
 * methods, each returning a String.
 */
package com.mivaro.mobile.util;

import com.meituan.robust.ChangeQuickRedirect;

public class Jni {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	
	static {
		System.loadLibrary("hello");
	}
	
	public native String getParamsKey();
	public native String getPasswordKey();
	public native String getLPEKey();
	public native String getTestParamsKey();
	public native String getTestLPEKey();

}
