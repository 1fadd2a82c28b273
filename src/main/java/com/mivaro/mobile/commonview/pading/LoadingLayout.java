package com.mivaro.mobile.commonview.pading;

public abstract class LoadingLayout extends android.widget.FrameLayout implements ILoadingLayout {
}
