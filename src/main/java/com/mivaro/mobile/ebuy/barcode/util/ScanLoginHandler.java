/*
 * Handles a scanned-code login: reads a token from the launching intent, falling back from the
 * "qrToken" extra to "uuid", makes sure the user is logged in, then sends the token in a
 * QrLoginTask and forwards the server's result code and message to a result page. The registration
 * path first logs out any current account and marks the intent with "toRegister" before entering
 * the same flow. handleIntent sets token and useUuid, which requestScanLogin later reads, so
 * handleIntent must run first.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.login.ui.BarcodeLoginActivity;
import com.mivaro.mobile.ebuy.barcode.task.QrLoginTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONObject;

/**
 * Desc:负责处理扫码登录相关逻辑
 */

public class ScanLoginHandler {
    private SuningBaseActivity activity;
    /**
     * Set to true once "qrToken" is empty and token is taken from "uuid"; passed to QrLoginTask
     * alongside token.
     */
    private boolean useUuid = false;
    private String token;

    public ScanLoginHandler(SuningBaseActivity activity){
        this.activity = activity;
    }

    public void handleIntent(final Intent intent){
        token = intent.getStringExtra("qrToken");
        // Example: an intent with no "qrToken" and "uuid" set to "abc" leaves token as "abc" and
        // useUuid as true.
        if(TextUtils.isEmpty(token)){
            useUuid = true;
            token = intent.getStringExtra("uuid");
        }
        if (activity.isLogin()) {
            requestScanLogin();
        } else {
            // Login result 3 only closes the activity, 1 runs the scan login with the new session,
            // and any other value opens the home page and then closes.
            activity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    switch (result) {
                        case 3:
                            activity.finish();
                            break;
                        case 1:
                            // 登录成功,可使用登录态去做业务处理
                            requestScanLogin();
                            break;
                        default:
                            new SuningBaseIntent(activity).toHome();
                            activity.finish();
                            break;
                    }
                }
            });
        }
    }


    /**
     * 处理跳转扫码注册页
     * 已登录时需要先退出当前账号
     */
    public void handleRegister(final Intent intent){
        //是否跳转注册页
        intent.putExtra("toRegister",true);
        //如果已登录，需要先退登
        if(activity.isLogin()){
            // Logout is asynchronous, and handleIntent runs only after it succeeds, so its isLogin
            // check then finds no session and goes to login; a failed logout closes the activity.
            activity.getUserService().logout(new UserService.LogoutCallback() {
                @Override
                public void onLogoutResult(boolean success) {
                    if(success){
                        handleIntent(intent);
                    } else {
                        activity.finish();
                    }
                }
            });
        } else {
            handleIntent(intent);
        }
    }

    private void requestScanLogin() {
        QrLoginTask task = new QrLoginTask(token, useUuid);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                CustomLogManager.get(activity).collect(task, activity.getString(R.string.myebuy_module_name_member),
                        activity.getString(R.string.myebuy_scan_login));

                // A null or failed result closes the activity without showing a result page.
                if (result != null && result.isSuccess()) {
                    JSONObject json = (JSONObject) result.getData();
                    SuningLog.i("---scan code---", json.toString());
                    // optString gives empty strings for missing keys instead of throwing, so the
                    // result page still opens.
                    String res_code = json.optString("res_code");
                    String res_msg = json.optString("res_msg");
                    // gotoResultPage already finishes the activity, so the next line calls finish
                    // a second time.
                    gotoResultPage(token, res_code, res_msg);
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        });
        task.execute();
    }

    /**
     * 跳转扫码登录结果页
     */
    private void gotoResultPage(String uuid, String res_code, String res_msg) {
        Bundle bundle = new Bundle();
        // The token goes under the "uuid" key whether it came from "qrToken" or "uuid".
        bundle.putString("uuid", uuid);
        bundle.putString("res_code", res_code);
        bundle.putString("res_msg", res_msg);
        // 根据开关决定跳转方式
        if (TextUtils.equals("1", AppUtil.getSwitchValue2("saoma", "1"))) {
            BaseModule.pageRouter(activity.getApplicationContext(), 0, 280005, bundle);
        } else {
            Intent intent = new Intent(activity, BarcodeLoginActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
