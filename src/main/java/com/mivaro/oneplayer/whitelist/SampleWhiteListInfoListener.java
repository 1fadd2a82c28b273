/*
 * Implements IWhiteListInfoListener with every string getter returning null and both flags
 * returning false.
 */
package com.mivaro.oneplayer.whitelist;

/**
 * 示例实现，所有方法返回空值
 */
public class SampleWhiteListInfoListener implements IWhiteListInfoListener
{

	/**
	 * When this listener is given to WhiteListManager, these nulls reach the check request as an
	 * empty username and pfkw, because putBundleString turns null into "".
	 */
	@Override
	public String getPfkw() {
		return null;
	}

	@Override
	public String getVersion() {		
		return null;
	}

	@Override
	public String getUsername() {		
		return null;
	}

	@Override
	public boolean isFeedBackFlagOne() {		
		return false;
	}

	@Override
	public boolean isFeedBackFlagTwo() {		
		return false;
	}

	@Override
	public String getFeedBackTag() {		
		return null;
	}

	@Override
	public String getFeedBackExtra() {		
		return null;
	}

	@Override
	public String getFeedBackContact() {		
		return null;
	}

	@Override
	public String getServerUrl() {
		return null;
	}

}
