/*
 * Runs the "my coupons" screen. It builds a header with an overflow popup menu, places one
 * EBuyCouponFragment in the fragment container and sends every click through a single onClick
 * dispatcher. The MyCouponPresenter created in initListeners supplies the currently shown
 * MyTicketView, which the batch-delete, cancel and select-all actions act on. Selected coupon ids
 * arrive through showCouponStatuses and stay in selectedCouponIds until the delete confirmation
 * hands them to presenter.deleteCoupons. Fragments register a CouponStatusListener per status
 * string, and onActivityResult uses that map to pass a coupon returned from a detail screen to the
 * matching listener.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.common.constant.CouponConstants;
import com.mivaro.mobile.ebuy.transaction.coupon.presenter.MyCouponPresenter;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.CouponListView;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.MyTicketView;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponRefresher;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.RemindOpenNotifiDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CouponListView so the presenter can push selection state back into the activity; the
 * web plugin callbacks further down are empty or return fixed values.
 */
public class MyCouponActivity extends MvpActivity<MyCouponPresenter> implements View.OnClickListener, SNPluginInterface,CouponListView {
    private View morePopView;
    private PopupWindow morePopWindow;
    private LinearLayout contentLayout;
    private CouponRefresher couponRefresher;

    /**
     * Keyed by coupon status string; a second registration for the same status replaces the first,
     * because HashMap.put overwrites.
     */
    private final Map<String,CouponStatusListener> statusListeners = new HashMap<>();
    private CheckBox selectAllCheckBox;
    private TextView deleteCountText;
    private LinearLayout deleteLayout;
    /**
     * Starts empty, so a delete confirmed before any showCouponStatuses call sends an empty list;
     * later it holds the caller's list itself, not a copy.
     */
    private List<String> selectedCouponIds = new  ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.ts_coupon_activity_my_coupon;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.page_myebuy_tickets);
    }

    @Override
    public void initData() {
        getPageStatisticsData().setLayerPageName("pgcate=10009;pgtitle=我的优惠券");
        CouponUtils couponUtils = new CouponUtils();
        couponUtils.setStatusBarColor(this, 0);
        // On Lollipop and later, when a status bar height is reported, contentLayout becomes a
        // full-width spacer exactly that tall (a 72-pixel status bar gives a 72-pixel strip);
        // otherwise it is GONE and takes no space. contentLayout is assigned in initViews, so that
        // must have run first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && couponUtils.getStatusBarHeight(this) > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = couponUtils.getStatusBarHeight(this);
            contentLayout.setLayoutParams(layoutParams);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
        // The fragment is placed before couponRefresher exists, so an initContent call made during
        // this step finds it null and does nothing.
        showCouponFragment();
        couponRefresher = new CouponRefresher();
        showPushNotifyDialog();
    }



    @Override
    public void initListeners() {
        // Every onClick branch that calls presenter.getCurrentCoupon depends on this assignment
        // having happened.
        presenter = new MyCouponPresenter(this);
    }



    @Override
    public void initViews() {
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        // Inflated with no parent, so the menu items below are looked up on morePopView rather
        // than on the activity layout.
        morePopView = View.inflate(this, R.layout.ts_coupon_layout_pop_coupon_more, null);
        ImageView backButton = (ImageView) findViewById(R.id.image_back);
        TextView batchDeleteText = (TextView) morePopView.findViewById(R.id.text_batch_delete);

        TextView feedBackText = (TextView) morePopView.findViewById(R.id.text_feed_back);
        TextView addCouponText = (TextView) morePopView.findViewById(R.id.text_add_coupon);

        RelativeLayout popContentLayout = (RelativeLayout) findViewById(R.id.rl_pop_content);
        TextView cancelText = (TextView) findViewById(R.id.text_coupon_cancel);
        RelativeLayout selectAllLayout = (RelativeLayout) findViewById(R.id.rl_select_all_layout);
        selectAllCheckBox = (CheckBox) findViewById(R.id.check_box_delete_all);
        deleteCountText = (TextView) findViewById(R.id.delete_text);
        deleteLayout =  (LinearLayout) findViewById(R.id.coupon_delete_layout);
        final TextView titleText = (TextView) findViewById(R.id.text_coupon_title);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        backButton.setOnClickListener(this);
        morePopWindow = new PopupWindow(morePopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is set because PopupWindow on older platform versions only
        // dismisses on outside touch or the back key when it has one; transparent keeps it
        // invisible.
        morePopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.image_more).setOnClickListener(this);
        feedBackText.setOnClickListener(this);
        addCouponText.setOnClickListener(this);
        batchDeleteText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        titleText.setVisibility(View.VISIBLE);

    }

    /**
     * Refreshes only when the refresher exists and the activity is alive; any exception is
     * swallowed, so a failed refresh never reaches the click handler that called this.
     */
    public void initContent() {
        try {
            if (null != couponRefresher && CouponUtils.isActivityAlive(this)) {
                couponRefresher.refresh();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Each call logs a click event and replaces whatever is in fragment_container with a new
     * fragment. commitAllowingStateLoss lets the commit go ahead even after state has been saved,
     * at the cost of the transaction possibly being lost on restore.
     */
    public void showCouponFragment() {
        StatisticsTools.setClickEvent("1300727");
        StatisticsTools.setSPMClick("130", "7", "1300727", null, null);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        EBuyCouponFragment eBuyCouponFragment = new EBuyCouponFragment();
        fragmentTransaction.replace(R.id.fragment_container, eBuyCouponFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The plugin callbacks from here on ignore their arguments; those with a result return false
     * or an empty title.
     */
    @Override
    public void callCustomBlock(String s) {

    }

    @Override
    public boolean onWebviewBackKeyPressed() {
        return false;
    }

    @Override
    public void setShareInfoStr(String s) {

    }

    @Override
    public void showTitleFromJsonStr(JSONObject jsonObject) {

    }

    @Override
    public String getPageTitle() {
        return "";
    }

    @Override
    public void showTitle(String s) {

    }

    @Override
    public void setSmarketFlag(boolean b) {

    }



    @Override
    public void setSATitle(String s) {

    }

    @Override
    public boolean isShortCut() {
        return false;
    }

    @Override
    public boolean isNotClose() {
        return false;
    }

    @Override
    public void enablePullRefresh(boolean b) {

    }

    @Override
    public void setMenuButtonList(JSONArray jsonArray) {

    }

    @Override
    public void hideLoadingProgress() {

    }

    @Override
    public void showLoadingProgress() {

    }

    @Override
    public void setLoadingProgress(int progress) {

    }

    @Override
    public void setIsShotCut(boolean b) {

    }



    @Override
    public void enableTitleShow(boolean b) {

    }

    @Override
    public void finishSelf() {

    }


    /**
     * Only request code 1 with RESULT_OK is handled. The coupon from the "COUPON" extra is routed
     * by its status: a coupon whose status is "X" reaches the listener registered with
     * registerStatusListener("X", …). A null coupon, a null status or an unregistered status drops
     * the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            //需要处理详情返回的状态
            MyCouponEntity couponInfo =  data.getParcelableExtra("COUPON");
            if (couponInfo != null) {
               String status = couponInfo.getCouponStatus();
               CouponStatusListener listener = null;
               if (status != null) {
                   listener =statusListeners.get(status);
               }
                if (listener != null) {
                     listener.onCouponUpdated(couponInfo);
                }
            }
        }
    }

    /**
     * The popup is dismissed before branching, so tapping any menu item also closes the menu;
     * tapping the more button while the menu is open closes it and then shows it again below the
     * button.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (morePopWindow != null && morePopWindow.isShowing()) {
            morePopWindow.dismiss();
        }
        if (i == R.id.image_more) {
            StatisticsTools.setClickEvent("1300737");
            StatisticsTools.setSPMClick("130", "7", "1300737", null, null);
            morePopWindow.showAsDropDown(v);
        } else if (i == R.id.image_back) {
            finish();

        } else if (i == R.id.text_feed_back) {
            CouponUtils.openHome(this,
                    CouponConstants.FEEDBACK_URL);
            // After the external page is opened, initContent asks the refresher to reload.
            initContent();

        } else if (i == R.id.text_help) {
            CouponUtils.openHome(this,
                    SuningUrl.HC_SUNING_COM
                    + "index.htm#/solution?knowledgeId=K15301565452752980");
            initContent();

        } else if (i == R.id.text_add_coupon) {
            StatisticsTools.setClickEvent("1300724");
            StatisticsTools.setSPMClick("130", "7", "1300724", null, null);
            initContent();

        } else if (i == R.id.text_batch_delete) {
            // When the presenter has no current view, this branch only triggers initContent.
            MyTicketView fragment = presenter.getCurrentCoupon();
            if (fragment != null) {
                StatisticsTools.setClickEvent("1300738");
                StatisticsTools.setSPMClick("130", "7", "1300738", null, null);
                fragment.notifyDataChanged();
                // Progress is shown only when the total count is exactly 1001.
                if (fragment.getTotalCount() ==1001) {
                    fragment.showProgress();
                }
            }
            initContent();

        } else if (i == R.id.text_coupon_cancel) {
            MyTicketView fragment1 = presenter.getCurrentCoupon();
            if (fragment1 != null) {
                StatisticsTools.setClickEvent("1300741");
                StatisticsTools.setSPMClick("130", "7", "1300741", null, null);
                // Cancel re-enables both buttons on the current view.
                fragment1.setButtonsEnabled(true,true);
            }

        } else if (i == R.id.rl_select_all_layout) {
            // This branch reads the checkbox state at click time and does not toggle it itself.
            // Checked asks the current view to loadMore; unchecked clears its selection.
            if (selectAllCheckBox.isChecked()) {
                MyTicketView currentView = presenter.getCurrentCoupon();
                if (currentView != null) {
                    currentView.loadMore();
                }
                StatisticsTools.setClickEvent("1300743");
                StatisticsTools.setSPMClick("130", "7", "1300743", null, null);
            } else {
                MyTicketView currentView = presenter.getCurrentCoupon();
                if (currentView != null) {
                    currentView.clearSelection();
                }
                StatisticsTools.setClickEvent("1300740");
                StatisticsTools.setSPMClick("130", "7", "1300740", null, null);
            }

        } else if (i == R.id.coupon_delete_layout) {
            StatisticsTools.setClickEvent("1300742");
            StatisticsTools.setSPMClick("130", "7", "1300742", null, null);
            showDeleteConfirmDialog();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
         // Set before super.onCreate so the flag is already in place while the base class creates
         // the activity.
         setLoginRequired(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }



    private void showDeleteConfirmDialog() {
          OnClickListener okListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                   // selectedCouponIds is read when OK is pressed, not when the dialog opens, so a
                   // selection changed in between is what gets deleted.
                   if (presenter.getCurrentCoupon() != null) {
                       if (presenter != null) {
                           presenter.deleteCoupons(selectedCouponIds);

                       }

                   }

            }
        };

        // Empty title; the cancel button gets no listener, and only the delete button runs
        // okListener.
        displayDialog("", getString(R.string.ts_coupon_ebuy_ticket_delete_hint), true, getString(R.string.ts_coupon_pub_cancel), null, getString(R.string.shoppingcart_product_delete), okListener);

    }

    /**
     * checkAppNofityStatus may be called twice. Status 2 shows the image dialog on every visit.
     * Status 5 shows the text dialog only until the user presses open, which stores "1" under
     * key_myebuy_push_noticed. Any other status shows nothing.
     */
    private void showPushNotifyDialog() {
        if (RemindOpenNotifiDialog.checkAppNofityStatus(this) == 2) {
            StatisticsTools.customEvent("MSIpush", "MSIpushno", "1");
            // The drawable is cast to BitmapDrawable, so the resource must be a bitmap; any other
            // drawable type throws ClassCastException here.
            Bitmap drawable = ((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.icon_push_ticket)).getBitmap();

            RemindOpenNotifiDialog remindOpenNofiDialog = new RemindOpenNotifiDialog(this,
                    drawable, getString(R.string.ts_coupon_ebuy_ticket_push_hint));
            remindOpenNofiDialog.setLsnOpen(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsTools.setClickEvent("1300736");
                    StatisticsTools.setSPMClick("130", "7", "1300736", null, null);
                }
            });

            remindOpenNofiDialog.setLsnCloseButton(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    StatisticsTools.setClickEvent("1300735");
                    StatisticsTools.setSPMClick("130", "7", "1300735", null, null);
                }
            });
            remindOpenNofiDialog.show();
        } else if (RemindOpenNotifiDialog.checkAppNofityStatus(this) == 5) {
            StatisticsTools.customEvent("MSIpush", "MSIpushno", "1");
            String show = SuningSP.getInstance().getPreferencesVal(
                    "key_myebuy_push_noticed", "");
            // Any non-empty stored value counts as already noticed, which suppresses the dialog.
            if (!TextUtils.isEmpty(show)) {
                return;
            }
            RemindOpenNotifiDialog remindOpenFloorDialog = new RemindOpenNotifiDialog(
                    this, getString(R.string.ts_coupon_myebuy_push_title),
                    getString(R.string.ts_coupon_myebuy_push_message),
                    ResourceUtils.getString(R.string.act_push_show_noticed));
            remindOpenFloorDialog.setLsnOpen(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsTools.setClickEvent("1300736");
                    // Only the open button records the flag; closing leaves it empty, so the
                    // dialog appears again on the next visit.
                    SuningSP.getInstance().putPreferencesVal(
                            "key_myebuy_push_noticed", "1");
                }
            });
            remindOpenFloorDialog.setLsnCloseButton(new OnClickListener() {

                @Override
                public void onClick(View view) {

                    StatisticsTools.setClickEvent("1300735");
                }
            });
            remindOpenFloorDialog.show();
        }

    }



    /**
     * 注册状态监听器
     */
    public void registerStatusListener(String currentStatus, CouponStatusListener eBuyCouponFragment) {
        // A later call with the same status replaces the earlier listener.
        statusListeners.put(currentStatus,eBuyCouponFragment);
    }

    @Override
    public void setLoadMoreEnabled(boolean isFullDeleteEnable) {
         // The null guard makes a call before initViews has bound the checkbox do nothing.
         if (selectAllCheckBox != null) {
            selectAllCheckBox.setChecked(isFullDeleteEnable);
        }
    }

    @Override
    public boolean hasNextPage() {

        // Reports the select-all checkbox state; returns false while the checkbox is unbound.
        return selectAllCheckBox != null && selectAllCheckBox.isChecked();
    }

    @Override
    public void showCouponStatuses(List<String> list) {
         // A null list, or views not yet bound, leaves both the stored ids and the UI unchanged.
         // Otherwise the delete area is enabled only for a non-empty list, and the label is
         // formatted with the count: three ids put 3 into the count format string.
         if (list != null) {
            if(this.deleteLayout != null && this.deleteCountText != null) {
              this.selectedCouponIds = list;
                this.deleteLayout.setEnabled(list.size() > 0);
                String deleteCountString = String.format(ResourceUtils.getString(R.string.ts_coupon_delete_coupon_count), list.size());
                deleteCountText.setText(deleteCountString);
            }
        }

    }

    /**
     * 提供一个接口，刷新详情返回的优惠券
     */

    public interface CouponStatusListener {
         void onCouponUpdated(MyCouponEntity coupon);
    }
}
