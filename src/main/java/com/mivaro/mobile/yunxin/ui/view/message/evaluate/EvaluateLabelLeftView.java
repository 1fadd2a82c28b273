/*
 * An EvaluateView whose isLeftSide() returns true; it changes nothing else, and its one-argument
 * constructor passes null attributes to the two-argument one.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 满意度评价 聊天窗口左侧
 */
public class EvaluateLabelLeftView extends EvaluateView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EvaluateLabelLeftView(Context context) {
        this(context, null);
    }

    public EvaluateLabelLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean isLeftSide() {
        return true;
    }

}
