/*
 * Feeds an expandable list of pickup addresses: group header rows come from groups, and the
 * address rows under group i come from childItems.get(i), so the two lists must stay
 * index-aligned. setData rebuilds both lists and refreshes the list. getGroupView and getChildView
 * then render each row from that state plus editMode, moreExpanded, hideDistance, showSpecialTip
 * and selectedInfo. Taps on group hints, edit icons and the "more" button are sent to the
 * DeliveryInfoAdapterListener set with setListener, or open a page. setSelectedInfo and
 * setListener do not refresh the list, so call them before setData or before any other refresh.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2AddressGroup;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店自提适配器
 */
public class AddressPickAdapter extends BaseExpandableListAdapter {
    /**
     * Checked at the start of most methods through PatchProxy.proxy; when a registered redirect
     * handles the call, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private boolean editMode;
    /**
     * Set by setData to whether the pickup list is non-empty; it decides the "no pickup address"
     * text in the type 1 header and is one condition for folding group 0 to three rows.
     */
    private boolean hasPickupAddresses = false;
    /**
     * Together with hasStoreAddress, one of these must be true before group 0 can be folded to
     * three rows; this class only reads both flags.
     */
    private boolean hasDefaultAddress = false;
    private boolean hasStoreAddress = false;
    private Cart2DeliveryInfo selectedInfo; // 被选中的地址
    private DeliveryInfoAdapterListener listener;
    /**
     * Index i holds the address rows for groups.get(i); getChildrenCount and getChildView index it
     * with the group position, so a group without a matching entry would throw.
     */
    private List<List<Cart2DeliveryInfo>> childItems = new ArrayList<>(); // 子项填充数据
    private List<Cart2AddressGroup> groups = new ArrayList<>(); // 组信息
    private double amount;
    /**
     * Once true, group 0 shows all of its rows; setData does not reset it.
     */
    private boolean moreExpanded = false; // 是否已展开更多
    private boolean hideDistance; // 不显示距离
    private boolean showSpecialTip; // 是否显示提示图标

    /**
     * amount is only stored here; hideDistance blanks the distance text and showSpecialTip shows
     * the info icon on a type 2 header in edit mode.
     */
    AddressPickAdapter(Context context, double amount, boolean hideDistance, boolean showSpecialTip) {
        this.context = context;
        this.amount = amount;
        this.hideDistance = hideDistance;
        this.showSpecialTip = showSpecialTip;
    }

    /**
     * 设置数据，仅使用门店自提地址
     *
     * @param pickupInfos 门店自提地址
     */
    public void setData(List<Cart2DeliveryInfo> pickupInfos,
                        List<Cart2DeliveryInfo> asPickUpInfos, List<Cart2DeliveryInfo> asDeliveryInfos, boolean isValid1, boolean isValid2) {
        // Only pickupInfos is read; the other lists and flags go only into the redirect check.
        if (PatchProxy.proxy(new Object[]{pickupInfos, asPickUpInfos, asDeliveryInfos, new Byte(isValid1 ? (byte) 1 : 0), new Byte(isValid2 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15738, new Class[]{List.class, List.class, List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The old groups are dropped first so repeated calls do not pile up headers; when
        // pickupInfos is null the result has zero groups.
        if (!groups.isEmpty()) {
            groups.clear();
        }
        if (pickupInfos != null) {
            // An empty but non-null list still produces the group, so its header can show the "no
            // pickup address" text.
            hasPickupAddresses = !pickupInfos.isEmpty();
            childItems.clear();
            // The caller's list is stored as a reference, so later changes to it show up in the
            // adapter after the next refresh.
            childItems.add(pickupInfos);
            Cart2AddressGroup pickUpGroup = new Cart2AddressGroup();
            // Type 1 is the pickup group; getGroupView uses it to decide whether to show
            // noPickText, and listener callbacks receive the type.
            pickUpGroup.type = 1;
            pickUpGroup.name = context.getString(R.string.cart2_ship_address);
            pickUpGroup.pickupHint = context.getString(R.string.ts_cart2_add_pickup_address);
            pickUpGroup.showAction = true;
            groups.add(pickUpGroup);
        } else {
            hasPickupAddresses = false;
        }
        // The view redraws the headers and rows from the new lists.
        notifyDataSetChanged();
    }

    /**
     * 设置编辑模式
     */
    void setEditMode(boolean editMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(editMode ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15739, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Edit mode only matters for type 2 headers in getGroupView, which is why a refresh
        // follows.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 被选中的地址
     */
    void setSelectedInfo(Cart2DeliveryInfo selectedInfo) {
        // No refresh follows, so the highlight computed by isSameAddress changes only when rows
        // are next drawn.
        this.selectedInfo = selectedInfo;
    }

    /**
     * Called from the click handlers in getGroupView and getChildView; while null, those taps do
     * nothing.
     */
    void setListener(DeliveryInfoAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // The null branch is defensive: groups is set when the field is declared and only cleared
        // afterwards.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15731, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (groups != null) {
            return groups.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 15732, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (groupPosition == 0) {
            // Folding applies to group 0 only, and only when it has more than three rows, the
            // pickup list is non-empty and a default or store address flag is set; for example, 5
            // rows with hasDefaultAddress true give 3 until moreExpanded, then 5.
            boolean hasDefault = childItems.get(groupPosition).size() > 3 && hasPickupAddresses && (hasDefaultAddress || hasStoreAddress);
            if (hasDefault && !moreExpanded) {
                return 3;
            } else {
                return childItems.get(groupPosition).size();
            }
        } else {
            return childItems.get(groupPosition).size();
        }
    }

    /**
     * Out-of-range or empty cases give null rather than throwing, and getGroupView reads fields
     * from this result.
     */
    public Cart2AddressGroup groupAt(int groupPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 15733, new Class[]{Integer.TYPE}, Cart2AddressGroup.class);
        if (result.isSupported) {
            return (Cart2AddressGroup) result.result;
        } else if (groups == null || groups.isEmpty() || groups.size() <= groupPosition) {
            return null;
        } else {
            return groups.get(groupPosition);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupAt(groupPosition);
    }

    public Cart2DeliveryInfo childAt(int groupPosition, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 15734, new Class[]{Integer.TYPE, Integer.TYPE}, Cart2DeliveryInfo.class);
        if (result.isSupported) {
            return (Cart2DeliveryInfo) result.result;
        } else {
            // This throws for a position outside either list, unlike groupAt.
            return childItems.get(groupPosition).get(childPosition);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childAt(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false; ids change whenever
        // the data is reset.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Byte(isExpanded ? (byte) 1 : 0), convertView, parent}, this, changeQuickRedirect, false, 15735, new Class[]{Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        GroupHolder holder;
        // A new header row is inflated only when there is no recycled view; otherwise the cached
        // holder is reused, so every field is reset below to clear state left by another group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ts_cart2_address_group_pick_title, null);
            holder = new GroupHolder();
            holder.areaLayout = (RelativeLayout) convertView.findViewById(R.id.area);
            //灰色标签栏背景
            holder.grayBackground = convertView.findViewById(R.id.area_address_title_gray);
            holder.addressInfo = convertView.findViewById(R.id.ll_address_info);
            //免邮标识
            holder.freeShipView = convertView.findViewById(R.id.tv_free_ship);
            holder.infoIcon = convertView.findViewById(R.id.iv_address_info);
            holder.pickNameText = (TextView) convertView.findViewById(R.id.pick_address_name);
            holder.pickAddressText = (TextView) convertView.findViewById(R.id.pick_address_add);
            holder.noPickText = (TextView) convertView.findViewById(R.id.area_address_no_pick);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The rounded top background pairs with the rounded bottom set on the last child row, so a
        // group reads as one card.
        holder.areaLayout.setBackgroundResource(R.drawable.ts_cart2_ffffff_top_radius_12_bg);

        // The row is tagged with its group index and with -1 as the child index, which marks it as
        // a header; child rows store their real child index under the same key.
        convertView.setTag(R.id.tv_address_name, groupPosition);
        convertView.setTag(R.id.tv_address_phone, -1);

        // This result is dereferenced directly, so the position must be valid.
        final Cart2AddressGroup groupItem = groupAt(groupPosition);
        // The info icon and its tap target are shown for type 2 only in edit mode, and only when
        // showSpecialTip allows it; otherwise the click is cleared so a recycled view does not
        // keep a stale handler.
        if (groupItem.type == 2 && editMode) {
            if (showSpecialTip) {
                holder.infoIcon.setVisibility(View.VISIBLE);
                holder.addressInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15740, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsTools.setClickEvent("772006002");
                        CartUtils.trackClick("6", "772006006");
                        // After two click-tracking calls, this opens a static help page through
                        // BaseModule.
                        BaseModule.homeBtnForward(context, SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM
                                + "project/cart/staticspage.html#/ztTip");
                    }
                });
            } else {
                holder.infoIcon.setVisibility(View.GONE);
                holder.addressInfo.setOnClickListener(null);
            }
            holder.freeShipView.setVisibility(View.GONE);

        } else if (groupItem.type == 3) {

            // Type 3 headers always show the info icon, and show the free-shipping badge only when
            // the group is actionable.
            holder.infoIcon.setVisibility(View.VISIBLE);
            holder.freeShipView.setVisibility(groupItem.showAction ? View.VISIBLE : View.GONE);
            holder.addressInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 埋点
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15741, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsTools.setClickEvent("772006012");
                    CartUtils.trackClick("6", "772006012");
                    BaseModule.homeBtnForward(context, SuningUrl.RES_SUNING_CN + "project/suc/wap/myServiceStation/show-program-5.html");
                }
            });
        } else {
            // Any other type, including type 1 and type 2 outside edit mode, hides the icon and
            // badge and removes the click.
            holder.infoIcon.setVisibility(View.GONE);
            holder.freeShipView.setVisibility(View.GONE);
            holder.addressInfo.setOnClickListener(null);
        }

        holder.pickNameText.setText(groupItem.name);

        holder.pickAddressText.setText(groupItem.pickupHint);
        holder.pickAddressText.setContentDescription(groupItem.pickupHint);

        // A group that is not actionable gets grey, untappable hint text; an actionable one gets
        // blue text that reports back to the listener.
        if (!groupItem.showAction) {
            holder.pickAddressText.setOnClickListener(null);
            holder.pickAddressText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
        } else {
            holder.pickAddressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15742, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        // The first argument tells the listener whether the group has any visible
                        // rows, using the folded count from getChildrenCount.
                        listener.onGroupMoreClicked(getChildrenCount(groupPosition) > 0, groupItem.type);
                    }
                }
            });
            holder.pickAddressText.setTextColor(ContextCompat.getColor(context, R.color.color_327aee));
        }

        // noPickText is updated only for type 1 groups.
        if (groupItem.type == 1) {
            if (hasPickupAddresses) {
                holder.noPickText.setVisibility(View.GONE);
            } else {
                holder.noPickText.setVisibility(View.VISIBLE);
                holder.noPickText.setText(R.string.cart2_address_no_pick);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(groupPosition), new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : 0), convertView, parent}, this, changeQuickRedirect, false, 15736, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        final AddressHolder holder;
        // Rows are recycled the same way as headers, so every view the holder touches is set on
        // both branches below.
        if (convertView == null) {
            holder = new AddressHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ts_cart2_list_item_address_new, null);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_address_layout);
            holder.dashLine = convertView.findViewById(R.id.v_dash_line);
            holder.recommendLabel = convertView.findViewById(R.id.tv_address_recommend_label);
            holder.defaultTag = convertView.findViewById(R.id.tv_address_default);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.tv_address_phone);
            holder.tagText = (TextView) convertView.findViewById(R.id.tv_address_tag);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_address_distance);
            holder.selectIcon = convertView.findViewById(R.id.iv_address_select);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_address_edit);
            holder.moreButton = (RelativeLayout) convertView.findViewById(R.id.rl_more_address);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        Cart2DeliveryInfo deliveryInfo = childItems.get(groupPosition).get(childPosition);
        // The default tag and the address tag are shown only when the item carries them; an empty
        // addrTag hides the tag view.
        holder.defaultTag.setVisibility(deliveryInfo.isDefaultAddress() ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(deliveryInfo.addrTag)) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(deliveryInfo.addrTag);
        }

        // 推荐地址只显示推荐标签，不显示姓名和电话
        if (!deliveryInfo.selected) {
            // Non-recommended rows show the receiver name and phone; recommended rows also send an
            // exposure tracking event each time they are bound.
            holder.recommendLabel.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.phoneText.setVisibility(View.VISIBLE);
            holder.nameText.setText(deliveryInfo.receiverName);
            holder.phoneText.setText(deliveryInfo.receiverMobile);
        } else {
            CartUtils.trackExposure("772011001");
            holder.recommendLabel.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
            holder.phoneText.setVisibility(View.GONE);
        }

        holder.addressText.setText(deliveryInfo.getDetailFullAddress());
        // A highlighted row must be non-recommended and match selectedInfo field by field; it gets
        // bold red name and phone plus the select icon.
        if (!deliveryInfo.selected && isSameAddress(deliveryInfo)) {
            holder.nameText.getPaint().setFakeBoldText(true);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.cart2_color_f03426));
            holder.phoneText.setTextColor(ContextCompat.getColor(context, R.color.cart2_color_f03426));
            holder.addressText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.getPaint().setFakeBoldText(false);
            // Rows that are not highlighted take their colour from the group: dark text when it is
            // actionable, grey text when it is not.
            if (groupAt(groupPosition).showAction) {
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.cart_color_222222));
                holder.phoneText.setTextColor(ContextCompat.getColor(context, R.color.cart_color_222222));
                holder.addressText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            } else {
                holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
                holder.phoneText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
                holder.addressText.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            }
            holder.selectIcon.setVisibility(View.GONE);
        }
        // Recommended rows show an arrow in place of the edit icon, but both use the same click
        // handler.
        if (!deliveryInfo.selected) {
            holder.editIcon.setImageResource(R.drawable.ts_cart2_icon_edit_new);
        } else {
            holder.editIcon.setImageResource(R.drawable.ts_cart2_right_arrow_new);
        }
        // A new handler is set on every bind so that it holds this row's positions rather than
        // those of the row this view was recycled from.
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15743, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Taps in a non-actionable group are ignored; otherwise the listener receives the
                // group type with both positions.
                if (!groupAt(groupPosition).showAction) {
                    return;
                }
                if (listener != null) {
                    listener.onAddressEdit(groupAt(groupPosition).type, groupPosition, childPosition);
                }
            }
        });

        // Only the last row of a group gets the rounded bottom and loses the dash divider, which
        // closes the card opened by the header.
        if (isLastChild) {
            holder.rootLayout.setBackgroundResource(R.drawable.ts_cart2_ffffff_bottom_radius_12_bg);
            holder.dashLine.setVisibility(View.GONE);
        } else {
            holder.rootLayout.setBackgroundResource(R.color.white);
            holder.dashLine.setVisibility(View.VISIBLE);
        }

        // Same tag keys as the header, here with the real child index.
        convertView.setTag(R.id.tv_address_name, groupPosition);
        convertView.setTag(R.id.tv_address_phone, childPosition);
        // 距离
        if (!hideDistance) {
            // The distance view shows centerCode unless hideDistance is set; the empty string
            // clears text left by a recycled row.
            holder.distanceText.setText(deliveryInfo.centerCode);
        } else {
            holder.distanceText.setText("");
        }
        // The "more" button can appear only on the third row of group 0, when that group holds
        // more than three items.
        boolean hasDefault = groupPosition == 0 && childItems.get(groupPosition).size() > 3 && childPosition == 2;
        // These are the same conditions getChildrenCount uses to fold to three, so the button
        // appears exactly on the last row of a folded group.
        if (hasDefault && hasPickupAddresses && (hasDefaultAddress || hasStoreAddress) && !moreExpanded) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15744, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Expansion happens only while the group is still folded to three; the refresh
                    // makes getChildrenCount return the full size.
                    if (getChildrenCount(groupPosition) == 3) {
                        holder.moreButton.setVisibility(View.GONE);
                        moreExpanded = true;
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every address row can be clicked; selecting a row is handled outside this adapter.
        return true;
    }

    /**
     * 是否同一个地址
     */
    private boolean isSameAddress(Cart2DeliveryInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15737, new Class[]{Cart2DeliveryInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (info != null && selectedInfo != null && info.addrNum != null && info.addrNum.equals(selectedInfo.addrNum)) {
            // Province, city, district, town, receiver name and mobile must all be non-null on
            // info and equal to the selected address; one null or one difference is enough to give
            // false.
            if ((info.provinceName != null && info.provinceName.equals(selectedInfo.provinceName)) && (info.cityName != null && info.cityName.equals(selectedInfo.cityName)) && ((info.districtName != null && info.districtName.equals(selectedInfo.districtName)) && ((info.townName != null && info.townName.equals(selectedInfo.townName)) && ((info.receiverName != null && info.receiverName.equals(selectedInfo.receiverName)) && (info.receiverMobile != null && info.receiverMobile.equals(selectedInfo.receiverMobile)))))) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Caches the views of one address row so that recycled rows skip findViewById.
     */
    public static class AddressHolder {
        RelativeLayout rootLayout;
        View dashLine;
        View recommendLabel;
        View defaultTag;
        TextView nameText;
        TextView phoneText;
        TextView tagText;
        TextView addressText;
        TextView distanceText;
        View selectIcon;
        ImageView editIcon;
        RelativeLayout moreButton;

        AddressHolder() {
        }
    }

    /**
     * Caches the views of a group header row; the private constructor leaves creation to this
     * adapter.
     */
    public static class GroupHolder {
        RelativeLayout areaLayout;
        View grayBackground;
        View addressInfo;
        View freeShipView;
        View infoIcon;
        TextView pickNameText;
        TextView pickAddressText;
        TextView noPickText;

        private GroupHolder() {
        }
    }

    /**
     * Implemented by the screen that owns the adapter; it is called only from the click handlers,
     * and only when a listener is set.
     */
    public interface DeliveryInfoAdapterListener {
        /**
         * type is the group's type, and the positions are the ones the row was bound with.
         */
        void onAddressEdit(int type, int groupPosition, int childPosition);

        /**
         * more is true when the group currently has at least one visible row.
         */
        void onGroupMoreClicked(boolean more, int type);
    }
}
