package com.mivaro.mobile.snsm.host;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;

import org.json.JSONObject;

/**
 * The entry that push clicks and links open: it keeps the link the app was opened with, opens the
 * page the message names (the home page when it names none) through the page router, and closes.
 */
public class InitialActivity extends SuningBaseActivity {

    /**
     * The link the app was last opened with; the web page's getOpenAppUrl reads it once and clears
     * it.
     */
    public static String openAppUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle params = new Bundle();
        int pageCode = 1001;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                openAppUrl = data.toString();
            }
            if (intent.getExtras() != null) {
                params.putAll(intent.getExtras());
            }
            // A push click carries the message's target as {"adTypeCode": page, "adId": link}.
            String userData = intent.getStringExtra("userData");
            if (!TextUtils.isEmpty(userData)) {
                try {
                    JSONObject json = new JSONObject(userData);
                    String adTypeCode = json.optString("adTypeCode");
                    if (!TextUtils.isEmpty(adTypeCode)) {
                        pageCode = Integer.parseInt(adTypeCode);
                    }
                    params.putString("adId", json.optString("adId"));
                } catch (Exception e) {
                    SuningLog.e("InitialActivity", "userData: " + e);
                }
            }
        }
        Module.pageRouter(this, 0, pageCode, params);
        finish();
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }
}
