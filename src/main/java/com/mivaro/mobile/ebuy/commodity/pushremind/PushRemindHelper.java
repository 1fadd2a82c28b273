/*
 * Decides whether to show a dialog asking the user to enable notifications before opening a goods
 * page, and opens the page in either case. tryShowRemindDialog drops repeat clicks and missing
 * data and requires login. It then makes sure user info has been queried before showRemindOrOpen
 * checks notification status and shouldShowRemind. The dialog's listeners share the openClicked
 * flag to decide whether dismissing the dialog opens the page. openGoodsPage fills jump parameters
 * from the goods info, and startProductPage turns them into a Bundle for the page router.
 */
package com.mivaro.mobile.ebuy.commodity.pushremind;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.jumpparams.ProductJumpParams;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.view.RemindOpenNotifiDialog;

public class PushRemindHelper {
    /**
     * Set by the dialog's open button and cleared by its close button and by dismissal, so one
     * helper instance carries it across a single dialog's lifetime.
     */
    private boolean openClicked = false;
    private final CommodityBaseActivity activity;

    PushRemindHelper(CommodityBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory equivalent to the package-private constructor; each call gives a new helper with its
     * own openClicked flag.
     */
    public static PushRemindHelper create(CommodityBaseActivity activity) {
        return new PushRemindHelper(activity);
    }

    /**
     * Shows the push notification reminder if needed, then opens the goods page.
     *
     * @param commodityDetail the commodity detail
     * @param enterCode       the enter code
     */
    public void tryShowRemindDialog(CommodityDetail commodityDetail, final String enterCode) {

        // Returns silently, so a missing commodity detail or goods info never opens a page or a
        // dialog.
        if (DateUtil2.isFrequentClick() || commodityDetail == null || commodityDetail.goodsInfo == null) {
            return;
        }

        // When not logged in, a login is requested with request code 3 and this call ends; nothing
        // here resumes the flow after login.
        if (!ensureLoggedIn(3)) {
            return;
        }

        queryUserThenRemind(commodityDetail, enterCode);
    }

    /**
     * 查询用户信息后再弹出推送提醒
     */
    private void queryUserThenRemind(final CommodityDetail commodityDetail, final String enterCode) {

        // The query runs only when no user info is cached; either way the flow continues to
        // showRemindOrOpen.
        if (activity.getUserService().getUserInfo() == null) {

            // Both outcomes continue identically and the returned UserInfo is not read, so a
            // failed query never blocks opening the goods page.
            final UserService.QueryUserInfoCallback callback = new UserService.QueryUserInfoCallback() {
                @Override
                public void onQueryFail(int statusCode, String error) {
                    // 校验本地push开关
                    showRemindOrOpen(commodityDetail, enterCode);
                }

                @Override
                public void onQuerySuccess(UserInfo t) {
                    // 校验本地push开关
                    showRemindOrOpen(commodityDetail, enterCode);
                }
            };

            activity.getUserService().queryUserInfo(true, callback);
        } else {
            showRemindOrOpen(commodityDetail, enterCode);
        }
    }

    public boolean shouldShowRemind() {
        // Everything depends on the CIFPushOpen switch being "1"; any other value returns false at
        // the end.
        if ("1".equals(SwitchManager.getInstance(activity).getSwitchValue("CIFPushOpen", "0"))) {
            String closedFlag = SuningSP.getInstance().getPreferencesVal("dialog_remind_open_has_closed", "");
            int lastVersionCode = SuningSP.getInstance().getPreferencesVal("dialog_remind_open_last_version", -1);
            long closedTime = SuningSP.getInstance().getPreferencesVal("dialog_remind_open_closed_time", 0L);

            // Unless the stored close flag is exactly "yes", the dialog is shown, so a user who
            // never closed it keeps seeing it.
            if (!"yes".equals(closedFlag)) {
                return true;
            }

            // A version code different from the stored one shows the dialog again. If both lookups
            // fail, both values are -1, they match, and the check falls through to the day count.
            if (getAppVersionCode(activity) != lastVersionCode) {
                return true;
            }

            // 关闭弹窗后，在配置的天数内不再弹出
            long currentTime = System.currentTimeMillis();
            String reopenDaysText = SwitchConfigManager.getInstance(activity).getSwitchValue("RemindOpenNotifiDialog_configged_reopen_days", "");

            // With no configured day count, a closed dialog stays closed until the version code
            // changes.
            if (TextUtils.isEmpty(reopenDaysText)) {
                return false;
            }

            int reopenDays = parseReopenDays(reopenDaysText);
            // The int product stays small before widening to long: at most 60 days gives 5,184,000
            // seconds, times 1000L. For 15 days the threshold is 1,296,000,000 ms, and the dialog
            // returns once more time than that has passed since closedTime.
            if (currentTime - closedTime > reopenDays * 24 * 60 * 60 * 1000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to 15 for text that is not an integer and for any value outside 1 to 60. For
     * example, "0" and "90" both give 15, while "30" stays 30.
     */
    private int parseReopenDays(String daysText) {
        int days;
        try {
            days = Integer.parseInt(daysText);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
            days = 15;
        }

        if (days > 60 || days < 1) {
            days = 15;
        }

        return days;
    }

    /**
     * Returns -1 when the package name is null or empty or the package lookup fails; otherwise it
     * returns the installed versionCode.
     */
    private int getAppVersionCode(Context context) {
        int verCode = -1;
        String packageName = context.getPackageName();

        if (packageName == null || "".equals(packageName)) {
            return verCode;
        }

        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(this, e);
        }

        if (packageInfo != null) {
            verCode = packageInfo.versionCode;
        }

        return verCode;
    }

    /**
     * Opens the goods page for the given commodity.
     *
     * @param commodityDetail the commodity detail
     * @param enterCode       the enter code
     */
    private void openGoodsPage(CommodityDetail commodityDetail, final String enterCode) {

        // A null goodsInfo opens nothing; tryShowRemindDialog already checked this, but
        // openGoodsPage is also reached from dialog callbacks.
        final CommodityDetailInfo goodsInfo = commodityDetail.goodsInfo;
        if (goodsInfo != null) {
            final String productName = goodsInfo.goodsName;

            // Only the fields set here come from the goods info; every other jump parameter keeps
            // whatever value a new ProductJumpParams starts with.
            ProductJumpParams productJumpParams = new ProductJumpParams();
            productJumpParams.vendorCode = goodsInfo.vendorCode;
            productJumpParams.goodsCode = goodsInfo.goodsCode;
            productJumpParams.comeFromPage = "fourGoodpage";
            productJumpParams.goodsName = productName;
            productJumpParams.goodsPrice = goodsInfo.sellingPrice;
            productJumpParams.shopName = goodsInfo.shopName;
            productJumpParams.swl = false;
            productJumpParams.productImage = goodsInfo.shareImageUrl;
            productJumpParams.businessCode = "dp";
            productJumpParams.bizCode = "0001020201000000";
            productJumpParams.bizSeq = "0001";
            productJumpParams.enterCode = enterCode;

            // isYYS is passed separately because startProductPage uses it to override business
            // values in the bundle.
            startProductPage(activity, productJumpParams, goodsInfo.isYYS);
        }
    }

    private void showRemindOrOpen(final CommodityDetail commodityDetail, final String enterCode) {
        int notificationStatus = RemindOpenNotifiDialog.checkAppNofityStatus(activity);

        // Only status 2 can lead to the dialog; any other status opens the goods page at once.
        if (notificationStatus != 2) {
            openGoodsPage(commodityDetail, enterCode);
            return;
        }

        if (!shouldShowRemind()) {
            openGoodsPage(commodityDetail, enterCode);
            return;
        }

        Bitmap remindPic = ((BitmapDrawable) ContextCompat.getDrawable(activity, R.drawable.cmody_myebuy_push_hint)).getBitmap();
        Spannable spannable = SpannableStringBuilder.valueOf(activity.getResources().getString(R.string.cmody_myebuy_push_hint));
        // The relative-size span enlarges characters 5 to 16 of the hint string, so that string
        // must be at least 16 characters long or setSpan throws.
        spannable.setSpan(new RelativeSizeSpan(1.2f), 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the goods page before running the parent's notification-settings behavior, so the
        // page opens even on the open path.
        RemindOpenNotifiDialog remindOpenNotifiDialog = new RemindOpenNotifiDialog(activity, remindPic, spannable) {
            @Override
            public void toNotificationSettings() {
                openGoodsPage(commodityDetail, enterCode);
                super.toNotificationSettings();
            }
        };

        // Records that open was clicked, so the later dismissal does not open the goods page a
        // second time.
        remindOpenNotifiDialog.setLsnOpen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClicked = true;
            }
        });

        remindOpenNotifiDialog.setLsnCloseButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClicked = false;
            }
        });

        remindOpenNotifiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Close, back, or any dismissal without an open click opens the goods page. After
                // an open click, the toNotificationSettings override opens it instead.
                if (!openClicked) {
                    openGoodsPage(commodityDetail, enterCode);
                }
                // Reset so the flag does not carry over to a later dialog from the same helper.
                openClicked = false;
            }
        });

        remindOpenNotifiDialog.show();
        // The exposure event is recorded right after show, whether or not the user later interacts
        // with the dialog.
        StatisticsTools.customEvent("fexposure", "fname", activity.getString(R.string.cmody_act_commodity_notifi_info_two));
    }

    /**
     * Returns true only when already logged in; otherwise it starts a login request tagged with
     * requestCode.
     */
    private boolean ensureLoggedIn(final int requestCode) {
        if (!activity.isLogin()) {
            activity.requestLogin(requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Start product page.
     *
     * @param mContext          the context
     * @param productJumpParams the product jump params
     * @param isYYS             the is yys
     */
    public void startProductPage(CommodityBaseActivity mContext, ProductJumpParams productJumpParams, boolean isYYS) {
        if (productJumpParams != null) {
            Bundle intent = new Bundle();
            // An open C-store requires cStore and a factorySendFlag other than "0"; a null flag
            // counts as open.
            final boolean cStoreIsOpen = productJumpParams.cStore && !"0".equals(productJumpParams.factorySendFlag);
            // Reads as (vendorCode non-empty and not cStore) or cStoreIsOpen. For example, cStore
            // false with vendor "X" takes the shop branch. cStore true with flag "0", or cStore
            // false with an empty vendor code, takes the group branch. isCStore is true in the
            // shop branch even when the cStore field is false.
            if (!TextUtils.isEmpty(productJumpParams.vendorCode) && !productJumpParams.cStore || cStoreIsOpen) {
                intent.putString("shopCode", productJumpParams.vendorCode);
                intent.putBoolean("isCStore", true);
            } else {
                intent.putString("b2cGroupId", productJumpParams.b2cGroupId);
                intent.putBoolean("isCStore", false);
                intent.putString("groupmember", productJumpParams.groupMember);
                intent.putString("classCode", productJumpParams.classCode);
                intent.putString("gId", productJumpParams.gId);
                intent.putString("selfShopCode", productJumpParams.selfShopCode);
            }
            // Optional extras such as productUrl and productType are added only when non-empty,
            // while most others are put even when null.
            intent.putBoolean("isSWL", productJumpParams.swl);
            if (!TextUtils.isEmpty(productJumpParams.productUrl)) {
                intent.putString("productUrl", productJumpParams.productUrl);
            }
            intent.putString("productId", productJumpParams.goodsCode);
            intent.putString("comeFrompage", productJumpParams.comeFromPage);
            intent.putString("goodsName", productJumpParams.goodsName);
            intent.putString("shopName", productJumpParams.shopName);
            intent.putString("factorySendFlag", productJumpParams.factorySendFlag);
            intent.putString("goods_price", productJumpParams.goodsPrice);
            intent.putString("brandId", productJumpParams.brandId);
            intent.putString("productImage", productJumpParams.productImage);
            if (!TextUtils.isEmpty(productJumpParams.productType)) {
                intent.putString("productType", productJumpParams.productType);
            }
            intent.putString("productPosition", "SNYG");
            intent.putString("pageSource", "01");
            intent.putString("terminalType", "0");
            intent.putString("businessCode", productJumpParams.businessCode);
            intent.putString("enterCode", productJumpParams.enterCode);
            // These puts come after the businessCode put above, so for isYYS the bundle holds
            // "snhl" in place of the params value.
            if (isYYS) {
                intent.putString("memberSwitch", "0");
                intent.putString("businessCode", "snhl");
            }

            intent.putString("bizCode", productJumpParams.bizCode);
            intent.putString("bizSeq", productJumpParams.bizSeq);
            intent.putString("prodNo", productJumpParams.goodsCode);
            // City and district codes are added only when a location service is available;
            // otherwise the keys are absent.
            LocationService locationService = mContext.getLocationService();
            if (null != locationService) {
                String cityCode = locationService.getCityPDCode();
                String distCode = locationService.getDistrictPDCode();
                intent.putString("cityCode", cityCode);
                intent.putString("distCode", distCode);
            }
            // The bundle is handed to Module.pageRouter with the codes 0 and 240002; a null
            // productJumpParams skips routing entirely.
            Module.pageRouter(mContext, 0, 240002, intent);

        }
    }

}
