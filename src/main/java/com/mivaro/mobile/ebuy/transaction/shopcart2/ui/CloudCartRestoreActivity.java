/*
 * Collects a contact phone, an optional email and a region picked in an address dialog, then
 * submits a restock request for the commodity and shop codes passed in the launching intent.
 * Tapping the zone row opens the dialog, and its callback builds or refills deliveryInfo and shows
 * the chosen area. Tapping save checks the network, the phone (present and well formed), the email
 * (only if given) and the region, in that order, and only then runs a task with id 1. onNetResult
 * handles that id: on success it shows a toast and closes, otherwise it shows the server message
 * or a generic failure.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2CommonHeaderActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SpareProgrammeTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialog.AddressDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.AddressItem;
import com.mivaro.mobile.util.PriceFormatter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * desc:云货架商品补货界面
 */
public class CloudCartRestoreActivity extends Cart2CommonHeaderActivity implements View.OnClickListener{
    private View zoneView;
    private TextView zoneText;
    private EditText telephoneEdit, emailEdit;
    private Button saveButton;

    /**
     * Null until the user picks a region in the dialog; submitRestore refuses to send while it is
     * null, so a region is required.
     */
    private Cart2DeliveryInfo deliveryInfo;
    /**
     * Read from intent extras in onCreate and passed to the task without any check, so they may be
     * null if the launcher omits them.
     */
    private String commodityCode, shopCode;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.ts_cart2_cart_restore_page_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_common_activity_cloud_cart_restore, true);
        // Must follow setContentView, because initViews looks up views in the inflated layout and
        // attaches the click listeners.
        initViews();
        shopCode = getIntent().getStringExtra("key_cart_restore_shop_code");
        commodityCode = getIntent().getStringExtra("key_cart_restore_commdy_code");
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer4_trade_third_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart_restore));
    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        // Routes the header back button through onBackKeyPressed so its statistics are recorded
        // the same way as the hardware key; if the superclass reports the press as handled, the
        // activity is not finished here.
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackKeyPressed()) {
                    return;
                }
                CloudCartRestoreActivity.this.finish();
            }
        });
        headerBuilder.setTitle(getString(R.string.ts_cart2_cart_restore_title));
    }

    @Override
    public boolean onBackKeyPressed() {
        // Both click events are recorded on every back press, before the superclass decides
        // whether it consumes it.
        StatisticsTools.setClickEvent("773002003");
        CartUtils.recordClickEvent("16", "771016003");
        return super.onBackKeyPressed();
    }

    private void initViews() {
        zoneView = findViewById(R.id.rl_zone);
        zoneText = (TextView) findViewById(R.id.tv_cart_restore_privince_zone);
        telephoneEdit = (EditText) findViewById(R.id.ed_cart_restore_telphone);
        emailEdit = (EditText) findViewById(R.id.ed_cart_restore_email);
        saveButton = (Button) findViewById(R.id.btn_cloud_cart_restore_save);
        zoneView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The activity is the single listener for both the zone row and the save button, so it
        // dispatches on the view id.
        int id = v.getId();
        if (id == R.id.rl_zone) {//省市区
            showAddressDialog();
        } else if (id == R.id.btn_cloud_cart_restore_save) {//保存
            submitRestore();
        }
    }

    /**
    *@desc:提交补货数据
    **/
    private void submitRestore() {
        // Clicks are recorded before any validation, so attempts that fail a check are counted
        // too.
        StatisticsTools.setClickEvent("773002004");
        CartUtils.recordClickEvent("16", "771016004");
        // 先判断是否有网
        if (!isNetworkAvailable()) {
            displayToast(R.string.request_error_no_connection);
            return;
        }
        // Trimmed first, so input made only of spaces counts as empty and gets the missing-phone
        // toast.
        String telephone = telephoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)) {
            displayToast(R.string.cart_restore_telphone_hint);
            return;
        }
        if(!PriceFormatter.isPhoneNumber(telephone)){
            displayToast(R.string.ts_cart2_cart_restore_telphone_error);
            return;
        }
        String email = emailEdit.getText().toString().trim();
        // Email is optional: an empty field skips the format check and is sent as an empty string.
        if (!TextUtils.isEmpty(email) && !PriceFormatter.isEmail(email)) {
            displayToast(R.string.ts_cart2_cart_restore_email_error);
            return;
        }
        // Checked last, so phone and email errors are reported before a missing region.
        if (deliveryInfo == null) {
            displayToast(R.string.ts_cart2_cart_restore_address_detail_error);
            return;
        }
        SpareProgrammeTask spareProgrammeTask = new SpareProgrammeTask(-1);
        // This id is the key onNetResult switches on; changing one without the other leaves the
        // result unhandled.
        spareProgrammeTask.setId(1);
        spareProgrammeTask.setLoadingType(1);
        // Sends the area text of the delivery info, which comes from getAreaText and not from
        // getAreaAddress, the method behind the label shown in zoneText.
        spareProgrammeTask.setParams(commodityCode, shopCode, deliveryInfo.getAreaText(), telephone, email);
        executeNetTask(spareProgrammeTask);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Results of cancelled tasks, or results that arrive while the page is closing, are
        // dropped, so no toast or second finish follows.
        if(task.isCanceled()){
            return;
        }

        if (isFinishing()) {// 页面正在关闭时不处理
            return;
        }
        switch (task.getId()){
            case 1://补货
                if(result.isSuccess()){
                    displayToast(R.string.ts_cart2_cart_restore_submit_success);
                    finish();
                }else{
                    // Prefers the server's error text; TextUtils.isEmpty treats both null and ""
                    // as missing, which falls back to the generic failure string.
                    if(!TextUtils.isEmpty( result.getErrorMessage())){
                        displayToast( result.getErrorMessage());
                    }else{
                        displayToast(R.string.ts_cart2_cart_restore_submit_fail);
                    }
                }
                break;
        }
    }
    private void showAddressDialog() {
        AddressDialog.OnAreaChosenListener listener = new AddressDialog.OnAreaChosenListener()
        {
            @Override
            public void onAreaChosen(AddressItem province, AddressItem city,
                    AddressItem cityZoneTown, AddressItem streetVillage,
                    AddressItem village)  {
                // The fifth level, village, is ignored, and the fourth item is cast to
                // Cart2Address, which throws ClassCastException if it is another AddressItem type.
                updateDeliveryInfo(province, city, cityZoneTown, (Cart2Address) streetVillage);
            }
        };
        AddressDialog.AddressDialogBuilder builder = new AddressDialog.AddressDialogBuilder();
        builder.setChooseNewUrl(false);
        builder.setAreaType(2);
        builder.setAreaListener(listener);
        builder.show(getFragmentManager());
    }

    private void updateDeliveryInfo(AddressItem province, AddressItem city, AddressItem cityZoneTown,
                                    Cart2Address streetVillage) {
        // The first pick creates the info object; later picks refill the same instance instead of
        // replacing it.
        if(deliveryInfo == null){
            deliveryInfo = new Cart2DeliveryInfo(province, city, cityZoneTown, streetVillage);
        }else{
            deliveryInfo.fillFromRegions(province, city, cityZoneTown, streetVillage);
        }
        // The label shows the text from getAreaAddress.
        zoneText.setText( deliveryInfo.getAreaAddress() );
    }
}
