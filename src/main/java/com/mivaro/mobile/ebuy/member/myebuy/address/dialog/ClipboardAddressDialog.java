/*
 * Asks the user to confirm an address parsed from the clipboard, showing receiver name, phone,
 * region and detail address in separate rows. The caller supplies click listeners for the decline
 * and confirm buttons and passes the parsed AddressAutoResolveInfo through setResolveInfo.
 * onCreate inflates the layout and makes every row visible. onStart then hides each row whose
 * value is missing, so the info has to be set before the dialog is shown.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressAutoResolveInfo;

public class ClipboardAddressDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView addressText;
    private LinearLayout addressLayout;
    private View.OnClickListener confirmClipListener;
    private TextView phoneText;
    private LinearLayout phoneLayout;
    private TextView receiverNameText;
    private LinearLayout receiverNameLayout;
    private AddressAutoResolveInfo resolveInfo;
    private View.OnClickListener noClipListener;
    private LinearLayout regionLayout;
    private TextView regionText;

    public ClipboardAddressDialog(Context context, View.OnClickListener noClipListener, View.OnClickListener confirmClipListener) {
        super(context, R.style.member_custom_dialog_style);
        this.context = context;
        this.noClipListener = noClipListener;
        this.confirmClipListener = confirmClipListener;
    }

    public void setResolveInfo(AddressAutoResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8701, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            View view = LayoutInflater.from(this.context).inflate(R.layout.myebuy_address_copy_clip_confirm_layout, null);
            setContentView(view);
            // Touching outside closes the dialog without running either listener.
            setCanceledOnTouchOutside(true);
            this.receiverNameLayout = (LinearLayout) view.findViewById(R.id.ll_receiver_name);
            this.receiverNameText = (TextView) view.findViewById(R.id.tv_receiver_name);
            this.phoneLayout = (LinearLayout) view.findViewById(R.id.ll_phone_num);
            this.phoneText = (TextView) view.findViewById(R.id.tv_phone_number);
            this.regionLayout = (LinearLayout) view.findViewById(R.id.ll_region);
            this.regionText = (TextView) view.findViewById(R.id.tv_province_city_district);
            this.addressLayout = (LinearLayout) view.findViewById(R.id.ll_detail_address);
            this.addressText = (TextView) view.findViewById(R.id.tv_detail_address);
            // A null listener leaves that button without a click handler, so tapping it does
            // nothing.
            if (this.noClipListener != null) {
                view.findViewById(R.id.tv_no_clip).setOnClickListener(this.noClipListener);
            }
            if (this.confirmClipListener != null) {
                view.findViewById(R.id.tv_confirm_clip).setOnClickListener(this.confirmClipListener);
            }
            // All rows start visible, and bindInfo decides their final visibility once the data is
            // known.
            this.receiverNameLayout.setVisibility(View.VISIBLE);
            this.phoneLayout.setVisibility(View.VISIBLE);
            this.regionLayout.setVisibility(View.VISIBLE);
            this.addressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8702, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            // Binding in onStart rather than onCreate makes it rerun on every show, so a new
            // resolveInfo set between shows is displayed.
            bindInfo();
        }
    }

    private void bindInfo() {
        // Without resolveInfo nothing is bound, and all four rows stay visible with their layout
        // text.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8700, new Class[0], Void.TYPE).isSupported && this.resolveInfo != null) {
            // Each text row follows the same rule: an empty value hides the row, and any other
            // value fills it and shows it.
            if (TextUtils.isEmpty(this.resolveInfo.name)) {
                this.receiverNameLayout.setVisibility(View.GONE);
            } else {
                this.receiverNameLayout.setVisibility(View.VISIBLE);
                this.receiverNameText.setText(this.resolveInfo.name);
            }
            if (TextUtils.isEmpty(this.resolveInfo.telephone)) {
                this.phoneLayout.setVisibility(View.GONE);
            } else {
                this.phoneLayout.setVisibility(View.VISIBLE);
                this.phoneText.setText(this.resolveInfo.telephone);
            }
            // The region row needs complete area info. Its four parts are joined with no
            // separator, so province "A", city "B", area "C" and town "D" show as "ABCD".
            if (this.resolveInfo.hasCompleteAreaInfo()) {
                this.regionLayout.setVisibility(View.VISIBLE);
                this.regionText.setText(this.resolveInfo.provinceName + this.resolveInfo.cityName + this.resolveInfo.areaName + this.resolveInfo.townName);
            } else {
                this.regionLayout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(this.resolveInfo.address)) {
                this.addressLayout.setVisibility(View.GONE);
            } else {
                this.addressLayout.setVisibility(View.VISIBLE);
                this.addressText.setText(this.resolveInfo.address);
            }
        }
    }
}
