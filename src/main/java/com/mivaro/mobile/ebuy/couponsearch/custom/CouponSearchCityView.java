/*
 * Two-pane address picker: a province list on one side, the chosen province's cities on the other.
 * Province and city lists come from the location service through asynchronous callbacks, which
 * post messages to a handler; the handler builds the adapters. On first display the province
 * matching the current province code is highlighted and its cities are loaded. Tapping a city
 * writes it to the location service as the new address and tells the listener; the view watches
 * address changes from construction until it leaves the window.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.adapter.CityAdapter;
import com.mivaro.mobile.ebuy.couponsearch.adapter.ProvinceAdapter;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.PinyinComparator;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * 地址选择
 */
public class CouponSearchCityView extends FrameLayout implements LocationService.CityWatcher {
    private static final String TAG = "SearchCityView";
    private List<Province> mProvinceList;
    private ViewHolder mViewHolder;
    /**
     * Index of the highlighted province; set as a side effect of getCurrentProvince and kept
     * unchanged when no province matches.
     */
    private int mProvinceSelection = 0;
    private String mLocationCityId = "025";
    /**
     * May be null; every use checks it first.
     */
    private OnCityClickListener mListener;
    /**
     * Created in the constructor, so messages are handled on the looper of the thread that builds
     * the view.
     */
    private Handler mHandler;
    private ProvinceAdapter mProvinceAdapter;
    private CityAdapter mCityAdapter;
    private Context mContext;

    public CouponSearchCityView(Context context) {
        super(context);
        init(context);
    }

    public CouponSearchCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CouponSearchCityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Message 4 follows a stored province list, message 5 carries a city list in obj; other codes
     * are ignored.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                showProvince();
                break;
            case 5:
                showCity((List<City>) msg.obj);
                break;
            default:
                break;
        }
    }

    private void init(Context context) {
        mHandler = new EBuyHandler(this);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.coupon_search_city, this);
        initView();
    }

    /**
     * Holds the view only weakly, so pending messages do not keep it alive; once the view has been
     * collected, messages are dropped.
     */
    public static class EBuyHandler extends Handler {
        WeakReference<CouponSearchCityView> mmActivityReference;

        EBuyHandler(CouponSearchCityView activty) {
            mmActivityReference = new WeakReference<CouponSearchCityView>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            CouponSearchCityView activity = mmActivityReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    private void initView() {
        mViewHolder = new ViewHolder();
        mViewHolder.mProvinceListView = (CouponSearchListView) findViewById(R.id.list_new_search_province);
        mViewHolder.mCityListView = (CouponSearchListView) findViewById(R.id.list_new_search_city);
        mViewHolder.mImgBack = (ImageView) findViewById(R.id.img_new_filter_city_back);
        mViewHolder.mProvinceListView.setOnItemClickListener(povinceClickListener);
        mViewHolder.mCityListView.setOnItemClickListener(cityClickListener);
        mViewHolder.mImgBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onClickBack();
                }
            }
        });
        // Registration here is paired with removal in onDetachedFromWindow.
        getLocationService().addCityChangedListener(this);
        mViewHolder.mStatusBar = (TextView) findViewById(R.id.tv_statusbar);
        // Sizes the spacer view to the status bar offset so the content starts below it.
        mViewHolder.mStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(mContext);
    }

    /**
     * A non-empty cached province list is reused as is; it is queried only while null or empty.
     */
    public void refreshCityUI() {
        if (mProvinceList != null && mProvinceList.size() > 0) {
            showProvince();
        } else {
            queryProvince();
        }
    }

    private void queryProvince() {
        LocationService service = getLocationService();

        if (service != null) {
            service.queryProvinceList(false, new LocationService.QueryProvinceCallback() {

                @Override
                public void onQueryResult(List<Province> provinceList) {
                    // Sorts in place with the pinyin comparator; a null result is stored as null,
                    // and showProvince then draws nothing.
                    if (provinceList != null) {
                        Collections.sort(provinceList, new PinyinComparator());
                    }
                    mProvinceList = provinceList;
                    // Adapter work is handed to the handler instead of running inside the service
                    // callback.
                    mHandler.sendEmptyMessage(4);
                }
            });
        }
    }

    private void queryCity(Province province) {
        LocationService service = getLocationService();

        if (service != null) {
            service.queryCityList(province, false, new LocationService.QueryCityCallback() {

                @Override
                public void onQueryResult(List<City> cityList) {
                    // The list may be null or empty, in which case showCity keeps the previous
                    // city adapter.
                    Message msg = Message.obtain();
                    msg.what = 5;
                    msg.obj = cityList;
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    private void showProvince() {
        if (mProvinceList != null && mProvinceList.size() > 0) {
            mProvinceAdapter = new ProvinceAdapter(mContext, mProvinceList);
            mViewHolder.mProvinceListView.setAdapter(mProvinceAdapter);
            // getCurrentProvince updates mProvinceSelection, so this call has to come before the
            // two lines that read it.
            queryCity(getCurrentProvince());
            mProvinceAdapter.setSelectedPosition(mProvinceSelection);
            mViewHolder.mProvinceListView.setSelection(mProvinceSelection);
        }
    }

    /**
     * Linear scan for the first province whose B2C code equals the current province code; with
     * codes [x, y] and current y, selection becomes 1. With no match, a fixed fallback province
     * built from literal codes and the current time is returned.
     */
    private Province getCurrentProvince() {
        Province province;
        if (mProvinceList != null && mProvinceList.size() > 0) {
            int size = mProvinceList.size();
            for (int i = 0; i < size; i++) {
                province = mProvinceList.get(i);
                if (SearchUtils.getProvinceCode().equals(province.getB2cCode())) {
                    mProvinceSelection = i;
                    return province;
                }
            }
        }
        return new Province("江苏", "100", "100", "", System.currentTimeMillis());
    }

    /**
     * A fresh adapter is built for every non-empty list.
     */
    private void showCity(List<City> cityList) {
        if (cityList != null && cityList.size() > 0) {
            mCityAdapter = new CityAdapter(mContext, cityList);
            mViewHolder.mCityListView.setAdapter(mCityAdapter);
        }
    }

    public LocationService getLocationService() {
        // Makes sure the module is obtained before the "location" service is looked up by name.
        SearchModule.obtainModule();
        return (LocationService) Module.getService("location");
    }

    @Override
    public void onCityChanged(SNAddress oldAddress, SNAddress newAddress) {
        // Rows are refreshed only when there was a previous address and the city adapter exists;
        // the first address assignment is skipped.
        if (oldAddress != null && mCityAdapter != null) {
            mCityAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        getLocationService().removeCityChangedListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * 选中省份监听
     */
    AdapterView.OnItemClickListener povinceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps before the province adapter exists are ignored.
            if (mProvinceAdapter != null) {
                mProvinceAdapter.setSelectedPosition(position);
                queryCity(mProvinceAdapter.getProvince(position));
                int[] pos = new int[2];
                view.getLocationOnScreen(pos);
                // 上下2/5条目不居中显示
                if (pos[1] < SearchUtil.getScreenHeight() / 5) {
                    mViewHolder.mProvinceListView.smoothScrollBy(-DimenUtils.dip2px(mContext, 48), 50);
                } else if (pos[1] > SearchUtil.getScreenHeight() * 4 / 5) {
                    mViewHolder.mProvinceListView.smoothScrollBy(DimenUtils.dip2px(mContext, 48), 50);
                }
            }
        }
    };

    /**
     * 选中市区监听
     */
    AdapterView.OnItemClickListener cityClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the adapter from the clicked list, so it always matches the rows currently
            // shown.
            CityAdapter adapter = (CityAdapter) parent.getAdapter();
            if (adapter != null) {
                City city = adapter.getCityAt(position);
                // A null city skips both the address update and the listener.
                if (city != null) {
                    // 更新为用户手动选取的地址
                    updateAddress(city);

                    if (mListener != null) {
                        mListener.onCityChange(city);
                    }
                }
            }
        }
    };

    /**
     * Wraps the city in a new SNAddress and hands it to the location service.
     */
    private void updateAddress(City city) {
        SNAddress address = new SNAddress(city);
        getLocationService().updateAddress(address);
    }

    /**
     * Views looked up once in initView and reused afterwards.
     */
    public class ViewHolder {
        CouponSearchListView mProvinceListView;
        CouponSearchListView mCityListView;
        ImageView mImgBack;
        TextView mStatusBar;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        mListener = listener;
    }

    /**
     * onCityChange fires after the address update; onClickBack fires from the back image.
     */
    public interface OnCityClickListener {
        void onCityChange(City city);

        void onClickBack();
    }

}
