/*
 * Builds the page's title bar as a header that extends under the status bar. init inflates the
 * layout and finds the back icon and the title. On Lollipop and later it pushes the inner bar down
 * by the status bar offset and records the total height, which getItemHeight exposes. The setters
 * change the title text, the title's opacity, the back icon image and its click handling.
 * setSuperStyle switches between two icon and text-colour pairs.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.cart4;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.callback.ISuperStyle;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class Cart4SpeedHeaderView extends RelativeLayout implements ISuperStyle {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView backIcon;
    /**
     * Total height in pixels: 48 dp for the bar plus the status bar offset, which is 0 below
     * Lollipop. At density 3 with a 72 px offset this is 144 + 72 = 216.
     */
    private int itemHeight;
    private TextView titleView;

    public Cart4SpeedHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public Cart4SpeedHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13438, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        int headerHeightPx = DimenUtils.dip2px(context, 48.0f);
        LayoutInflater.from(context).inflate(R.layout.ts_order_cart4_speed_layout_header,
                this);
        RelativeLayout relativeLayout =
                (RelativeLayout) findViewById(R.id.rl_pay_rl_cart4_header);
        this.backIcon = (ImageView) findViewById(R.id.ts_pay_iv_cart4_back);
        this.titleView = (TextView) findViewById(R.id.ts_pay_tv_cart4_title);
        // The offset is applied only from Lollipop on. Earlier versions get no top margin, and the
        // height is just the 48 dp bar.
        int statusBarOffsetPx = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? TranslucentBarUtil.getStatusBarOffsetPx(getContext())
                : 0;
        this.itemHeight = headerHeightPx + statusBarOffsetPx;
        LayoutParams layoutParams = (LayoutParams) relativeLayout.getLayoutParams();
        // The margin is set on the inner bar rather than on this view. This view still starts at
        // the top, while the bar's contents begin below the status bar.
        layoutParams.topMargin = statusBarOffsetPx;
        relativeLayout.setLayoutParams(layoutParams);
    }

    public void setHeadTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 13439, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.titleView.setText(title);
    }

    public void setBackgroundAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 13440,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the title fades; the back icon keeps its opacity.
        this.titleView.setAlpha(alpha);
    }

    /**
     * Overrides the View method so the listener is attached to the back icon only, and taps
     * elsewhere on the header do not reach it.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 13441,
                new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.backIcon.setOnClickListener(onClickListener);
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

    public void setBackIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 13442, new Class[]{Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when the icon was not found in the layout.
        if (this.backIcon != null) {
            this.backIcon.setImageResource(resId);
        }
    }

    public void setSuperStyle(boolean superStyle) {
        if (PatchProxy.proxy(new Object[]{new Byte(superStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 13443, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // True picks the super back icon with color_222222 title text; false picks the default
        // icon with white text. A later setBackIcon call replaces the icon chosen here.
        this.backIcon.setImageResource(
                superStyle ? R.drawable.ts_order_cart4_back_super_icon : R.drawable.ts_order_cart4_back_icon);
        this.titleView.setTextColor(ContextCompat.getColor(getContext(),
                superStyle ? R.color.color_222222 : R.color.white));
    }
}
