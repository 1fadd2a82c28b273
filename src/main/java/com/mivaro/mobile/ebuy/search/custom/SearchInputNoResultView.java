/*
 * A no-result view for search input that inflates search_input_no_result and shows an icon looked
 * up through EbuyResManager. It has no behaviour beyond this content.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.plugin.EbuyResManager;

public class SearchInputNoResultView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchInputNoResultView(Context context) {

        super(context);
        initView(context);
    }

    public SearchInputNoResultView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public SearchInputNoResultView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. The icon's resource id is resolved at runtime from
     * EbuyResManager, so the image follows whatever that lookup returns.
     */
    private void initView(Context context) {

        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9833, new Class[]{Context.class}, Void.TYPE).isSupported) {
            LayoutInflater.from(context).inflate(R.layout.search_input_no_result, this);
            ImageView iconView = (ImageView) findViewById(R.id.search_no_result_icon);
            iconView.setImageResource(EbuyResManager.getResId(100008));
        }
    }
}
