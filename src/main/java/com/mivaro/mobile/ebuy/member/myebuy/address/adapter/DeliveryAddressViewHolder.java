/*
 * Fills one saved-address row from a DeliveyAddressInfo: name, phone, a composed full address, a
 * default marker, an optional tag, and a background that differs for the last item. A long press
 * opens AddressLongClickDialog with the base listener, and the edit icon starts
 * EditAddressActivity with the receiver to edit. Both handlers are attached in bindData and read
 * the deliveryAddress field, which every bind of a recycled holder reassigns.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.dialog.AddressLongClickDialog;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.DeliveyAddressInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.ui.EditAddressActivity;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

/**
 * 类描述：收货地址列表数据item
 */
public class DeliveryAddressViewHolder extends AddressViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView nameView;
    private TextView phoneView;
    private TextView defaultView;
    private TextView tagView;
    private TextView detailView;
    private ImageView editView;
    private DeliveyAddressInfo deliveryAddress;

    public DeliveryAddressViewHolder(SuningBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    @Override
    public void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 8665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        nameView = (TextView) itemView.findViewById(R.id.tv_ad_name);
        phoneView = (TextView) itemView.findViewById(R.id.tv_ad_phone);
        defaultView = (TextView) itemView.findViewById(R.id.tv_default);
        tagView = (TextView) itemView.findViewById(R.id.tv_address_tag);
        detailView = (TextView) itemView.findViewById(R.id.tv_ad_detail);
        editView = (ImageView) itemView.findViewById(R.id.iv_edit);
    }

    @Override
    public void bindData(final AddressBaseInfo data, final int position) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 8666, new Class[]{AddressBaseInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (data instanceof DeliveyAddressInfo) {
            deliveryAddress = (DeliveyAddressInfo) data;
            // Data with a null receiver leaves the row's views and handlers untouched.
            if (deliveryAddress.mSNReceiver == null) {
                return;
            }
            nameView.setText(deliveryAddress.mSNReceiver.getReceiverName());
            phoneView.setText(deliveryAddress.mSNReceiver.getReceiverPhone());
            detailView.setText(getFullAddress(deliveryAddress.mSNReceiver));
            // The default marker shows only when the prefer flag equals this exact string; a null
            // flag counts as not default.
            boolean isDefault = "100000000010".equals(deliveryAddress.mSNReceiver.getPreferFlag());

            if (isDefault) {
                defaultView.setVisibility(View.VISIBLE);
            } else {
                defaultView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(deliveryAddress.addrTag)) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(deliveryAddress.addrTag);
            }

            //地址长按事件弹出操作弹窗
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8667, new Class[]{View.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    } else {
                        Context context = itemView.getContext();
                        if (context != null) {
                            // Passes position minus one, so adapter position 1 reaches the dialog
                            // as 0, together with the default state computed during this bind.
                            AddressLongClickDialog dialog = new AddressLongClickDialog(context, isDefault, deliveryAddress, position - 1);
                            dialog.setListener(listener);
                            dialog.show();
                        }
                        return true;
                    }
                }
            });
            //编辑点击事件
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8668, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        Context context = view.getContext();
                        if (context != null) {
                            Intent intent = new Intent(activity, EditAddressActivity.class);
                            intent.putExtra("edit_state", 1);
                            intent.putExtra("editing_receiver", deliveryAddress.mSNReceiver);
                            intent.putExtra("tagName", deliveryAddress.addrTag);
                            intent.putExtra("isSelf", "1");
                            context.startActivity(intent);
                            // The editor still opens for positions above 20, but only positions up
                            // to 20 record a click. The id steps by 4 per position: position 1
                            // gives 13904009 and position 2 gives 13904013.
                            if (position > 20) {
                                return;
                            }
                            StatisticsUtil.trackClick("139", "4", Integer.toString(13904009 + (position - 1) * 4));
                        }
                    }
                }
            });
            // Both branches set the background, so a recycled row does not keep the last-item
            // drawable.
            if (deliveryAddress.isLast) {
                itemView.setBackgroundResource(R.drawable.myebuy_address_item_bottom_bg);
            } else {
                itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Joins province, city, district, town and the detail text with no separators. For the four
     * listed province codes the province name is left out, so the string starts with the city
     * name. receiver.getAddress() is dereferenced without a null check.
     */
    private String getFullAddress(SNReceiver receiver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 8664, new Class[]{SNReceiver.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        String dicId = receiver.getAddress().getProvinceB2CCode();
        // 这几个省级编码只拼接城市名
        if ("010".equals(dicId) ||
                "020".equals(dicId) ||
                "030".equals(dicId) ||
                "320".equals(dicId)
                ) {
            sb.append(receiver.getAddress().getCityName());
        } else {
            sb.append(receiver.getAddress().getProvinceName())
                    .append(receiver.getAddress().getCityName());
        }
        sb.append(receiver.getAddress().getDistrictName())
                .append(receiver.getAddress().getTownName())
                .append(receiver.getAddressContent());

        return sb.toString();
    }
}
