/*
 * Shows a small count badge. A count becomes text of at most two digits, or "99+" for larger
 * counts, and every setText call is capped the same way. After each text change, setBgStyle sets
 * the background, 10 sp white text and a size chosen from the text length.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class CouponNumTipsTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CouponNumTipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponNumTipsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CouponNumTipsTextView(Context context) {
        super(context);
    }

    /**
     * A count of zero or below clears the badge, and a count above 99 shows '99+'. For example,
     * 150 gives '99+' and 7 gives '7'.
     */
    public void setNumDot(int num) {
        if (!PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 7108, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (num <= 0) {
                setNumDot("");
            } else if (num > 99) {
                setNumDot("99+");
            } else {
                setNumDot(String.valueOf(num));
            }
        }
    }

    /**
     * Any string longer than two characters becomes '99+'.
     */
    private void setNumDot(String num) {
        if (!PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 7109, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(num)) {
                setText("");
            } else if (num.length() > 2) {
                setText("99+");
            } else {
                setText(num);
            }
        }
    }

    /**
     * Overrides the TextView setter that the other setText overloads reach, so any text over two
     * characters, digits or not, is shown as '99+' and the styling always follows.
     */
    public void setText(CharSequence text, BufferType type) {
        if (!PatchProxy.proxy(new Object[]{text, type}, this, changeQuickRedirect, false, 7110, new Class[]{CharSequence.class, BufferType.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(text) && String.valueOf(text).length() > 2) {
                text = "99+";
            }
            super.setText(text, type);
            // Styles with the possibly replaced text so the size matches what is shown.
            setBgStyle(text);
        }
    }

    private void setBgStyle(CharSequence text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7111, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(text)) {
                // Empty text gets a 13 by 13 size in raw pixels, not converted from dp.
                setWidth(13);
                setHeight(13);
                setBackgroundResource(R.drawable.coupon_self_choose_goods_num_tips_bg);
            } else {
                String tvText = String.valueOf(text);
                int length = text.length();
                setBackgroundResource(R.drawable.coupon_self_choose_goods_num_tips_bg);
                // '99+' is checked first and gets the widest size, 21 by 15 dp. Two digits get 18
                // dp wide, and one digit gets a 15 dp square.
                if (tvText.endsWith("+")) {
                    setWidth(DimenUtils.dip2px(getContext(), 21.0F));
                    setHeight(DimenUtils.dip2px(getContext(), 15.0F));
                } else if (length > 2) {
                    setWidth(DimenUtils.dip2px(getContext(), 20.0F));
                    setHeight(DimenUtils.dip2px(getContext(), 15.0F));
                } else if (length == 2) {
                    setWidth(DimenUtils.dip2px(getContext(), 18.0F));
                    setHeight(DimenUtils.dip2px(getContext(), 15.0F));
                } else if (length == 1) {
                    setWidth(DimenUtils.dip2px(getContext(), 15.0F));
                    setHeight(DimenUtils.dip2px(getContext(), 15.0F));
                }
            }
            setTextSize(10.0F);
            setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }
}
