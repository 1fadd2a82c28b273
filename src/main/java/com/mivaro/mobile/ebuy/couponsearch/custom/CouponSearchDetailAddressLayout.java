/*
 * Shows the user's receiver addresses in a RecyclerView, lets one be picked, and reports back,
 * choose-city and address-change events to one registered OnDetailAddressClickListener. Each
 * constructor inflates the layout and wires the views; initData then fills the addressList that
 * the AddressAdapter renders. Picking a row starts a two-step asynchronous correction:
 * LocationService corrects the address, then UserService corrects the receiver and saves the
 * updated province, city and district codes. The view watches city changes from construction until
 * it is detached, and redraws the list on each change.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.adapter.AddressAdapter;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索优惠券地址管理
 */
public class CouponSearchDetailAddressLayout extends FrameLayout implements View.OnClickListener, LocationService.CityWatcher {
    /**
     * Read by the PatchProxy.proxy check at the start of most methods; when that check reports the
     * call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvStatusBar;
    private RecyclerView rv_coupon_detail_address;
    private TextView tv_detail_address_select_other;
    private AddressAdapter detailAddressAdapter;
    /**
     * The same list instance is passed to AddressAdapter in initView and is only cleared and
     * refilled by initData, never reassigned.
     */
    private List<SNReceiver> addressList = new ArrayList<>();
    /**
     * Stays null until setOnDetailAddressClickListener is called, so every callback below checks
     * it first.
     */
    private OnDetailAddressClickListener mListener;
    private ImageView iv_back;

    /**
     * Each constructor inflates the layout into this view before initView, because initView looks
     * up the inflated children by id.
     */
    public CouponSearchDetailAddressLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.coupon_search_filter_detail_address_layout, this);
        initView();
    }

    public CouponSearchDetailAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.coupon_search_filter_detail_address_layout, this);
        initView();
    }

    public CouponSearchDetailAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.coupon_search_filter_detail_address_layout, this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7141, new Class[0], Void.TYPE).isSupported)
            return;
        mTvStatusBar = (TextView) findViewById(R.id.tv_statusbar);
        rv_coupon_detail_address = (RecyclerView) findViewById(R.id.rl_coupon_detail_address);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_coupon_detail_address.setLayoutManager(new LinearLayoutManager(getContext()));
        detailAddressAdapter = new AddressAdapter(getContext(), addressList);
        rv_coupon_detail_address.setAdapter(detailAddressAdapter);
        detailAddressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7149, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                // Ignores a position at or past the end of the current list; with 3 addresses,
                // position 3 does nothing.
                if (addressList != null && addressList.size() > position) {
                    // The selection and the listener are updated right away, before the
                    // asynchronous correction started here has returned, so the listener gets the
                    // receiver as it was picked.
                    updateAddress(addressList.get(position));
                    detailAddressAdapter.setSelectedReceiver(addressList.get(position));
                    if (mListener != null) {
                        mListener.onAddressChange(addressList.get(position));
                    }
                }
            }
        });
        tv_detail_address_select_other = (TextView) findViewById(R.id.tv_detail_address_select_other);
        tv_detail_address_select_other.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7150, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                if (mListener != null) {
                    mListener.onChooseCity();
                }
            }
        });
        // Sizes the status-bar view to the offset from StatusBarUtils so the panel content starts
        // below it.
        mTvStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(getContext());
        // Registered once, during construction; onDetachedFromWindow removes it and nothing adds
        // it again.
        getLocationService().addCityChangedListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData(List<SNReceiver> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7142, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        if (list != null) {
            addressList.clear();
            addressList.addAll(list);
            detailAddressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7143, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Only the back button is routed here; the row and select-other clicks use their own
        // listeners.
        if (view == iv_back) {
            // The panel hides itself before the listener is told, so the listener sees it already
            // gone.
            setVisibility(GONE);
            if (mListener != null) {
                mListener.onAddressBack();
            }

        }
    }

    /**
     * 后台校正收货地址，以获取对应的省市区编码
     */
    private void updateAddress(final SNReceiver snReceiver) {
        if (PatchProxy.proxy(new Object[]{snReceiver}, this, changeQuickRedirect, false, 7144, new Class[]{SNReceiver.class}, Void.TYPE).isSupported)
            return;
        // The second step runs inside the first step's callback, so UserService is asked only
        // after LocationService has answered.
        getLocationService().correctAddress(snReceiver.getAddress(), new LocationService.QueryAddressCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQueryResult(final SNAddress snAddress) {
                if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 7151, new Class[]{SNAddress.class}, Void.TYPE).isSupported)
                    return;
                SearchModule.obtainModule();
                final UserService userService = (UserService) com.mivaro.mobile.module.Module.getService("user");
                userService.correctReceiver(snReceiver, new UserService.QueryReceiverCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onQueryResult(SNReceiver snReceiver1) {
                        if (PatchProxy.proxy(new Object[]{snReceiver1}, this, changeQuickRedirect, false, 7152, new Class[]{SNReceiver.class}, Void.TYPE).isSupported)
                            return;
                        // When the receiver correction yields nothing, the originally picked
                        // receiver is used instead.
                        if (snReceiver1 == null) {
                            snReceiver1 = snReceiver;
                        }
                        // Codes are written and the receiver saved only when the address
                        // correction returned an address; otherwise nothing is stored.
                        if (snAddress != null) {
                            snReceiver1.getAddress().correctPCDCode(snAddress);
                            userService.updateReceiver(snReceiver1, false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7145, new Class[0], Void.TYPE).isSupported)
            return;
        // Removes the watcher added in initView, before the superclass detaches.
        getLocationService().removeCityChangedListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Looks the service up through Module.getService on every call rather than keeping a
     * reference.
     */
    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7146, new Class[0], LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }
        SearchModule.obtainModule();
        return (LocationService) com.mivaro.mobile.module.Module.getService("location");
    }

    /**
     * Implemented by the host to react to back, choose-city and address-pick events from this
     * panel.
     */
    public interface OnDetailAddressClickListener {

        /**
         * 返回
         */
        void onAddressBack();

        /**
         * 选择其他城市
         */
        void onChooseCity();

        /**
         * 选择具体的详细地址返回当前收货地址
         */
        void onAddressChange(SNReceiver snReceiver);
    }

    public void setOnDetailAddressClickListener(OnDetailAddressClickListener onDetailAddressClickListener) {
        this.mListener = onDetailAddressClickListener;
    }

    @Override
    public void onCityChanged(SNAddress snAddress, SNAddress snAddress1) {
        if (PatchProxy.proxy(new Object[]{snAddress, snAddress1}, this, changeQuickRedirect, false, 7147, new Class[]{SNAddress.class, SNAddress.class}, Void.TYPE).isSupported)
            return;
        if (snAddress != null && detailAddressAdapter != null) {
            detailAddressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置当前选中的收货地址
     */
    public void setSelectReceiver(SNReceiver snReceiver){
        if (PatchProxy.proxy(new Object[]{snReceiver}, this, changeQuickRedirect, false, 7148, new Class[]{SNReceiver.class}, Void.TYPE).isSupported)
            return;
        if (detailAddressAdapter != null){
            detailAddressAdapter.setSelectedReceiver(snReceiver);
        }
    }
}
