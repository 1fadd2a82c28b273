/*
 * Shows the empty-results view of the coupon product page: two links that open coupon pages
 * through SearchModule.pageRouter, a back button that finishes the hosting
 * NativeTicketProductActivity, and a reason text that can be folded. setNoData measures the reason
 * at the screen width less 30 dp. When the reason needs more than maxLine lines, it builds a
 * folded and an unfolded spannable version. Taps on the reason then swap between the two, and the
 * view's selected state records which one is showing.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class CouponNoDataViewLayout extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    TextView tv_mycoupon;
    TextView tv_mychannel_coupon;
    ImageView iv_back;
    TextView tv_noproduct;
    LinearLayout coupon_no_data_info;
    /**
     * Number of lines the folded reason may use; fixed at 1.
     */
    private int maxLine = 1;
    /**
     * Unfolded and folded versions of the reason, each ending in a label. They are set only when
     * the text overflows.
     */
    private SpannableString notElipseString;
    private SpannableString elipseString;

    public CouponNoDataViewLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.coupon_nodata_layout, this);
        initView();
    }

    public CouponNoDataViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.coupon_nodata_layout, this);
        initView();
    }

    public CouponNoDataViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.coupon_nodata_layout, this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_mycoupon = (TextView) findViewById(R.id.tv_mycoupon);
        tv_mychannel_coupon = (TextView) findViewById(R.id.tv_mychannel_coupon);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_noproduct = (TextView) findViewById(R.id.tv_noproduct);
        coupon_no_data_info = (LinearLayout) findViewById(R.id.coupon_no_data_info);
        tv_mycoupon.setOnClickListener(this);
        tv_mychannel_coupon.setOnClickListener(this);
        // The reason text gets its click listener later, from setNoData, and only when it is
        // folded.
        iv_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7104, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The back branch casts the context to NativeTicketProductActivity, so back works only
            // when this view is hosted there.
            if (v == tv_mycoupon) {
                SearchModule.pageRouter(getContext(), 0, 272402, null);
            } else if (v == tv_mychannel_coupon) {
                SearchModule.pageRouter(getContext(), 0, 272401, null);
            } else if (v == iv_back) {
                ((NativeTicketProductActivity) getContext()).finish();
            } else if (v == tv_noproduct) {
                // Selected means the folded text is showing, so a tap unfolds it, and a second tap
                // folds it again.
                if (v.isSelected()) {
                    tv_noproduct.setText(notElipseString);
                    tv_noproduct.setSelected(false);
                } else {
                    tv_noproduct.setText(elipseString);
                    tv_noproduct.setSelected(true);
                }
            }
        }
    }

    public void setNoData(String noProDesc) {
        if (!PatchProxy.proxy(new Object[]{noProDesc}, this, changeQuickRedirect, false, 7105, new Class[]{String.class}, Void.TYPE).isSupported) {
            getLastIndexForLimit(tv_noproduct, maxLine, noProDesc);
        }
    }

    public void showInfo(boolean show) {
        if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7106, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (show) {
                coupon_no_data_info.setVisibility(View.VISIBLE);
            } else {
                coupon_no_data_info.setVisibility(View.GONE);
            }
        }
    }

    private void getLastIndexForLimit(TextView tv, int maxLine, String text) {
        if (!PatchProxy.proxy(new Object[]{tv, new Integer(maxLine), text}, this, changeQuickRedirect, false, 7107, new Class[]{TextView.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            TextPaint tp = tv.getPaint();
            // Width is the screen width minus 30 dp, not this view's width, so the line count
            // assumes the text spans the screen less that margin.
            int wid = getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(getContext(), 30);
            StaticLayout layout = new StaticLayout(text, tp, wid, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            if (layout.getLineCount() > maxLine) {
                StringBuffer strBuffer = new StringBuffer().append(text);
                String notElipsetext = strBuffer.append(" \n").append(getResources().getString(R.string.coupon_channel_error_close)).toString();
                notElipseString = new SpannableString(notElipsetext);
                // Styles are set by position from the end: of the last five characters, the first
                // three are shrunk to 5 sp and the final two get the accent colour.
                notElipseString.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(getContext(), 5)), notElipsetext.length() - 5, notElipsetext.length() - 2, 33);
                notElipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#F03426")), notElipsetext.length() - 2, notElipsetext.length(), 33);
                StringBuffer buffer = new StringBuffer();
                // Keeps the text up to the start of line maxLine, minus three characters to leave
                // room for the ellipsis. If the first line ends at index 20, 17 characters are
                // kept before '...'.
                String elipsetext = buffer.append(text.substring(0, layout.getLineStart(maxLine) - 1 - 2)).append("... \n").append(getResources().getString(R.string.coupon_channel_error_open)).toString();
                this.elipseString = new SpannableString(elipsetext);
                elipseString.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(getContext(), 5)), elipsetext.length() - 5, elipsetext.length() - 2, 33);
                elipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#F03426")), elipsetext.length() - 2, elipsetext.length(), 33);
                tv.setText(elipseString);
                tv.setOnClickListener(this);
                // Marks the folded state so the first tap unfolds the text.
                tv.setSelected(true);
            } else {
                tv.setText(text);
                // The text fits, so the listener is removed and taps do nothing.
                tv.setOnClickListener(null);
            }
        }
    }
}
