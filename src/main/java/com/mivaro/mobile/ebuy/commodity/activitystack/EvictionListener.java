package com.mivaro.mobile.ebuy.commodity.activitystack;

/**
 * 页面栈事件监听者
 *
 */
public interface EvictionListener {

    <E> void onEvicted(E e);
}
