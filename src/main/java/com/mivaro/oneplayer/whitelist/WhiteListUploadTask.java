/*
 * A timer task that sends one feedback report per run by calling uploadFeedBack on the given
 * WhiteListManager.
 */
package com.mivaro.oneplayer.whitelist;

import java.util.TimerTask;

public class WhiteListUploadTask extends TimerTask
{
	private WhiteListManager manager;
	public WhiteListUploadTask(WhiteListManager manager)
	{
		this.manager = manager;
	}
	@Override
	public void run()
	{
		manager.uploadFeedBack();
	}
}
