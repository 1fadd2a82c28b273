/*
 * Resolves red-packet page ids into activity launches. route builds an Intent carrying the
 * caller's Bundle and then dispatches on pageId. It launches RedPacketWaitSharedActivity for
 * 500001 and returns false for any other id, so the caller knows the id was not handled.
 */
package com.mivaro.mobile.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity;

public class RedPacketPageRouter extends BasePageRouter {
    @Override
    public boolean route(Context context, int policy, int pageId, Bundle data) {
        Intent intent = new Intent();
        //不是Activity，则设置new_task标记
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (data != null) {
            intent.putExtras(data);
        }
        switch (pageId) {
            case 500001: // 待分享红包页
                launchWaitActivity(context, intent);
                return true;
            default:
                return false;
        }
    }


    /**
     * 启动待分享页
     */
    public void launchWaitActivity(Context context, Intent intent) {
        intent.setClass(context, RedPacketWaitSharedActivity.class);
        context.startActivity(intent);
    }
}
