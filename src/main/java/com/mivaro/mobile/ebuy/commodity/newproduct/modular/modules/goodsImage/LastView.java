/*
 * Footer view that inflates its own layout and switches its hint text between a left string and a
 * right string, rotating an arrow to match. Each constructor calls initView, which attaches the
 * layout to this LinearLayout, finds the arrow and text views and loads default strings. The
 * setters replace those strings, and showLeft and showRight put them on screen.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.R;

/**
 * 商详图文结尾页
 */
public class LastView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LastView(Context context) {
        super(context);
        initView(context);
    }

    public LastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private ImageView arrowView;
    private TextView detailView;
    private String leftText;
    private String rightText;

    void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5904, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // attachToRoot is true, so the returned view is this layout itself and the lookups below
        // search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.cmody_view_commodity_last, this, true);

        arrowView = (ImageView) view.findViewById(R.id.iv_commodity_lastview_arrow);
        detailView = (TextView) view.findViewById(R.id.tv_commodity_lastview_detail);
        leftText = context.getString(R.string.cmody_lastview_left);
        rightText = context.getString(R.string.cmody_lastview_right);
    }

    /**
     * 添加左方提示文本
     * @param text 文本内容
     */
    public void setLeftString(String text){
        // Only stores the text; the label changes on the next showLeft call.
        leftText=text;
    }
    /**
     * 添加右方提示文本
     * @param text 文本内容
     */
    public void setRightString(String text){
        // Only stores the text; the label changes on the next showRight call.
        rightText=text;
    }

    /**
     * 显示左方提示文本并旋转箭头
     */
    public void showLeft() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5905, new Class[0], void.class).isSupported) {
            return;
        }
        // 执行旋转动画
        if (TextUtils.equals(detailView.getText().toString(), leftText)) {
            return;
        }
        detailView.setText(leftText);

        // Turns the arrow from 0 to 180 degrees in 100 ms; showRight runs the reverse, so
        // alternating calls flip it back and forth.
        ObjectAnimator.ofFloat(arrowView, "rotation", 0f, 180f)
                .setDuration(100)
                .start();
    }

    /**
     * 显示右方提示文本并旋转箭头
     */
    public void showRight() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5906, new Class[0], void.class).isSupported) {
            return;
        }
        // 执行旋转动画
        if (TextUtils.equals(detailView.getText().toString(), rightText)) {
            return;
        }
        detailView.setText(rightText);

        ObjectAnimator.ofFloat(arrowView, "rotation", 180f, 0f)
                .setDuration(100)
                .start();
    }
}
