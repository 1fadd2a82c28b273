/*
 * Turns a map of gift ticket nodes into a ProductSummary for the gift section and reports it
 * through onDiscountDeselected. The caller sets the callback, calls init, then setTickets, which
 * copies the map, rebuilds the item list from it and publishes. When no node becomes an item, the
 * callback gets null instead of a summary.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.presenter;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StyledTextInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.TreeNode;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSpecInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountBase;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountActionListener;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 满赠数据处理。
 *
 */
public class GiftDiscountBuilder extends DiscountBase {

    private CommodityDetail data;
    private CommodityBaseActivity activity;
    private CommodityDetailInfo source;
    private UserInfo userInfo;

    /**
     * Filled by setTickets: the caller's entries are copied in, and the caller's map itself is not
     * kept.
     */
    private Map<String, TreeNode> tickets = new HashMap<>();
    private String tip;
    private List<ProductSpecInfo> items;
    private StyledTextInfo couponInfo; // Coupon title / 优惠券标题

    /**
     * Own listener copy, since DiscountBase.callback is package-private and hidden from this
     * package.
     */
    private DiscountActionListener callback3;

    @Override
    public void setCallback(DiscountActionListener callback) {
        super.setCallback(callback);
        this.callback3 = callback;
    }

    void init(CommodityBaseActivity activity, CommodityDetail data, UserInfo userInfo) {
        this.data = data;
        // data must be non-null because goodsInfo is read from it here.
        this.source = this.data.goodsInfo;
        this.activity = activity;
        this.userInfo = userInfo;
    }

    void setTickets(Map<String, TreeNode> tickets, StyledTextInfo couponInfo) {
        // A null map would make putAll throw; the coordinator only calls this with a non-empty
        // map.
        this.tickets.clear();
        this.couponInfo = couponInfo;
        this.tickets.putAll(tickets);

        buildItems();
    }

    private void buildItems() {
        if (items == null) items = new ArrayList<>();
        items.clear();

        if (tickets != null && !tickets.isEmpty()) {
            // Keys are taken from this split array in order, and each one present in tickets adds
            // an item, so the array fixes both which nodes appear and their order.
            String[] types = "".split("");
            int size = types.length;
            // tip is reset only when tickets is non-empty, and it becomes the summary's
            // detailText.
            tip = "";
            for (int i = 0; i < size; i++) {
                if (tickets.get(types[i]) != null) addItem(tickets.get(types[i]));
            }
        }
        publish();
    }

    private void addItem(TreeNode node) {
        if (node == null) return;

        String imageUrl = node.title;
        String name = node.hint;

        ProductSpecInfo spec = new ProductSpecInfo();
        spec.setImageUrl(imageUrl);
        // Only nodes passing this title check become items; other nodes are dropped.
        if ("".equals(imageUrl)) {
            StatisticsTracker.trackClick("", "");
            spec.setName(activity.getString(R.string.cmody_act_goods_detail_return_quan));
            spec.setDesc(name);

            // With no desc but a value, the link is built from the ticket base URL, e.g. value V
            // gives the base followed by ticket/tss/app/V.html; otherwise desc is used, even when
            // it is empty.
            if (TextUtils.isEmpty(node.desc) && !TextUtils.isEmpty(node.value)) {
                spec.setValue(SuningUrl.TSS_SUNING_COM + "ticket/tss/app/" + node.value + ".html");
            } else {
                spec.setValue(node.desc);
            }
            spec.setType(1);
            items.add(spec);
        }
    }

    private void publish() {
        ProductSummary result = new ProductSummary();
        result.reviewList = new ArrayList<>();
        result.detailText = tip;
        result.totalCount = 3; // Make a distinction for coupon / 区分优惠券
        if (couponInfo != null) {
            result.hasMore = couponInfo.underline;
            // averageScore takes letterSpacing when underlined, else lineSpacing, unlike the
            // coupon builder's textSize.
            if (couponInfo.underline) result.averageScore = couponInfo.letterSpacing;
            else result.averageScore = couponInfo.lineSpacing;
        }
        // With no items the built summary is dropped and null is reported, which still marks the
        // gift side ready in the coordinator.
        if (items == null || items.isEmpty()) {
            callback3.onDiscountDeselected(null);
            return;
        }
        result.reviewList.addAll(items);

        callback3.onDiscountDeselected(result);
    }

}
