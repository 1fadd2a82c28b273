/*
 * Weex component that shows an image carousel in a WXViewPager, fed by a comma-separated list of
 * image URLs. initComponentHostView builds the pager with a page margin and a
 * ScalePageTransformer. setPictureSource splits the list, hands it to the pager as data, and binds
 * each page by loading its URL through Meteor. setTimeInterval converts seconds to milliseconds.
 * Both property setters write to the viewPager field created in initComponentHostView, so that
 * method must run first.
 */
package com.mivaro.mobile.weex.extend.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.share.util.DimenUtils;
import com.mivaro.mobile.weex.view.viewpager.ScalePageTransformer;
import com.mivaro.mobile.weex.view.viewpager.WXViewPager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.Arrays;
import java.util.List;

/**
 * pictureSource 为逗号分隔的图片地址，例如
 * pictureSource="https://img.example/1.jpg,https://img.example/2.jpg"
 */
public class SNBanner extends WXComponent<WXViewPager> {
    public static final String WEEX_BANNER = "SNBanner";
    private static final String PICTURE_SOURCE = "pictureSource";
    private static final String TIME_INTERVAL = "timeInterval";
    public static ChangeQuickRedirect changeQuickRedirect;

    private WXViewPager viewPager;
    private String mPictureSource;
    /**
     * Kept from initComponentHostView so the bind listener can pass it to the image loader.
     */
    private Context mContext;

    public SNBanner(WXSDKInstance instance, WXDomObject node, WXVContainer parent) {
        super(instance, node, parent);
    }

    @Override
    public WXViewPager initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20813, new Class[]{Context.class}, WXViewPager.class);
        if (result.isSupported) {
            return (WXViewPager) result.result;
        }
        mContext = context;
        viewPager = new WXViewPager<String>(context);
        viewPager.setWXComponent(this);
        viewPager.setOriginLocation(0);
        // 10 dp is converted to pixels for the screen's density and used as the gap between pages.
        viewPager.setPageMargin(DimenUtils.dip2px(context, 10.0F));
        ScalePageTransformer transformer = new ScalePageTransformer();
        viewPager.setPageTransformer(transformer);
        return viewPager;
    }

    /**
     * 图片自动轮播时间，单位秒
     *
     * @param interval
     */
    @WXComponentProp(name = TIME_INTERVAL)
    public void setTimeInterval(int interval) {
        if (PatchProxy.proxy(new Object[]{new Integer(interval)}, this, changeQuickRedirect, false, 20814, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Seconds from the property become milliseconds: 3 becomes 3000.
        viewPager.setTimeInterval(interval * 1000);
    }

    @WXComponentProp(name = PICTURE_SOURCE)
    public void setPictureSource(String pictureSource) {
        if (PatchProxy.proxy(new Object[]{pictureSource}, this, changeQuickRedirect, false, 20815, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty string leaves the current pages unchanged.
        if (TextUtils.isEmpty(pictureSource)) {
            return;
        }
        // Sending the same string again does nothing, so data and listener are not reset on
        // unchanged updates.
        if (pictureSource.equals(mPictureSource)) {
            return;
        }
        this.mPictureSource = pictureSource;
        // Java's split drops trailing empty strings, so "a,b,c" gives 3 URLs and "a,b," gives 2;
        // spaces after commas stay part of the URL.
        List data = Arrays.asList(pictureSource.split(","));
        // setNeedHanlder(true) is called only for two or more images and is never set back to
        // false here.
        if (data.size() > 1) {
            viewPager.setNeedHanlder(true);
        }
        // The page limit is one less than the image count: 3 images give 2, and a single image
        // gives 0.
        viewPager.setPageLimit(data.size() - 1);
        viewPager.setData(data);
        viewPager.setOnAdapterDataBindListener(new WXViewPager.OnAdapterDataBindListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Called once per page with its URL and view; Meteor loads the image into that view
            // using the context saved at creation.
            public void onBindItem(String imgUrl, View itemView) {
                if (PatchProxy.proxy(new Object[]{imgUrl, itemView}, this, changeQuickRedirect, false, 20816, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Meteor.with(mContext).loadImage(imgUrl, itemView);
            }
        });
    }
}
