/*
 * Drives a two-pane province and city picker backed by the "location" service. refresh either
 * redraws cached provinces or queries them, sorts them with PinyinComparator and posts message
 * 0x67 to the handler; showProvinces then picks the province whose b2c code matches
 * SearchUtil.getProvinceCode() and queries its cities, which come back as message 0x69 and fill
 * the city list. Tapping a province reloads cities, and tapping a city writes a new SNAddress to
 * the service and notifies the CityClickListener. The view registers as a CityWatcher while
 * inflating and unregisters on detach, while CityViewHandler holds it only weakly.
 */
package com.mivaro.mobile.ebuy.search.custom;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.CityAdapter;
import com.mivaro.mobile.ebuy.search.adapter.ProvinceAdapter;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.PinyinComparator;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class SearchCityView extends FrameLayout implements LocationService.CityWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written as a side effect of getCurrentProvince and read right after it in showProvinces;
     * province taps do not change it, so each redraw returns to the matched province, or keeps the
     * last matched index (0 at first) when nothing matches.
     */
    private int selectedProvinceIndex = 0; // Selected province

    /**
     * Caches the widgets found once in initViews, so later code does not repeat findViewById
     * lookups.
     */
    public class ViewHolder {
        /**
         * List of provinces
         */
        SearchListView provinceList;
        /**
         * List of cities
         */
        SearchListView cityList;
        ImageView backButton;
        TextView statusBar;
    }

    /**
     * Set by setOnCityClickListener; every call site checks it for null, so a picker with no
     * listener still updates the address on city taps.
     */
    public interface CityClickListener {
        void onCityChange(City city);

        void onClickBack();
    }

    private ViewHolder views;

    private Context context;

    private String defaultCityCode = "025";
    /**
     * Created in init on the thread that builds the view, so query results posted to it are
     * applied to the adapters on that thread's looper.
     */
    private Handler handler;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;

    public SearchCityView(Context context) {
        super(context);
        init(context);
    }

    public SearchCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchCityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Receives messages from CityViewHandler; msg.obj of a 0x69 message is the city list from
     * loadCities, cast without a check.
     */
    private void dispatchMessage(Message msg) {
        // When the PatchProxy call reports isSupported, the patched code has already handled the
        // call and the method returns early; every other method here opens with the same guard.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9782, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (msg.what) {
            case 0x69:
                List<City> citys = (List<City>) msg.obj;
                showCities(citys);
                break;
            case 0x67:
                showProvinces();
                break;
            default:
                break;
        }
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9783, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler must exist before any query can answer, and initViews needs the inflated
        // layout, so this order matters.
        handler = new CityViewHandler(this);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_new_search_city, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        views = new ViewHolder();
        views.provinceList = (SearchListView) this.findViewById(R.id.list_new_search_province);
        views.cityList = (SearchListView) this.findViewById(R.id.list_new_search_city);
        views.backButton = (ImageView) this.findViewById(R.id.img_new_filter_city_back);
        views.provinceList.setOnItemClickListener(provinceItemClickListener);
        views.cityList.setOnItemClickListener(cityItemClickListener);
        views.statusBar = (TextView) findViewById(R.id.tv_statusbar);
        views.backButton.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9795, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (cityChangeListener != null) {
                    cityChangeListener.onClickBack();
                }
            }
        });
        // The watcher stays registered until onDetachedFromWindow removes it.
        getLocationService().addCityChangedListener(this);
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty cache forces a new query, so an empty answer is queried again on the
        // next refresh.
        if (provinces != null && provinces.size() > 0) {
            showProvinces();
        } else {
            fetchProvinces();
        }
    }

    private void fetchProvinces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LocationService locationService = getLocationService();
        if (locationService != null) {
            locationService.queryProvinceList(false, new LocationService.QueryProvinceCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQueryResult(List<Province> ps) {
                    if (PatchProxy.proxy(new Object[]{ps}, this, changeQuickRedirect, false, 9796, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The callback may deliver null; sorting is skipped, but null is still cached
                    // and showProvinces then draws nothing.
                    if (ps != null) {
                        Collections.sort(ps, new PinyinComparator());
                    }
                    provinces = ps;
                    // The list is not placed in the message; showProvinces reads the provinces
                    // field when the message is handled.
                    handler.sendEmptyMessage(0x67);
                }
            });
        }
    }

    private List<Province> provinces;

    private void loadCities(Province province) {
        if (PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 9787, new Class[]{Province.class}, Void.TYPE).isSupported) {
            return;
        }
        LocationService locationService = getLocationService();
        if (locationService != null) {
            locationService.queryCityList(province, false, new LocationService.QueryCityCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQueryResult(List<City> cs) {
                    if (PatchProxy.proxy(new Object[]{cs}, this, changeQuickRedirect, false, 9797, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Unlike provinces, the city list travels inside the message and is not cached
                    // in a field.
                    Message msg = Message.obtain();
                    msg.what = 0x69;
                    msg.obj = cs;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    private void showProvinces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no provinces, both lists keep whatever adapters they already have.
        if (provinces != null && provinces.size() > 0) {
            provinceAdapter = new ProvinceAdapter(context, provinces);
            views.provinceList.setAdapter(provinceAdapter);
            // getCurrentProvince must run before the two selection calls below, because it sets
            // selectedProvinceIndex; for example, a match at position 4 highlights and scrolls to
            // row 4.
            loadCities(getCurrentProvince());
            provinceAdapter.setSelectedIndex(selectedProvinceIndex);
            views.provinceList.setSelection(selectedProvinceIndex);
        }
    }

    private Province getCurrentProvince() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9789, new Class[0], Province.class);
        if (proxyResult.isSupported) {
            return (Province) proxyResult.result;
        }
        // Linear search on b2c code; the first match wins, and its index is saved for
        // showProvinces.
        if (provinces != null && provinces.size() > 0) {
            final int size = provinces.size();
            for (int i = 0; i < size; i++) {
                Province province = provinces.get(i);
                if (SearchUtil.getProvinceCode().equals(province.getB2cCode())) {
                    selectedProvinceIndex = i;
                    return province;
                }
            }
        }
        // When no province matches, a Province built from fixed values is queried, but
        // selectedProvinceIndex keeps its old value, so the highlighted row can differ from the
        // loaded province.
        return new Province("江苏", "100", "100", "", System.currentTimeMillis());
    }

    private void showCities(List<City> cities) {
        if (PatchProxy.proxy(new Object[]{cities}, this, changeQuickRedirect, false, 9790, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null result leaves the previous city adapter in place rather than clearing
        // the list.
        if (cities != null && cities.size() > 0) {
            cityAdapter = new CityAdapter(context, cities);
            views.cityList.setAdapter(cityAdapter);
        }
    }

    public LocationService getLocationService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9791, new Class[0], LocationService.class);
        if (proxyResult.isSupported) {
            return (LocationService) proxyResult.result;
        }
        // The module is obtained before the service lookup; fetchProvinces and loadCities skip
        // their query when this returns null.
        SearchModule.obtainModule();
        return (LocationService) com.mivaro.mobile.module.Module.getService("location");
    }

    @Override
    public void onCityChanged(SNAddress previous, SNAddress current) {
        if (PatchProxy.proxy(new Object[]{previous, current}, this, changeQuickRedirect, false, 9792, new Class[]{SNAddress.class, SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only redraws the current city rows, for example to reflect a new selection; a first
        // address, with previous null, or an unset adapter is ignored.
        if (previous != null && cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the registration made in initViews before the framework's detach work runs.
        getLocationService().removeCityChangedListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Highlights the tapped row and queries its cities; the answer arrives as a 0x69 message, so
     * the city list changes asynchronously.
     */
    AdapterView.OnItemClickListener provinceItemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9798,
                    new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Null until showProvinces has drawn a non-empty list, so taps before that do nothing.
            if (provinceAdapter != null) {
                provinceAdapter.setSelectedIndex(position);
                loadCities(provinceAdapter.getProvince(position));
            }
        }
    };

    private void selectCity(City city) {
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 9794, new Class[]{City.class}, Void.TYPE).isSupported) {
            return;
        }
        // The address update goes to the location service, which then calls onCityChanged on
        // registered watchers such as this view.
        SNAddress address = new SNAddress(city);
        getLocationService().updateAddress(address);
    }

    private CityClickListener cityChangeListener;

    public void setOnCityClickListener(CityClickListener cityClickListener) {
        cityChangeListener = cityClickListener;
    }

    AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect,
                    false, 9799, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            // Reads the adapter from the clicked list, not the cityAdapter field, so the item
            // comes from the list that was actually tapped.
            CityAdapter cityAdapter = (CityAdapter) adapterView.getAdapter();
            if (cityAdapter != null) {
                City city = cityAdapter.getItemAt(position);
                if (city != null) {
                    // The service is updated before the listener is told, so the listener sees the
                    // new address already stored.
                    selectCity(city);
                    if (cityChangeListener != null) {
                        cityChangeListener.onCityChange(city);
                    }
                }
            }
        }
    };

    /**
     * Static so a queued message does not hold the view; the WeakReference lets a discarded picker
     * be collected.
     */
    public static class CityViewHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        WeakReference<SearchCityView> viewRef;

        CityViewHandler(SearchCityView view) {
            viewRef = new WeakReference<SearchCityView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9800,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the view was collected while a query was pending, the message is dropped.
            SearchCityView view = viewRef.get();
            if (view != null) {
                view.dispatchMessage(msg);
            }
        }
    }
}
