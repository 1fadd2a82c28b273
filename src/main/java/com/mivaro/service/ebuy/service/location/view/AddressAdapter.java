/*
 * Backs a list of receiver addresses, showing one text row per SNReceiver with its full address
 * and at most one row drawn as selected. notify replaces the whole list and finds the selected
 * index by equality, while setSelectPosition sets that index directly. getView reads the index
 * when it binds each row. Every public method first asks the Robust PatchProxy whether a hot patch
 * is installed through changeQuickRedirect, and if so returns the patch's result instead of
 * running its own body.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 收货地址列表
 */
public class AddressAdapter extends BaseAdapter {
    /**
     * Hook that Robust patches are installed into; each method passes it to PatchProxy to decide
     * whether to defer to a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * 地址数据
     */
    List<SNReceiver> mReceiverList;
    /**
     * 选中地址的下标
     */
    private int mSelectPosition = -1;

    public AddressAdapter(Context context) {
        this.mContext = context;
        mReceiverList = new ArrayList<>();
    }

    /**
     * Rebuilds the list from receiverList and marks the entry equal to selectReceiver. A null list
     * leaves the adapter empty, and a null selectReceiver leaves nothing selected. The loop keeps
     * overwriting the index, so if several entries are equal to selectReceiver the last one wins;
     * e.g. [A, B, C] with selectReceiver equal to B gives mSelectPosition 1.
     */
    public void notify(List<SNReceiver> receiverList, SNReceiver selectReceiver) {
        if (PatchProxy.proxy(new Object[]{receiverList, selectReceiver}, this, changeQuickRedirect, false,
                30919, new Class[]{List.class, SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset first so the index from the previous list does not survive when no entry matches.
        mSelectPosition = -1;
        mReceiverList.clear();
        if (receiverList != null) {
            if (selectReceiver == null) {
                mReceiverList.addAll(receiverList);
            } else {
                final int size = receiverList.size();
                for (int index = 0; index < size; index++) {
                    SNReceiver aReceiverList = receiverList.get(index);
                    if (aReceiverList.equals(selectReceiver)) {
                        mSelectPosition = index;
                    }
                    mReceiverList.add(aReceiverList);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Values below 0 or above the current list size fall back to -1, meaning no selection. This
     * method does not refresh the list, so the new highlight appears only when rows are next
     * bound.
     */
    public void setSelectPosition(int selectPosition) {
        if (PatchProxy.proxy(new Object[]{selectPosition}, this, changeQuickRedirect, false, 30920, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = selectPosition;
        if (mSelectPosition < 0 || mSelectPosition > mReceiverList.size()) {
            mSelectPosition = -1;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30921, new Class[0],
                Integer.TYPE);
        return proxy.isSupported ? (int) proxy.result : mReceiverList.size();
    }

    @Override
    public SNReceiver getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 30922, new Class[]{int.class},
                SNReceiver.class);
        return proxy.isSupported ? (SNReceiver) proxy.result : mReceiverList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids do not follow an address across notify calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 30923,
                new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        TextView tv;
        // On a new row the inflated TextView is stored as the view's tag, so a recycled
        // convertView can skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cpt_list_item_select_address, parent, false);
            tv = (TextView) convertView.findViewById(R.id.tv_address_content);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }
        tv.setText(getItem(position).getTotalAddress());
        // The selected state lets the row layout's state-dependent drawables mark the chosen
        // address.
        tv.setSelected(position == mSelectPosition);
        return convertView;
    }
}
