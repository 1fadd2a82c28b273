/*
 * Shows one of three licence lists, chosen by a page-type string from the launching intent, and
 * opens a fixed web page for each tapped item. readPageType must run before bindItemClicks,
 * because it settles the pageType that decides both the header title and which container is
 * visible. Clicks on every item go to the one onClick switch.
 */
package com.mivaro.mobile.snsm.host.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.snsm.R;

/**
 * 系列证照
 */
public class LicenceActivity extends SuningBaseActivity implements OnClickListener{

    /**
     * Intent extra key whose value picks the list: "100", "200", or anything else for the third
     * list.
     */
    public static String pageTypeKey="page_type_key";
    public static String licenceTypeBasic="100";
    public static String licenceTypeSecond="200";
    public static String licenceTypeThird="300";
    /**
     * Defaults to the basic list when the intent carries no usable page type.
     */
    private String pageType=licenceTypeBasic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence,true);
        setSatelliteMenuVisible(false);
        setHeaderBackVisible(true);

        readPageType();

        bindItemClicks();

        getPageStatisticsData().setLayer4(getString(R.string.layer4_myebuy_about));
    }

    private void readPageType(){
        Intent intent=getIntent();
        // A null intent or a missing or empty extra keeps the default "100"; any other non-empty
        // value is taken as is, e.g. "999" falls into the last branch and gets the 300 title.
        if(intent!=null&&!TextUtils.isEmpty(intent.getStringExtra(pageTypeKey))){
            pageType=intent.getStringExtra(pageTypeKey);
        }
        if(licenceTypeBasic.equals(pageType)){
            setHeaderTitle(R.string.about_licence_100);
        }else if(licenceTypeSecond.equals(pageType)){
            setHeaderTitle(R.string.about_licence_200);
        }else{
            setHeaderTitle(R.string.about_licence_300);
        }
    }

    @Override
    public boolean isPagerStatisticsEnable(){
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.act_setting_about_statistic);
    }

    private void bindItemClicks(){
        View conatiner1 = findViewById(R.id.container1);
        View conatiner2 = findViewById(R.id.container2);
        View conatiner3 = findViewById(R.id.container3);

        // Repeats the three-way choice of readPageType, so the title and the visible container
        // always agree; exactly one container is visible.
        if(licenceTypeBasic.equals(pageType)){
            conatiner1.setVisibility(View.VISIBLE);
            conatiner2.setVisibility(View.GONE);
            conatiner3.setVisibility(View.GONE);
        }else if(licenceTypeSecond.equals(pageType)){
            conatiner1.setVisibility(View.GONE);
            conatiner2.setVisibility(View.VISIBLE);
            conatiner3.setVisibility(View.GONE);
        }else{
            conatiner1.setVisibility(View.GONE);
            conatiner2.setVisibility(View.GONE);
            conatiner3.setVisibility(View.VISIBLE);
        }

        View item11 = findViewById(R.id.item11);
        View item31 = findViewById(R.id.item31);
        View item21 = findViewById(R.id.item21);
        View item22 = findViewById(R.id.item22);
        View item23 = findViewById(R.id.item23);
        View item24 = findViewById(R.id.item24);
        View item25 = findViewById(R.id.item25);

        // Listeners are set on all seven items whatever the page type; which items the user can
        // reach depends on the visible container.
        item11.setOnClickListener(this);
        item31.setOnClickListener(this);

        item21.setOnClickListener(this);
        item22.setOnClickListener(this);
        item23.setOnClickListener(this);
        item24.setOnClickListener(this);
        item25.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each item id opens its own fixed page in the app's web view; ids not listed do nothing.
        switch (v.getId()){
            case R.id.item11:
                new SuningBaseIntent(this).toWebView("https://promo.shop.example/scms/YYZH1.html");
                break;
            case R.id.item21:
                new SuningBaseIntent(this).toWebView("https://promo.shop.example/scms/ZZDXYYXKZ1.html");
                break;
            case R.id.item22:
                new SuningBaseIntent(this).toWebView("https://promo.shop.example/scms/CBWJYXKZ1.html");
                break;
            case R.id.item23:
                new SuningBaseIntent(this).toWebView("https://promo.shop.example/scms/WLWHJYXKZ1.html");
                break;
            case R.id.item24:
                new SuningBaseIntent(this).toWebView("https://promo.shop.example/scms/HLWZGZ1.html");
                break;
            case R.id.item25:
                new SuningBaseIntent(this).toWebView("https://promo.shop.example/scms/WLYLQX1.html");
                break;
            case R.id.item31:
                new SuningBaseIntent(this).toWebView("https://csfs.shop.example/privacy.html#/detail?channelId=158196196466980997&name=%E4%BC%9A%E5%91%98%E7%AB%A0%E7%A8%8B&navName=%E4%BC%9A%E5%91%98%E7%AB%A0%E7%A8%8B");
                break;
        }
    }

}
