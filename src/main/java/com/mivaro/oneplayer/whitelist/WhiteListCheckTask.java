/*
 * A timer task; on each run it asks the given WhiteListManager, through checkUploadNeeded, whether
 * feedback should be uploaded.
 */
package com.mivaro.oneplayer.whitelist;

import java.util.TimerTask;

public class WhiteListCheckTask extends TimerTask
{
	private WhiteListManager manager;
	public WhiteListCheckTask(WhiteListManager manager)
	{
		this.manager = manager;
	}
	@Override
	public void run()
	{
		manager.checkUploadNeeded();
	}
}
