/*
 * Holds the form in an AddressEditModel loaded from the intent and shows it with showModel.
 * readForm copies the fields back before the area dialog opens and before saving, so the model is
 * what the presenter, clipboard helper and save all read. The presenter and helper write into the
 * same model and call back through AddressFormCallback, which redraws the form. Saving checks the
 * fields in order, then sends an add or modify request signed with an MD5 over the name-sorted
 * pairs. onNetResult closes the page on success or shows the error.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.PhoneValidator;
import com.mivaro.mobile.ebuy.member.myebuy.address.callback.AddressFormCallback;
import com.mivaro.mobile.ebuy.member.myebuy.address.edit.AddressClipboardHelper;
import com.mivaro.mobile.ebuy.member.myebuy.address.edit.AddressEditModel;
import com.mivaro.mobile.ebuy.member.myebuy.address.edit.AreaSelectPresenter;
import com.mivaro.mobile.ebuy.member.myebuy.address.edit.PhoneHistoryHelper;
import com.mivaro.mobile.ebuy.member.myebuy.address.request.AddAddressRequest;
import com.mivaro.mobile.ebuy.member.myebuy.address.request.ModifyAddressRequest;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ClipboardHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.PlusEncoder;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 新增/编辑收货地址
 * <p>
 * Adds an address (edit_state 0) or saves an existing one (edit_state 1): receiver, phone, area,
 * detail and the default flag. The area comes from the area dialog, a new address may be filled
 * from the clipboard. A saved address closes the page with RESULT_OK and hands it back to the
 * page that asked for it ("sn_address", as the cart reads it).
 */
public class EditAddressActivity extends SuningBaseActivity implements AddressFormCallback {

    /**
     * The task ids let onNetResult recognize the two requests. Both are handled alike, except for
     * the fallback error message.
     */
    private static final int TASK_ADD = 1;
    private static final int TASK_MODIFY = 2;

    private AddressEditModel model;
    private AreaSelectPresenter areaPresenter;
    private AddressClipboardHelper clipboardHelper;
    private PhoneHistoryHelper phoneHistoryHelper;

    private EditText nameEdit;
    private AutoCompleteTextView phoneEdit;
    private TextView areaView;
    private EditText detailEdit;
    private CheckBox defaultBox;
    private Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_activity_edit_address, true);
        model = new AddressEditModel();
        model.setCallback(this);
        // The model must be loaded before the title and showModel, which read editState and the
        // fields. loadData may already call back into the page, before any view exists.
        model.loadData(getIntent());
        // Only editState 1 gets the edit title; 0 and any other value get the new-address title.
        setHeaderTitle(model.editState == 1 ? R.string.myebuy_edit_address_title : R.string.myebuy_address_new_emp_xz);
        // initViews comes before showModel, which writes into the views that initViews finds.
        initViews();
        showModel();
        StatisticsUtil.recordExposure("139", "5", "13905001");
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.et_receiver_name);
        phoneEdit = (AutoCompleteTextView) findViewById(R.id.actv_receiver_phone);
        areaView = (TextView) findViewById(R.id.tv_select_area);
        detailEdit = (EditText) findViewById(R.id.et_address_detail);
        defaultBox = (CheckBox) findViewById(R.id.cb_default_address);
        saveButton = (Button) findViewById(R.id.btn_save_address);

        areaPresenter = new AreaSelectPresenter(this, model);
        areaPresenter.setCallback(this);
        clipboardHelper = new AddressClipboardHelper(this, model);
        clipboardHelper.setCallback(this);
        phoneHistoryHelper = new PhoneHistoryHelper(this);
        phoneHistoryHelper.bindAutoComplete(phoneEdit);

        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter and onChanged redraw the form from the model, so text typed but
                // not yet read would be overwritten by the older model values.
                readForm();
                areaPresenter.resolveStoredAddress();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readForm();
                saveAddress();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a new address is offered what the clipboard holds.
        if (model.editState == 0) {
            // The clipboard is checked on every resume, not only when the page first opens.
            clipboardHelper.checkClipboard();
        }
    }

    // the form shows what the model holds
    private void showModel() {
        nameEdit.setText(model.receiverName);
        phoneEdit.setText(model.phone);
        // The area line is whatever the model's addressBuilder holds, rebuilt by buildAddressText
        // once an area is resolved.
        areaView.setText(model.addressBuilder.toString());
        detailEdit.setText(model.addressDetail);
        defaultBox.setChecked(model.isPreferred);
    }

    private void readForm() {
        // Fields are trimmed, so a name of spaces alone counts as empty in saveAddress.
        model.receiverName = nameEdit.getText().toString().trim();
        model.phone = phoneEdit.getText().toString().trim();
        model.addressDetail = detailEdit.getText().toString().trim();
        model.isPreferred = defaultBox.isChecked();
    }

    /**
     * Checks the form, then sends the add or modify request signed like the list page's.
     */
    private void saveAddress() {
        // The checks run in form order and stop at the first failure, so only one toast shows and
        // nothing is sent until all of them pass.
        if (TextUtils.isEmpty(model.receiverName)) {
            displayToast(R.string.myebuy_edit_address_name_empty);
            return;
        }
        // Whitespace is stripped before the check and again for the request, so spaces typed in
        // the number neither fail validation nor reach the server.
        if (!PhoneValidator.isValidPhone(PhoneValidator.removeWhitespace(model.phone))) {
            displayToast(R.string.login_register_right_phone_number);
            return;
        }
        if (model.isAreaEmpty()) {
            displayToast(R.string.myebuy_edit_address_area_empty);
            return;
        }
        if (TextUtils.isEmpty(model.addressDetail)) {
            displayToast(R.string.myebuy_edit_address_detail_empty);
            return;
        }
        List<NameValuePair> params = new ArrayList<>();
        // Only an edit names the address number. A new address is sent without addrNum.
        if (model.editState == 1) {
            params.add(new BasicNameValuePair("addrNum", model.addressNo));
        }
        params.add(new BasicNameValuePair("cntctPointType", "143000000030"));
        params.add(new BasicNameValuePair("type", ""));
        // Null codes become empty strings; otherwise the StringBuilder below would add the text
        // "null" to the signed string. The district goes through ClipboardHelper.convert instead.
        params.add(new BasicNameValuePair("state", emptyIfNull(model.provinceCode)));
        params.add(new BasicNameValuePair("city", emptyIfNull(model.cityCode)));
        params.add(new BasicNameValuePair("town", ClipboardHelper.convert(model.districtCode)));
        params.add(new BasicNameValuePair("street", emptyIfNull(model.townCode)));
        // Only the detail text goes through PlusEncoder. The receiver's name is sent as typed.
        params.add(new BasicNameValuePair("address", PlusEncoder.encode(model.addressDetail)));
        params.add(new BasicNameValuePair("cntctPointName", model.receiverName));
        params.add(new BasicNameValuePair("mobileNumMain", PhoneValidator.removeWhitespace(model.phone)));
        // The default flag is sent as one of two fixed codes, the first when the box is checked.
        params.add(new BasicNameValuePair("preferFlag", model.isPreferred ? "100000000010" : "100000000020"));
        params.add(new BasicNameValuePair("addrTag", model.tagName == null ? "" : model.tagName));
        params.add(new BasicNameValuePair("version", "1.0"));

        // the signature is built over the parameters sorted by name
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair l, NameValuePair r) {
                // Names are compared with String.compareTo, by char value and case-sensitive. For
                // example, "addrNum" sorts before "address" because 'N' comes before 'e'.
                return l.getName().compareTo(r.getName());
            }
        });
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            // Each name is followed directly by its value with no separator. The pair version/1.0,
            // for instance, adds "version1.0".
            sb.append(pair.getName()).append(pair.getValue());
        }
        // A fixed suffix is appended before hashing. "sign" is added after the sort and the loop,
        // so it is neither part of what it signs nor in sorted order.
        params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(sb.toString() + "SIGN_SECRET_PLACEHOLDER")));

        if (model.editState == 1) {
            // The modify request also takes the address number in its constructor, beside the
            // addrNum parameter.
            ModifyAddressRequest request = new ModifyAddressRequest(model.addressNo);
            request.setRequestBody(params);
            request.setId(TASK_MODIFY);
            executeNetTask(request);
        } else {
            AddAddressRequest request = new AddAddressRequest();
            request.setRequestBody(params);
            request.setId(TASK_ADD);
            executeNetTask(request);
        }
        // The click is recorded as soon as a request is sent, whatever its later result.
        StatisticsUtil.recordClick("139", "5", "13905002");
    }

    /** The saved address, its area built as the area dialog's presenter builds it. */
    private SNReceiver savedReceiver(String addressNo) {
        // All four area levels share one timestamp.
        long now = System.currentTimeMillis();
        Province province = new Province(model.provinceName, model.provinceCode, model.provinceCode, "", now);
        City city = new City(province, model.cityName, "", model.cityCode, "", now);
        District district = new District(city, model.districtName, "", model.districtCode, "", now);
        Town town = new Town(district, model.townName, "", model.townCode, "", now);
        // The receiver gets the trimmed fields and the phone without whitespace, the same values
        // that were sent.
        return new SNReceiver(addressNo, model.receiverName, PhoneValidator.removeWhitespace(model.phone),
                new SNAddress(town), model.addressDetail, "", model.isPreferred);
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // A result that arrives while the page is finishing, or without a task or result, is
        // dropped.
        if (isFinishing() || task == null || result == null) {
            return;
        }
        if (task.getId() == TASK_ADD || task.getId() == TASK_MODIFY) {
            if (result.isSuccess()) {
                // The phone enters the history only after the server accepted the address.
                phoneHistoryHelper.savePhoneHistory(PhoneValidator.removeWhitespace(model.phone), model.receiverName);
                // both requests answer the saved address's number
                setResult(RESULT_OK, new Intent().putExtra("sn_address", savedReceiver((String) result.getData())));
                // setResult comes before finish, so the calling page gets RESULT_OK together with
                // the address.
                finish();
            } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(result.getErrorMessage());
            } else {
                displayToast(model.editState == 1 ? R.string.myebuy_shoppingcart_modify_address_fail
                        : R.string.myebuy_shoppingcart_new_address_fail);
            }
        }
    }

    @Override
    public void onChanged() {
        // Callbacks can arrive from loadData before initViews has found the views. The nameEdit
        // check skips the redraw then.
        if (nameEdit != null) {
            showModel();
        }
    }

    @Override
    public void onAddressFilled() {
        onChanged();
    }

    @Override
    public void onAddressResolved() {
        // The area text is rebuilt from the resolved names before the redraw reads it; without
        // this step showModel would show the previous area. Save is then enabled again through the
        // same method the presenter and helper can call.
        model.buildAddressText();
        onChanged();
        setSubmitEnabled(true);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Guarded because the callback can arrive before initViews has found the button.
        if (saveButton != null) {
            saveButton.setEnabled(enabled);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // The statistics title is the edit title for both adding and editing.
        return getString(R.string.myebuy_edit_address_title);
    }
}
