/*
 * An EvaluateView whose isLeftSide() returns false; it changes nothing else, and its one-argument
 * constructor passes null attributes to the two-argument one.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 满意度评价聊天窗口右侧
 */
public class EvaluateLabelRightView extends EvaluateView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EvaluateLabelRightView(Context context) {
        this(context, null);
    }

    public EvaluateLabelRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }

}
