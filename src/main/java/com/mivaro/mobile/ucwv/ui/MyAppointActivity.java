package com.mivaro.mobile.ucwv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * The user's appointments (pre-sale reservations) as a web page; "select_index" picks the tab the
 * page opens on.
 */
public class MyAppointActivity extends WebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (TextUtils.isEmpty(intent.getStringExtra("background"))) {
            String url = SuningUrl.YUSHOU_SUNING_COM + "myappoint.html";
            String index = intent.getStringExtra("select_index");
            if (!TextUtils.isEmpty(index)) {
                url = url + "?selectIndex=" + index;
            }
            intent.putExtra("background", url);
        }
        super.onCreate(savedInstanceState);
    }
}
