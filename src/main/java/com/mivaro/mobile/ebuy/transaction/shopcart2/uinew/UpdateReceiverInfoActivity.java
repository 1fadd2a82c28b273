/*
 * Lets the user edit the contact name and phone for self pickup and sends the result back through
 * the event bus. onCreate reads the current values from the intent extras, sets page statistics
 * and calls initViews, which fills the fields and wires the save button. Saving runs
 * validateInput; only if it passes are receiverName and receiverPhone overwritten with the trimmed
 * field text, posted as one "name#phone" string in a ReceiverInfoEvent, and the screen finished.
 * Back from either the key or the header logs a click event first.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2CommonHeaderActivityNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ReceiverInfoEvent;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.InputCharFilter;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * 修改自提联系人界面
 */
public class UpdateReceiverInfoActivity extends Cart2CommonHeaderActivityNew {

    private EditText nameEditText;
    private EditText phoneEditText;

    private String receiverName;
    private String receiverPhone;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cart2_s_picksite_title_update_receiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_activity_update_receiver_info, true);

        // Either extra may be missing; initViews only fills a field when its value is non-empty,
        // so a missing extra leaves the field blank.
        receiverName = getIntent().getStringExtra("cart2_self_pick_receiver_name");
        receiverPhone = getIntent().getStringExtra("cart2_self_pick_receiver_phone");

        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_update_receiver));
        initViews();
    }

    private void initViews(){
        nameEditText = (EditText) findViewById(R.id.et_cart2_uri_receiver_name);
        phoneEditText = (EditText) findViewById(R.id.et_cart2_uri_receiver_phone);
        Button saveBtn = (Button) findViewById(R.id.btn_cart2_uri_save_and_use);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReceiverInfo();
            }
        });

        if(!TextUtils.isEmpty(receiverName)){
            nameEditText.setText(receiverName);
        }
        if(!TextUtils.isEmpty(receiverPhone)){
            phoneEditText.setText(receiverPhone);
        }

        // The name field passes input through InputCharFilter and then caps it at 20 characters.
        nameEditText.setFilters(new InputFilter[]{new InputCharFilter(), new InputFilter.LengthFilter(20)});

        DelImgView delImgView = (DelImgView) findViewById(R.id.di_cart2_uri_receiver_name);
        // The delete icon starts hidden and is bound to the name field.
        delImgView.setVisibility(View.GONE);
        delImgView.setOperEditText(nameEditText);
    }

    @Override
    public boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("772007004");
        return super.onBackKeyPressed();
    }

    private void saveReceiverInfo(){
        StatisticsTools.setClickEvent("772007003");
        if(validateInput()){
            // receiverName and receiverPhone hold the trimmed field text here, because
            // validateInput sets them on each path that returns true.
            EventBusProvider.postEvent(new ReceiverInfoEvent(ReceiverInfoEvent.TYPE_RECEIVER_INFO, receiverName + "#" + receiverPhone));
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * name, empty phone, phone format via isValidPhoneNumber, then isInvalidPhoneInput.
     */
    private boolean validateInput(){
        if (TextUtils.isEmpty(nameEditText.getText())) {// 姓名为空做一些事情
            displayToast(R.string.ts_cart2_shoppingcart_name_empty_prompt);
            return false;
        }

        if (TextUtils.isEmpty(phoneEditText.getText())) {// 号码为空做一些事情
            displayToast(R.string.tel_is_null_message);
            return false;
        }

        if (!CartUtils.isValidPhoneNumber(phoneEditText.getText().toString().trim())) {
            displayToast(R.string.ts_cart2_shoppingcart_phonenum_format_wrong_prompt);
            return false;
        }

        // 号码未修改时直接使用
        if (!TextUtils.isEmpty(receiverPhone) && receiverPhone.equals(phoneEditText.getText().toString().trim())) {
            receiverName = nameEditText.getText().toString().trim();
            receiverPhone = phoneEditText.getText().toString().trim();
            return true;
        }

        if (CartUtils.isInvalidPhoneInput(phoneEditText.getText())) {
            displayToast(R.string.ts_cart2_shoppingcart_phonenum_format_wrong_prompt);
            return false;
        }

        receiverName = nameEditText.getText().toString().trim();
        receiverPhone = phoneEditText.getText().toString().trim();
        return true;
    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If onBackKeyPressed reports the back action handled, the screen stays open;
                // otherwise it is finished here.
                if(onBackKeyPressed()){
                    return;
                }
                finish();
            }
        });
        headerBuilder.setTitle(getString(R.string.cart2_self_pick_update_receiver));
    }
}
