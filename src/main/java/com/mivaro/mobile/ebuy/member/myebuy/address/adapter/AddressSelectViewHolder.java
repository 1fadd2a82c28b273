/*
 * A list row that carries no address data. Clicking anywhere on it calls the registered
 * OnSelectListener with action 0, if one is set, and records a click event; bindData leaves the
 * row as it is.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;

/**
 * 类描述：点击后回调选择事件的viewholder
 */
public class AddressSelectViewHolder extends AddressViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnSelectListener selectListener;

    public AddressSelectViewHolder(SuningBaseActivity activity, View itemView) {
        super(itemView, activity);
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void initViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 8671, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attached once from the base constructor, so the listener stays for every item this
        // holder shows. selectListener is read at click time, so it may be set after construction.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8672, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                } else {
                    if (selectListener != null) {
                        selectListener.onSelect(0);
                    }
                    StatisticsUtil.trackClick("139", "4", "13904105");
                }
            }
        });
    }

    @Override
    public void bindData(AddressBaseInfo data, int position) {
        //do nothing
    }

    public interface OnSelectListener {
        void onSelect(int action);
    }
}
