/*
 * A header row for an address list. initViews looks up the title, a pick icon and an add-new link.
 * bindData, given an AddressTitleInfo, switches the texts and hides the icon when titleType is 2,
 * then wires the add-new link to openAddAddress, which starts EditAddressActivity.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressTitleInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.ui.EditAddressActivity;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;

/**
 * 类描述：标题description
 */
public class AddressTitleViewHolder extends AddressViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private ImageView pickIcon;
    private TextView addNewView;
    private AddressTitleInfo titleInfo;

    public AddressTitleViewHolder(SuningBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    @Override
    public void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 8685, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) itemView.findViewById(R.id.tv_address_title_name);
        pickIcon = (ImageView) itemView.findViewById(R.id.iv_address_what_pick_name);
        addNewView = (TextView) itemView.findViewById(R.id.tv_address_add_new);
    }

    @Override
    public void bindData(AddressBaseInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8686, new Class[]{AddressBaseInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data instanceof AddressTitleInfo) {
            titleInfo = (AddressTitleInfo) data;

            // Only titleType 2 changes the row; any other type keeps the texts and icon visibility
            // left by the layout or an earlier bind. Each type-2 bind also records an exposure
            // event.
            if (titleInfo.titleType == 2) {
                titleView.setText(activity.getString(R.string.myebuy_address_new_emp_ps));
                addNewView.setText(activity.getString(R.string.myebuy_address_new_emp_xz));
                pickIcon.setVisibility(View.GONE);
                StatisticsUtil.trackExposure("139", "4", "13904002");
            }
            // A new listener replaces the old one on every bind; data of another class leaves the
            // previous listener in place.
            addNewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8687, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        openAddAddress();
                    }
                }
            });
        }
    }

    private void openAddAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8684, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Sends edit_state 0 with no editing_receiver extra, while the edit icon in
            // DeliveryAddressViewHolder sends 1 along with the receiver. The click is recorded
            // under the same id as the type-2 exposure.
            Intent intent = new Intent(activity, EditAddressActivity.class);
            intent.putExtra("edit_state", 0);
            intent.putExtra("isSelf", "1");
            activity.startActivity(intent);
            StatisticsUtil.trackClick("139", "4", "13904002");
        }
    }
}
