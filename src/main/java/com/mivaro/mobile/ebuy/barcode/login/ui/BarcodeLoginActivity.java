/*
 * Shows the result of a scanned authorization-login code and lets the user confirm the login,
 * rescan, or continue after success. onCreate wires the buttons, reads the launch intent's uuid
 * and result code in checkResultCode, and starts an ad request (task id 17) whose floor items fill
 * floorItemMap and scanAdList. Confirming sends the uuid in a login task (id 16), and onResult
 * routes both tasks by id. The loginSuccess flag, set by onLoginSuccess and cleared by showError,
 * decides whether the main button opens promotionUrl or restarts the scanner.
 */
package com.mivaro.mobile.ebuy.barcode.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.login.task.ScanAdTask;
import com.mivaro.mobile.ebuy.barcode.login.task.ScanLoginTask;
import com.mivaro.mobile.ebuy.barcode.login.model.EbuyFloorItem;
import com.mivaro.mobile.ebuy.barcode.util.UrlParser;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.task.FetchLoginStatusTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 扫一扫 条码识别结果,如果是授权登录类，需要跳转到此页面
 */
public class BarcodeLoginActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {

    private Button mainControlButton;
    private ImageView statusImage;
    private TextView statusText;
    private LinearLayout loginButtonLayout;
    private String uuid;
    /**
     * Switches the main button between opening the promotion (true) and rescanning (false); only
     * onLoginSuccess sets it and showError clears it.
     */
    private boolean loginSuccess = false;
    private String statisticsTitle;
    private TextView statusHint1, statusHint2, scanResultText, toMyEbuyText;
    /**
     * Floor items from the ad task, keyed by slot name: onLoginSuccess reads "scanindex" and
     * "button", onResult reads "scanad1" and "scanad2". The whole map is replaced by the task's
     * result.
     */
    private HashMap<String, EbuyFloorItem> floorItemMap = new HashMap<String, EbuyFloorItem>();
    /**
     * Filled in onResult case 17, scanad1 before scanad2, and each slot only when present.
     */
    private List<EbuyFloorItem> scanAdList = new ArrayList<EbuyFloorItem>();
    /**
     * Default target for the main button after success; replaced by the "button" floor item's link
     * when that item has a name, and split into router parameters by openLink.
     */
    private String promotionUrl = "http://m.store.example?adTypeCode=1135&adId=1__";

    /*扫一扫开关*/
    private String scanLoginSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.barcode_activity_login, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.barcode_login_page_title);
        statisticsTitle = getResources().getString(R.string.barcode_authority_page);
        mainControlButton = (Button) findViewById(R.id.btn_main_control);
        //重新扫描
        TextView rescanTextView = (TextView) findViewById(R.id.tv_barcode_cancel);
        loginButtonLayout = (LinearLayout) findViewById(R.id.layout_login_button);
        statusText = (TextView) findViewById(R.id.tv_status);
        statusImage = (ImageView) findViewById(R.id.img_status);

        mainControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button serves both states: after success it opens the promotion and
                // closes the page, otherwise it restarts scanning.
                if (loginSuccess) {
                    // 打开推广链接
                    StatisticsTools.setClickEvent("1392203");
                    StatisticsTools.setSPMClick("139", "22", "1392203", null, null);
                    // promotionUrl can become empty or null when the "button" item has a name but
                    // no link, and then only finish runs.
                    if (!TextUtils.isEmpty(promotionUrl)) {
                        openLink(promotionUrl);
                    }
                    finish();
                } else {
                    StatisticsTools.setClickEvent("1392202");
                    StatisticsTools.setSPMClick("139", "22", "1392202", null, null);
                    startCapture();
                }
            }
        });
        rescanTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1392202");
                StatisticsTools.setSPMClick("139", "22", "1392202", null, null);
                startCapture();
            }
        });
        findViewById(R.id.btn_confirm_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1392201");
                StatisticsTools.setSPMClick("139", "22", "1392201", null, null);
                confirmLogin();
            }
        });
        // The initial state shows the confirm layout and hides the main button until success or
        // showError swaps them.
        loginButtonLayout.setVisibility(View.VISIBLE);
        mainControlButton.setVisibility(View.GONE);

        statusHint1 = (TextView) findViewById(R.id.tv_status_hint1);
        statusHint2 = (TextView) findViewById(R.id.tv_status_hint2);
        TextView diamondScan = (TextView) findViewById(R.id.tv_diamond_scan);
        scanResultText = (TextView) findViewById(R.id.tv_scan_result);
        toMyEbuyText = (TextView) findViewById(R.id.tv_to_myebuy);
        diamondScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanRuleDialog ruleDialog = new ScanRuleDialog(BarcodeLoginActivity.this);
                ruleDialog.show();
            }
        });
        toMyEbuyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1392204");
                StatisticsTools.setSPMClick("139", "22", "1392204", null, null);
                new SuningBaseIntent(BarcodeLoginActivity.this).toMyEbuy();
                finish();
            }
        });
        // Must run after every view lookup above, because showError writes to statusText,
        // mainControlButton, statusImage and the hint views.
        checkResultCode();
        // Defaults to "0" when the switch is absent; only "1" makes onLoginSuccess jump straight
        // to the "scanindex" link.
        scanLoginSwitch = SwitchManager.getInstance(this).getSwitchValue("ScanLogin", "0");
        // 请求扫一扫推广
        fetchScanAds();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_barcode_login));
    }

    // 检查跳转到当前页面的逻辑
    private void checkResultCode() {
        // Kept for confirmLogin, which sends it in ScanLoginTask.
        uuid = getIntent().getStringExtra("uuid");
        String resultCode = getIntent().getStringExtra("res_code");
        String msg = getIntent().getStringExtra("res_msg");
        // res_code mapping: "0" and "1" clear the message ("1" also queries the login status), "3"
        // and "4" use fixed strings, "5" keeps res_msg, and any other value, including a missing
        // extra, gets the generic error. Example: res_code null is not "5", so
        // act_register_error_13 is shown.
        if ("0".equals(resultCode)) {
            SuningLog.d(TAG, "");
            msg = "";
        } else if ("1".equals(resultCode)) {
            fetchLoginStatus();
            msg = "";
        } else if ("3".equals(resultCode)) {
            msg = getString(R.string.act_barlogon_error_tip4);
        } else if ("4".equals(resultCode)) {
            msg = getString(R.string.act_register_error_13);
        } else if (!"5".equals(resultCode)) {
            // "5" keeps the message passed in the intent
            msg = getString(R.string.act_register_error_13);
        }
        // With an empty message the confirm layout stays visible, which also happens for "5" with
        // an empty res_msg.
        if (!TextUtils.isEmpty(msg)) {
            showError(msg);
        }
    }

    // 查询登录状态，true/false
    private void fetchLoginStatus() {
        // Both outcomes produce a non-empty message, so this callback always ends in showError: a
        // null or failed result gives the generic error, success gives act_barlogon_error_tip4.
        FetchLoginStatusTask task = new FetchLoginStatusTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                String msg;
                if (result == null || !result.isSuccess()) {
                    msg = getString(R.string.act_register_error_13);
                } else {
                    msg = getString(R.string.act_barlogon_error_tip4);
                }
                if (!TextUtils.isEmpty(msg)) {
                    showError(msg);
                }
            }

        });
        task.execute();
    }

    @Override
    public String getStatisticsTitle() {
        // The value changes as the page moves between the authority, success and failure titles;
        // onCreate passes the initial one as the page name.
        return statisticsTitle;
    }

    // 启动扫描
    private void startCapture() {
        // Opens a new capture screen and finishes this one, so rescanning does not stack login
        // pages.
        startActivity(new Intent(this, CaptureActivity.class));
        finish();
    }

    // 确认登录
    private void confirmLogin() {
        // Id 16 selects the login branch in onResult. The method also reruns after a successful
        // login prompt for return code "1", reusing the same uuid.
        ScanLoginTask task = new ScanLoginTask(uuid);
        task.setId(16);
        task.setOnResultListener(this);
        task.execute();
        // Hidden again in onResult case 16 before the return code is checked.
        showLoadingView();
    }

    /**
     * 请求扫一扫推广
     */
    private void fetchScanAds() {
        ScanAdTask task = new ScanAdTask();
        // Id 17 selects the branch in onResult that fills floorItemMap and scanAdList.
        task.setId(17);
        task.setOnResultListener(this);
        task.execute();
    }

    private void onLoginSuccess() {
        EbuyFloorItem ebuyFloorItem = null;
        EbuyFloorItem buttonFloorItem = null;
        if (floorItemMap != null) {
            ebuyFloorItem = floorItemMap.get("scanindex");
            buttonFloorItem = floorItemMap.get("button");
        }
        // Example: switch "1" and a "scanindex" item with a link opens that link in a web view and
        // closes the page; switch "0", a missing item or an empty link falls through to the
        // in-page success state.
        if ("1".equals(scanLoginSwitch) && ebuyFloorItem != null && !TextUtils.isEmpty(ebuyFloorItem.getLinkUrl())) {
            openWebView(ebuyFloorItem.getLinkUrl());
            finish();
        } else {
            statusText.setText(R.string.barcode_login_sucess);
            statusText.setVisibility(View.GONE);
            loginSuccess = true;
            loginButtonLayout.setVisibility(View.GONE);
            mainControlButton.setVisibility(View.VISIBLE);
            // A named "button" item replaces both the label and promotionUrl; otherwise the
            // default label is used and promotionUrl keeps its current value.
            if (buttonFloorItem != null && !TextUtils.isEmpty(buttonFloorItem.getName())) {
                mainControlButton.setText(buttonFloorItem.getName());
                promotionUrl = buttonFloorItem.getLinkUrl();
            } else {
                mainControlButton.setText(R.string.barcode_login_rob);
            }
            statusImage.setImageResource(R.drawable.barcode_login_success);

            statusHint1.setVisibility(View.GONE);
            statusHint2.setVisibility(View.GONE);
            toMyEbuyText.setVisibility(View.VISIBLE);
            scanResultText.setVisibility(View.VISIBLE);

            // Later statistics reads through getStatisticsTitle report the success title.
            statisticsTitle = getResources().getString(R.string.barcode_authoriy_sucess);
            // 扫码成功后推广资源位
            showPromotions(scanAdList);
        }

    }

    private void openLink(String url) {
        // A URL containing adTypeCode goes to the page router keyed by that parameter, with all
        // query parameters as the bundle; an empty adTypeCode value or a URL without it opens a
        // web view instead.
        if (url.contains("adTypeCode")) {
            Bundle bundle = UrlParser.parseUrlParams(url);
            String act = bundle.getString("adTypeCode");
            String adId = bundle.getString("adId");
            if (!TextUtils.isEmpty(act)) {
                Module.pageRouter(this, 0, act, bundle);
            } else {
                openWebView(url);
            }
        } else {
            openWebView(url);
        }
    }

    private void openWebView(String url) {
        // The target URL travels under the "adId" key with a statistics source string, and both go
        // to Module.pageRouter with fixed numeric arguments.
        Bundle bundle = new Bundle();
        bundle.putString("webview_source", getString(R.string.statistics_url_myebuy));
        bundle.putString("adId", url);
        Module.pageRouter(this, 280003, 110001, bundle);
    }

    private void showError(String error) {
        statusText.setText(error);
        statusText.setVisibility(View.VISIBLE);
        // Clearing the flag makes the main button, relabelled to rescan, call startCapture.
        loginSuccess = false;
        loginButtonLayout.setVisibility(View.GONE);
        mainControlButton.setVisibility(View.VISIBLE);
        mainControlButton.setText(R.string.barcode_rescan);
        statusImage.setImageResource(R.drawable.barcode_login_fail);

        statusHint1.setText(R.string.barcode_scan_again);
        statusHint2.setVisibility(View.GONE);


        statisticsTitle = getResources().getString(R.string.barcode_authority_fail);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Both tasks share this listener; the id set in confirmLogin or fetchScanAds picks the
        // branch.
        int taskId = task.getId();
        switch (taskId) {
            case 16:
                CustomLogManager.get(this).collect(task, getString(R.string.myebuy_module_name_member), getString(R.string.myebuy_confirm_scan_login));
                hideLoadingView();
                if (result.isSuccess()) {
                    Object resultData = result.getData();
                    // A payload that is not a String leaves returnCode null, which falls through
                    // to the generic error.
                    String returnCode = null;
                    if (resultData instanceof String) {
                        returnCode = (String) resultData;
                    }
                    String msg;
                    if ("0".equals(returnCode)) {
                        msg = "";
                        onLoginSuccess();
                    } else if ("1".equals(returnCode)) {
                        msg = "";
                        // Return code "1" opens the login flow; only a result of 1 sends the
                        // confirmation again, and any other result leaves the page unchanged.
                        gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int result) {
                                if (result == 1) {
                                    confirmLogin();
                                }
                            }
                        });
                    } else if ("2".equals(returnCode)) {
                        msg = getString(R.string.act_barlogon_error_tip1);
                    } else if ("3".equals(returnCode)) {
                        msg = getString(R.string.act_barlogon_error_tip2);
                    } else if ("4".equals(returnCode)) {
                        msg = getString(R.string.act_register_error_13);
                    } else {
                        msg = getString(R.string.act_register_error_13);
                    }
                    if (!TextUtils.isEmpty(msg)) {
                        showError(msg);
                    }
                }
                break;
            case 17:
                if (result.isSuccess()) {
                    // The task's map replaces the initial one, and the two ad slots are copied
                    // into scanAdList in a fixed order.
                    floorItemMap = (HashMap<String, EbuyFloorItem>) result.getData();
                    if (floorItemMap.get("scanad1") != null) {
                        scanAdList.add(floorItemMap.get("scanad1"));
                    }
                    if (floorItemMap.get("scanad2") != null) {
                        scanAdList.add(floorItemMap.get("scanad2"));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 代码请求到的数据，显示在界面上
     */
    private void showPromotions(List<EbuyFloorItem> scanAdList) {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_show_promotion);
        // A null or empty list hides the promotion row completely.
        if (scanAdList == null || scanAdList.size() < 1) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        // Cleared first so that a repeated call does not add the images twice.
        adLayout.removeAllViews();
        int width = getResources().getDimensionPixelSize(R.dimen.android_public_space_70dp);
        // More than two items switch to the alternate height dimension.
        if (scanAdList.size() > 2) {
            width = getResources().getDimensionPixelSize(R.dimen.ios_public_space_188px);
        }
        for (int i = 0; i < scanAdList.size(); i++) {
            final EbuyFloorItem item = scanAdList.get(i);
            ImageView scanImageView = new ImageView(this);
            // Zero width with weight 1 splits the row evenly among the images; the height is the
            // dimension chosen above.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, width);
            layoutParams.weight = 1;
            scanImageView.setLayoutParams(layoutParams);
            Meteor.with(getApplicationContext()).loadImage(item.getIconUrl(), scanImageView);

            final int position = i;
            scanImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click codes count up from 1392205: position 0 gives 1392205, position 1
                    // gives 1392206.
                    StatisticsTools.setClickEvent(Integer.toString(position + 1392205));
                    StatisticsTools.setSPMClick("139", "22", Integer.toString(position + 1392205), null, null);
                    String promoteUrl = item.getLinkUrl();
                    openWebView(promoteUrl);
                }
            });
            adLayout.addView(scanImageView);
            // A 10px spacer goes only between images, so n images get n-1 spacers.
            if (i < scanAdList.size() - 1) {
                View space = new View(this);
                LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(10, width);
                space.setLayoutParams(spaceParams);
                adLayout.addView(space);
            }
        }
        adLayout.setVisibility(View.VISIBLE);
    }
}
