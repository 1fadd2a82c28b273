/*
 * Host callback; YunxinBaseFragment passes itself to attachFragment when it starts.
 */
package com.mivaro.mobile.yunxin.ui.base;

public interface BackHandledInterface {
    void attachFragment(YunxinBaseFragment fragment);
}
