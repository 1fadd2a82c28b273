/*
 * Supplies the pull-to-refresh footer: it inflates the load-more footer layout as its loading view
 * and reports its own measured height as the content height, so that value is zero until the
 * footer has been laid out.
 */
package com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.transaction.common.R;

public class FooterLoadingLayout extends LoadingLayout {

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        return View.inflate(context, R.layout.ts_layout_load_more_footer, null);
    }

    @Override
    public int getContentHeight() {
        return getHeight();
    }
}
