/*
 * Shows a two-button popup for one address row, letting the user switch its default state or pass
 * the address on through the row's action listener. The constructor records exposures for both
 * buttons. onCreate wires each button to forward to the listener given through setListener,
 * dismiss the dialog, then record a click. Statistics ids are derived from the row position and
 * the default flag, and only positions 0 to 19 are reported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.base.BaseAddressDialog;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.adapter.AddressViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;

public class AddressLongClickDialog extends BaseAddressDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AddressBaseInfo address;
    private boolean isDefaultAddress;
    private TextView leftButton;
    private TextView rightButton;
    private AddressViewHolder.OnAddressActionListener selectListener;
    private int position;

    public AddressLongClickDialog(Context context, boolean isDefaultAddress, AddressBaseInfo address, int position) {
        super(context);
        this.isDefaultAddress = isDefaultAddress;
        this.address = address;
        this.position = position;
        // Runs after isDefaultAddress is assigned, because reportPosition reads it to choose the
        // left-button id. Called earlier, it would always report the non-default id.
        reportPosition(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8696, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Clicking the view with id rl_content closes the dialog without notifying the
            // listener.
            findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8697, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AddressLongClickDialog.this.dismiss();
                    }
                }
            });
            this.leftButton = (TextView) findViewById(R.id.btn_left);
            this.rightButton = (TextView) findViewById(R.id.btn_right);
            // The left label depends on whether the address is already default, and it matches the
            // flag sent to onDefaultChanged.
            this.leftButton.setText(getContext().getResources().getText(this.isDefaultAddress ? R.string.myebuy_adnew_qxmr : R.string.myebuy_adnew_swmr));
            this.leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8698, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // A null listener is allowed: the dialog still closes and the click is
                        // still recorded.
                        if (AddressLongClickDialog.this.selectListener != null) {
                            // The current flag is passed, not its inverse, so the receiver works
                            // out the new state from isDefaultAddress.
                            AddressLongClickDialog.this.selectListener.onDefaultChanged(AddressLongClickDialog.this.isDefaultAddress, AddressLongClickDialog.this.address);
                        }
                        AddressLongClickDialog.this.dismiss();
                        AddressLongClickDialog.this.reportAction(true);
                    }
                }
            });
            this.rightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8699, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (AddressLongClickDialog.this.selectListener != null) {
                            AddressLongClickDialog.this.selectListener.onAddressClick(AddressLongClickDialog.this.address);
                        }
                        AddressLongClickDialog.this.dismiss();
                        AddressLongClickDialog.this.reportAction(false);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.myebuy_dialog_addr_list_long_click;
    }

    public void setListener(AddressViewHolder.OnAddressActionListener listener) {
        this.selectListener = listener;
    }

    // Statistics ids exist only for the first 20 positions, four per position.
    private void reportPosition(int pos) {
        // Positions above 19 record nothing. Example: position 2 for a default address records
        // 2*4+13904012 = 13904020 for the left button and 13904010+8 = 13904018 for the right one.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(pos)}, this, changeQuickRedirect, false, 8694, new Class[]{Integer.TYPE}, Void.TYPE).isSupported && pos <= 19) {
            StatisticsUtil.recordExposure("139", "4", Integer.toString(pos * 4 + (isDefaultAddress ? 13904012 : 13904011)));
            StatisticsUtil.recordExposure("139", "4", Integer.toString(13904010 + pos * 4));
        }
    }

    private void reportAction(boolean isLeft) {
        // Uses the same formulas as reportPosition, so each click is recorded under the id its
        // exposure used. For example, position 0 that is not default gives a left click 13904011
        // and a right click 13904010.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isLeft ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8695, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.position <= 19) {
            if (isLeft) {
                StatisticsUtil.recordClick("139", "4", Integer.toString(this.position * 4 + (isDefaultAddress ? 13904012 : 13904011)));
            } else {
                StatisticsUtil.recordClick("139", "4", Integer.toString(this.position * 4 + 13904010));
            }
        }
    }
}
