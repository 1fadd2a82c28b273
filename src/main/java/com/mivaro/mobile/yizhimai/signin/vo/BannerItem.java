/*
 * Banner entry holding an id, an image URL and a target URL; getSrc hands out the image URL.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import signin.callback.SrcProvider;

import com.meituan.robust.ChangeQuickRedirect;

public class BannerItem implements SrcProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String imgUrl;
    public String toUrl;

    @Override
    public String getSrc() {
        return imgUrl;
    }
}
