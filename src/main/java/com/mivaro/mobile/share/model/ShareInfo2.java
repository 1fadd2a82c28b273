/*
 * Plain holder pairing a share title with its URL.
 */
package com.mivaro.mobile.share.model;

public class ShareInfo2 {
	public String title;
	public String url;
}
