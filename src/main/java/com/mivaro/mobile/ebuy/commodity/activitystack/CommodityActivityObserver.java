/*
 * Keeps a list of live commodity-detail activities and finishes the oldest one when too many are
 * open. update ignores any notification that is not an ActivityLifecycleInfo for a
 * CommodityMainActivity. On each remaining event it re-reads the switch to choose capacity 3 or
 * unlimited, then adds the activity on CREATE and removes it on DESTORY. Evictions go to the
 * listener set in the constructor, which calls finish on the evicted activity.
 */
package com.mivaro.mobile.ebuy.commodity.activitystack;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.activitylifecycle.ActivityLifecycleInfo;
import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObserver;
import com.mivaro.mobile.ebuy.commodity.CommodityMainActivity;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.Observable;

/**
 * 商详页面栈容量观察者
 */

public class CommodityActivityObserver extends ActivityLifecycleObserver {
    private BoundedActivityList<Activity> activityStack;
    private Context context;

    public CommodityActivityObserver(Context context) {
        this.context = context;

        activityStack = new BoundedActivityList<>();
        activityStack.setListener(new EvictionListener() {
            @Override
            public <E> void onEvicted(E item) {
                ((Activity) item).finish();
            }
        });
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (!(arg instanceof ActivityLifecycleInfo)) {
            return;
        }
        ActivityLifecycleInfo info = (ActivityLifecycleInfo) arg;
        Activity activity = info.getActivity();
        if (!((activity instanceof CommodityMainActivity))) {
            return;
        }

        // 开关为 "0" 时最多保留 3 个商详页，否则不限制
        if (TextUtils.equals("0", SwitchManager.getInstance(context).getSwitchValue("pdscmodynumber", "0"))) {
            // A new capacity takes effect only on the next add; an existing longer list is not
            // trimmed here.
            activityStack.setCapacity(3);
        } else {
            activityStack.setCapacity(0);
        }
        switch (info.getLifecycleType()) {
            case CREATE:
                activityStack.add(activity);
                break;
            case DESTORY:
                activityStack.remove(activity);
                break;
        }
    }
}
