package com.mivaro.mobile.activitylifecycle;

import java.util.Observer;

/**
 * Activity生命周期监听基类
 */
public abstract class ActivityLifecycleObserver implements Observer {

}
