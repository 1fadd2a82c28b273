/*
 * Binds an order-status TagItem to a cell that shows an icon, a title and a count badge, with the
 * counts taken from a map supplied by the caller. bind reports the item's first exposure, loads
 * the icon, sets the title, then either computes the badge through updateBadge or hides it when no
 * map is given. bind also installs a click listener that calls openLink. Counts and the
 * return-service link are chosen by matching the item's elementDesc against strings from
 * resources, so tag descriptions must equal those string values. The listener keeps a reference to
 * the map, so later changes to that map object affect where a tap goes.
 */
package com.mivaro.mobile.ebuy.member.myebuy.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.HashMap;

public class OrderCountViewHolder extends RecyclerView.ViewHolder {

    /**
     * Patch hook read by each PatchProxy.proxy call; a supported patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView badgeView;
    private ImageView iconView;
    private TextView titleView;
    private Context context;

    public OrderCountViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.badgeView = (TextView) itemView.findViewById(R.id.tv_order_num);
        this.iconView = (ImageView) itemView.findViewById(R.id.order_icon);
        this.titleView = (TextView) itemView.findViewById(R.id.name_tv);
    }

    /**
     * tagItem must not be null, because its fields are read without a check. map may be null,
     * which hides the badge.
     */
    public void bind(final TagItem tagItem, final HashMap<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{tagItem, map}, this, changeQuickRedirect, false, 8814,
                        new Class[]{TagItem.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        reportExposure(tagItem);
        if (TextUtils.isEmpty(tagItem.getPicUrl())) {
            // With no picUrl the local resource is used directly, with no default image as
            // fallback.
            iconView.setImageResource(tagItem.getPicRes());
        } else {
            Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + tagItem.getPicUrl(), iconView);
        }

        if (!TextUtils.isEmpty(tagItem.getElementName())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(tagItem.getElementName());
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        if (map != null) {
            updateBadge(map, tagItem.getElementDesc());
        } else {
            badgeView.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8816, new Class[]{View.class},
                                Void.TYPE).isSupported) {
                    return;
                }
                openLink(map, tagItem);
            }
        });

    }

    /**
     * Looks up a count by elementDesc. Pending payment and pending receipt are read from the
     * nested "queryOrderCount" map, whose value must be a HashMap. Returns in progress are read
     * from top-level "ordersInReturnCounts". Pending reviews are read from the waitEvaNum of the
     * "myEbuyReviews" info. Count values must be Integers or the casts throw. An elementDesc that
     * matches none of these leaves count at 0, which hides the badge.
     */
    public void updateBadge(HashMap<String, Object> map, String elementDesc) {
        if (PatchProxy.proxy(new Object[]{map, elementDesc}, this, changeQuickRedirect, false, 8815,
                        new Class[]{HashMap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int count = 0;
        HashMap<String, Object> tempmap = null;
        if (map.containsKey("queryOrderCount")) {
            tempmap = (HashMap<String, Object>) map.get("queryOrderCount");
            if (context.getResources().getString(R.string.myebuy_wait_for_pay).equals(elementDesc)) {
                if (tempmap.containsKey("waitPayCount")) {
                    count = (Integer) tempmap.get("waitPayCount");
                }
            } else if (context.getResources().getString(R.string.myebuy_wait_for_receipt).equals(elementDesc)) {
                if (tempmap.containsKey("waitReceiveCount")) {
                    count = (Integer) tempmap.get("waitReceiveCount");
                }
            }
        }
        if (context.getResources().getString(R.string.myebuy_returning).equals(elementDesc)) {
            if (map.containsKey("ordersInReturnCounts")) {
                count = (Integer) map.get("ordersInReturnCounts");
            }
        }
        if (context.getResources().getString(R.string.myebuy_wait_for_evaluation).equals(elementDesc)) {
            if (map.containsKey("myEbuyReviews")) {
                WaitEvaListInfo info = (WaitEvaListInfo) map.get("myEbuyReviews");
                if (info != null) {
                    count = info.waitEvaNum;
                }
            }
        }
        // Worked values: a count of 5 shows "5" with 7dp side padding. A count of 12 shows "12"
        // with 4dp. A count of 150 shows "99+" with 4dp, so the badge width stays bounded.
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
            if (count > 9){
                badgeView.setPadding(DimenUtils.dip2px(context, 4), 0, DimenUtils.dip2px(context, 4), 0);
            }else {
                badgeView.setPadding(DimenUtils.dip2px(context, 7), 0, DimenUtils.dip2px(context, 7), 0);
            }
            badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badgeView.setVisibility(View.GONE);
        }

    }

    private void openLink(HashMap<String, Object> map, TagItem item) {
        if (PatchProxy.proxy(new Object[]{map, item}, this, changeQuickRedirect, false, 8812,
                        new Class[]{HashMap.class, TagItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = item.getLinkUrl();
        // Only the returns cell can have its destination replaced, and only when the map holds a
        // non-empty "returnServiceURL" String. Otherwise the item's own link is used.
        if (context.getResources().getString(R.string.myebuy_returning).equals(item.getElementDesc())
                && map != null) {
            // 退货处理中的链接需特殊处理
            String returnUrl = (String) map.get("returnServiceURL");
            if (!TextUtils.isEmpty(returnUrl)) {
                url = returnUrl;
            }
        }

        // No navigation and no click report happen when both the map link and the item link are
        // empty.
        if (!TextUtils.isEmpty(url)) {
            BaseModule.homeBtnForward(context, url);
            LoginStatistics.reportClick("139", "6", item.getTrickPoint());
        }
    }

    private void reportExposure(final TagItem item){
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8813, new Class[]{TagItem.class},
                        Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before reporting, so each TagItem object reports exposure at most
        // once however often it is rebound.
        if (item.isNoExposured()) {
            item.setNoExposured(false);
            LoginStatistics.reportExposure("139", "6", item.getTrickPoint());
        }
    }

}
