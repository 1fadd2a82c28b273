/*
 * Builds the order section of a member page: a header row that leads to all orders, a grid of
 * order-status tags and a WG2Order banner of order logistics. initView inflates the layout and
 * wires both adapters, so it must run before setCmsData, setOrderList or setWgOrderDetail.
 * setCmsData fills the header text and the tag grid from a map and falls back to three built-in
 * tags; refreshLayoutManager then picks the grid width from the tag count. setOrderList passes its
 * map to the tag adapter and hands the logistics list to the banner, which reports whether it
 * showed anything. Clicks are debounced through DateUtil2, forwarded via BaseModule.homeBtnForward
 * and reported to LoginStatistics.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.myebuy.adapter.OrderBannerAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.adapter.OrderTagAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.OrderLogisticsModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.TagItem;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单信息展示
 *
 */

public class OrderView extends FrameLayout implements View.OnClickListener {

    /**
     * Static field handed to each PatchProxy.proxy guard below; when a guard reports isSupported,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView viewAllOrder;
    private RecyclerView orderRecyclerView;
    private Context context;
    /**
     * Set by setCmsData from the "allOrderNow" entry and may be null. When it is null, the header
     * keeps its default text and onClick uses the fallback link.
     */
    private TagItem allOrderTag;
    /**
     * Holds the tags shown in the grid. setCmsData can replace this reference with the list from
     * its map, so loadDefaultTags may then clear and refill that caller's list.
     */
    private ArrayList<TagItem> orderTags;
    private OrderBannerAdapter logisticsAdapter;
    private OrderTagAdapter tagAdapter;
    private WG2Order wgOrder;

    public OrderView(Context context) {
        super(context);
        initView(context);
    }

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9086, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        this.context = context;
        // Inflated with no parent; addView at the end attaches it with match-parent width and
        // wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_entrance_order_view, null);
        view.findViewById(R.id.rl_total_order).setOnClickListener(this);

        viewAllOrder = view.findViewById(R.id.tv_view_order);
        orderRecyclerView = view.findViewById(R.id.rv_order_list);
        orderTags = new ArrayList<>();

        // Uses four columns until refreshLayoutManager sees the final tag count.
        orderRecyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        tagAdapter = new OrderTagAdapter(context);
        orderRecyclerView.setAdapter(tagAdapter);

        wgOrder = view.findViewById(R.id.wg_order);
        // The banner starts with an empty list. WG2Order.updateItems later casts its adapter to
        // OrderBannerAdapter, so the adapter must stay of this type.
        logisticsAdapter = new OrderBannerAdapter(new ArrayList<>());
        wgOrder.setAdapter(logisticsAdapter);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void loadDefaultTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the list first so that it ends up with exactly these three tags, which makes
        // refreshLayoutManager choose a three-column grid.
        orderTags.clear();

        TagItem item = new TagItem();
        item.setElementName(context.getResources().getString(R.string.myebuy_wait_for_pay));
        item.setElementDesc(context.getResources().getString(R.string.myebuy_wait_for_pay));
        item.setPicRes(R.drawable.myebuy_member_wait_for_pay);
        // Each default tag gets a name, a description equal to that name, an icon, a link built on
        // M_SUNING_COM and a value for setTrickPoint.
        item.setLinkUrl(SuningUrl.M_SUNING_COM + "?adTypeCode=1032&adId=");
        item.setTrickPoint("1390301");
        orderTags.add(item);

        TagItem item1 = new TagItem();
        item1.setElementName(context.getResources().getString(R.string.myebuy_wait_for_receipt));
        item1.setElementDesc(context.getResources().getString(R.string.myebuy_wait_for_receipt));
        item1.setPicRes(R.drawable.myebuy_member_wait_for_receipt);
        item1.setLinkUrl(SuningUrl.M_SUNING_COM + "?adTypeCode=1034&adId=");
        item1.setTrickPoint("1390302");
        orderTags.add(item1);

        TagItem item2 = new TagItem();
        item2.setElementName(context.getResources().getString(R.string.myebuy_wait_for_evaluation));
        item2.setElementDesc(context.getResources().getString(R.string.myebuy_wait_for_evaluation));
        item2.setPicRes(R.drawable.myebuy_member_wait_for_evaluation);
        item2.setLinkUrl(SuningUrl.M_SUNING_COM + "?adTypeCode=270015");
        item2.setTrickPoint("1390303");
        orderTags.add(item2);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9089, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Returns without navigating when DateUtil2 flags the click as too frequent.
        if (DateUtil2.isFrequentClick()) {
            return;
        }

        if (v.getId() == R.id.rl_total_order) {
            // A CMS link that is present and non-empty takes precedence over the built-in
            // all-orders link.
            if (allOrderTag != null && !TextUtils.isEmpty(allOrderTag.getLinkUrl())) {
                BaseModule.homeBtnForward(v.getContext(), allOrderTag.getLinkUrl());
            } else {
                BaseModule.homeBtnForward(v.getContext(), SuningUrl.M_SUNING_COM + "?adTypeCode=1031&adId=");
            }
            LoginStatistics.reportClick("139", "3", "1390305");
        }
    }

    public void setCmsData(HashMap<String, Object> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 9092, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map leaves the header text and the grid unchanged.
        if (param == null) {
            return;
        }

        allOrderTag = (TagItem) param.get("allOrderNow");
        if (allOrderTag != null && !TextUtils.isEmpty(allOrderTag.getElementName())) {
            viewAllOrder.setText(allOrderTag.getElementName());
        } else {
            viewAllOrder.setText(R.string.myebuy_entrance_view_all_order);
        }

        // For example, 4 tags under "orderContent" are kept and give a four-column grid. 2 tags,
        // or a missing key, are replaced by the three defaults and give three columns.
        if (param.containsKey("orderContent")) {
            orderTags = (ArrayList<TagItem>) param.get("orderContent");
            if (orderTags.size() < 3) {
                loadDefaultTags();
            }
        } else {
            loadDefaultTags();
        }
        refreshLayoutManager();

        LoginStatistics.reportExposure("139", "3", "1390305");
    }

    /**
     * 添加多个订单物流
     */
    public void setOrderList(HashMap<String, Object> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 9090, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null) {
            return;
        }
        // The whole map goes to the tag adapter before the logistics list is read from it under
        // "order_logistics".
        tagAdapter.setExtraParams(param);

        setWgOrderDetail((List<OrderLogisticsModel>) param.get("order_logistics"));
    }

    public void setWgOrderDetail(List<OrderLogisticsModel> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9091, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // bindLogistics returns false and hides the banner when the list is null or empty. Only a
        // banner that is shown gets the exposure report and a click listener.
        if (wgOrder.bindLogistics(list)) {
            LoginStatistics.reportExposure("139", "6", "13906009");
            logisticsAdapter.setListener(new OrderBannerAdapter.OnBannerClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 9093, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (DateUtil2.isFrequentClick()) {
                        return;
                    }
                    // The link carries the clicked position and the list size: position 1 of 3
                    // items ends in adId=1_3. The list used here is the one captured from this
                    // call.
                    BaseModule.homeBtnForward(context, SuningUrl.M_SUNING_COM + "?adTypeCode=270014&adId=" + position + "_" + list.size());
                    LoginStatistics.reportClick("139", "6", "13906009");
                }
            });
        }

    }

    private void refreshLayoutManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Exactly three tags use three columns. Any other count, including more than four, uses
        // four columns, and extra tags wrap onto further rows.
        if (orderTags.size() == 3) {
            orderRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        } else {
            orderRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        }
        tagAdapter.setItems(orderTags);
    }
}
