/*
 * Copies fields between the official-block, push-category and subscription entity types, building
 * one new object per call, with no shared state apart from the patch hook. Every mapping into
 * SubscriptionEntity stores its code through PushUtils.toPushCode, so subscription codes carry the
 * push prefix. toOfficalBlock keeps the category code unprefixed.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.bean.OfficalBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;

public class SubscriptionConverter {
    /**
     * Patch hook checked at the top of each converter; when the proxy reports isSupported, the
     * patched object is returned instead of a fresh mapping.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * orig must be non-null, since its getters are called without a check; the feed id becomes a
     * prefixed code, so feed id abc gives code yunxin_push_abc.
     */
    public static SubscriptionEntity fromOfficalBlock(OfficalBlockEntity orig) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {orig}, null, changeQuickRedirect, true, 24550,
                new Class[] {OfficalBlockEntity.class}, SubscriptionEntity.class);
        if (proxy.isSupported) {
            return (SubscriptionEntity) proxy.result;
        }
        SubscriptionEntity ret = new SubscriptionEntity();
        ret.setSubscriptionDesc(orig.getOfficalDesc());
        ret.setSubscriptionCode(PushUtils.toPushCode(orig.getOfficalFeedId()));
        ret.setSubscriptionLogo(orig.getOfficalImage());
        ret.setSubscriptionType(Integer.valueOf(orig.getOfficalType()));
        ret.setSubscriptionName(orig.getOfficalName());
        ret.setBgImage(orig.getBgImage());
        ret.setThirdPartId(orig.getThirdPartyId());
        ret.setShopCode(orig.getShopId());
        return ret;
    }

    /**
     * Full mapping of a category, including background image, third-party id and shop code; orig
     * must be non-null.
     */
    public static SubscriptionEntity fromCategoryInfo(PushCategoryInfoEntity orig) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {orig}, null, changeQuickRedirect, true, 24551,
                new Class[] {PushCategoryInfoEntity.class}, SubscriptionEntity.class);
        if (proxy.isSupported) {
            return (SubscriptionEntity) proxy.result;
        }
        SubscriptionEntity ret = new SubscriptionEntity();
        ret.setSubscriptionDesc(orig.getDescription());
        ret.setSubscriptionCode(PushUtils.toPushCode(orig.getCategoryCode()));
        ret.setSubscriptionLogo(orig.getHeadImage());
        // The feed type is parsed only when non-empty, leaving the entity's default type
        // otherwise; a non-numeric value such as abc still makes Integer.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(orig.getFeedType())) {
            ret.setSubscriptionType(Integer.valueOf(orig.getFeedType()));
        }
        ret.setBgImage(orig.getBgImage());
        ret.setThirdPartId(orig.getThirdPartyId());
        ret.setShopCode(orig.getShopId());
        ret.setSubscriptionName(orig.getName());
        return ret;
    }

    /**
     * Same as fromCategoryInfo but leaves background image, third-party id and shop code unset,
     * copying only description, code, logo, type and name.
     */
    public static SubscriptionEntity fromCategoryInfoBasic(PushCategoryInfoEntity orig) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {orig}, null, changeQuickRedirect, true, 24552,
                new Class[] {PushCategoryInfoEntity.class}, SubscriptionEntity.class);
        if (proxy.isSupported) {
            return (SubscriptionEntity) proxy.result;
        }
        SubscriptionEntity ret = new SubscriptionEntity();
        ret.setSubscriptionDesc(orig.getDescription());
        ret.setSubscriptionCode(PushUtils.toPushCode(orig.getCategoryCode()));
        ret.setSubscriptionLogo(orig.getHeadImage());
        if (!TextUtils.isEmpty(orig.getFeedType())) {
            ret.setSubscriptionType(Integer.valueOf(orig.getFeedType()));
        }
        ret.setSubscriptionName(orig.getName());
        return ret;
    }

    /**
     * Maps the other way: the category code is copied as the feed id without the push prefix, the
     * feed type stays a string, and the show count, which no SubscriptionEntity mapping carries,
     * is copied as well.
     */
    public static OfficalBlockEntity toOfficalBlock(PushCategoryInfoEntity orig) {
        PatchProxyResult proxy =
            PatchProxy.proxy(new Object[] {orig}, null, changeQuickRedirect, true, 24553,
                new Class[] {PushCategoryInfoEntity.class}, OfficalBlockEntity.class);
        if (proxy.isSupported) {
            return (OfficalBlockEntity) proxy.result;
        }
        OfficalBlockEntity ret = new OfficalBlockEntity();

        ret.setOfficalType(orig.getFeedType());
        ret.setOfficalImage(orig.getHeadImage());
        ret.setOfficalName(orig.getName());
        ret.setOfficalFeedId(orig.getCategoryCode());
        ret.setOfficalDesc(orig.getDescription());
        ret.setOfficalShowNum(orig.getShowNum());
        ret.setBgImage(orig.getBgImage());
        ret.setShopId(orig.getShopId());
        ret.setThirdPartyId(orig.getThirdPartyId());
        return ret;
    }
}
