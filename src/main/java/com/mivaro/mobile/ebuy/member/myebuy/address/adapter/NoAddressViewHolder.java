/*
 * Row that shows a single message for NoAddressInfo data, choosing the string resource from
 * noAddressType.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.NoAddressInfo;

/**
 * 类描述：无地址description
 */
public class NoAddressViewHolder extends AddressViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView noAddressText;

    public NoAddressViewHolder(SuningBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    @Override
    public void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 8669, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        noAddressText = (TextView) itemView.findViewById(R.id.tv_no_address_context);
    }

    @Override
    public void bindData(AddressBaseInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8670, new Class[]{AddressBaseInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data instanceof NoAddressInfo) {
            int type = ((NoAddressInfo) data).noAddressType;
            // Type 2 and type 1 each select their own string. Any other type, or data of another
            // class, leaves the previous text in place.
            if (type == 2) {
                noAddressText.setText(activity.getString(R.string.myebuy_address_no_delivery_address));
            } else if (type == 1) {
                noAddressText.setText(activity.getString(R.string.myebuy_address_no_pick_address));
            }
        }
    }
}
