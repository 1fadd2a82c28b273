/*
 * Edits a receiver's name and phone, prefilled from intent extras, and on save validates them,
 * then posts a ReceiverInfoEvent of TYPE_RECEIVER_INFO with the payload "name#phone" on the event
 * bus before finishing. validateInput is the only place where receiverName and receiverPhone are
 * overwritten with the trimmed input, so saveReceiver reads them only after it returns true. The
 * name field takes a character filter and a 20-character cap. The phone always gets a format
 * check, and a number that differs from the original also gets an extra validity check.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2CommonHeaderActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ReceiverInfoEvent;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.InputCharFilter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.DelImgView;

/**
 * Desc : 修改收货人信息
 */

public class UpdateReceiverInfoActivity extends Cart2CommonHeaderActivity{

    private EditText nameEdit, phoneEdit;
    /**
     * Hold the intent values until a successful validation replaces them; the original phone also
     * decides whether the stricter check runs.
     */
    private String receiverName, receiverPhone;

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cart2_s_picksite_title_update_receiver);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_activity_update_receiver_info, true);
        receiverName = getIntent().getStringExtra("cart2_self_pick_receiver_name");
        receiverPhone = getIntent().getStringExtra("cart2_self_pick_receiver_phone");
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_update_receiver));
        // Runs after the extras are read, because initViews copies them into the edit fields.
        initViews();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_cart2_uri_receiver_name);
        phoneEdit = (EditText) findViewById(R.id.et_cart2_uri_receiver_phone);
        Button saveBtn = (Button) findViewById(R.id.btn_cart2_uri_save_and_use);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReceiver();
            }
        });
        // Null or empty extras leave the field with whatever the layout defines.
        if(!TextUtils.isEmpty( receiverName )){
            nameEdit.setText( receiverName );
        }
        if(!TextUtils.isEmpty( receiverPhone )){
            phoneEdit.setText( receiverPhone );
        }
        // Set after the prefilled text, so these filters apply to later edits and do not cut a
        // longer name that came from the extras.
        nameEdit.setFilters(new InputFilter[]{new InputCharFilter(), new InputFilter.LengthFilter(20)});
        DelImgView delImgView = (DelImgView) findViewById(R.id.di_cart2_uri_receiver_name);
        delImgView.setVisibility( View.GONE );
        delImgView.setOperEditText( nameEdit );
    }

    @Override
    public boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("772007004");
        // Recorded on every back press, from the hardware key or from the header button in
        // onCreateHeader.
        return super.onBackKeyPressed();
    }

    private void saveReceiver(){
        StatisticsTools.setClickEvent("772007003");
        if(validateInput()){
            // The payload reads the fields that validateInput has just set to the trimmed name and
            // phone.
            EventBusProvider.postEvent(new ReceiverInfoEvent(ReceiverInfoEvent.TYPE_RECEIVER_INFO,receiverName + "#" + receiverPhone));
            finish();
        }
    }
    private boolean validateInput() {
        // Checked before trimming, so a name made only of spaces passes here and is stored as an
        // empty string after trim.
        if(TextUtils.isEmpty( nameEdit.getText() )) {
            displayToast(R.string.ts_cart2_shoppingcart_name_empty_prompt);
            return false;
        }
        if(TextUtils.isEmpty( phoneEdit.getText() )){
            displayToast( R.string.tel_is_null_message );
            return false;
        } else if(!CartUtils.isPhoneFormatValid( phoneEdit.getText().toString().trim() )){
            displayToast( R.string.ts_cart2_shoppingcart_phonenum_format_wrong_prompt );
            return false;
        } else {
            // 号码未改动时直接使用原号码
            if(!TextUtils.isEmpty( receiverPhone ) && receiverPhone.equals( phoneEdit.getText().toString().trim() )) {
                receiverName = nameEdit.getText().toString().trim();
                receiverPhone = phoneEdit.getText().toString().trim();
                return true;
            } else {
                // A new or changed number gets this extra check, which receives the untrimmed
                // Editable and not the trimmed string.
                if (CartUtils.isPhoneNumberInvalid(phoneEdit.getText())) {
                    displayToast(R.string.ts_cart2_shoppingcart_phonenum_format_wrong_prompt);
                    return false;
                } else {
                    receiverName = nameEdit.getText().toString().trim();
                    receiverPhone = phoneEdit.getText().toString().trim();
                    return true;
                }
            }
        }
    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        // As in the other header activities, the back arrow finishes the activity only when
        // onBackKeyPressed returns false.
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onBackKeyPressed()){
                    return;
                }
                UpdateReceiverInfoActivity.this.finish();
            }
        });
        headerBuilder.setTitle(getString(R.string.cart2_self_pick_update_receiver));
    }
}
