/*
 * A pager page that inflates the guide_pager layout and needs no work when shown or hidden;
 * releaseImage lets the controller recycle the page's bitmap.
 */
package com.mivaro.mobile.snsm.host.guide.ui;

import android.widget.ImageView;

import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.guide.util.GuideImages;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public class GuidePage extends LayoutPage {

    private ImageView imageView;

    @Override
    public void onPageShow(int position) {

    }

    @Override
    public void onPageHide(int position) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.guide_pager;
    }

    public void releaseImage() {
        // recycleImage returns without effect when imageView is null.
        GuideImages.recycleImage(imageView);
    }
}
