package com.mivaro.mobile.commonview.pading;

public interface IPullAction<T extends android.view.View> {
    interface OnRefreshListener<V extends android.view.View> {}
    interface OnLoadListener<V extends android.view.View> {}
}
