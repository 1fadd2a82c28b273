/*
 * Backs a coupon list with two row sets, coupons the user may pick and coupons shown as unusable,
 * and selectMode switches between them. updateData rebuilds both lists, then rebuilds the map of
 * selected coupons keyed by coupon number and the shop codes those coupons share, then redraws.
 * Each row's holder reads that map, the shared codes and bonusSelected to draw its check box and
 * decide what a tap does, and taps come back through updateSelection, which repeats the same
 * refresh. buildCouponJson, hasSelectedCoupon and getUseFlag report the current choice. Most
 * methods first ask PatchProxy, and a result marked supported replaces the method body.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStringUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2CommonHeaderActivityNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CouponInfo2;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.TextViewUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.ProductsHorizontalView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 券列表
 */
public class CouponAdapter extends BaseAdapter {

    /**
     * Passed to every PatchProxy.proxy call in this class, together with a per-method number and
     * the argument types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Rows shown in select mode, in the order updateData builds: distance coupons first, then the
     * bonus if usable, then the usable coupons.
     */
    private List<CouponInfo2> selectableCoupons;
    /**
     * Rows shown when select mode is off; refilled from the unusable list on each updateData.
     */
    private List<CouponInfo2> unavailableCoupons;
    /**
     * Chosen coupons keyed by coupon number; the bonus row's tap path never writes here, since its
     * choice is kept in bonusSelected.
     */
    private Map<String, CouponInfo2> selectedCoupons;
    /**
     * 互斥多券-将选中券的共有商圈列表存入该列表
     */
    private List<String> usableShopCodes;
    /**
     * True makes getCount, getItem and getView read selectableCoupons; false makes them read
     * unavailableCoupons.
     */
    private boolean selectMode;
    /**
     * Whether the bonus row is checked; seeded from bonus.bonusStatus in updateData, flipped by a
     * bonus row tap, and turned into "1" or "0" by getUseFlag.
     */
    public boolean bonusSelected;

    /**
     * 列表类型 1：券区分无可用券的全程宝时 2：券区分有可用券的全程宝时
     */
    private int listType;

    /**
     * Starts with empty lists and an empty map so getCount works before the first updateData;
     * usableShopCodes stays null until refreshUsableShopCodes runs.
     */
    CouponAdapter(Context context) {
        this.context = context;
        this.selectableCoupons = new ArrayList<>();
        this.unavailableCoupons = new ArrayList<>();
        this.selectedCoupons = new HashMap<>();
    }

    /**
     * Only stores the flag; this method does not call notifyDataSetChanged.
     */
    void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * 更新优惠券列表
     */
    public void updateData(List<CouponInfo2> usefulCoupons, List<CouponInfo2> unusefulCoupons,
                           ArrayList<CouponInfo2> DistanceCoupons, List<String> shopCodeList, CouponInfo2 bonus) {
        if (PatchProxy.proxy(new Object[]{usefulCoupons, unusefulCoupons, DistanceCoupons,
                shopCodeList, bonus}, this, changeQuickRedirect, false, 15745,
                new Class[]{List.class, List.class, ArrayList.class, List.class,
                        CouponInfo2.class}, Void.TYPE).isSupported) {
            return;
        }

        // Nothing changes when every input is null and there is no usable bonus; DistanceCoupons
        // is not part of this check, so distance coupons alone leave the old rows in place.
        if (usefulCoupons == null && unusefulCoupons == null && shopCodeList == null
                && (bonus == null || !bonus.isBonusUsable())) {
            return;
        }
        //区分不同类型list
        if (bonus != null && bonus.isBonusUsable()) {
            //可用券为空
            if (usefulCoupons == null || usefulCoupons.size() == 0) {
                // listType is set only when the bonus is usable and otherwise keeps its old value;
                // a fresh adapter holds 0, for which getUseFlag returns an empty string.
                listType = 1;
            } else if (usefulCoupons.size() > 0) {  //可用券有值
                listType = 2;
            }
        }

        if (selectableCoupons != null) {
            selectableCoupons.clear();
            if (bonus != null && bonus.isBonusUsable()) {
                // The bonus goes in first; bonusSelected becomes true only when bonusStatus parses
                // to a positive number, so "1" gives true while "0" or an empty string gives
                // false.
                selectableCoupons.add(0, bonus);
                bonusSelected = !TextUtils.isEmpty(bonus.bonusStatus)
                        && CartUtils.parseDouble(bonus.bonusStatus) > 0 ? true : false;
            }
            if (usefulCoupons != null) {
                selectableCoupons.addAll(usefulCoupons);
            }
            // Each distance coupon is inserted at its own index, pushing earlier rows back: bonus
            // B, useful [U1, U2] and distance [D1, D2] give [B, U1, U2], then [D1, B, U1, U2],
            // then [D1, D2, B, U1, U2].
            if (DistanceCoupons != null && !DistanceCoupons.isEmpty()) {
                for (int i = 0; i < DistanceCoupons.size(); i++) {
                    selectableCoupons.add(i, DistanceCoupons.get(i));
                }
            }
        }
        if (unavailableCoupons != null) {
            unavailableCoupons.clear();
            if (unusefulCoupons != null) {
                unavailableCoupons.addAll(unusefulCoupons);
            }
        }
        // shopCodeList is used as a list of coupon numbers here. The selection map must be rebuilt
        // before the shared shop codes, which are computed from it, and both must be ready before
        // notifyDataSetChanged so the redraw sees them.
        refreshSelectedMap(usefulCoupons, shopCodeList);
        refreshUsableShopCodes();
        notifyDataSetChanged();
    }

    /**
     * 把选中的券按券号更新到已选列表
     */
    private void refreshSelectedMap(List<CouponInfo2> couponInfoList, List<String> couponNums) {
        if (PatchProxy.proxy(new Object[]{couponInfoList, couponNums}, this,
                changeQuickRedirect, false, 15746, new Class[]{List.class, List.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The map is rebuilt from scratch, so a selection made by an earlier tap survives only if
        // its number appears in couponNums again.
        if (selectedCoupons == null) {
            selectedCoupons = new HashMap<>();
        } else {
            selectedCoupons.clear();
        }
        if (couponNums == null) {
            return;
        }
        // Only numbers that match a usable coupon in couponInfoList get an entry; a repeated
        // number writes the same key again and adds nothing.
        for (String coupon : couponNums) {
            CouponInfo2 couponInfo = findCouponByNo(couponInfoList, coupon);
            if (couponInfo != null) {
                selectedCoupons.put(coupon, couponInfo);
            }
        }
    }

    /**
     * Returns the first coupon whose couponNum equals couponNo and that reports isUseful; null
     * entries are skipped, and a null list or no match gives null.
     */
    private CouponInfo2 findCouponByNo(List<CouponInfo2> coupons, String couponNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coupons, couponNo},this,
                changeQuickRedirect, false, 15747, new Class[]{List.class, String.class},
                CouponInfo2.class);
        if (proxyResult.isSupported){
            return (CouponInfo2) proxyResult.result;
        }
        if (coupons == null) {
            return null;
        }
        for (CouponInfo2 coupon : coupons) {
            if (coupon == null || !couponNo.equals(coupon.couponNum) || !coupon.isUseful()) {
                continue;
            }
            return coupon;
        }
        return null;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,
                changeQuickRedirect, false, 15748,new Class[0],int.class);
        if (proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // Row count comes from whichever list selectMode points at.
        return selectMode ? selectableCoupons.size() : unavailableCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position},this,
                changeQuickRedirect, false, 15749,new Class[]{int.class},Object.class);
        if (proxyResult.isSupported){
            return proxyResult.result;
        }
        return selectMode ? selectableCoupons.get(position) : unavailableCoupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView,
                parent}, this, changeQuickRedirect, false, 15750,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported){
            return (View) proxyResult.result;
        }
        CouponViewHolder holder;
        // A new row inflates the item layout once and keeps its holder in the view tag; a recycled
        // row reuses that holder, so each bind method has to reset any view state it changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ts_cart2_list_item_discount_coupon_new,
                    null, false);
            holder = new CouponViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        CouponInfo2 coupon;
        if (selectMode) {
            coupon = selectableCoupons.get(position);
        } else {
            coupon = unavailableCoupons.get(position);
        }
        // A type 1 row takes the selectable binding even when not useful; other rows are bound by
        // isUseful alone, whichever list they came from.
        if (coupon.isUseful() || coupon.type == 1){//bonus可展示不可用券
            holder.bindSelectableCoupon(coupon, context, this);
            return convertView;
        }else {
            holder.bindUnusable(coupon, context);
        }
        return convertView;
    }

    /**
     * Adds or removes by coupon number, then recomputes the shared shop codes and redraws so every
     * row's check box reflects the new map.
     */
    private void updateSelection(boolean selected, CouponInfo2 coupon) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), coupon}, this, changeQuickRedirect,
                false, 15751, new Class[]{boolean.class, CouponInfo2.class},
                Void.TYPE).isSupported){
            return;
        }
        if (selected) {
            selectedCoupons.put(coupon.couponNum, coupon);
        } else {
            selectedCoupons.remove(coupon.couponNum);
        }
        refreshUsableShopCodes();
        notifyDataSetChanged();
    }

    /**
     * 获取使用标记
     */
    public String getUseFlag() {
        // Both list types give the same answer, "1" when the bonus is checked and "0" when not;
        // listType 0, meaning no usable bonus was seen by updateData, gives an empty string.
        if (listType == 1) {
            //bonus可选时，bonus选中，否则为0
            return bonusSelected ? "1" : "0";
        } else if (listType == 2) {
            //有可选券时 bonus选中，否则为0
            return bonusSelected ? "1" : "0";
        } else {
            return "";
        }
    }

    String buildCouponJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,
                changeQuickRedirect, false, 15752,new Class[0],String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        JSONArray jsonArray = new JSONArray();
        // Only map entries are written, so the bonus choice is not in this JSON and is reported
        // through getUseFlag instead.
        for (CouponInfo2 coupon : selectedCoupons.values()) {
            try {
                JSONObject json = new JSONObject();
                // couponNo为13位时couponType强制为0
                json.put("couponType", coupon.couponNum.length() == 13 ? "0" : coupon.couponType);
                json.put("oldCardType", coupon.oldCouponType);
                json.put("couponNo", coupon.couponNum);
                json.put("usedAmount", coupon.balance);
                json.put("shopCode", coupon.shopCode);
                jsonArray.put(json);
            } catch (JSONException e) {
                // A failing entry is logged and skipped, so the array can hold fewer objects than
                // the map.
                SuningLog.e(this, e);
            }
        }
        // An empty selection yields an empty string rather than an empty JSON array.
        if (jsonArray.length() == 0) {
            return "";
        }
        return jsonArray.toString();
    }

    /**
     * 已选券中是否有需要验证码的券
     *
     * @return 如果有返回true 否则返回false
     */
    boolean hasSelectedCoupon() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,
                false, 15753,new Class[0],boolean.class);
        if (proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }
        boolean hasCoupon = false;
        // Stops at the first selected coupon that needs a verification code; an empty map gives
        // false.
        for (CouponInfo2 coupon : selectedCoupons.values()) {
            if (coupon.isNeedVerCode()) {
                hasCoupon = true;
                break;
            }
        }
        return hasCoupon;
    }

    /**
     * 刷新可用券的商圈号
     */
    private void refreshUsableShopCodes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 15754, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Result is the set of shop codes common to the fusionCouponList of every selected
        // non-cash coupon. Example: A with [S1, S2, S3] and B with [S2, S3, S4] give [S2, S3]. The
        // result does not depend on the map's iteration order, because an empty fusion list or an
        // empty intersection both end as an empty list. With only cash coupons selected, or none,
        // the list stays empty.
        if (usableShopCodes == null) {
            usableShopCodes = new ArrayList<>();
        } else {
            usableShopCodes.clear();
        }
        for (CouponInfo2 usedCoupon : selectedCoupons.values()) {
            // 现金券不影响使用其他券
            if ("0".equals(usedCoupon.couponType)) {
                continue;
            }
            // 如果发现选中的券里面有无互斥优惠券则立刻置空并退出遍历
            if (usedCoupon.fusionCouponList == null || usedCoupon.fusionCouponList.isEmpty()) {
                usableShopCodes.clear();
                break;
            }
            // 初始化列表项
            if (usableShopCodes.isEmpty()) {
                usableShopCodes.addAll(usedCoupon.fusionCouponList);
            } else {// 求多券共有的商圈号
                usableShopCodes.retainAll(usedCoupon.fusionCouponList);
            }
            // 求交集有空结果直接退出遍历
            if (usableShopCodes.isEmpty()) {
                break;
            }
        }
    }

    /**
     * 获取可选券的张数，包含bonus
     */
    int getCartCouponCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,
                changeQuickRedirect, false, 15755, new Class[0],int.class);
        if (proxyResult.isSupported){
            return (Integer) proxyResult.result;
        }
        // Counts distance coupons, the bonus and usable coupons alike.
        return selectableCoupons != null ? selectableCoupons.size() : 0;
    }

    /**
     * Holds the views of one row and binds a coupon in one of three ways; the selectable binding
     * also takes the adapter, reading its map and flags and calling its updateSelection on tap.
     */
    public static class CouponViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        View itemView;
        View leftLayout;
        CheckBox checkBox;
        TextView balanceText;
        ImageView bonusIcon;
        TextView bonusRule;
        TextView descText;
        TextView couponRule;
        TextView dateText;
        View unUseLayout;
        TextView reasonText;
        TextView productHint;
        ProductsHorizontalView productsView;
        TextView makeOrderText;
        View couponLayout;

        /**
         * Looks every child up once per inflated row and applies the price font to the balance
         * text here, so binds need not repeat it.
         */
        public CouponViewHolder(View itemView) {
            this.itemView = itemView;
            leftLayout = itemView.findViewById(R.id.coupon_left_layout);
            checkBox = (CheckBox) itemView.findViewById(R.id.iv_udl_coupon);
            balanceText = (TextView) itemView.findViewById(R.id.tv_udl_coupon_balance);
            TextViewUtils.applyPriceFont(balanceText);
            bonusIcon = (ImageView) itemView.findViewById(R.id.icon_bonus);
            bonusRule = (TextView) itemView.findViewById(R.id.bonus_rule);
            descText = (TextView) itemView.findViewById(R.id.tv_udl_coupon_desc);
            couponRule = (TextView) itemView.findViewById(R.id.tv_udl_coupon_rule);
            dateText = (TextView) itemView.findViewById(R.id.tv_udl_coupon_date);
            unUseLayout = itemView.findViewById(R.id.ll_unUse);
            reasonText = (TextView) itemView.findViewById(R.id.tv_reason);
            productHint = (TextView) itemView.findViewById(R.id.tv_product_hint);
            productsView = (ProductsHorizontalView) itemView.findViewById(R.id.phv_products);
            makeOrderText = (TextView) itemView.findViewById(R.id.coupon_make_order_text);
            couponLayout = itemView.findViewById(R.id.coupon_layout);
        }

        private void bindSelectableCoupon(final CouponInfo2 coupon, final Context context,
                                          final CouponAdapter adapter) {
            if (PatchProxy.proxy(new Object[]{coupon, context, adapter}, this,
                    changeQuickRedirect, false, 15756, new Class[]{CouponInfo2.class, Context.class,
                            CouponAdapter.class}, Void.TYPE).isSupported){
                return;
            }
            // Common info and the normal style come first; the check box is then shown but made
            // non-clickable, so taps reach the row listener and the checked state is set only by
            // this bind and the click handler.
            bindCommonInfo(coupon, context);
            applyStyle(coupon, context, false);
            // Enabling first undoes a disabled state left by a previous coupon bound to this
            // recycled row.
            checkBox.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setClickable(false);
            unUseLayout.setVisibility(View.GONE);
            //优惠券选中状态 不可选时 checkbox 未选中 enabled false
            if (coupon.type == 1) {//bonus
                // The bonus box mirrors bonusSelected, not the selection map.
                if (adapter.bonusSelected) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                // For other coupons the checks run in order: a cash coupon (type "0") is always
                // checked; with nothing selected the box is unchecked and enabled; a selected
                // coupon is checked; when the map size equals this coupon's limit count, or its
                // number is not in usableShopCodes, the box is unchecked and disabled; anything
                // else is unchecked and enabled.
                if ("0".equals(coupon.couponType)) {
                    checkBox.setChecked(true);//现金券，默认选中
                } else if (adapter.selectedCoupons.isEmpty()) {//无已选券
                    checkBox.setChecked(false);
                } else if (adapter.selectedCoupons.containsKey(coupon.couponNum)) {//有相同券
                    checkBox.setChecked(true);
                } else if (adapter.selectedCoupons.size() == coupon.getLimitCount()//超过指定张数限制 或已通过互斥规则过滤
                        || !adapter.usableShopCodes.contains(coupon.couponNum)) {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);
                } else {//有自由券
                    checkBox.setChecked(false);
                }
            }
            // The listener captures this coupon and adapter and is replaced on every bind, so a
            // recycled row never acts on its previous coupon.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            15763, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    handleSelectableClick(coupon, context, adapter);
                }
            });
        }
        //可选券点击事件
        private void handleSelectableClick(CouponInfo2 coupon, Context context,
                                           CouponAdapter adapter) {
            // free becomes true only when the tapped coupon is already selected, and the tap then
            // deselects it.
            boolean free = false;
            if (PatchProxy.proxy(new Object[]{coupon, context, adapter}, this,
                    changeQuickRedirect, false, 15757, new Class[]{CouponInfo2.class, Context.class,
                            CouponAdapter.class}, Void.TYPE).isSupported){
                return;
            }
            // A bonus tap only flips bonusSelected and this box in place; it does not touch the
            // map or redraw other rows.
            if (1 == coupon.type) {
                if (checkBox.isChecked()) {
                    adapter.bonusSelected = false;
                } else {
                    adapter.bonusSelected = true;
                }
                checkBox.setChecked(adapter.bonusSelected);
                return;//bonus直接更新数据
            } else if ("0".equals(coupon.couponType)) {
                return;//不处理现金券
            } else {
                //自由券展示交互逻辑
                if (adapter.selectedCoupons.isEmpty()) {
                    //无选中券
                } else if (adapter.selectedCoupons.containsKey(coupon.couponNum)) {
                    //已选券
                    free = true;
                } else if (adapter.selectedCoupons.size() == coupon.getLimitCount()) {
                    //超过指定张数限制，提示
                    SuningToaster.showMessage(context, coupon.getLimitTip());
                    return;
                } else if (!adapter.usableShopCodes.contains(coupon.couponNum)) {
                    //无权益
                    return;
                }
            }
            // Reaching here means nothing was selected (select), the coupon was already selected
            // (deselect), or there was room and its number is in usableShopCodes (select).
            // Example: with a limit count of 2 and two coupons selected, tapping a third shows the
            // limit tip and returns before this line.
            adapter.updateSelection(!free, coupon);
            //埋点
            if (free){
                // Deselect and select each send their own pair of click events.
                CartUtils.sendClickStatistics("15", "772015002");
                StatisticsTools.setClickEvent("1211407");
            }else {
                CartUtils.sendClickStatistics("15", "772015003");
                StatisticsTools.setClickEvent("1211408");
            }
        }

        /**
         * Shows why the coupon cannot be used, greys it out, and makes the product list under the
         * reason expandable in one case only.
         */
        private void bindUnusable(final CouponInfo2 coupon, final Context context) {
            if (PatchProxy.proxy(new Object[]{coupon, context}, this, changeQuickRedirect,
                    false, 15758, new Class[]{CouponInfo2.class, Context.class}, Void.TYPE).isSupported){
                return;
            }
            bindCommonInfo(coupon, context);
            checkBox.setVisibility(View.GONE);
            unUseLayout.setVisibility(View.VISIBLE);
            // The reason text is built from unusableReasonDesc and distanceValue, with one accent
            // colour passed in.
            SpannableStringBuilder reasonStr = CartUtils.buildReasonText(
                    coupon.unusableReasonDesc, coupon.distanceValue,
                    ContextCompat.getColor(context, R.color.color_FF5500));
            reasonText.setText(reasonStr);

            applyStyle(coupon, context, true);

            // Expandable only when businessSign is not "6", reasonDesc is "4" and there are
            // commodities to show; the row starts collapsed with the closed indicator on every
            // bind.
            if (!"6".equals(coupon.businessSign) && "4".equals(coupon.reasonDesc)
                    && coupon.useCouponCommodityList != null && !coupon.useCouponCommodityList.isEmpty()) {
                CartUtils.setCompoundDrawables(reasonText, null, null, ContextCompat
                        .getDrawable(context, R.drawable.ts_common_indicator_close), null);
                productHint.setVisibility(View.GONE);
                productsView.setVisibility(View.GONE);
                reasonText.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                                15764, new Class[]{View.class}, Void.TYPE).isSupported){
                            return;
                        }
                        StatisticsTools.setClickEvent("1211420");
                        CartUtils.sendClickStatistics("15", "772015004");
                        // Open or closed is read from productHint's visibility, so the state lives
                        // in the views and the next bind resets it.
                        if (productHint.getVisibility() == View.GONE) {
                            CartUtils.setCompoundDrawables(reasonText, null, null, ContextCompat
                                    .getDrawable(context, R.drawable.ts_common_indicator_open), null);
                            productHint.setVisibility(View.VISIBLE);
                            productHint.setText(TSStringUtil.getString(R.string.act_cart2_coupon_use_cmmdty));
                            productsView.setVisibility(View.VISIBLE);
                            productsView.setProductPairs(coupon.useCouponCommodityList);
                        } else {
                            CartUtils.setCompoundDrawables(reasonText, null, null, ContextCompat
                                    .getDrawable(context, R.drawable.ts_common_indicator_close), null);
                            productHint.setVisibility(View.GONE);
                            productsView.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                // Clearing the drawable and the listener undoes the expandable setup if this
                // recycled row last showed such a coupon.
                reasonText.setCompoundDrawables(null, null, null, null);
                reasonText.setOnClickListener(null);
                productHint.setVisibility(View.GONE);
                productsView.setVisibility(View.GONE);
            }
            // Removes any selectable-row listener left on this recycled view, so taps on unusable
            // rows do nothing.
            itemView.setOnClickListener(null);
        }

        /**
         * Shows a coupon that is not yet usable, with its reason, the products it applies to and a
         * make-order link, and no check box; getView in this adapter binds through the other two
         * methods.
         */
        public void bindUsable(final CouponInfo2 coupon, final Context context) {
            if (PatchProxy.proxy(new Object[]{coupon, context}, this, changeQuickRedirect,
                    false, 15759, new Class[]{CouponInfo2.class, Context.class}, Void.TYPE).isSupported){
                return;
            }
            bindCommonInfo(coupon, context);
            applyStyle(coupon, context, false);
            checkBox.setVisibility(View.GONE);
            unUseLayout.setVisibility(View.VISIBLE);
            productHint.setVisibility(View.GONE);
            makeOrderText.setVisibility(View.VISIBLE);

            SpannableStringBuilder reasonBuilder = CartUtils.buildReasonText(coupon.unusableReasonDesc,
                    coupon.distanceValue, ContextCompat.getColor(context, R.color.color_FF5500));

            reasonText.setText(reasonBuilder);
            CartUtils.setCompoundDrawables(reasonText, null, null, null, null);

            // This bind shows the product strip when commodities exist.
            if (coupon.useCouponCommodityList != null && !coupon.useCouponCommodityList.isEmpty()) {
                productsView.setVisibility(View.VISIBLE);
                productsView.setProductPairs(coupon.useCouponCommodityList);
            } else {
                productHint.setVisibility(View.GONE);
            }

            makeOrderText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                            15765, new Class[]{View.class}, Void.TYPE).isSupported){
                        return;
                    }
                    CartUtils.sendClickStatistics("63", "772063001");
                    // Only a non-empty coupontmpId opens the make-order page, with the id appended
                    // as a query value; 100 ms later
                    // Cart2CommonHeaderActivityNew.finishAllActivities runs.
                    if (!TextUtils.isEmpty(coupon.coupontmpId)) {
                        BaseModule.homeBtnForward(context,
                                "https://m.shop.example?adTypeCode=340005&adId="
                                        + coupon.coupontmpId);
                        makeOrderText.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                        false, 15766, new Class[0], Void.TYPE).isSupported){
                                    return;
                                }
                                Cart2CommonHeaderActivityNew.finishAllActivities();
                            }
                        }, 100);
                    }
                }
            });
        }

        public void setItemVisibility(int visible) {
            if (PatchProxy.proxy(new Object[]{visible}, this, changeQuickRedirect,
                    false, 15760, new Class[]{int.class}, Void.TYPE).isSupported){
                return;
            }
            // visible is expected to be one of the View visibility constants and applies to the
            // whole row.
            itemView.setVisibility(visible);
        }

        /**
         * Fills the amount, rule text and end date shared by every binding; each of these views
         * gets its visibility set on every path, so recycled rows start clean.
         */
        private void bindCommonInfo(CouponInfo2 coupon, Context context) {
            if (PatchProxy.proxy(new Object[]{coupon, context}, this, changeQuickRedirect,
                    false, 15761,new Class[]{CouponInfo2.class, Context.class},Void.TYPE).isSupported){
                return;
            }
            bonusIcon.setVisibility(View.GONE);
            //命中bonus品类和指标
            if (coupon.type == 1) {
                bonusIcon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(coupon.subsidyImageUrl)) {
                    // The bonus icon is made visible, and the image at subsidyImageUrl is loaded
                    // only when one is given, together with a bundled bonus drawable.
                    Meteor.with(context).loadImage(coupon.subsidyImageUrl, bonusIcon,
                            R.drawable.ts_cart2_icon_bonus);
                }
                // Amount text: a bonus uses bonusFlag and a flat coupon uses balance, both through
                // the price format at 20sp; other coupons show couponDiscount through a
                // placeholder string.
                balanceText.setText(CartUtils.buildPriceText(context.getString(R.string.cart_price_flag,
                        coupon.bonusFlag), context.getResources().getDimensionPixelSize(R.dimen.text_size_20sp)));
            } else if (coupon.isFlatShow()) {//不打折券&&PDA不展示折扣券
                balanceText.setText(CartUtils.buildPriceText(context.getString(R.string.cart_price_flag,
                        coupon.balance), context.getResources().getDimensionPixelSize(R.dimen.text_size_20sp)));
            } else {
                SpannableString spannableStr = new SpannableString(context.getString(
                        R.string.act_cart2_coupon_dicount_placeholder, coupon.couponDiscount));
                // Only the last character of the formatted discount is bold and sized 28px,
                // leaving the rest at the view's own size.
                spannableStr.setSpan(new StyleSpan(Typeface.BOLD), spannableStr.length() - 1,
                        spannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStr.setSpan(new AbsoluteSizeSpan(context.getResources().
                                getDimensionPixelSize(R.dimen.text_size_28px)),
                        spannableStr.length() - 1, spannableStr.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                balanceText.setText(spannableStr);
            }
            //展示规则区分
            if (coupon.type == 1) {//品类券红色
                // The bonus shows couponDesc in bonusRule with a red date; other coupons show
                // couponRule in couponRule with a grey date; either rule view is hidden when its
                // text is empty.
                dateText.setTextColor(ContextCompat.getColor(context, R.color.color_E52125));

                bonusRule.setVisibility(View.VISIBLE);
                couponRule.setVisibility(View.GONE);
                if (TextUtils.isEmpty(coupon.couponDesc)) {
                    bonusRule.setVisibility(View.GONE);
                } else {
                    bonusRule.setVisibility(View.VISIBLE);
                    bonusRule.setText(coupon.couponDesc);
                }

            } else {
                dateText.setTextColor(
                        ContextCompat.getColor(context, R.color.color_grey_999999));
                //规则
                bonusRule.setVisibility(View.GONE);
                couponRule.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(coupon.couponRule)) {
                    couponRule.setVisibility(View.GONE);
                } else {
                    couponRule.setVisibility(View.VISIBLE);
                    couponRule.setText(coupon.couponRule);
                }
            }
            // The end date is shown only when validityEnding is set.
            if (!TextUtils.isEmpty(coupon.validityEnding)) {
                dateText.setVisibility(View.VISIBLE);
                dateText
                        .setText(context.getString(R.string.act_cart2_validity_end, coupon.validityEnding));
            } else {
                dateText.setVisibility(View.GONE);
            }

        }

        /**
         * unable picks the disabled or normal look, and getDescRes receives the opposite flag, so
         * the description resource depends on whether the coupon is drawn as usable.
         */
        private void applyStyle(CouponInfo2 coupon, Context context, boolean unable) {
            if (PatchProxy.proxy(new Object[]{coupon, context, new Byte(unable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 15762, new Class[]{CouponInfo2.class, Context.class,
                            boolean.class}, Void.TYPE).isSupported){
                return;
            }
            // A resource id of 0 or less means no description for this state; otherwise couponDesc
            // is put into that string and parsed as HTML.
            if (coupon.getDescRes(!unable) > 0) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(Html.fromHtml(context.getString(coupon.getDescRes(!unable), coupon.couponDesc)));
            } else {
                descText.setVisibility(View.GONE);
            }
            // Disabled rows use fixed grey colours; normal rows take the colour resource the
            // coupon supplies for both amount and rule.
            if (unable) {
                couponLayout.setBackgroundResource(R.drawable.ts_cart2_coupon_background_diable);
                balanceText.setTextColor(ContextCompat.getColor(context, R.color.color_aaaaaa));
                couponRule.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            } else {
                couponLayout.setBackgroundResource(R.drawable.ts_cart2_coupon_background);
                balanceText.setTextColor(ContextCompat.getColor(context, coupon.getColorRes()));
                couponRule.setTextColor(ContextCompat.getColor(context, coupon.getColorRes()));
            }
        }
    }
}
