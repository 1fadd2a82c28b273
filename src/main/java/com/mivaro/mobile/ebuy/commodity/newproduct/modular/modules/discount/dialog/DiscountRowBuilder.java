/*
 * Turns a CommodityDetail's coupon data and two ProductSummary groups into one flat row list of
 * DiscountTag headers, optional StyledTextInfo entries and coupon objects, then passes that list
 * to the callback on the UI thread. setData stores the groups and the section map and starts a
 * rebuild. The rebuild clears the reused list, adds the secondary section, then adds the primary
 * coupon sections. Each CouponsInfo taken from the primary group records its own row index in
 * state.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog;

import android.util.SparseArray;

import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StyledTextInfo;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.model.DiscountTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销优惠列表-数据转换类 将CommodityDetail对象转化为 所需类型的列表集合对象
 */
public class DiscountRowBuilder {

    private CommodityBaseActivity activity;
    private CommodityDetail promotionInfo;
    private DiscountDialogCallback listener;

    private ProductSummary primaryGroup;
    private ProductSummary secondaryGroup;

    private SparseArray<StyledTextInfo> sectionMap;

    /**
     * A single list instance is reused across rebuilds: each rebuild clears and refills the same
     * object that was passed to updateList before.
     */
    private List<Object> rows;

    DiscountRowBuilder(CommodityBaseActivity activity, CommodityDetail promotionInfo, DiscountDialogCallback listener) {
        this.activity = activity;
        this.promotionInfo = promotionInfo;
        this.listener = listener;
    }

    void setData(ProductSummary primaryGroup, ProductSummary secondaryGroup) {
        // Without couponData nothing is stored or rebuilt, so the last list handed out stays as it
        // was.
        if (promotionInfo.couponData == null) {
            return;
        }
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.sectionMap = promotionInfo.couponData.getGroupMap();
        dispatchRows();
    }


    private void dispatchRows() {
        // When neither group is present no update is sent at all, not even an empty list.
        if(primaryGroup == null && secondaryGroup == null){
            return;
        }
        clearRows();
        addSecondaryCoupons();
        appendCouponsIfAny();

        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so updateList is always called on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.updateList(rows);
            }
        });
    }

    private void clearRows() {
        if (rows != null) {
            rows.clear();
        } else {
            rows = new ArrayList<>();
        }
    }

    private void addSecondaryCoupons() {
        if (secondaryGroup == null || secondaryGroup.reviewList == null || secondaryGroup.reviewList.isEmpty()) {
            return;
        }
        // The order is the header, then the map text keyed 1 if there is any, then the group's
        // entries unchanged.
        addSectionHeader(1);
        addMappedSection(1);
        if (secondaryGroup != null && secondaryGroup.reviewList != null && !secondaryGroup.reviewList.isEmpty()) {
            rows.addAll(secondaryGroup.reviewList);
        }
    }

    private void appendCouponsIfAny() {
        // Either non-empty list alone is enough to enter, and appendCouponRows checks each list
        // again.
        if (primaryGroup != null && ((primaryGroup.reviewList != null && !primaryGroup.reviewList.isEmpty())
                || (primaryGroup.tagList != null && !primaryGroup.tagList.isEmpty()))) {
            appendCouponRows();
        }
    }

    private void appendCouponRows() {
        if (primaryGroup.reviewList != null && !primaryGroup.reviewList.isEmpty()) {
            addSectionHeader(3);
            for (int i = 0, size = primaryGroup.reviewList.size(); i < size; i++) {
                // Entries are cast, so every element of this list must be a CouponsInfo.
                CouponsInfo coupon = (CouponsInfo)primaryGroup.reviewList.get(i);
                // remember the row index the coupon is placed at
                coupon.state= rows.size();
                rows.add(coupon);
            }
        }
        if (primaryGroup.tagList != null && !primaryGroup.tagList.isEmpty()) {
            // divided makes header 5 appear only once, just before the first coupon with amount 3.
            boolean divided = true;
            for (int i = 0, size = primaryGroup.tagList.size(); i < size; i++) {
                CouponsInfo coupon = (CouponsInfo) primaryGroup.tagList.get(i);
                // Header 4 is added only when the first coupon has amount 2. For amounts [2, 2, 3,
                // 3] the rows are header 4, two coupons, header 5, two coupons; for [3, 2] header
                // 5 comes first and there is no header 4.
                if (i == 0 && 2 == coupon.getAmount()) {
                    addSectionHeader(4);
                } else if (3 == coupon.getAmount() && divided) {
                    divided = false;
                    addSectionHeader(5);
                }

                // state is the index the coupon is about to take, so with 6 rows already present
                // it becomes 6.
                coupon.state = rows.size();
                rows.add(coupon);
            }
        }
    }

    private void addSectionHeader(int type) {
        DiscountTag header = new DiscountTag();
        header.count = type;
        // Callers pass only 1, 3, 4 or 5; count keeps that type on the header, and a type with no
        // case would leave label unset.
        switch (type) {
            case 1:
                header.label = activity.getString(R.string.cmody_act_search_tab_promotion);
                break;
            case 3:
                header.label = activity.getString(R.string.cmody_take_coupon);
                break;
            case 4:
                header.label = activity.getString(R.string.cmody_act_commotity_quan_newcan_user);
                break;
            case 5:
                header.label = activity.getString(R.string.cmody_act_commotity_unused_user);
                break;
        }
        rows.add(header);
    }

    private void addMappedSection(int type) {
        if (sectionMap == null) {
            return;
        }
        // SparseArray.get returns null for a missing key, so a section with no text adds no row.
        StyledTextInfo textInfo = sectionMap.get(type);
        if (textInfo != null) {
            rows.add(textInfo);
        }
    }

}
