/*
 * Base holder for rows of the address RecyclerView. The constructor stores the activity and calls
 * initViews; subclasses find their views in initViews and fill them in bindData.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;

/**
 * 类描述：通用的收货地址列表item 的viewHolder
 */
public abstract class AddressViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SuningBaseActivity activity;
    public OnAddressActionListener listener;

    public AddressViewHolder(View itemView, SuningBaseActivity activity) {
        super(itemView);
        this.activity = activity;
        // initViews runs inside this constructor, before any subclass field initializers. A
        // subclass field set in initViews must therefore have no initializer, or it would be reset
        // afterwards. activity is assigned first so initViews can already use it.
        initViews(itemView);
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化试图部件
     */
    public abstract void initViews(View itemView);

    /**
     * 绑定数据
     */
    public abstract void bindData(AddressBaseInfo data, int position);

    public interface OnAddressActionListener {
        /**
         * 地址设为默认或取消默认
         */
        void onDefaultChanged(boolean isSetDefault, AddressBaseInfo info);

        /**
         * 整个地址item 条目的点击事件
         */
        void onAddressClick(AddressBaseInfo info);
    }
}
