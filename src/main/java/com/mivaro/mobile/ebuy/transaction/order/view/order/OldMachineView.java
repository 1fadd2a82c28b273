/*
 * Shows an old-device trade-in row: a model line, a recycling-way line, and an arrow that marks
 * the row as clickable when a link exists. bind uses the default style, while bindWithStyle first
 * swaps the arrow icon through setSuperStyle and then fills the lines. Each line appears only when
 * its text is non-empty, with the value part colored. A non-null item always reports (null, true)
 * to the callback after binding. A click reports (null, false) and then forwards to the item's
 * link.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.order;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.callback.ISuperStyle;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OldItemInfo;
import com.mivaro.mobile.module.BaseModule;

/**
 * 标示旧机相关的View
 */
public class OldMachineView extends LinearLayout implements ISuperStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OldMachineView(Context context) {
        super(context);
        initView();
    }

    public OldMachineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OldMachineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Caches the two text lines and the arrow that bindWithStyle and setSuperStyle use, and hides
     * the view until a non-null item is bound.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_old_machine_order, this);
        modeView = findViewById(R.id.tv_ts_order_old_machine_mode);
        recycleView = findViewById(R.id.tv_ts_order_old_machine_recycle);
        arrowView = findViewById(R.id.iv_ts_order_next);
        setVisibility(GONE);
    }

    private TextView modeView;
    private TextView recycleView;

    private ImageView arrowView;

    /**
     * 绑定旧机信息
     */
    public void bind(final OldItemInfo oldItemInfo, final CommonCallback<Void, Boolean> resultCallback) {
        if (PatchProxy.proxy(new Object[]{oldItemInfo, resultCallback}, this, changeQuickRedirect, false, 13615, new Class[]{OldItemInfo.class, CommonCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with isSuperStyle false, so the plain arrow drawable is used.
        bindWithStyle(false, oldItemInfo, resultCallback);
    }

    public void bindWithStyle(boolean isSuperStyle, final OldItemInfo oldItemInfo, final CommonCallback<Void, Boolean> resultCallback) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuperStyle ? (byte) 1 : (byte) 0), oldItemInfo, resultCallback}, this, changeQuickRedirect, false, 13616, new Class[]{Boolean.TYPE, OldItemInfo.class, CommonCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // This runs before the null check, so the arrow icon follows the style even when the view
        // ends up hidden.
        setSuperStyle(isSuperStyle);
        if (oldItemInfo != null) {
            setVisibility(VISIBLE);
            // One color, read through the application context, is shared by both lines.
            int colorAmount = ContextCompat.getColor(TransactionApplication.getApplication(), R.color.color_222222);
            if (!TextUtils.isEmpty(oldItemInfo.oldItemModel)) {
                modeView.setVisibility(VISIBLE);
                // The label text from resources is prefixed to the model, and the model string
                // alone is passed as the part to color. The result is one line in which only the
                // model value takes colorAmount.
                TSCommonUtil.setTextColor(TSCommonUtil.getString(R.string.ts_order_old_machine_mode_) + oldItemInfo.oldItemModel, modeView, oldItemInfo.oldItemModel, colorAmount);
            } else {
                modeView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(oldItemInfo.recyclingWay)) {
                recycleView.setVisibility(VISIBLE);
                TSCommonUtil.setTextColor(TSCommonUtil.getString(R.string.ts_order_old_machine_recycle_) + oldItemInfo.recyclingWay, recycleView, oldItemInfo.recyclingWay, colorAmount);
            } else {
                recycleView.setVisibility(GONE);
            }

            // The link decides both whether the arrow shows and whether the whole row is
            // clickable. Passing null clears a listener left by an earlier bind.
            if (!TextUtils.isEmpty(oldItemInfo.oldItemUrl)) {
                arrowView.setVisibility(VISIBLE);
                setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13618, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (resultCallback != null) {
                            // false marks a click, in contrast to the true sent after binding.
                            resultCallback.onCallbackResult(null, false);
                        }
                        BaseModule.homeBtnForward(getContext(), oldItemInfo.oldItemUrl);
                    }
                });
            } else {
                arrowView.setVisibility(GONE);
                setOnClickListener(null);
            }
            // Fires on every bind of a non-null item, even when both lines are hidden and there is
            // no link.
            if (resultCallback != null) {
                resultCallback.onCallbackResult(null, true);
            }
        } else {
            // A null item hides the view without calling the callback.
            setVisibility(GONE);
        }
    }

    /**
     * Chooses between two arrow drawables. bindWithStyle calls it before any data is applied, and
     * it relies on arrowView having been set by initView.
     */
    @Override
    public void setSuperStyle(boolean isSuperStyle) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuperStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13617, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int next = isSuperStyle ? R.drawable.ts_order_cart4_super_next_icon : R.drawable.ts_order_arrow_next;
        arrowView.setImageResource(next);
    }
}
