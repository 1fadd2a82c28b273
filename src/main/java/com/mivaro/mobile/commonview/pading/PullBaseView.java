package com.mivaro.mobile.commonview.pading;

public abstract class PullBaseView<T extends android.view.View> extends android.widget.LinearLayout implements IPullAction<T> {
}
