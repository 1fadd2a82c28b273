/*
 * Starts a downgrade network task tagged with the chat fragment page name. The launcher keeps only
 * the context and registers no result listener, so the task's outcome never returns here.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.yunxin.ui.network.task.DowngradeTask;

public class ChatPageLauncher {

    private Context context;

    public ChatPageLauncher(Context context) {
        this.context = context;
    }

    public void launch() {
        DowngradeTask task = new DowngradeTask(context);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();

    }
}
