package com.mivaro.mobile.ebuy.member.myebuy.address.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.member.R;

/**
 * Dialog of the address pages whose content is the layout the subclass names.
 */
public abstract class BaseAddressDialog extends Dialog {

    public BaseAddressDialog(Context context) {
        super(context, R.style.member_custom_dialog_style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(true);
    }

    public abstract int getLayoutId();
}
