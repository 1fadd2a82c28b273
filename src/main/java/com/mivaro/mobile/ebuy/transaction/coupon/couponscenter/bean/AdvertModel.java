/*
 * Two nested read-only holders: AdvertModel wraps one LqguanggaoBean, which wraps the list of
 * AdvertTagModel entries.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AdvertModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LqguanggaoBean lqguanggao;

    public AdvertModel(LqguanggaoBean lqguanggao) {
        this.lqguanggao = lqguanggao;
    }

    public LqguanggaoBean getLqguanggao() {
        return lqguanggao;
    }

    public static class LqguanggaoBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<AdvertTagModel> tag;

        public LqguanggaoBean(List<AdvertTagModel> tag) {
            // Keeps the caller's list itself, so getTag hands back that same list and changes
            // through either reference are shared.
            this.tag = tag;
        }

        public List<AdvertTagModel> getTag() {
            return tag;
        }
    }
}
