/*
 * Binds coupon entities into list rows, using a footer layout for footer items and the regular row
 * layout for everything else, and fills each row's value, dates, labels, colours and buttons from
 * the coupon's status and type. Tapping a row opens a detail page. Tapping its right area uses the
 * coupon, with a confirm dialog first when the coupon has not begun. A long press offers a delete
 * popup whose confirm is handed to the presenter. An edit mode shared by all rows slides each
 * ticket 40dp sideways, ticks checkboxes and tracks chosen ids in two lists capped at 150 entries.
 * Because every row reads these shared flags and lists on each bind, the mode methods call
 * notifyDataSetChanged (optional for resetAll and exitEditMode) so that visible rows pick up the
 * change.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSTextViewUtil;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponPageRouter;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.adapter.ListAdapter2;
import com.mivaro.mobile.ebuy.transaction.coupon.adapter.ItemHolder;
import com.mivaro.mobile.ebuy.transaction.coupon.presenter.MyCouponPresenter;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.CouponListView;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.MyTicketView;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.DensityUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.FontUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view.ConfirmDialogFragment;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.MyCouponActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.view.CouponPopupWindow;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.view.MyRelativeLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The items list, context and layoutRes come from ListAdapter2. Each row is bound through an
 * ItemHolder that looks views up by id, so every bind must set each view it touches, or a recycled
 * row keeps the previous coupon's state.
 */
public class MyCouponAdapter extends ListAdapter2<MyCouponEntity> {

    /**
     * Passed unchanged to the presenter's count, text and bind calls and to setCouponTextTag, so
     * it selects which page's data those calls use.
     */
    private final String pageName;
    /**
     * Non-null only when the context passed in is an MvpActivity; DeleteClickListener checks it
     * for null before use.
     */
    private MyCouponPresenter presenter;
    /**
     * Same condition as presenter. When null, the delete dialog and the confirm-use dialog are not
     * shown, and showCouponStatuses is skipped.
     */
    private MvpActivity activity;

    private boolean allSelected;// 全选标识
    private boolean editMode;// 编辑模式标识
    private boolean animationDone;// 动画播放完成标识
    /**
     * Its size is what the 150 cap and the select-all checks use, and it is the list handed to
     * showCouponStatuses after each tap.
     */
    private final List<String> selectedIds = new ArrayList<>();// 当前选择Id
    /**
     * On rebind a row is ticked when its id is in this list, unless selectedIds is empty;
     * bindSelection adds and removes ids here in step with selectedIds.
     */
    private final List<String> deleteIds = new ArrayList<>();// 需要展示编辑标识的Id
    private CouponListView selectAllController;//全选的控制器
    private MyTicketView selectionController;//复选框的控制器

    /**
     * Static hot-patch hook from the Robust library. When it is set, each guarded method first
     * offers its arguments to PatchProxy.proxy, and if the result reports isSupported, that result
     * replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The context must be an MvpActivity whose presenter is a MyCouponPresenter for delete,
     * selection-limit and dialog features to work. With any other context, activity, presenter and
     * both controllers stay null.
     */
    public MyCouponAdapter(Context cxt, String pageName, List<MyCouponEntity> list, int res) {
        super(cxt, list, res);
        if (cxt instanceof MvpActivity) {
            activity = (MvpActivity) cxt;
            //noinspection unchecked
            this.presenter = (MyCouponPresenter) activity.getPresenter();
            // Read once here, so the adapter keeps using this controller even if the presenter
            // later changes its current coupon.
            selectionController = presenter.getCurrentCoupon();
        }
        // False when activity is null, so selectAllController is set only for an MvpActivity that
        // also implements CouponListView.
        if (activity instanceof CouponListView) {
            selectAllController = (CouponListView) activity;
        }

        this.pageName = pageName;
    }

    /**
     * Two layouts: type 0 for the footer item and type 1 for coupon rows, matching
     * getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Same patch gate as every guarded method: a supported proxy result is unboxed and
        // returned in place of the computed type.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                    changeQuickRedirect, false, 11523,
                    new Class[]{int.class}, int.class);
            if (proxy.isSupported)
                return ((Integer) proxy.result).intValue();
        }
        // With no items the answer defaults to a coupon row, so callers never index into an empty
        // list here.
        if (items == null || items.size() == 0)
            return 1;
        MyCouponEntity model = items.get(position);
        // Only a non-null footer item gets type 0. A null entry counts as a coupon row, e.g. items
        // [coupon, coupon, foot] give types 1, 1, 0.
        return model != null && model.isFoot() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position),
                    convertView, parent}, this, changeQuickRedirect, false, 11524,
                    new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported)
                return (View) proxy.result;
        }
        ItemHolder holder;
        // Each type gets its own layout, so ItemHolder.obtain can reuse convertView only within
        // the same type (ts_my_coupon_foot for footers, layoutRes for coupons).
        if (getItemViewType(position) == 1) {
            holder = ItemHolder.obtain(context, convertView, parent,
                    layoutRes, position);
        } else {
            holder = ItemHolder.obtain(context, convertView, parent,
                    R.layout.ts_my_coupon_foot, position);
        }
        // bindView returns at once for footers, so a footer row is only inflated and never filled.
        bindView(holder, getItem(position), position);
        return holder.getView();
    }

    /**
     * 收集所有item的id放入集合中使用
     */
    private void collectIds() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 11514,
                    new Class[]{}, void.class);
            if (proxy.isSupported)
                return;
        }
        // Called after resetState has emptied both lists, so both end up holding the same ids in
        // list order. Footer items are skipped and adding stops at 150, e.g. 200 coupons yield the
        // first 150 ids.
        for (MyCouponEntity model : items) {
            if (selectedIds.size() < 150 && !model.isFoot()) {
                selectedIds.add(model.getCouponId());
                deleteIds.add(model.getCouponId());
            }
        }
    }

    /**
     * 清除当前保存的Id
     */
    private void clearIds() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 11513,
                    new Class[]{}, void.class);
            if (proxy.isSupported)
                return;
        }
        // Both lists are cleared together, so rows rebound afterwards show as unticked.
        selectedIds.clear();
        deleteIds.clear();
    }

    /**
     * Returns the adapter to browse mode with no slide pending, no select-all and empty id lists.
     * It does not refresh the list; callers and the slide-in end callback decide when rows rebind.
     */
    private void resetState() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 11512,
                    new Class[]{}, void.class);
            if (proxy.isSupported)
                return;
        }
        editMode = false;
        animationDone = false;
        allSelected = false;
        clearIds();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Leaves editMode and animationDone as they are, so rows stay slid out and only lose their
     * ticks on the rebind.
     */
    public void cancelSelectAll() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 11530,
                    new Class[]{}, void.class);
            if (proxy.isSupported)
                return;
        }
        allSelected = false;
        clearIds();
        notifyDataSetChanged();
    }

    /**
     * animationDone is set to true on purpose: slideOut then places each ticket at 40dp directly
     * instead of animating, so selecting all while already editing does not replay the slide.
     */
    public void selectAll() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 11529,
                    new Class[]{}, void.class);
            if (proxy.isSupported)
                return;
        }
        resetState();
        editMode = true;
        animationDone = true;
        allSelected = true;
        collectIds();
        notifyDataSetChanged();
    }

    /**
     * Repeated calls while editing do nothing, so ticks are not wiped. From browse mode
     * animationDone is false, so every visible row animates its ticket out on the rebind.
     */
    public void enterEditMode() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                    changeQuickRedirect, false, 11526,
                    new Class[]{}, void.class);
            if (proxy.isSupported)
                return;
        }
        if (editMode)
            return;
        resetState();
        editMode = true;
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Fills one coupon row in a fixed order: text values, then status styling, then click
     * handlers, then edit-mode slide state and checkbox. Later steps override earlier ones, e.g.
     * the button visibility set here is forced to GONE for non-available statuses by bindDisabled.
     */
    public void bindView(ItemHolder holder, final MyCouponEntity model,
                         final int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder, model,
                    new Integer(position)}, this, changeQuickRedirect, false, 11525,
                    new Class[]{ItemHolder.class, MyCouponEntity.class, int.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        // Footer rows carry none of the coupon views looked up below.
        if (model.isFoot()) {
            return;
        }
        RelativeLayout rlLayoutItem = (RelativeLayout) holder.findView(R.id.layout_item);
        TextView txtTicketValue = (TextView) holder.findView(R.id.txt_ticket_value);
        TextView txtMoney = (TextView) holder.findView(R.id.txt_money);
        TextView txtUseRule = (TextView) holder.findView(R.id.txt_use_rule);
        Button btnUse = (Button) holder.findView(R.id.btn_use);
        ImageView icon = (ImageView) holder.findView(R.id.img_new_come);
        TextView txt_ticket_date = (TextView) holder.findView(R.id.txt_ticket_date);
        final LinearLayout ticket = (LinearLayout) holder.findView(R.id.layout_ticket);
        final MyRelativeLayout layout = (MyRelativeLayout) holder.findView(R.id.coupon_entire);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.check_box_delete);
        RelativeLayout rlRightArea = (RelativeLayout) holder.findView(R.id.rl_right_area);


        String strTicketType = model.getCouponTypeName();
        String CouponRulesShowMsg = model.getCouponRulesShowMsg();
        // The type name is wrapped in the ts_coupon_ebuy_ticket_coupon_type template; this wrapped
        // form, not the raw name, is what goes into useRule and the type tag.
        strTicketType = String.format(TransactionApplication.getApplication().getString(
                R.string.ts_coupon_ebuy_ticket_coupon_type), strTicketType);
        String businessSign = model.getBusinessSign();

        // Only three sign values map to a label. Any other value, including null, leaves
        // businessSignStr empty, which setCouponTextTag then receives as is.
        String businessSignStr = "";
        if ("".equals(businessSign)) {
            businessSignStr = ResourceUtils.getString(R.string.ts_coupon_business_overseas);
        } else if ("2".equals(businessSign)) {
            businessSignStr = ResourceUtils.getString(R.string.ts_coupon_business_sale);
        } else if ("3".equals(businessSign)) {
            businessSignStr = ResourceUtils.getString(R.string.ts_coupon_ping);
        }

        // Example: a wrapped type "T" and rule message "R" give "T R". It is passed to bindStatus
        // or bindStateStyle as the limit-use text for the type tag.
        String useRule = strTicketType + " " + CouponRulesShowMsg;
        String coupon_status = model.getCouponStatus();

        String ticketValue;
        String remainValue = model.getRemainValue();
        // A coupon with status "2" shows its remaining value; every other status shows its face
        // value.
        if ("2".equals(coupon_status)) {
            ticketValue = remainValue;
        } else {
            ticketValue = model.getCouponValue();
        }
        String couponShowType = model.getCouponShowType();
        String promotionLabel = model.getPromotionLabel();
        // 使用截止时间
        String dateStr = TSCommonUtil.formatDate(model.getEndTime(), "", "");
        // 使用起始时间
        String dateStrStart = TSCommonUtil.formatDate(model.getStartTime(), "", "");
        // Shown as start, then " -- ", then end. Both parts come from TSCommonUtil.formatDate with
        // empty extra arguments.
        String startEndDate = dateStrStart + " -- " + dateStr;
        String couponLabelLeft = model.getCouponLabelLeft();
        String useLink = model.getUseLink();
        String couponLabelRight = model.getCouponLabelRight();

        String couponType = model.getCouponType();

        // Show type "2" hides the separate money view and puts the formatted value inside the
        // coupon_center_discount template. Any other type shows the money view beside the bare
        // formatted price.
        if ("2".equals(couponShowType)) {
            txtMoney.setVisibility(View.GONE);
            String discountValue = TSCommonUtil.formatPrice(ticketValue);
            txtTicketValue.setText(String.format(ResourceUtils
                    .getString(R.string.coupon_center_discount), discountValue));
        } else {
            txtMoney.setVisibility(View.VISIBLE);
            txtTicketValue.setText(TSCommonUtil.formatPrice(ticketValue));
        }

        // Matched on the raw type name against the localized ship name. Matching names get the
        // fixed ship tip; all others show the promotion label.
        if (!ResourceUtils.getString(R.string.ts_coupon_ebuy_ticket_coupon_ship).equals(model.getCouponTypeName())) {
            txtUseRule.setText(promotionLabel);
        } else {
            txtUseRule.setText(ResourceUtils.getString(R.string.ts_coupon_ship_tip));
        }
        txt_ticket_date.setText(startEndDate);
        FontUtils.TYPEFACE.applyTypeface(txtTicketValue);

        // The new-comer icon is shown only when the left label equals the ts_coupon_new_come
        // string. INVISIBLE rather than GONE keeps the row layout the same either way.
        if (!CouponUtils.isEmptyOrNull(couponLabelLeft)
                && couponLabelLeft.equals(ResourceUtils
                .getString(R.string.ts_coupon_new_come))) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }
        // Begun coupons get the use caption; not-yet-begun ones get the other caption. In both
        // cases the right-area click still goes through ItemClickListener's begun check.
        btnUse.setText(model.isBegin() ? ResourceUtils
                .getString(R.string.ts_coupon_ebuy_ticket_use) : ResourceUtils
                .getString(R.string.ts_coupon_ebuy_comfort_product));
        // Hidden when there is no use link. For statuses other than "2", bindDisabled hides it
        // again regardless of the link.
        btnUse.setVisibility(CouponUtils.isEmptyOrNull(useLink) ? View.GONE
                : View.VISIBLE);

        // Each status goes to exactly one branch: "2" to the coloured styling, anything else
        // (including null) to the greyed styling with a state image.
        if (!"2".equals(coupon_status)) {
            bindStatus(coupon_status, holder, useRule, strTicketType, businessSignStr, model.getSpecialLabel());
        }

        if ("2".equals(coupon_status)) {
            bindStateStyle(model, couponType, couponLabelRight, holder, useRule,
                    strTicketType, businessSignStr);
        }


        // The listener is cleared explicitly, so a recycled view that last held an available
        // coupon does not keep that coupon's use action.
        if ("2".equals(coupon_status) && !CouponUtils.isEmptyOrNull(model.getUseLink())) {
            rlRightArea.setOnClickListener(new ItemClickListener(model));
        } else {
            rlRightArea.setOnClickListener(null);
        }
        // Both row-level listeners are replaced on every bind, so they always refer to the current
        // position's model.
        rlLayoutItem.setOnClickListener(new ItemClickListener(model));
        rlLayoutItem.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 11531,
                            new Class[]{View.class}, boolean.class);
                    if (proxy.isSupported)
                        return ((Boolean) proxy.result).booleanValue();
                }
                return showItemMenu(v, model);
            }
        });
        // The intercept flag is turned off first so the branches below start from a known state.
        // Only the edit branch turns it back on.
        if (layout.isInterceptChildTouchEvent()) {
            layout.setInterceptChildTouchEvent(false);
        }
        // Three cases. In edit mode the ticket slides or jumps out. Just after leaving edit with
        // animationDone still true (resetAll), it slides back in. Otherwise any leftover offset on
        // a recycled view is zeroed without animation.
        if (editMode) {
            layout.setInterceptChildTouchEvent(true);
            slideOut(ticket);
        } else if (animationDone) {
            layout.setInterceptChildTouchEvent(false);
            slideIn(ticket);
        } else if (ticket.getTranslationX() != 0) {
            ticket.setTranslationX(0);
        }
        // While select-all is on, rows at positions below 150 add their id to deleteIds as they
        // are bound, so scrolling through the list ticks them. Rows beyond 150, or binds after
        // deleteIds reaches 150, are left alone.
        if (allSelected && deleteIds.size() < 150 && position < 150) {
            if (!deleteIds.contains(model.getCouponId())) {
                deleteIds.add(model.getCouponId());
            }
            model.setChooseDelete(true);
            checkBox.setChecked(true);
        }
        // deleteIds decides the tick here, overriding the block above and any tick the recycled
        // checkbox carried.
        if (deleteIds.contains(model.getCouponId())) {
            model.setChooseDelete(true);
            checkBox.setChecked(true);
        } else {
            model.setChooseDelete(false);
            checkBox.setChecked(false);
        }
        // Installed before the empty check below, so the click handler reads the checkbox state
        // the row finally shows.
        bindSelection(model, layout, checkBox);

        // With no selected ids, no row stays ticked even if its id is still in deleteIds, e.g.
        // after a resetAll that left the lists alone.
        if (selectedIds.isEmpty()) {
            model.setChooseDelete(false);
        }
        checkBox.setChecked(model.isChooseDelete());

    }

    /**
     * Unlike exitEditMode, this keeps the id lists, allSelected and animationDone. If
     * animationDone is still true, the rebind takes the slide-in branch, and each slide's end then
     * calls resetState.
     */
    public void resetAll(boolean refresh) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 11527,
                    new Class[]{boolean.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        editMode = false;
        if (refresh) {
            notifyDataSetChanged();
        }
    }


    /**
     * Always returns true, so the long press is consumed even when the clicked view has no anchor
     * and no popup is shown.
     */
    private boolean showItemMenu(View v, final MyCouponEntity model) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, model}, this,
                    changeQuickRedirect, false, 11515,
                    new Class[]{View.class, MyCouponEntity.class}, boolean.class);
            if (proxy.isSupported)
                return ((Boolean) proxy.result).booleanValue();
        }
        // The popup is anchored to a view inside the row; rows without that child get no menu.
        View anchor = v.findViewById(R.id.anchor);
        if (anchor == null) {
            return true;
        }
        // The popup is built with the delete label and the share and delete icons; only a
        // right-click listener is attached, and it leads to the delete dialog.
        final CouponPopupWindow popup = new CouponPopupWindow(context, -1,
                R.string.shoppingcart_product_delete,
                R.drawable.icon_coupon_share,
                R.drawable.icon_coupon_delete, -1);
        popup.setRightClickListener(new CouponPopupWindow.OnRightClickListener() {

            @Override
            public void onRightClick() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                            changeQuickRedirect, false, 11535,
                            new Class[]{}, void.class);
                    if (proxy.isSupported)
                        return;
                }
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("130", "7", "", null, null);
                // Without an activity nothing is shown. Otherwise the dialog's cancel button has
                // no listener, and its delete button runs DeleteClickListener for this model.
                if (activity != null) {
                    // 弹出提示框，确定是否删除优惠券
                    activity.displayDialog(
                            "",
                            ResourceUtils
                                    .getString(R.string.ts_coupon_ebuy_ticket_delete_hint),
                            true,
                            ResourceUtils
                                    .getString(R.string.ts_coupon_pub_cancel),
                            null, ResourceUtils
                                    .getString(R.string.shoppingcart_product_delete),
                            new DeleteClickListener(model));
                }
            }
        });
        // Shown below the anchor view found inside the long-pressed row.
        popup.showAsDropDown(anchor);

        return true;
    }

    /**
     * Greyed styling for any status other than "2". It hides the remind label, sets the grey left
     * strip and shows the state image.
     */
    private void bindStatus(String status, ItemHolder holder, String useRule,
                            String ticketTypeStr, String businessSignStr, String specialLabelStrDouble) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status, holder, useRule,
                    ticketTypeStr, businessSignStr, specialLabelStrDouble}, this,
                    changeQuickRedirect, false, 11516,
                    new Class[]{String.class, ItemHolder.class, String.class, String.class,
                            String.class, String.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        ImageView imageView = (ImageView) holder.findView(R.id.img_state);
        //提醒和使用时间
        TextView txtRemind = (TextView) holder.findView(R.id.txt_remind);
        //左边线条颜色
        ImageView imageViewColor = (ImageView) holder.findView(R.id.image_coupon_color);

        txtRemind.setVisibility(View.INVISIBLE);
        imageViewColor.setBackgroundResource(R.drawable.my_coupon_gray_left);
        imageView.setVisibility(View.VISIBLE);
        // Called before the image is chosen, and it hides the use button, so non-available coupons
        // never offer a use action on the row.
        bindDisabled(holder, useRule, ticketTypeStr, businessSignStr, specialLabelStrDouble);
        // Status "4" shows the used image and "5" the expired image. Any other value keeps
        // whatever background the state image already had.
        if ("4".equals(status)) {
            imageView.setBackgroundResource(R.drawable.my_coupon_used);
        } else if ("5".equals(status)) {
            imageView.setBackgroundResource(R.drawable.my_coupon_expired);
        }
    }

    /**
     * Applies the fixed grey 999999 colour to the value, rule and money texts and to the type tag.
     */
    private void bindDisabled(ItemHolder holder, final String strLimitUse, String ticketType,
                              String business, String specialLabelStr) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder, strLimitUse,
                    ticketType, business, specialLabelStr}, this, changeQuickRedirect, false, 11521,
                    new Class[]{ItemHolder.class, String.class, String.class, String.class,
                            String.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        TextView txtTicketValue = (TextView) holder.findView(R.id.txt_ticket_value);
        TextView txtMoney = (TextView) holder.findView(R.id.txt_money);
        TextView txtUseRule = (TextView) holder.findView(R.id.txt_use_rule);
        TextView txtTicketType = (TextView) holder.findView(R.id.txt_ticket_type);
        Button btnUse = (Button) holder.findView(R.id.btn_use);

        int colorDisabled = ContextCompat
                .getColor(TransactionApplication.getApplication(), R.color.coupon_color_999999);

        txtTicketValue.setTextColor(colorDisabled);
        txtUseRule.setTextColor(colorDisabled);
        txtMoney.setTextColor(colorDisabled);
        // The tag is drawn only when both the type text and the limit-use text are non-empty;
        // otherwise txtTicketType keeps its previous content.
        if (!CouponUtils.isEmptyOrNull(ticketType)
                && !CouponUtils.isEmptyOrNull(strLimitUse)) {

            TSTextViewUtil.setCouponTextTag(activity, txtTicketType, strLimitUse, ticketType, business, colorDisabled, specialLabelStr, pageName);
        }
        btnUse.setVisibility(View.GONE);
    }


    /**
     * Colours the value, rule, money and use-button texts with the given colour and draws the type
     * tag under the same empty-text rule as bindDisabled. It leaves the button's visibility as
     * bindView set it.
     */
    private void bindColored(int color, ItemHolder holder, final String strLimitUse,
                             String ticketType, String business, String specialLabelStr) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(color),
                    holder, strLimitUse, ticketType, business, specialLabelStr}, this,
                    changeQuickRedirect, false, 11522,
                    new Class[]{int.class, ItemHolder.class, String.class, String.class,
                            String.class, String.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        TextView txtTicketValue = (TextView) holder.findView(R.id.txt_ticket_value);
        TextView txtMoney = (TextView) holder.findView(R.id.txt_money);
        TextView txtUseRule = (TextView) holder.findView(R.id.txt_use_rule);
        TextView txtTicketType = (TextView) holder.findView(R.id.txt_ticket_type);
        Button btnUse = (Button) holder.findView(R.id.btn_use);
        txtTicketValue.setTextColor(color);
        txtUseRule.setTextColor(color);
        txtMoney.setTextColor(color);
        if (!CouponUtils.isEmptyOrNull(ticketType)
                && !CouponUtils.isEmptyOrNull(strLimitUse)) {
            TSTextViewUtil.setCouponTextTag(activity, txtTicketType, strLimitUse, ticketType, business, color, specialLabelStr, pageName);
        }
        btnUse.setTextColor(color);
    }

    // 可用券（状态为2）按券类型设置颜色样式
    private void bindStateStyle(MyCouponEntity model, String couponType,
                                String couponLabelRight, ItemHolder holder, String useRule,
                                String ticketTypeStr, String businessSignStr) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, couponType,
                    couponLabelRight, holder, useRule, ticketTypeStr, businessSignStr}, this,
                    changeQuickRedirect, false, 11517,
                    new Class[]{MyCouponEntity.class, String.class, String.class,
                            ItemHolder.class, String.class, String.class, String.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        //提醒和使用时间
        TextView txtRemind = (TextView) holder.findView(R.id.txt_remind);
        TextView txt_ticket_date = (TextView) holder.findView(R.id.txt_ticket_date);
        TextView txtDetail = (TextView) holder.findView(R.id.tv_coupon_detail);
        ImageView imageView = (ImageView) holder.findView(R.id.img_state);
        Button btnUse = (Button) holder.findView(R.id.btn_use);
        //左边线条颜色
        ImageView imageViewColor = (ImageView) holder.findView(R.id.image_coupon_color);
        // A non-empty right label is shown on a red background with white text for begun coupons,
        // and on a yellow background with orange text for coupons not yet begun.
        if (!CouponUtils.isEmptyOrNull(couponLabelRight)) {
            txtRemind.setVisibility(View.VISIBLE);
            txtRemind.setText(couponLabelRight);
            txtRemind
                    .setBackgroundColor(model.isBegin() ? ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_ff5a5a)
                            : ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_fff67b));
            txtRemind
                    .setTextColor(model.isBegin() ? ContextCompat.getColor(TransactionApplication.getApplication(), R.color.white)
                            : ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_ff6600));
        } else {
            txtRemind.setVisibility(View.INVISIBLE);
        }
        // Date and detail colours are reset here because recycled views may carry styling from an
        // earlier bind.
        txt_ticket_date.setTextColor(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.hint_color_300));
        txtDetail.setTextColor(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.search_color_gray_text));
        // Available coupons show no state image; GONE also removes it from the layout, unlike the
        // greyed path.
        imageView.setVisibility(View.GONE);

        // Each group of type codes selects one colour, left strip and button background. Codes in
        // no group fall to the last branch, which uses the same orange styling as the first group.
        if ("10004".equals(couponType) || "10005".equals(couponType)
                || "10006".equals(couponType) || "10014".equals(couponType)) {
            int colorTicketValue = ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_ff6600);
            bindColored(colorTicketValue, holder, useRule, ticketTypeStr, businessSignStr, model.getSpecialLabel());
            //橙色券
            imageViewColor.setBackgroundResource(R.drawable.my_coupon_orange_left);
            btnUse.setBackgroundResource(R.drawable.coupon_btn_orange_bg);
        } else if ("10013".equals(couponType) || "10009".equals(couponType)) {
            int colorTicketValue = ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_f43232);
            bindColored(colorTicketValue, holder, useRule, ticketTypeStr, businessSignStr, model.getSpecialLabel());
            //红色券
            imageViewColor.setBackgroundResource(R.drawable.my_coupon_red_left);
            btnUse.setBackgroundResource(R.drawable.coupon_btn_red_bg);
        } else if ("10010".equals(couponType) || "10011".equals(couponType)) {
            int colorTicketValue = ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_7cb938);
            bindColored(colorTicketValue, holder, useRule, ticketTypeStr, businessSignStr, model.getSpecialLabel());
            //绿色券
            imageViewColor.setBackgroundResource(R.drawable.my_coupon_green_left);
            btnUse.setBackgroundResource(R.drawable.coupon_btn_green_bg);
        } else if ("10001".equals(couponType) || "10003".equals(couponType)
                || "10002".equals(couponType) || "10015".equals(couponType)) {
            int colorTicketValue = ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_6c5ef7);
            bindColored(colorTicketValue, holder, useRule, ticketTypeStr, businessSignStr, model.getSpecialLabel());
            //紫色券
            imageViewColor.setBackgroundResource(R.drawable.my_coupon_purple_left);
            btnUse.setBackgroundResource(R.drawable.coupon_btn_purple_bg);
        } else {
            int colorTicketValue = ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_ff6600);
            bindColored(colorTicketValue, holder, useRule, ticketTypeStr, businessSignStr, model.getSpecialLabel());
            //橙色券
            imageViewColor.setBackgroundResource(R.drawable.my_coupon_orange_left);
            btnUse.setBackgroundResource(R.drawable.coupon_btn_orange_bg);
        }


    }

    /**
     * Runs when the delete button in the long-press dialog is tapped, holding the coupon that was
     * long-pressed.
     */
    public class DeleteClickListener implements View.OnClickListener {
        private final MyCouponEntity model;// 要删除的优惠券实体
        public static ChangeQuickRedirect changeQuickRedirect;

        DeleteClickListener(MyCouponEntity model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 11539,
                        new Class[]{View.class}, void.class);
                if (proxy.isSupported)
                    return;
            }
            // Hands the coupon, the page's text and the index of the presenter's last coupon for
            // this page to bindCouponEntity. For example, with 5 coupons the index is 4. Nothing
            // happens without a presenter.
            if (model != null) {
                if (presenter != null) {
                    int couponSize = presenter.getCouponCount(pageName);
                    int index = couponSize - 1;
                    presenter.bindCouponEntity(pageName, presenter.getCouponText(pageName), index, model);
                }
            }

        }
    }

    /**
     * One instance is created per bind for the row and, when usable, for its right area; the
     * tapped view's id decides the action.
     */
    public class ItemClickListener implements View.OnClickListener {
        private final MyCouponEntity model;// 被点击的优惠券实体
        public static ChangeQuickRedirect changeQuickRedirect;

        ItemClickListener(MyCouponEntity model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 11538,
                        new Class[]{View.class}, void.class);
                if (proxy.isSupported)
                    return;
            }
            // The right area is only wired for available coupons with a use link. Begun coupons
            // open the link at once; others first ask for confirmation.
            int viewId = v.getId();
            if (viewId == R.id.rl_right_area) {
                if (model.isBegin()) {
                    useCoupon(model);
                } else {
                    confirmUse(model);
                }
            } else if (viewId == R.id.layout_item) {
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("130", "7", "",
                        null, null);
                openDetail(model);
            }
        }
    }

    /**
     * Animates the ticket from 40dp back to 0 over 100ms.
     */
    private void slideIn(LinearLayout ticket) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ticket}, this,
                    changeQuickRedirect, false, 11511,
                    new Class[]{LinearLayout.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(ticket, "translationX",
                new float[]{DensityUtils.dpToPx(40f), 0f});
        anim.setDuration(100).start();
        anim.start();
        // The listener is added after start; each row that slides in calls resetState when its
        // animation ends, clearing flags and id lists.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{animation}, this,
                            changeQuickRedirect, false, 11534,
                            new Class[]{Animator.class}, void.class);
                    if (proxy.isSupported)
                        return;
                }
                // animationDone becomes false again here, so later binds take the plain
                // offset-reset branch instead of sliding in again.
                resetState();
                super.onAnimationEnd(animation);
            }
        });
    }

    /**
     * Moves the ticket 40dp to the right. It animates only on the first bind after entering edit
     * mode.
     */
    private void slideOut(LinearLayout ticket) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ticket}, this,
                    changeQuickRedirect, false, 11510,
                    new Class[]{LinearLayout.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        // Once animationDone is true, later binds (scrolling, ticking, select-all) jump straight
        // to the end position instead of replaying the slide.
        if (animationDone) {
            ticket.setTranslationX(DensityUtils.dpToPx(40f));
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(ticket, "translationX",
                new float[]{0f, DensityUtils.dpToPx(40f)});
        anim.setDuration(100).start();
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{animation}, this,
                            changeQuickRedirect, false, 11533,
                            new Class[]{Animator.class}, void.class);
                    if (proxy.isSupported)
                        return;
                }
                // Set by whichever row finishes sliding first; it is shared, so rows bound after
                // that point jump instead of animating.
                animationDone = true;
                super.onAnimationEnd(animation);
            }
        });

    }

    /**
     * Clears all state at once. animationDone is false afterwards, so rows snap their tickets back
     * to 0 without a slide.
     */
    public void exitEditMode(boolean refresh) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 11528,
                    new Class[]{boolean.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        resetState();
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later changes and their own edits
     * change what rows show.
     */
    public List<String> getDeleteIds() {
        return deleteIds;
    }

    /**
     * Also the live list; its size drives the 150 cap and the select-all state.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Installs the edit-mode tap handler on the whole row layout. It toggles the tick, keeps both
     * id lists and allSelected in step, and reports the selection to the activity.
     */
    private void bindSelection(final MyCouponEntity model, final MyRelativeLayout layout,
                               final CheckBox checkBox) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, layout, checkBox}, this,
                    changeQuickRedirect, false, 11509,
                    new Class[]{MyCouponEntity.class, MyRelativeLayout.class, CheckBox.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 11532,
                            new Class[]{View.class}, void.class);
                    if (proxy.isSupported)
                        return;
                }
                // At 150 selected ids, a tap that would tick another row only calls hideProgress
                // and stops. Unticking is still allowed, and without a selectionController the cap
                // is not enforced here.
                if (selectedIds.size() >= 150 && !checkBox.isChecked() && selectionController != null) {
                    selectionController.hideProgress();
                    return;
                }
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("130", "7", "",
                        null, null);
                // The checkbox is toggled first, and the model and id lists then follow its new
                // state.
                checkBox.setChecked(!checkBox.isChecked());
                model.setChooseDelete(checkBox.isChecked());

                // Adding to selectedIds does not check for an id already present; the contains
                // check applies only to deleteIds.
                if (model.isChooseDelete()) {
                    selectedIds.add(model.getCouponId());
                    if (!deleteIds.contains(model.getCouponId())) {
                        deleteIds.add(model.getCouponId());
                    }
                } else {
                    selectedIds.remove(model.getCouponId());
                    deleteIds.remove(model.getCouponId());
                }

                // Dropping below 150 selected ids always turns select-all off, e.g. unticking one
                // row at 150 leaves 149 and allSelected false.
                if (selectedIds.size() < 150) {
                    allSelected = false;
                }

                if (selectionController != null && selectAllController != null) {
                    // 有页脚项时，全选判断不计页脚
                    if (selectionController.isSelectMode()) {
                        // When select mode is on, the footer item is excluded from the count. For
                        // example, 20 coupons plus a footer give 21 items, so load-more is enabled
                        // once all 20 are ticked.
                        selectAllController.setLoadMoreEnabled(selectedIds.size() == items.size() - 1);
                    } else {
                        selectAllController.setLoadMoreEnabled(selectedIds.size() == items.size());
                    }
                }

                // Reaching 150 selected ids counts as select-all only while another page remains
                // to load.
                if (selectedIds.size() >= 150 && selectAllController != null && selectAllController.hasNextPage()) {
                    allSelected = true;
                }

                // The activity gets the live selectedIds list after every change.
                if (activity instanceof MyCouponActivity) {
                    ((MyCouponActivity) activity).showCouponStatuses(selectedIds);
                }

            }
        });
    }

    // 打开券详情
    private void openDetail(MyCouponEntity model) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this,
                    changeQuickRedirect, false, 11519,
                    new Class[]{MyCouponEntity.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        // The detail page gets every field both as separate extras and as the whole entity under
        // COUPON, with isFromTicketList set to true.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromTicketList", true);
        String ticketType = model.getCouponTypeName();
        String status = model.getCouponStatus();
        String couponId = model.getCouponId();
        String ticketRuleCode = model.getCouponRuleId();
        String remainAmount = model.getRemainValue();
        String startDate = model.getStartTime();
        String endDate = model.getEndTime();
        String useLink = model.getUseLink();
        boolean isBegin = model.isBegin(); // 是否已经开始
        bundle.putString("ticketType", ticketType);
        bundle.putString("status", status);
        bundle.putString("serialNumber", couponId);
        bundle.putString("couponTmpId", ticketRuleCode);
        bundle.putString("couponValue", model.getCouponValue());
        bundle.putString("remainAmount", remainAmount);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        bundle.putString("couponAggregationLink", useLink);
        bundle.putBoolean("isBegin", isBegin);
        bundle.putString("couponSource", "1");
        bundle.putParcelable("COUPON", model);
        bundle.putString("couponShowType", model.getCouponShowType());
        // couponDiscount carries the remaining value, while couponValue carries the face value;
        // the two differ only when the entity's values do.
        bundle.putString("couponDiscount", model.getRemainValue());
        bundle.putString("sourceActivityId", model.getSourceActivityId());

        bundle.putInt("jump_type", 1);
        // Routing goes through CouponPageRouter with this adapter's context and the bundle built
        // above, so the detail page reads these keys.
        new CouponPageRouter().route(context, 0, 272405, bundle);

    }

    /**
     * 点击使用
     *
     * @param model 要使用的优惠券实体
     */
    private void useCoupon(MyCouponEntity model) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this,
                    changeQuickRedirect, false, 11518,
                    new Class[]{MyCouponEntity.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        // A click event tagged with the coupon's source activity id is recorded before navigating.
        TSSnpmUtils.execute(new TSSnpmUtils.Builder("130", "7", "").setEletp("coupon").setActivityid(model.getSourceActivityId()));
        // Opens the coupon's use link; callers reach this only from the right area, which bindView
        // wires only when the link is non-empty.
        CouponUtils.openHome(context, model.getUseLink());
    }

    /**
     * 确认提示框
     *
     * @param model 当前点击的优惠券实体
     */
    private void confirmUse(MyCouponEntity model) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this,
                    changeQuickRedirect, false, 11520,
                    new Class[]{MyCouponEntity.class}, void.class);
            if (proxy.isSupported)
                return;
        }
        // The dialog text is the coupon_center_to_use_dialog_content template filled with the
        // coupon's start time.
        String startDate = model.getStartTime();
        final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(
                "content",
                String.format(
                        ResourceUtils
                                .getString(R.string.coupon_center_to_use_dialog_content),
                        startDate));
        dialog.setArguments(bundle);
        // Cancel only dismisses the dialog; no state in the adapter changes.
        dialog.setCancelListener(new ConfirmDialogFragment.CancelListener() {

            @Override
            public void onCancel() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                            changeQuickRedirect, false, 11536,
                            new Class[]{}, void.class);
                    if (proxy.isSupported)
                        return;
                }
                dialog.dismiss();
            }
        });
        // Confirm runs the same path as tapping a begun coupon, recording the event and opening
        // the use link.
        dialog.setConfirmListener(new ConfirmDialogFragment.ConfirmListener() {

            @Override
            public void onConfirm() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,
                            changeQuickRedirect, false, 11537,
                            new Class[]{}, void.class);
                    if (proxy.isSupported)
                        return;
                }
                useCoupon(model);
            }
        });
        // Shown through the activity's platform fragment manager; without an activity the dialog
        // is built but never shown.
        if (activity != null) {
            dialog.show(activity
                    .getFragmentManager());
        }
    }
}
