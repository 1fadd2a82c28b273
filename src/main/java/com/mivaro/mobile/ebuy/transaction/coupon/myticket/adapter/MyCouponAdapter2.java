/*
 * Shows a user's coupons as a two-type list (footer row and coupon card) and adds an edit mode for
 * picking coupons to delete, plus countdown timers for coupons near expiry. bindView does most of
 * the work. For each coupon it picks colored or grayed styling from the status and type codes,
 * wires click and long-click handling, slides the card sideways according to the edit flags, and
 * works out the checkbox state from two shared id lists. Those lists are also changed by
 * selectAll, cancelSelectAll and the per-card click listener in bindSelection. Edit mode follows a
 * fixed order: enterEditMode or selectAll sets the flags and rebinds so cards slide out,
 * exitEditMode with refresh slides them back, and the slide-in end resets every flag and clears
 * both lists. Most methods first call PatchProxy.proxy and return its result early when it reports
 * isSupported.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSTextViewUtil;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponPageRouter;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.adapter.ItemHolder;
import com.mivaro.mobile.ebuy.transaction.coupon.presenter.MyCouponPresenter;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.CouponListView;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.MyTicketView;
import com.mivaro.mobile.ebuy.transaction.coupon.common.countdown.CountdownListener;
import com.mivaro.mobile.ebuy.transaction.coupon.common.countdown.CountdownTimer;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.DensityUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view.ConfirmDialogFragment;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.CouponTimerModel;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.MyCouponActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.view.CouponPopupWindow;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.view.MyRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCouponAdapter2 extends MyCouponAdapter {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result in place of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ids the user has picked, in pick order. collectIds caps it at 150, and the click handler
     * refuses new picks once it holds 150. getSelectedIds returns this same list object, so
     * callers see later changes.
     */
    private final List<String> selectedCouponIds = new ArrayList();
    /**
     * Runs alongside selectedCouponIds. bindView reads it to decide whether a card's checkbox is
     * ticked, and during select-all it adds each bound coupon to it. getDeleteIds returns this
     * same list object.
     */
    private final List<String> deleteCouponIds = new ArrayList();
    private MvpActivity mvpActivity;
    private MyCouponPresenter myCouponPresenter;
    /**
     * Comma-split pieces of the bean's countdown coupon type string. Only the list view built from
     * it below is read.
     */
    private String[] cutoffCouponTypeArray;
    private final String mPageName;
    /**
     * Coupon type codes that may show a countdown. It starts empty, so confirmUse returns false
     * for every coupon until setEffectiveType gets a non-empty type string.
     */
    private List<String> cutoffCouponTypeList = new ArrayList();
    /**
     * Countdown window length in milliseconds. A value of 0 turns the countdown off in confirmUse.
     */
    private long cutoffTime;
    /**
     * Shared ticker that per-card countdown listeners register with. It starts in the constructor
     * and keeps running until releaseTimer is called.
     */
    private final CountdownTimer cutoffTimer;
    /**
     * Edit-mode flag. isEditMode reports it, and bindView slides cards out while it is true.
     */
    private boolean isLoading;
    /**
     * Set once a slide-out has finished, or set directly by selectAll. While isLoading is false it
     * makes bindView slide cards back in; while isLoading is true it makes slideOut snap to the
     * offset without animating.
     */
    private boolean isAnimationend;
    /**
     * Select-all state. bindView reads it to mark cards as selected while they are bound, up to
     * 150.
     */
    private boolean isSelectedAll;
    /**
     * The activity seen as a CouponListView, or null. The click handler uses it to toggle
     * load-more and to ask whether another page exists.
     */
    private CouponListView selectAllListener;
    /**
     * Presenter-supplied ticket view. The click handler asks it for select mode and for
     * hideProgress when the 150 cap is hit.
     */
    private MyTicketView ticketView;
    /**
     * Clock snapshot that confirmUse measures the countdown window against. It is taken in
     * setEffectiveType and taken again when a countdown finishes, not read live on each bind.
     */
    private long times;

    /**
     * The activity, presenter and ticket view are filled in only when the context is an
     * MvpActivity; otherwise they stay null. setEffectiveType runs before the timer is created, so
     * the window and the clock snapshot are ready before any bind.
     */
    public MyCouponAdapter2(Context context, String mPageName2, List<MyCouponEntity> list,
                            MyCouponBean myCouponBean, int couponType) {
        super(context, mPageName2, list, couponType);
        if (context instanceof MvpActivity) {
            mvpActivity = (MvpActivity) context;
            this.myCouponPresenter = (MyCouponPresenter) mvpActivity.getPresenter();
            this.ticketView = myCouponPresenter.getCurrentCoupon();
        }
        if (mvpActivity instanceof CouponListView) {
            selectAllListener = (CouponListView) mvpActivity;
        }
        this.mPageName = mPageName2;
        this.context = context;
        setEffectiveType(myCouponBean);
        this.cutoffTimer = new CountdownTimer(System.currentTimeMillis());
        this.cutoffTimer.start();
    }

    /**
     * Returns the adapter to its non-edit state: both edit flags and select-all go false, and
     * resetState empties both id lists.
     */
    private void cleanFlags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isLoading = false;
        isAnimationend = false;
        isSelectedAll = false;
        resetState();
    }

    @Override
    public int getItemViewType(int position) {
        // Footer rows give type 0 and every other row gives type 1, to match getViewTypeCount's 2.
        // For example, with three coupons followed by a footer, position 3 gives 0 and positions 0
        // to 2 give 1. An empty list or a null entry falls back to 1.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11556, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (items == null || items.size() == 0 || items.get(position) == null) {
            return 1;
        }
        return items.get(position).isFoot() ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ItemHolder itemHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup},
                this, changeQuickRedirect, false, 11557, new Class[]{Integer.TYPE,
                        View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The type decides the layout: coupon rows use the adapter's layoutRes and the footer uses
        // its own layout. bindView runs for both types but returns straight away for the footer.
        if (getItemViewType(position) == 1) {
            itemHolder = ItemHolder.obtain(this.context, view, viewGroup, this.layoutRes, position);
        } else {
            itemHolder = ItemHolder.obtain(this.context, view, viewGroup, R.layout.ts_my_coupon_foot, position);
        }
        bindView(itemHolder, getItem(position), position);
        return itemHolder.getView();
    }

    private void open(MyCouponEntity myCouponEntity) {
        if (PatchProxy.proxy(new Object[]{myCouponEntity}, this, changeQuickRedirect,
                false, 11550, new Class[]{MyCouponEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the coupon's use link to CouponUtils.openHome. Both the confirm dialog and the
        // right-area click end here.
        CouponUtils.openHome(this.context, myCouponEntity.getUseLink());
    }

    private void collectIds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Walks items in list order and skips the footer. Once 150 ids are held it stops adding,
        // so with 200 coupons only the first 150 go in. Both lists receive the same ids; callers
        // clear them first through cleanFlags.
        for (MyCouponEntity next : items) {
            if (selectedCouponIds.size() < 150 && !next.isFoot()) {
                selectedCouponIds.add(next.getCouponId());
                deleteCouponIds.add(next.getCouponId());
            }
        }
    }

    private void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties both id lists together so they stay in step.
        selectedCouponIds.clear();
        deleteCouponIds.clear();
    }

    @Override
    public void cancelSelectAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ends select-all and empties the selection but leaves the edit flags as they are, so the
        // cards stay slid out while every checkbox clears on the rebind.
        isSelectedAll = false;
        resetState();
        notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // cleanFlags runs first so collectIds starts from empty lists. Setting isAnimationend
        // together with isLoading makes bindView take the slideOut path, and slideOut then snaps
        // each card to its offset instead of animating.
        cleanFlags();
        isLoading = true;
        isAnimationend = true;
        isSelectedAll = true;
        collectIds();
        notifyDataSetChanged();
    }

    @Override
    public void enterEditMode() {
        // Does nothing when edit mode is already on. Otherwise it clears any old selection and
        // flags before turning edit mode on, and the rebind slides the cards out.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11560, new Class[0], Void.TYPE).isSupported || this.isLoading) {
            return;
        }
        cleanFlags();
        this.isLoading = true;
        notifyDataSetChanged();
    }

    public void releaseTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the shared countdown ticker. The owner calls this when the list goes away, since
        // the constructor started the ticker.
        CountdownTimer countdownTimer = this.cutoffTimer;
        if (countdownTimer != null) {
            countdownTimer.release();
        }
    }

    @Override
    public boolean isAllSelected() {
        // Reports the select-all flag. The flag can also go false or true inside the click handler
        // as the selection size crosses 150.
        return this.isSelectedAll;
    }

    @Override
    public boolean isEditMode() {
        // Edit mode is held in isLoading.
        return this.isLoading;
    }

    private void useCoupon(MyCouponEntity myCouponEntity) {
        if (PatchProxy.proxy(new Object[]{myCouponEntity}, this, changeQuickRedirect, false, 11551, new Class[]{MyCouponEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Packs the coupon's fields into a Bundle and routes to another page through
        // CouponPageRouter. "serialNumber" carries the coupon id and "couponTmpId" the rule id.
        // Both "remainAmount" and "couponDiscount" take the remain value, and the whole entity
        // also goes in as a Parcelable under "COUPON".
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromTicketList", true);
        bundle.putString("ticketType", myCouponEntity.getCouponTypeName());
        bundle.putString("status", myCouponEntity.getCouponStatus());
        String couponId = myCouponEntity.getCouponId();
        String couponRuleId = myCouponEntity.getCouponRuleId();
        bundle.putString("serialNumber", couponId);
        bundle.putString("couponTmpId", couponRuleId);
        bundle.putString("couponValue", myCouponEntity.getCouponValue());
        bundle.putString("remainAmount", myCouponEntity.getRemainValue());
        bundle.putString("startDate", myCouponEntity.getStartTime());
        bundle.putString("endDate", myCouponEntity.getEndTime());
        bundle.putString("couponAggregationLink", myCouponEntity.getUseLink());
        bundle.putBoolean("isBegin", myCouponEntity.isBegin());
        bundle.putString("couponSource", "1");
        bundle.putParcelable("COUPON", myCouponEntity);
        bundle.putString("couponShowType", myCouponEntity.getCouponShowType());
        bundle.putString("couponDiscount", myCouponEntity.getRemainValue());
        bundle.putString("sourceActivityId", myCouponEntity.getSourceActivityId());
        bundle.putInt("jump_type", 1);
        new CouponPageRouter().route(this.context, 0, 272405, bundle);
    }

    @Override
    public List<String> getDeleteIds() {
        // Returns the live list, not a copy.
        return this.deleteCouponIds;
    }

    private void slideIn(final LinearLayout linearLayout) {
        if (PatchProxy.proxy(new Object[]{linearLayout}, this, changeQuickRedirect, false, 11543, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the card from a 40 dp offset back to 0 over 100 ms. When it ends, cleanFlags
        // clears isAnimationend, select-all and both id lists, so later binds take the plain reset
        // branch.
        ObjectAnimator duration = ObjectAnimator.ofFloat(linearLayout, "translationX", new float[]{DensityUtils.dpToPx(40.0f), 0.0f}).setDuration(100);
        duration.start();
        duration.start();
        duration.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 11570, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                MyCouponAdapter2.this.cleanFlags();
                super.onAnimationEnd(animator);
            }
        });
    }

    /**
     * A null bean is ignored. An empty type string keeps the earlier type list, but the threshold
     * and the clock snapshot are still refreshed.
     */
    public void setEffectiveType(MyCouponBean myCouponBean) {
        if (PatchProxy.proxy(new Object[]{myCouponBean}, this, changeQuickRedirect,
                false, 11555, new Class[]{MyCouponBean.class}, Void.TYPE).isSupported ||
                myCouponBean == null) {
            return;
        }
        String cutoffCouponType = myCouponBean.getCountdownCouponType();
        if (!TextUtils.isEmpty(cutoffCouponType)) {
            this.cutoffCouponTypeArray = cutoffCouponType.split(",");
            this.cutoffCouponTypeList = Arrays.asList(this.cutoffCouponTypeArray);
        }
        // threshold is given in hours
        this.cutoffTime = CouponUtils.parseLongSafe(myCouponBean.getCountdownThreshold()) * 3600000L;
        this.times = System.currentTimeMillis();
    }

    @Override
    public void exitEditMode(boolean refresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11561, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clears only isLoading. isAnimationend stays true, so the next bind slides the cards back
        // in. With refresh false that rebind waits until the caller triggers one.
        this.isLoading = false;
        if (refresh) {
            notifyDataSetChanged();
        }
    }


    private void openDetail(final MyCouponEntity myCouponEntity) {
        if (PatchProxy.proxy(new Object[]{myCouponEntity}, this, changeQuickRedirect, false, 11552, new Class[]{MyCouponEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The start time is put into a dialog message. Confirming opens the use link and
        // cancelling just dismisses the dialog. With no mvpActivity the dialog is built but never
        // shown.
        String startTime = myCouponEntity.getStartTime();
        final ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", String.format(ResourceUtils.getString(R.string.coupon_center_to_use_dialog_content), startTime));
        confirmDialogFragment.setArguments(bundle);
        confirmDialogFragment.setCancelListener(new ConfirmDialogFragment.CancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11572, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                confirmDialogFragment.dismiss();
            }
        });
        confirmDialogFragment.setConfirmListener(new ConfirmDialogFragment.ConfirmListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11573, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MyCouponAdapter2.this.open(myCouponEntity);
            }
        });
        if (this.mvpActivity != null) {
            confirmDialogFragment.show(this.mvpActivity.getFragmentManager());
        }
    }

    @Override
    public List<String> getSelectedIds() {
        // Returns the live list, not a copy.
        return this.selectedCouponIds;
    }

    @Override
    public void bindView(ItemHolder itemHolder, final MyCouponEntity myCouponEntity, final int position) {
        if (PatchProxy.proxy(new Object[]{itemHolder, myCouponEntity, new Integer(position)}, this,
                changeQuickRedirect, false, 11558, new Class[]{ItemHolder.class,
                        MyCouponEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Footer rows have no coupon views to fill in, so nothing is bound for them.
        if (myCouponEntity.isFoot()) {
            return;
        }
        RelativeLayout layout_item = (RelativeLayout) itemHolder.findView(R.id.layout_item);
        TextView txt_ticket_value = (TextView) itemHolder.findView(R.id.txt_ticket_value);
        TextView txt_money = (TextView) itemHolder.findView(R.id.txt_money);
        TextView txt_use_rule = (TextView) itemHolder.findView(R.id.txt_use_rule);
        final TextView txt_to_use = (TextView) itemHolder.findView(R.id.btn_use);
        final ImageView image_label_new = (ImageView) itemHolder.findView(R.id.img_new_come);
        TextView txt_ticket_data = (TextView) itemHolder.findView(R.id.txt_ticket_date);
        final LinearLayout layout_ticket = (LinearLayout) itemHolder.findView(R.id.layout_ticket);
        MyRelativeLayout coupon_entire = (MyRelativeLayout) itemHolder.findView(R.id.coupon_entire);
        CheckBox check_box_delete = (CheckBox) itemHolder.findView(R.id.check_box_delete);
        RelativeLayout rl_right_area = (RelativeLayout) itemHolder.findView(R.id.rl_right_area);
        RoundedImageView round_image = (RoundedImageView) itemHolder.findView(R.id.coupon_round_image);
        final RelativeLayout rl_countdown = (RelativeLayout) itemHolder.findView(R.id.countdown_rl);
        final TextView tv_group_time_hour = (TextView) itemHolder.findView(R.id.tv_group_time_hour);
        final TextView tv_group_time_minute = (TextView) itemHolder.findView(R.id.tv_group_time_minute);
        final TextView tv_group_time_second = (TextView) itemHolder.findView(R.id.tv_group_time_second);
        final TextView text_colon1 = (TextView) itemHolder.findView(R.id.text_colon1);
        final TextView text_colon2 = (TextView) itemHolder.findView(R.id.text_colon2);
        TextView txt_remind = (TextView) itemHolder.findView(R.id.txt_remind);
        LinearLayout coupon_content_rl = (LinearLayout) itemHolder.findView(R.id.coupon_content_rl);
        round_image.setCornerRadius(12.0f);
        coupon_content_rl.setBackgroundResource(R.drawable.ts_my_coupon_background_new);
        String couponLabelLeft = myCouponEntity.getCouponLabelLeft();
        // The "new" badge shows only when the left label exactly matches the new-arrival string
        // resource. Otherwise it is INVISIBLE, so it still takes up its space.
        if (CouponUtils.isEmptyOrNull(couponLabelLeft) || !couponLabelLeft.equals(ResourceUtils.getString(R.string.ts_coupon_new_come))) {
            image_label_new.setVisibility(View.INVISIBLE);
        } else {
            image_label_new.setVisibility(View.VISIBLE);
        }
        String couponTypeName = myCouponEntity.getCouponTypeName();
        String promotionName = myCouponEntity.getCouponRulesShowMsg();
        String typeLabel = String.format(TransactionApplication.getApplication().getString(R.string.ts_coupon_ebuy_ticket_coupon_type), couponTypeName);
        String product_scope_str = "";
        String businessSign = myCouponEntity.getBusinessSign();
        // Maps businessSign codes "1", "2", "3" and "18" to scope strings. Any other code, or
        // null, leaves the scope string empty.
        if ("1".equals(businessSign)) {
            product_scope_str = ResourceUtils.getString(R.string.ts_coupon_business_overseas);
        } else if ("2".equals(businessSign)) {
            product_scope_str = ResourceUtils.getString(R.string.ts_coupon_business_sale);
        } else if ("3".equals(businessSign)) {
            product_scope_str = ResourceUtils.getString(R.string.ts_coupon_ping);
        } else if ("18".equals(businessSign)) {
            product_scope_str = ResourceUtils.getString(R.string.ts_coupon_any_time);
        }
        final String businessName = typeLabel + " " + promotionName;
        String couponStatus = myCouponEntity.getCouponStatus();
        String couponValue = myCouponEntity.getRemainValue();
        // Status "2" shows the remaining value. Every other status shows the face value.
        if (!"2".equals(couponStatus)) {
            couponValue = myCouponEntity.getCouponValue();
        }
        String couponShowType = myCouponEntity.getCouponShowType();
        String promotionLabel = myCouponEntity.getPromotionLabel();
        String formatDate = TSCommonUtil.formatDate(myCouponEntity.getEndTime(), "", "");
        String dateRange = TSCommonUtil.formatDate(myCouponEntity.getStartTime(), "", "") + "-" + formatDate;
        String useLink = myCouponEntity.getUseLink();
        String couponLabelRight = myCouponEntity.getCouponLabelRight();
        String couponType = myCouponEntity.getCouponType();
        // Show type "2" shows the value through the discount template and hides the currency view;
        // other show types show the plain price next to it.
        if ("2".equals(couponShowType)) {
            txt_money.setVisibility(View.GONE);
            txt_ticket_value.setText(String.format(ResourceUtils.getString(R.string.coupon_center_discount), TSCommonUtil.formatPrice(couponValue)));
        } else {
            txt_money.setVisibility(View.VISIBLE);
            txt_ticket_value.setText(TSCommonUtil.formatPrice(couponValue));
        }
        // When the type name matches the shipping coupon string, the rule line shows a fixed tip
        // in place of the promotion label.
        if (!ResourceUtils.getString(R.string.ts_coupon_ebuy_ticket_coupon_ship).equals(myCouponEntity.getCouponTypeName())) {
            txt_use_rule.setText(promotionLabel);
        } else {
            txt_use_rule.setText(ResourceUtils.getString(R.string.ts_coupon_ship_tip));
        }
        txt_ticket_data.setText(dateRange);
        // Before the coupon has begun, the button gets a different label, and clicking the image
        // or right area then opens a confirm dialog instead of the link.
        txt_to_use.setText(myCouponEntity.isBegin() ? ResourceUtils.getString(R.string.coupon_center_to_use) : ResourceUtils.getString(R.string.ts_coupon_ebuy_comfort_product));
        txt_to_use.setVisibility(CouponUtils.isEmptyOrNull(useLink) ? View.GONE : View.VISIBLE);
        if (txt_to_use.getVisibility() == View.VISIBLE) {
            // Sends one exposure event for the button when it is visible, and the event on the
            // next line for every bound coupon.
            TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "1").setEletp("coupon").setActivityid(myCouponEntity.getSourceActivityId()));
        }
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "2").setEletp("coupon").setActivityid(myCouponEntity.getSourceActivityId()));
        // The status check splits styling: status "2" gets type-colored styling, and any other
        // status gets the gray style plus a state image.
        if (!"2".equals(couponStatus)) {
            applyUsedState(couponStatus, couponType, itemHolder, businessName, typeLabel, product_scope_str, myCouponEntity.getSpecialLabel());
        }
        if ("2".equals(couponStatus)) {
            bindStateStyle(myCouponEntity, couponType, couponLabelRight, itemHolder, businessName, typeLabel, product_scope_str);
        }
        // The right area and image are clickable only for status "2" with a use link. The
        // listeners are set to null otherwise so a reused view does not keep a listener from
        // another coupon.
        if (!"2".equals(couponStatus) || CouponUtils.isEmptyOrNull(myCouponEntity.getUseLink())) {
            rl_right_area.setOnClickListener(null);
            round_image.setOnClickListener(null);
        } else {
            rl_right_area.setOnClickListener(new CouponItemClickListener(myCouponEntity));
            round_image.setOnClickListener(new CouponItemClickListener(myCouponEntity));
        }
        // A tap on the whole card opens the coupon page through useCoupon whatever the status; a
        // long press opens the delete menu.
        layout_item.setOnClickListener(new CouponItemClickListener(myCouponEntity));
        layout_item.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View view) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11565, new Class[]{View.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                return MyCouponAdapter2.this.showItemMenu(view, myCouponEntity);
            }
        });
        // Touch interception is switched off before the edit branches run, so a reused view starts
        // without it.
        if (coupon_entire.isInterceptChildTouchEvent()) {
            coupon_entire.setInterceptChildTouchEvent(false);
        }
        // Three cases: in edit mode the card is locked to the checkbox and slid out; just after
        // leaving edit mode it slides back in; otherwise any leftover offset is cleared straight
        // away.
        if (isLoading) {
            coupon_entire.setInterceptChildTouchEvent(true);
            slideOut(layout_ticket);
        } else if (isAnimationend) {
            coupon_entire.setInterceptChildTouchEvent(false);
            slideIn(layout_ticket);
        } else if (layout_ticket.getTranslationX() != 0.0f) {
            layout_ticket.setTranslationX(0.0f);
        }
        // at most 150 coupons can be selected at once
        if (isSelectedAll && deleteCouponIds.size() < 150 && position < 150) {
            if (!deleteCouponIds.contains(myCouponEntity.getCouponId())) {
                deleteCouponIds.add(myCouponEntity.getCouponId());
            }
            myCouponEntity.setChooseDelete(true);
            check_box_delete.setChecked(true);
        }
        // List membership decides the checkbox, so scrolling a card back into view restores its
        // tick.
        if (deleteCouponIds.contains(myCouponEntity.getCouponId())) {
            myCouponEntity.setChooseDelete(true);
            check_box_delete.setChecked(true);
        } else {
            myCouponEntity.setChooseDelete(false);
            check_box_delete.setChecked(false);
        }
        // Puts a fresh click listener on the card container that toggles this coupon in both id
        // lists.
        bindSelection(myCouponEntity, coupon_entire, check_box_delete);
        // With nothing selected, the entity's flag is forced false whatever deleteCouponIds holds,
        // and the next line copies the flag to the checkbox.
        if (selectedCouponIds.isEmpty()) {
            myCouponEntity.setChooseDelete(false);
        }
        check_box_delete.setChecked(myCouponEntity.isChooseDelete());
        // Cards that qualify register a listener on the shared timer, with the coupon's start and
        // end times in the model. Other cards hide the countdown area.
        if (confirmUse(myCouponEntity)) {
            itemHolder.setText(myCouponEntity.getCouponId());
            rl_countdown.setVisibility(View.VISIBLE);
            txt_remind.setVisibility(View.GONE);
            CouponTimerModel model = new CouponTimerModel();
            model.setStartTime(myCouponEntity.getStartTime());
            model.setEndTime(myCouponEntity.getEndTime());
            this.cutoffTimer.register(new CountdownListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long days, long hours, long minutes, long seconds, long millis) {
                    if (PatchProxy.proxy(new Object[]{new Long(days), new Long(hours), new Long(minutes),
                            new Long(seconds), new Long(millis)}, this, changeQuickRedirect,
                            false, 11566, new Class[]{Long.TYPE, Long.TYPE,
                                    Long.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    tv_group_time_hour.setVisibility(View.VISIBLE);
                    tv_group_time_minute.setVisibility(View.VISIBLE);
                    tv_group_time_second.setVisibility(View.VISIBLE);
                    text_colon1.setVisibility(View.VISIBLE);
                    text_colon2.setVisibility(View.VISIBLE);
                    tv_group_time_hour.setText(CouponUtils.twoDigits(hours));
                    tv_group_time_minute.setText(CouponUtils.twoDigits(minutes));
                    tv_group_time_second.setText(CouponUtils.twoDigits(seconds));
                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11567, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Hides the countdown and takes a new clock snapshot, so later binds judge the
                    // window against the time the countdown ended.
                    rl_countdown.setVisibility(View.GONE);
                    MyCouponAdapter2.this.times = System.currentTimeMillis();
                }
            }, model);
        } else {
            rl_countdown.setVisibility(View.GONE);
        }
    }

    // True when an unused coupon of a countdown type expires within the configured threshold.
    private boolean confirmUse(MyCouponEntity myCouponEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{myCouponEntity}, this,
                changeQuickRedirect, false, 11540, new Class[]{MyCouponEntity.class},
                Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String endTime = myCouponEntity.getEndTime();
        // Needs a non-empty end time, a non-zero window, a listed type code and status "2".
        if (!TextUtils.isEmpty(endTime) && this.cutoffTime != 0 && this.cutoffCouponTypeList.contains(myCouponEntity.getCouponType()) && "2".equals(myCouponEntity.getCouponStatus())) {
            long parseDateToMillis = CouponUtils.parseDateToMillis(endTime);
            long windowStart = parseDateToMillis - this.cutoffTime;
            long snapshot = this.times;
            // The snapshot must lie strictly inside the open interval (end − window, end). With a
            // 24 h window, a snapshot 3 h before the end gives true, while 25 h before or exactly
            // at the end gives false.
            if (snapshot >= parseDateToMillis || snapshot <= windowStart) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void bindSelection(final MyCouponEntity myCouponEntity, MyRelativeLayout myRelativeLayout, final CheckBox checkBox) {
        if (PatchProxy.proxy(new Object[]{myCouponEntity, myRelativeLayout, checkBox}, this, changeQuickRedirect, false, 11541, new Class[]{MyCouponEntity.class, MyRelativeLayout.class, CheckBox.class}, Void.TYPE).isSupported) {
            return;
        }
        myRelativeLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view},
                        this, changeQuickRedirect, false, 11568,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // At the 150 cap, clicking an unticked card only calls hideProgress and leaves the
                // selection unchanged. When ticketView is null this check is skipped and the click
                // goes on to toggle.
                if (MyCouponAdapter2.this.selectedCouponIds.size() >= 150
                        && !checkBox.isChecked()
                        && MyCouponAdapter2.this.ticketView != null) {
                    MyCouponAdapter2.this.ticketView.hideProgress();
                    return;
                }
                // The click flips the checkbox, copies the new state to the entity, then adds the
                // id to both lists or removes it from both.
                checkBox.setChecked(!checkBox.isChecked());
                myCouponEntity.setChooseDelete(checkBox.isChecked());
                if (myCouponEntity.isChooseDelete()) {
                    MyCouponAdapter2.this.selectedCouponIds.add(myCouponEntity.getCouponId());
                    if (!MyCouponAdapter2.this.deleteCouponIds.contains(myCouponEntity.getCouponId())) {
                        MyCouponAdapter2.this.deleteCouponIds.add(myCouponEntity.getCouponId());
                    }
                } else {
                    MyCouponAdapter2.this.selectedCouponIds.remove(myCouponEntity.getCouponId());
                    MyCouponAdapter2.this.deleteCouponIds.remove(myCouponEntity.getCouponId());
                }
                // Below 150 select-all is cleared; at the cap it is set again while more pages
                // remain.
                if (MyCouponAdapter2.this.selectedCouponIds.size() < 150) {
                    MyCouponAdapter2.this.isSelectedAll = false;
                }
                if (MyCouponAdapter2.this.ticketView != null && MyCouponAdapter2.this.selectAllListener != null) {
                    // Load-more is enabled only when the selection count equals the item count. In
                    // select mode one fewer is needed: with 11 items, 10 selections turn it on
                    // there, and 11 are needed otherwise.
                    if (MyCouponAdapter2.this.ticketView.isSelectMode()) {
                        MyCouponAdapter2.this.selectAllListener.setLoadMoreEnabled(MyCouponAdapter2.this.selectedCouponIds.size() == MyCouponAdapter2.this.items.size() - 1);
                    } else {
                        MyCouponAdapter2.this.selectAllListener.setLoadMoreEnabled(MyCouponAdapter2.this.selectedCouponIds.size() == MyCouponAdapter2.this.items.size());
                    }
                }
                if (MyCouponAdapter2.this.selectedCouponIds.size() >= 150 && MyCouponAdapter2.this.selectAllListener != null && MyCouponAdapter2.this.selectAllListener.hasNextPage()) {
                    MyCouponAdapter2.this.isSelectedAll = true;
                }
                // Sends the current selection to the activity after every toggle.
                if (MyCouponAdapter2.this.mvpActivity instanceof MyCouponActivity) {
                    ((MyCouponActivity) MyCouponAdapter2.this.mvpActivity).showCouponStatuses(MyCouponAdapter2.this.selectedCouponIds);
                }
            }
        });
    }

    private void slideOut(final LinearLayout linearLayout) {
        if (PatchProxy.proxy(new Object[]{linearLayout}, this, changeQuickRedirect, false, 11542, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once cards are already out, rebinding during edit mode puts the card straight at the 40
        // dp offset so it does not animate again.
        if (this.isAnimationend) {
            linearLayout.setTranslationX(DensityUtils.dpToPx(40.0f));
            return;
        }
        // Slides the card from 0 to 40 dp over 100 ms. When it ends, isAnimationend is set, and
        // later binds snap to the offset rather than repeating the slide.
        ObjectAnimator duration = ObjectAnimator.ofFloat(linearLayout, "translationX", new float[]{0.0f, DensityUtils.dpToPx(40.0f)}).setDuration(100);
        duration.start();
        duration.start();
        duration.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 11569, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                MyCouponAdapter2.this.isAnimationend = true;
                super.onAnimationEnd(animator);
            }
        });
    }

    @Override
    public void resetAll(boolean refresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(refresh ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11562, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clears flags and both lists. With refresh, the rebind takes bindView's last branch and
        // puts the cards back at zero offset without animating.
        cleanFlags();
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    private boolean showItemMenu(View view, final MyCouponEntity myCouponEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, myCouponEntity}, this, changeQuickRedirect, false, 11547, new Class[]{View.class, MyCouponEntity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The long press counts as handled even when the card has no anchor view, in which case no
        // menu appears.
        View findViewById = view.findViewById(R.id.anchor);
        if (findViewById == null) {
            return true;
        }
        // The popup offers delete. Choosing it opens a confirm dialog whose delete button runs
        // DeleteConfirmListener for this coupon; with no mvpActivity nothing is shown.
        CouponPopupWindow couponPopupWindow = new CouponPopupWindow(this.context, -1, R.string.shoppingcart_product_delete, R.drawable.icon_coupon_share, R.drawable.icon_coupon_delete, -1);
        couponPopupWindow.setRightClickListener(new CouponPopupWindow.OnRightClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRightClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11571, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (MyCouponAdapter2.this.mvpActivity != null) {
                    MyCouponAdapter2.this.mvpActivity.displayDialog("", ResourceUtils.getString(R.string.ts_coupon_ebuy_ticket_delete_hint), true, ResourceUtils.getString(R.string.ts_coupon_pub_cancel), R.color.coupon_color_999999, -1, null, ResourceUtils.getString(R.string.shoppingcart_product_delete), R.color.coupon_color_e62e2e, -1, new DeleteConfirmListener(myCouponEntity));
                }
            }
        });
        couponPopupWindow.showAsDropDown(findViewById);
        return true;
    }

    private void applyUsedState(String couponStatus, String couponType, ItemHolder itemHolder, String businessName, String promotionName, String product_scope_str, String specialActivitiesType) {
        if (PatchProxy.proxy(new Object[]{couponStatus, couponType, itemHolder, businessName, promotionName, product_scope_str, specialActivitiesType}, this, changeQuickRedirect, false, 11548, new Class[]{String.class, String.class, ItemHolder.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The reminder is hidden and the state image shown before the gray style is applied.
        // Statuses "4" and "5" each pick their own image; other statuses keep whatever background
        // the image view already had. The caller passes the type label as promotionName.
        ImageView img_state = (ImageView) itemHolder.findView(R.id.img_state);
        TextView txt_remind = (TextView) itemHolder.findView(R.id.txt_remind);
        txt_remind.setVisibility(View.GONE);
        img_state.setVisibility(View.VISIBLE);
        applyDisabledStyle(itemHolder, couponType, businessName, promotionName, product_scope_str, specialActivitiesType);
        if ("4".equals(couponStatus)) {
            img_state.setBackgroundResource(R.drawable.my_coupon_used_new);
        } else if ("5".equals(couponStatus)) {
            img_state.setBackgroundResource(R.drawable.my_coupon_expried_new);
        }
    }

    private void bindStateStyle(MyCouponEntity myCouponEntity, String couponType, String couponLabelRight, ItemHolder itemHolder, String businessName, String promotionName, String product_scope_str) {
        if (PatchProxy.proxy(new Object[]{myCouponEntity, couponType, couponLabelRight, itemHolder, businessName, promotionName, product_scope_str}, this, changeQuickRedirect, false, 11549, new Class[]{MyCouponEntity.class, String.class, String.class, ItemHolder.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView txt_remind = (TextView) itemHolder.findView(R.id.txt_remind);
        TextView txt_ticket_date = (TextView) itemHolder.findView(R.id.txt_ticket_date);
        TextView tv_coupon_detail = (TextView) itemHolder.findView(R.id.tv_coupon_detail);
        ImageView img_state = (ImageView) itemHolder.findView(R.id.img_state);
        TextView btn_use = (TextView) itemHolder.findView(R.id.btn_use);
        RoundedImageView coupon_round_image = (RoundedImageView) itemHolder.findView(R.id.coupon_round_image);
        // The right-hand label shows only when it is non-empty, and it is hidden otherwise so a
        // reused view loses the old text.
        if (!CouponUtils.isEmptyOrNull(couponLabelRight)) {
            txt_remind.setVisibility(View.VISIBLE);
            txt_remind.setText(couponLabelRight);
        } else {
            txt_remind.setVisibility(View.GONE);
        }
        txt_ticket_date.setTextColor(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_666666));
        tv_coupon_detail.setTextColor(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_666666));
        // The state image is hidden and the coupon image cleared before the type groups below set
        // a new one, so a reused view from a non-"2" card shows no stale state.
        img_state.setVisibility(View.GONE);
        coupon_round_image.setImageDrawable(null);
        // Type codes are matched in groups, and each group sets an accent color, a button
        // background and an image. Codes that match no group fall through to the last branch's
        // default styling.
        if ("10004".equals(couponType) || "10005".equals(couponType) || "10006".equals(couponType) || "10014".equals(couponType)) {
            bindColored(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_ff5500), itemHolder, businessName, promotionName, product_scope_str, myCouponEntity.getSpecialLabel());
            btn_use.setBackgroundResource(R.drawable.ts_my_coupon_use_btn_bg_new);
            coupon_round_image.setImageResource(R.drawable.ts_coupon_yi_pic);
        } else if ("10013".equals(couponType) || "10009".equals(couponType)) {
            bindColored(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_f43232), itemHolder, businessName, promotionName, product_scope_str, myCouponEntity.getSpecialLabel());
            btn_use.setBackgroundResource(R.drawable.ts_my_coupon_wd_use_btn_bg);
            coupon_round_image.setImageResource(R.drawable.ts_coupon_inv_pic);
        } else if ("10010".equals(couponType) || "10011".equals(couponType)) {
            bindColored(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_7bb939), itemHolder, businessName, promotionName, product_scope_str, myCouponEntity.getSpecialLabel());
            btn_use.setBackgroundResource(R.drawable.ts_my_coupon_travel_use_btn_bg);
            coupon_round_image.setImageResource(R.drawable.ts_coupon_trans_pic);
        } else if ("10001".equals(couponType) || "10003".equals(couponType) || "10002".equals(couponType) || "10015".equals(couponType)) {
            bindColored(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_7355f1), itemHolder, businessName, promotionName, product_scope_str, myCouponEntity.getSpecialLabel());
            btn_use.setBackgroundResource(R.drawable.ts_my_coupon_cloud_use_btn_bg);
            // Within this group, type "10015" gets its own image and the other three codes share
            // one.
            if ("10015".equals(couponType)) {
                coupon_round_image.setImageResource(R.drawable.ts_coupon_tax_pic);
            } else {
                coupon_round_image.setImageResource(R.drawable.ts_coupon_cloud_pic);
            }
        } else {
            bindColored(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_ff6600), itemHolder, businessName, promotionName, product_scope_str, myCouponEntity.getSpecialLabel());
            btn_use.setBackgroundResource(R.drawable.ts_my_coupon_use_btn_bg_new);
            coupon_round_image.setImageResource(R.drawable.ts_coupon_yi_pic);
        }
    }

    private void applyDisabledStyle(ItemHolder itemHolder, String couponType, String businessName, String promotionName, String product_scope_str, String specialActivitiesType) {
        if (PatchProxy.proxy(new Object[]{itemHolder, couponType, businessName, promotionName, product_scope_str, specialActivitiesType}, this, changeQuickRedirect, false, 11553, new Class[]{ItemHolder.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView txt_ticket_value = (TextView) itemHolder.findView(R.id.txt_ticket_value);
        TextView txt_money = (TextView) itemHolder.findView(R.id.txt_money);
        TextView txt_use_rule = (TextView) itemHolder.findView(R.id.txt_use_rule);
        TextView txt_ticket_type = (TextView) itemHolder.findView(R.id.txt_ticket_type);
        TextView btn_use = (TextView) itemHolder.findView(R.id.btn_use);
        ImageView image_label_new = (ImageView) itemHolder.findView(R.id.image_label_new);
        TextView txt_ticket_data = (TextView) itemHolder.findView(R.id.txt_ticket_date);
        TextView tv_coupon_detail = (TextView) itemHolder.findView(R.id.tv_coupon_detail);
        RoundedImageView coupon_round_image = (RoundedImageView) itemHolder.findView(R.id.coupon_round_image);
        // The image gets a light background, then a gray image picked with the same type grouping
        // as bindStateStyle, with unmatched codes falling to the default gray.
        coupon_round_image.setBackgroundColor(ContextCompat.getColor(this.mvpActivity, R.color.coupon_color_f7f7f7));
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        new ColorMatrixColorFilter(colorMatrix);
        if ("10004".equals(couponType) || "10005".equals(couponType) || "10006".equals(couponType) || "10014".equals(couponType)) {
            coupon_round_image.setImageResource(R.drawable.ts_coupon_yi_gray_pic);
        } else if ("10013".equals(couponType) || "10009".equals(couponType)) {
            coupon_round_image.setImageResource(R.drawable.ts_coupon_inv_gray_pic);
        } else if ("10010".equals(couponType) || "10011".equals(couponType)) {
            coupon_round_image.setImageResource(R.drawable.ts_coupon_trans_gray_pic);
        } else if ("10001".equals(couponType) || "10003".equals(couponType) || "10002".equals(couponType) || "10015".equals(couponType)) {
            if ("10015".equals(couponType)) {
                coupon_round_image.setImageResource(R.drawable.ts_coupon_tax_gray_pic);
            } else {
                coupon_round_image.setImageResource(R.drawable.ts_coupon_cloud_gray_pic);
            }
        } else {
            coupon_round_image.setImageResource(R.drawable.ts_coupon_yi_gray_pic);
        }
        // Value, rule, currency, type, date and detail text are all set to one gray color, and the
        // detail arrow is swapped for its used version.
        int color = ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_cccccc);
        txt_ticket_value.setTextColor(color);
        txt_use_rule.setTextColor(color);
        txt_money.setTextColor(color);
        txt_ticket_type.setTextColor(color);
        txt_ticket_data.setTextColor(color);
        tv_coupon_detail.setTextColor(color);
        tv_coupon_detail.setCompoundDrawablesWithIntrinsicBounds(null, null, this.mvpActivity.getResources().getDrawable(R.drawable.ts_coupon_item_right_arrow_used), null);
        // The type tag is drawn only when both strings are non-empty. The use button is hidden for
        // every coupon styled here.
        if (!CouponUtils.isEmptyOrNull(promotionName) && !CouponUtils.isEmptyOrNull(businessName)) {
            TSTextViewUtil.setCouponTextTag(this.mvpActivity, txt_ticket_type, businessName, promotionName, "", color, "", this.mPageName);
        }
        btn_use.setVisibility(View.GONE);
    }

    private void bindColored(int color, ItemHolder itemHolder, String businessName, String promotionName, String product_scope_str, String specialActivitiesType) {
        if (PatchProxy.proxy(new Object[]{new Integer(color), itemHolder, businessName, promotionName, product_scope_str, specialActivitiesType}, this, changeQuickRedirect, false, 11554, new Class[]{Integer.TYPE, ItemHolder.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView txt_ticket_value = (TextView) itemHolder.findView(R.id.txt_ticket_value);
        TextView txt_money = (TextView) itemHolder.findView(R.id.txt_money);
        TextView txt_use_rule = (TextView) itemHolder.findView(R.id.txt_use_rule);
        TextView txt_ticket_type = (TextView) itemHolder.findView(R.id.txt_ticket_type);
        ImageView image_label_new = (ImageView) itemHolder.findView(R.id.image_label_new);
        // Value, rule and currency text take the accent color, while the type text is black; the
        // tag is drawn only when both strings are non-empty.
        txt_ticket_value.setTextColor(color);
        txt_use_rule.setTextColor(color);
        txt_money.setTextColor(color);
        txt_ticket_type.setTextColor(ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_000000));
        if (!CouponUtils.isEmptyOrNull(promotionName) && !CouponUtils.isEmptyOrNull(businessName)) {
            TSTextViewUtil.setCouponTextTag(this.mvpActivity, txt_ticket_type, businessName, promotionName, "", ContextCompat.getColor(TransactionApplication.getApplication(), R.color.coupon_color_000000), "", this.mPageName);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns: 0 for the footer and 1 for coupons.
        return 2;
    }

    /**
     * Dispatches on the clicked view's id. A click on the right area or the image opens the link
     * directly if the coupon has begun, and otherwise shows the confirm dialog; only the right
     * area also logs a click event. A click on the whole card opens the coupon page through
     * useCoupon and logs the second event.
     */
    public class CouponItemClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final MyCouponEntity myCouponEntity;

        CouponItemClickListener(MyCouponEntity myCoupon) {
            this.myCouponEntity = myCoupon;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11574, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = view.getId();
            if (id == R.id.rl_right_area || id == R.id.coupon_round_image) {
                if (id == R.id.rl_right_area) {
                    TSSnpmUtils.execute(new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "1").setEletp("coupon").setActivityid(myCouponEntity.getSourceActivityId()));
                }
                if (myCouponEntity.isBegin()) {
                    MyCouponAdapter2.this.open(myCouponEntity);
                } else {
                    MyCouponAdapter2.this.openDetail(myCouponEntity);
                }
            } else if (id == R.id.layout_item) {
                MyCouponAdapter2.this.useCoupon(myCouponEntity);
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("aQE0eCaaAa", "1", "2").setEletp("coupon").setActivityid(myCouponEntity.getSourceActivityId()));
            }
        }
    }

    /**
     * Delete button listener from the long-press confirm dialog. It does nothing when the entity
     * or the presenter is null.
     */
    public class DeleteConfirmListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final MyCouponEntity myCouponEntity;

        DeleteConfirmListener(MyCouponEntity myCouponEntity2) {
            this.myCouponEntity = myCouponEntity2;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11575, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.myCouponEntity != null && MyCouponAdapter2.this.myCouponPresenter != null) {
                // Hands the presenter this page's count reduced by one, the page's text and the
                // entity. For example, a count of 12 is passed as 11.
                int couponCount = MyCouponAdapter2.this.myCouponPresenter.getCouponCount(MyCouponAdapter2.this.mPageName) - 1;
                MyCouponAdapter2.this.myCouponPresenter.bindCouponEntity(MyCouponAdapter2.this.mPageName, MyCouponAdapter2.this.myCouponPresenter.getCouponText(MyCouponAdapter2.this.mPageName), couponCount, this.myCouponEntity);
            }
        }
    }
}
