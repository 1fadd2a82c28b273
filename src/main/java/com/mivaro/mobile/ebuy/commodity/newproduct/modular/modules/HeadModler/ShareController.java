/*
 * Runs a share-for-reward flow on a product page. Binding product data starts a share-info query
 * (task 111), which stores share fields on the product and swaps the top share icons. A share
 * submission (112) or a prize claim (113) can follow, and all three responses come back to the
 * single onResult, which dispatches on the task id. When the server answers 105 or 107, a slider
 * dialog is shown, and finishing the drag resends the same request with the drag result, chosen by
 * dragAction. submitShare and receivePrize do nothing until bindCommodityData has supplied a
 * product.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.helper.request.ProductOpenRequest;
import com.mivaro.mobile.ebuy.commodity.helper.request.ProductShareRequest;
import com.mivaro.mobile.ebuy.commodity.helper.request.ShareActivityRequest;
import com.mivaro.mobile.ebuy.commodity.view.dialog.SliderDialog;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ShopTextInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 分享控制器，负责调用服务端接口查询分享信息、领取奖品
 */
public class ShareController implements SuningNetTask.OnResultListener {

    private final CommodityBaseActivity activity;
    private final ShareActivityRequest shareInfoTask;
    private final ImageView topIcon;
    private final ImageView topIconWhite;
    /**
     * Only "0" lets handleShareClick claim a prize. It is cleared after any click made while it is
     * not "0", and after every prize response.
     */
    private String shareState;
    private final String activityCode;
    private final String activityId;
    private CommodityDetail commodityData;
    private CommodityDetailInfo product;
    private SliderDialog sliderDialog;
    /**
     * Selects which request a finished slider drag resends: 1 resubmits the share and 2 re-claims
     * the prize. showSliderDialog sets it from the action that handlePrizeResult passes.
     */
    private int dragAction = 0;

    public ShareController(CommodityBaseActivity activity,
                           ImageView topIcon, ImageView topIconWhite, String activityCode, String activityId,
                           String shareState) {
        this.activity = activity;
        // Created once per controller, so each bindCommodityData call sets new parameters on the
        // same request object and executes it again.
        shareInfoTask = new ShareActivityRequest();
        this.topIcon = topIcon;
        this.topIconWhite = topIconWhite;
        this.activityCode = activityCode;
        this.activityId = activityId;
        this.shareState = shareState;
    }

    /**
     * data must be non-null, since goodsInfo is read without a check. With a product, this starts
     * the asynchronous share-info query, whose result is handled in onResult case 111. Without a
     * product, the top icons are reset to the plain share icons immediately.
     */
    public void bindCommodityData(CommodityDetail data) {
        this.commodityData = data;
        product = commodityData.goodsInfo;
        if (product != null) {
            String vendorCode = product.vendorCode;
            shareInfoTask.setParams(product.goodsCode, vendorCode);
            // Id 111 routes the response to the share-info branch of onResult.
            shareInfoTask.setId(111);
            shareInfoTask.setOnResultListener(this);
            shareInfoTask.setLoadingType(0);
            shareInfoTask.execute();
        } else {
            if (topIcon != null) {
                topIcon.setImageResource(R.drawable.cmody_share_icon_top);
                StatisticsTools.setClickEvent("");
            }
            if (topIconWhite != null) {
                topIconWhite.setImageResource(R.drawable.cmody_share_icon_top_bai);
            }

            if (product != null) {
                product.activityCode = "";
                product.shareId = "";
                product.shareTtileDesc = "";
                product.shareDesc = "";
            }
        }
    }

    /**
     * 分享状态为"0"时领取奖品，未登录则先弹框提示登录
     */
    public void handleShareClick() {
        if ("0".equals(shareState)) {
            // A logged-in user claims at once with an empty verification message. Otherwise a
            // dialog offers cancel or login.
            if (activity.isLogin()) {
                receivePrize("");
            } else {
                activity.displayDialog("", activity.getString(R.string.cmody_act_goodsdetail_share_to_get_title), activity.getString(R.string.cmody_pub_cancel), cancelListener,
                        activity.getString(R.string.cmody_act_goodsdetail_share_to_get), loginListener);
            }
        } else {
            // The only "0" shareState ever gets comes from the constructor. After it is cleared
            // here, no later click on this controller can claim a prize.
            shareState = "";
        }
    }

    /**
     * 提交分享信息
     */
    public void submitShare(String scene) {
        // Returns without doing anything when there is no product or the share-info query stored
        // no shareId. When the request is resent from the slider, scene is the drag result.
        if (product != null && !TextUtils.isEmpty(product.shareId)) {
            ProductShareRequest shareRequest = new ProductShareRequest();
            shareRequest.setParams(product.shareId, scene, MMUtils.getMMParam(activity, Collector.SCENE.OTHER));
            shareRequest.setId(112);
            shareRequest.setOnResultListener(this);
            shareRequest.setLoadingType(0);
            shareRequest.execute();
        }
    }

    /**
     * message is empty on the first claim and carries the slider drag result on retries. The
     * response is handled in onResult case 113.
     */
    private void receivePrize(String message) {
        if (product != null) {
            ProductOpenRequest openRequest = new ProductOpenRequest();
            openRequest.setParams(product.goodsCode, activityCode, activityId, message, MMUtils.getMMParam(activity, Collector.SCENE.OTHER));
            openRequest.setId(113);
            openRequest.setOnResultListener(this);
            openRequest.setLoadingType(0);
            openRequest.execute();
        }
    }

    /**
     * Codes 105 and 107 are replaced by localized titles; any other string is used as the title
     * unchanged. The dialog is created once and then reused with its slider reset, so a repeated
     * failure updates the visible dialog instead of opening a second one.
     */
    private void showSliderDialog(int action, String string) {
        if ("105".equals(string)) {
            string = activity.getString(R.string.cmody_act_goodsdetail_slider_check_faile);
        } else if ("107".equals(string)) {
            string = activity.getString(R.string.cmody_act_goodsdetail_slider_check_faile_again);
        }
        if (sliderDialog == null) {
            sliderDialog = new SliderDialog(activity, dragListener);
        } else {
            sliderDialog.resetSlider();
        }
        dragAction = action;
        sliderDialog.setSliderTitle(string);
        if (!sliderDialog.isShowing()) {
            sliderDialog.show();
        }
    }

    /**
     * onResult has already checked that product is non-null and that the data is a ShopTextInfo.
     * Title, subtitle, tip and content are copied into activityCode, shareId, shareTtileDesc and
     * shareDesc. The stored shareId is what later lets submitShare send a request.
     */
    private void handleShareInfo(SuningNetResult result) {
        ShopTextInfo infoRes = (ShopTextInfo) result.getData();
        product.activityCode = infoRes.getTitle();
        product.shareId = infoRes.getSubtitle();
        product.shareTtileDesc = infoRes.getTip();
        product.shareDesc = infoRes.getContent();

        if (topIcon != null) {
            topIcon.setImageResource(R.drawable.cmody_shear_bg_youli_top);
            StatisticsTools.setClickEvent("");
        }
        if (topIconWhite != null) {
            topIconWhite.setImageResource(R.drawable.cmody_shear_bg_youli_top_bai);
        }
    }

    /**
     * On success, this closes any slider and shows either the server's string data or a default
     * success text. On failure, the data is treated as a name/value pair. Names 105 and 107 open
     * the slider so the same action can be retried. Any other name with a non-empty value shows
     * that value and closes the slider. A null result, null data or an empty value changes
     * nothing.
     */
    private void handlePrizeResult(SuningNetResult result, int action) {
        if (result != null && result.isSuccess()) {
            if (sliderDialog != null && sliderDialog.isShowing()) {
                sliderDialog.dismiss();
            }
            if (result.getData() != null) {
                String message = (String) result.getData();
                activity.displayAlertMessag(message);
            } else {
                activity.displayAlertMessag(activity.getString(R.string.cmody_act_goodsdetail_prize_receive_success));
            }
        } else if (result != null && result.getData() != null) {
            BasicNameValuePair pair = (BasicNameValuePair) result.getData();
            if (pair != null) {
                String name = pair.getName();
                String value = pair.getValue();
                if ("105".equals(name) || "107".equals(name)) {//滑块验证失败
                    //滑块验证
                    showSliderDialog(action, name);
                } else {//其他情况直接提示
                    if (!TextUtils.isEmpty(value)) {
                        activity.displayAlertMessag(value);
                        if (sliderDialog != null && sliderDialog.isShowing()) {
                            sliderDialog.dismiss();
                        }
                    }
                }
            }
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Drops responses that arrive after the activity is finishing, since handling them would
        // touch its views and dialogs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (task.getId()) {
            case 111:
                if (product != null && result != null && result.isSuccess() && result.getData() instanceof ShopTextInfo) {//查询分享信息
                    handleShareInfo(result);
                } else {
                    // On a failed or unexpected share-info response, only the non-white icon is
                    // reset, and the share fields are cleared only when that icon exists.
                    if (topIcon != null) {
                        topIcon.setImageResource(R.drawable.cmody_share_icon_top);
                        StatisticsTools.setClickEvent("");
                        if (product != null) {
                            product.activityCode = "";
                            product.shareId = "";
                            product.shareTtileDesc = "";
                            product.shareDesc = "";
                        }
                    }
                }
                break;
            case 112://提交分享信息后领取奖品
                handlePrizeResult(result, 1);
                break;
            case 113:
                handlePrizeResult(result, 2);
                // Cleared after success and after failure. Slider retries still work because
                // onFinshDragDone calls receivePrize directly, without checking shareState.
                shareState = "";
                break;
            default:
                break;
        }
    }

    /**
     * The drag result string becomes the scene of a resubmitted share or the message of a
     * re-claimed prize.
     */
    private final SlidingButtonLayout.OnFinshDragListener dragListener = new SlidingButtonLayout.OnFinshDragListener() {

        @Override
        public void onFinshDragDone(String result) {
            if (dragAction == 1) {
                submitShare(result);
            } else if (dragAction == 2) {
                receivePrize(result);
            }
        }
    };

    /**
     * Has an empty body, so cancelling runs no code in this controller.
     */
    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Only starts login with code 13; this class does not retry the claim afterwards.
     */
    private final View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.requestLogin(13);
        }
    };
}
