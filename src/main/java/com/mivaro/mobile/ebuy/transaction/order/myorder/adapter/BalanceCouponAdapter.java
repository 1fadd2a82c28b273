/*
 * Backs a list of balance coupons that the user ticks on and off, and keeps each coupon's enabled
 * state in line with which coupons may be combined. setData and selectCoupons build the selected
 * list, either from each coupon's checkedFlag or from the held coupon numbers. A tap on a row
 * flips the flag and goes through toggleSelection. Every selection change ends in
 * refreshEnableState, which intersects the combinable-number lists of all selected coupons and
 * enables only the coupons in that intersection. displayMode picks whether getCount, getItem and
 * getView walk all coupons or only the selected ones, and hides the checkboxes in the latter case.
 * The coupon objects are shared with the caller, since their flags and enabled state are written
 * in place.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponInfo;

import java.util.ArrayList;
import java.util.List;

public class BalanceCouponAdapter extends BaseAdapter {
    /**
     * Hook checked at the top of most methods: when PatchProxy.proxy reports isSupported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 类名
     */
    private final String tag = getClass().getSimpleName();

    // 上下文环境
    private Context context;
    private LayoutInflater inflater;
    /**
     * Coupons currently chosen, in the order they were added. setData and selectCoupons rebuild
     * it, toggleSelection edits it one coupon at a time, and getSelectedCoupons hands it out as
     * the live list.
     */
    private List<BalanceCouponInfo> selectedCoupons;//默认选中的优惠券
    private List<BalanceCouponInfo> coupons;//优惠券List
    /**
     * Coupon numbers that selectCoupons(true) re-checks; setData stores the caller's list itself
     * rather than a copy.
     */
    private List<String> couponNos;//二次选中的优惠券
    /**
     * Only 0 and 1 are handled; any other value makes getCount return 0 and getItem return null.
     */
    private int displayMode;//模式：0 全部优惠券，1 已选中的优惠券

    public BalanceCouponAdapter(Context context) {
        this.context = context;
        displayMode = 0;
        inflater = LayoutInflater.from(this.context);
        selectedCoupons = new ArrayList<>();
        coupons = new ArrayList<>();
        couponNos = new ArrayList<>();
    }

    /**
     * Rebuilds selectedCoupons from the flags, selecting in list order every coupon whose
     * checkedFlag is "1" (flags 1, 0, 1 select the first and third), then recomputes enablement
     * for that selection. Both lists are kept by reference, so later edits by either side are
     * shared.
     */
    public void setData(List<BalanceCouponInfo> coupons, List<String> couponNos) {
        if (PatchProxy.proxy(new Object[]{coupons, couponNos}, this, changeQuickRedirect, false, 12620, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!selectedCoupons.isEmpty()) {
            selectedCoupons.clear();
        }
        this.coupons = coupons;
        this.couponNos = couponNos;
        for (int i = 0; i < this.coupons.size(); i++) {
            if (this.coupons.get(i).getCheckedFlag().equals("1")) {
                selectedCoupons.add(coupons.get(i));
            }
        }
        refreshEnableState();
    }

    // 设置显示模式：已选中或者优惠券
    public void setDisplayMode(int displayMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(displayMode)}, this, changeQuickRedirect, false, 12621, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.displayMode = displayMode;
        // Count and items depend on the mode, so the list must rebuild its rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12616, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Mode 0 counts all coupons and mode 1 only the selected ones; getItem reads from the same
        // list, so positions line up with the count.
        if (displayMode == 0) {
            count = coupons.size();
        } else if (displayMode == 1) {
            count = selectedCoupons.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12617, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object o = null;
        if (displayMode == 0) {
            o = coupons.get(position);
        } else if (displayMode == 1) {
            o = selectedCoupons.get(position);
        }
        return o;
    }

    /**
     * Row ids are just positions and shift whenever the shown list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12618, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        CouponViewHolder viewHolder;
        // A fresh row is inflated once and its holder stored in the tag, so recycled rows only
        // rebind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ts_order_list_item_balance_coupon, null);
            viewHolder = new CouponViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        // In selected-only mode the checkbox is hidden. The click handler below checks that
        // visibility, so hiding it also makes rows in this mode ignore taps.
        if (displayMode == 1) {
            if (viewHolder.checkBox.getVisibility() != View.GONE) {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        } else if (viewHolder.checkBox.getVisibility() != View.VISIBLE) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }

        final BalanceCouponInfo info = (BalanceCouponInfo) getItem(position);
        if (info != null) {
            // The enabled state comes from the last refreshEnableState pass, not from the data
            // that was passed in.
            applyEnableState(viewHolder, info.isEnable());
            viewHolder.amountText.setText(context.getString(R.string.app_money_rmb_preunit)
                    + info.getCouponAmt());
            viewHolder.ruleText.setText(info.getCouponRule());
            viewHolder.dateText.setText(context.getString(R.string.cart1_coupon_date,
                    info.getEndTime()));
            viewHolder.kindText.setText(info.getCouponTypeName());
            if (info.getCheckedFlag().equals("1")) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        // The checkbox itself is not clickable, so the row listener is the one place a tap flips
        // it, keeping the checkbox, checkedFlag and selectedCoupons in step.
        viewHolder.checkBox.setClickable(false);
        // A new listener is set on every bind so it captures this position's coupon; recycled rows
        // would otherwise act on an earlier coupon.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12625, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.e(tag, "viewHolder.llCouponLayout");
                CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_select);
                // Rows with no coupon, or with a hidden checkbox in selected-only mode, do
                // nothing.
                if (info == null || checkbox.getVisibility() != View.VISIBLE) {
                    return;
                } else {
                    // Flip the box, mirror it into checkedFlag, then update the selected list and
                    // enablement before redrawing. The redraw is what lets other rows show their
                    // new enabled or greyed state.
                    boolean isChecked = checkbox.isChecked();//如果当前条目处于选择状态
                    checkbox.setChecked(!isChecked);
                    if (checkbox.isChecked()) {
                        info.setCheckedFlag("1");//已选中
                    } else {
                        info.setCheckedFlag("0");//未选中
                    }
                    toggleSelection(!isChecked, info);
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * 根据优惠券是否可用设置条目的可点击状态和文字颜色
     */
    private void applyEnableState(CouponViewHolder viewHolder, boolean enabled) {
        // A disabled row does not deliver clicks, so coupons that cannot combine with the current
        // choice cannot be ticked. Their amount and rule text take the date color to look greyed.
        if (PatchProxy.proxy(new Object[]{viewHolder, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12619, new Class[]{CouponViewHolder.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.layout.setFocusable(enabled);
        viewHolder.layout.setEnabled(enabled);
        viewHolder.checkBox.setEnabled(enabled);
        viewHolder.kindText.setEnabled(enabled);
        if (enabled) {
            viewHolder.amountText.setTextColor(
                    ContextCompat.getColor(context, R.color.cart2_coupon_price_color));
            viewHolder.ruleText.setTextColor(
                    ContextCompat.getColor(context, R.color.cart2_coupon_shop_name_color));
        } else {
            viewHolder.amountText.setTextColor(
                    ContextCompat.getColor(context, R.color.cart2_coupon_coupon_date_color));
            viewHolder.ruleText.setTextColor(
                    ContextCompat.getColor(context, R.color.cart2_coupon_coupon_date_color));
        }
    }

    /**
     * 选中的相互叠加的优惠券（优惠券选中or取消）
     *
     * @param isSelected true:选中
     * @param info       当前的优惠券
     */
    private void toggleSelection(boolean isSelected, BalanceCouponInfo info) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0), info}, this, changeQuickRedirect, false, 12622, new Class[]{Boolean.TYPE, BalanceCouponInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) {
            return;
        }
        // Removal matches by coupon number and stops at the first hit; selecting appends the
        // tapped coupon object itself.
        if (!isSelected) {// 取消选中：从已选列表中移除
            for (int i = 0; i < selectedCoupons.size(); i++) {
                if (selectedCoupons.get(i).getCouponNo().equals(info.getCouponNo())) {
                    selectedCoupons.remove(i);
                    break;
                }
            }
        } else {// 选中：加入已选列表
            selectedCoupons.add(info);
        }
        refreshEnableState();
    }

    /**
     * 优惠券状态刷新
     * 根据已经选中的优惠券判断其他券的可叠加性
     */
    private void refreshEnableState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12623, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 所有可以叠加的优惠券, 根据已经选中的优惠券全集推算
        List<String> fusionCouponList = new ArrayList<String>();
        // 初始化为所有的优惠券
        for (int i = 0; i < coupons.size(); i++) {
            fusionCouponList.add(coupons.get(i).getCouponNo());
        }
        // 找出选中优惠券的可叠加券
        for (int i = 0; i < selectedCoupons.size(); i++) {
            // A selected coupon with a null or empty combinable list sets no limit; otherwise
            // retainAll keeps only numbers present in both lists. Example with coupons A, B and C:
            // selecting A, whose list is [A, B], leaves {A, B}. Also selecting B, whose list is
            // [B, C], leaves {B}, so A shows as disabled although it stays selected.
            if (selectedCoupons.get(i).getFusionCouponList() != null
                    && selectedCoupons.get(i).getFusionCouponList().size() > 0) {
                fusionCouponList.retainAll(selectedCoupons.get(i).getFusionCouponList());
            }
        }

        // 根据可叠加券设置优惠券状态
        for (int i = 0; i < coupons.size(); i++) {
            // With nothing selected, every coupon ends up enabled.
            if (fusionCouponList.contains(coupons.get(i).getCouponNo())) {
                coupons.get(i).setEnable(true);
            } else {
                coupons.get(i).setEnable(false);
            }
        }
    }

    /**
     * 获取选中的优惠券
     *
     * @return 选中优惠券
     */
    public List<BalanceCouponInfo> getSelectedCoupons() {
        // Returns the adapter's own list, not a copy; changes made by the caller also change what
        // selected-only mode shows.
        return selectedCoupons;
    }

    /**
     * 清空选中状态，需要时按couponNos重新选中
     *
     * @param aloneSelect true 按couponNos重新选中   false 全部不选中
     */
    public void selectCoupons(boolean aloneSelect) {
        // Every flag is first reset to "0". With aloneSelect, each coupon whose number appears in
        // couponNos is re-checked and selected, in coupon order, and a number listed twice adds
        // that coupon twice. Enablement is then recomputed from the new selection, not tested
        // against the old one.
        if (PatchProxy.proxy(new Object[]{new Byte(aloneSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12624, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        selectedCoupons.clear();

        for (int i = 0; i < coupons.size(); i++) {
            coupons.get(i).setCheckedFlag("0");
            if (aloneSelect) {
                for (int j = 0; j < couponNos.size(); j++) {
                    if (coupons.get(i).getCouponNo().equals(couponNos.get(j))) {
                        coupons.get(i).setCheckedFlag("1");
                        selectedCoupons.add(coupons.get(i));
                    }
                }
            }
        }
        refreshEnableState();
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views by id so getView skips repeated lookups; layout is the row container
     * that receives taps and holds the checkbox.
     */
    public class CouponViewHolder {
        public CheckBox checkBox;
        public TextView amountText;
        public TextView ruleText;
        public TextView dateText;
        public TextView kindText;
        public LinearLayout layout;

        public CouponViewHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.cb_select);
            amountText = (TextView) view.findViewById(R.id.tv_coupon_rmb);
            ruleText = (TextView) view.findViewById(R.id.tv_coupon_name);
            dateText = (TextView) view.findViewById(R.id.tv_coupon_date);
            kindText = (TextView) view.findViewById(R.id.tv_coupon_kind);
            layout = (LinearLayout) view.findViewById(R.id.ll_coupon_layout);
        }
    }
}
