/*
 * Inflates a notification header layout with one text view and one close image, and lets callers
 * change the text through setContent. Both constructors run initView, which looks up the two child
 * views. No listener is attached to the close image in this class.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

public class CommonHeaderView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-visible, so other classes in this package can reach the text and the close image
     * directly.
     */
    TextView contentText;
    ImageView closeButton;

    public CommonHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * setContent depends on contentText, which is only looked up here, so this has to run during
     * construction.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15874, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.ts_cart2_notify_header_layout_new, this);
        contentText = (TextView) findViewById(R.id.cart2_notify_text);
        closeButton = (ImageView) findViewById(R.id.cart2_notify_close);
    }

    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 15875, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextView treats a null argument as empty text, so a null content clears the header.
        contentText.setText(content);
    }

}
