/*
 * Drives a stepwise address picker: province, then city, then district, then town. Four radio
 * buttons act as tabs over one shared list, and the area type in the arguments sets how many of
 * them appear. init must run before the view is created, because it captures the Activity and the
 * location service that every list query uses. Checking a tab calls onCheckedChanged, which runs
 * the matching select method: it empties the list, queries that level asynchronously and fills the
 * list only if the reply still fits the checked tab and parent. Tapping an item stores that Area
 * as the tab's tag and checks the next tab, or reports an SNAddress to the listener at the last
 * visible level. The tags on the four buttons are the selection state that every method shares,
 * and most methods first let PatchProxy.proxy substitute a loaded patch for their body.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.Area;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.HotCity;
import com.mivaro.service.ebuy.service.location.model.PinyinComparator;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.task.HotCityTask;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 省市县镇联动选择界面
 */
public class SelectAreaFragment extends Fragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class, so that a loaded
     * patch can replace any method that consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String NAME = "SelectAreaDialog";

    /**
     * Preference key whose stored value, defaulting to an empty string when unset, is sent as the
     * version with the hot-city request.
     */
    private static final String KEY_LATEST_ADDRESS_VERSION = "latest_address_version";
    /**
     * 界面展示类型：1，省市选择页面
     */
    public static final int TYPE_CITY = 1;
    /**
     * 界面展示类型：2，省市县选择页面
     */
    public static final int TYPE_DISTRICT = 2;
    /**
     * 界面展示类型：3，省市县镇选择页面
     */
    public static final int TYPE_TOWN = 3;
    /**
     * Bundle key for a Parcelable SNAddress that initArea uses to prefill the tabs and their tags.
     */
    public static final String KEY_SNADDRESS = "sn_address";
    /**
     * Bundle key for a boolean; when true, initArea ignores any prefilled address and opens on the
     * province tab.
     */
    public static final String KEY_SELECT_FROM_START = "select_from_start";
    /**
     * 选择界面的展示类型，目前有三种：
     * 1，省市选择页面
     * 2，省市县选择页面
     * 3，省市县镇选择页面
     */
    public static final String KEY_AREA_TYPE = "area_type";
    public static final String KEY_SUPPORT_CSHOP = "support_cshop";
    public static final String KEY_DISPLAY_TITLE = "display_title";
    /**
     * Assigned only in init; hasDetached treats a null value as detached, so async callbacks stop
     * touching views.
     */
    private Activity mActivity;
    /**
     * Taken from the SNApplication in init; all province, city, district and town queries go
     * through it.
     */
    private LocationService locationService;

    //标识选择过程的四个radiobutton
    private RadioButton rbProvince, rbCity, rbDistrict, rbTownOrStore;
    //选择地址列表
    private AreaListView lvArea;
    /**
     * One adapter serves all four levels; each select method clears it and then refills it with
     * the new level's entries.
     */
    private AreaAdapter mAdapter;
    /**
     * Underline indicator under the tabs; resetLineWidth sets its width to one column and
     * updateSelectedLine slides it to the checked column.
     */
    private RelativeLayout selectedLine;

    /**
     * Starting address, from the arguments or from a tapped hot city; onStart derives the
     * indicator width from its province name.
     */
    private SNAddress mSelectAddress;//已经选择的地址
    /**
     * One of TYPE_CITY, TYPE_DISTRICT or TYPE_TOWN, defaulting to TYPE_CITY; it decides which tabs
     * show and which tag isReselected tests.
     */
    private int mAreaType;//地址类型

    //热门城市
    private List<HotCity> mHotCityList;
    private LinearLayout mLayoutHotCity;
    private EbuyGridView mHotCityGridView;
    private HotCityAdapter mHotCityAdapter;
    /**
     * The scroll view that holds the list; smoothScrollToPosition scrolls this view, not the list
     * itself.
     */
    private ScrollView mAreaScrllView;
    /**
     * Label shown only while the province tab is checked, through setShowTypeVisibility.
     */
    private TextView mTvShowAreaType;

    /**
     * May be null; every place that reports a result checks it first, so with no listener a
     * finished selection is silently dropped.
     */
    private OnAreaSelectedListener mAreaSelectedListener;


    /**
     * Set when the user taps a province; selectCity uses it to auto-pick a lone city only after a
     * real tap, then clears it.
     */
    private boolean mIsOnItemClickProvince = false;
    /**
     * Set when the user taps a district; selectTown uses it to report a single town straight away
     * only once per tap, then clears it.
     */
    private boolean mIsOnItemClickDistrict = false;
    /**
     * True when the last city reply held exactly one city; an empty district reply then stays on
     * the district tab instead of returning to the city tab.
     */
    private boolean isDirectLeaded = false;

    /**
     * 地址选择结果回调。
     */
    public interface OnAreaSelectedListener {
        /**
         * @param snAddress 地址选择的结果。
         */
        void onAreaSelected(SNAddress snAddress);
    }

    /**
     * Must be called before the fragment creates its view: it throws IllegalStateException when
     * activity is null or when the Application is not an SNApplication, and it hands args to
     * setArguments for initArea to read.
     */
    public void init(Activity activity, Bundle args) {
        if (PatchProxy.proxy(new Object[]{activity, args}, this, changeQuickRedirect, false, 31001, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity == null) {
            throw new IllegalStateException("activity can not be null.");
        }

        mActivity = activity;
        Application application = mActivity.getApplication();
        // The instanceof test also rejects null, so the explicit null check adds nothing but
        // clarity; any other Application type ends in the exception below.
        if (application != null && application instanceof SNApplication) {
            locationService = ((SNApplication) application).getLocationService();
        } else {
            throw new IllegalStateException("the application should implements SNApplication.");
        }

        setArguments(args);
    }

    /**
     * Inflates the layout, makes this fragment the listener for both the tab group and the area
     * list, applies the starting selection through initArea and then starts the hot-city request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 31002, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View v = inflater.inflate(R.layout.cpt_fragment_select_area, container, false);
        selectedLine = (RelativeLayout) v.findViewById(R.id.view_dialog_sa_selector);
        RadioGroup rgButton = (RadioGroup) v.findViewById(R.id.rg_dialog_select_area);
        rgButton.setOnCheckedChangeListener(this);

        rbProvince = (RadioButton) rgButton.findViewById(R.id.rb_dialog_sa_province);
        rbCity = (RadioButton) rgButton.findViewById(R.id.rb_dialog_sa_city);
        rbDistrict = (RadioButton) rgButton.findViewById(R.id.rb_dialog_sa_district);
        rbTownOrStore = (RadioButton) rgButton.findViewById(R.id.rb_dialog_sa_town_or_store);

        mAreaScrllView = (ScrollView) v.findViewById(R.id.scroll_view_sel_area);

        mAdapter = new AreaAdapter(mActivity);
        lvArea = (AreaListView) v.findViewById(R.id.lv_dialog_select_area);
        lvArea.setOnItemClickListener(this);
        lvArea.setAdapter(mAdapter);

        // initArea needs the four buttons found above, because it sets their visibility and tags;
        // the tab checks it makes are posted, so by the time onCheckedChanged runs
        // showHotCityList, the hot-city views bound below are already assigned.
        initArea();
        mLayoutHotCity = (LinearLayout) v.findViewById(R.id.layout_les_select_hot_city);
        mHotCityGridView = (EbuyGridView) v.findViewById(R.id.grid_view_select_hot_city);
        mTvShowAreaType = (TextView) v.findViewById(R.id.tv_show_sel_area_type);
        initHotCity();
        return v;
    }

    /**
     * Starts the hot-city request without blocking; the callback keeps the list only on a
     * successful, non-null result and calls showHotCityList in every case, so a failed request
     * hides the panel.
     */
    private void initHotCity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotCityTask task = new HotCityTask();
        task.setVersion(SuningSP.getInstance().getPreferencesVal(KEY_LATEST_ADDRESS_VERSION, ""));
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31036, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess() && result.getData() != null) {
                    mHotCityList = (List<HotCity>) result.getData();
                }
                showHotCityList();
            }
        });
        task.execute();
        // The grid click listener is attached at once, before any data arrives; onHotCityClick
        // ignores taps whose position has no loaded hot city.
        mHotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 31038, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                onHotCityClick(position);
            }
        });
    }

    /**
     * Turns a tapped hot city into a full province-and-city selection. In TYPE_CITY mode that
     * completes the pick, so it is reported at once; in the other modes the picker moves on to the
     * district tab with the deeper tags cleared.
     */
    private void onHotCityClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31004, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores taps when nothing is loaded or the position is past the end; for example,
        // position 8 with 8 hot cities returns here.
        if (mHotCityList == null || mHotCityList.isEmpty() || position >= mHotCityList.size()) {
            return;
        }

        HotCity hotCity = mHotCityList.get(position);
        if (hotCity == null || hotCity.getCity() == null) {
            return;
        }
        mSelectAddress = new SNAddress(hotCity.getCity());
        // City-only mode: hide the deeper tabs, fill the province and city tags and check the city
        // tab, then report the address without waiting for a list tap.
        if (mAreaType == TYPE_CITY) {
            rbDistrict.setVisibility(View.GONE);
            rbTownOrStore.setVisibility(View.GONE);
            if (mSelectAddress != null) {
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);
                check(rbCity, true);
                if (mAreaSelectedListener != null) {
                    mAreaSelectedListener.onAreaSelected(mSelectAddress);
                }
            } else {
                check(rbProvince, true);
            }

        } else {
            // A direct city has no separate city level, so its city tab is removed (GONE), which
            // makes the district tab the second column.
            if (LocationUtil.isDirectCity(mSelectAddress)) {
                rbCity.setVisibility(View.GONE);
            } else {
                rbCity.setVisibility(View.VISIBLE);
            }
            if (mAreaType == TYPE_DISTRICT) {
                rbTownOrStore.setVisibility(View.GONE);
            }
            if (mSelectAddress != null) {
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);
                setCityText(mSelectAddress.getCityName());
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);
                // The column count changes when the province is a direct city, so the indicator
                // width is recomputed from the new province name before the line moves.
                resetLineWidth(mSelectAddress.getProvinceName());
                // Nulls the district and town tags, so the district list opens with nothing
                // highlighted and isReselected reports true when that tab is checked.
                clearSelectedData(3);
                check(rbDistrict, true);
            } else {
                check(rbProvince, true);
            }
        }
    }

    /**
     * 显示热门城市列表
     */
    private void showHotCityList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHotCityList == null || mHotCityList.isEmpty()) {
            mLayoutHotCity.setVisibility(View.GONE);
            return;
        }
        // 刷新热门城市列表
        if (mHotCityAdapter == null) {
            mHotCityAdapter = new HotCityAdapter(mActivity);
            mHotCityGridView.setAdapter(mHotCityAdapter);
        }
        mHotCityAdapter.notify(mHotCityList);
        if (rbProvince.isChecked()) {
            mLayoutHotCity.setVisibility(View.VISIBLE);
        } else {
            mLayoutHotCity.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the arguments, defaulting to TYPE_CITY, no prefilled address and not starting over.
     * For each area type it hides the unused tabs, then either opens the province tab or fills the
     * tags from the prefilled address and checks the deepest tab that type uses.
     */
    private void initArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = getArguments();
        mAreaType = TYPE_CITY;// 变量初始化
        mSelectAddress = null;// 变量初始化
        boolean isSelectFromStart = false;// 是否每次都重新选择所在城市
        if (bundle != null) {
            mAreaType = bundle.getInt(KEY_AREA_TYPE, TYPE_CITY);
            isSelectFromStart = bundle.getBoolean(KEY_SELECT_FROM_START, false);
            mSelectAddress = bundle.getParcelable(KEY_SNADDRESS);
        }
        if (mAreaType == TYPE_CITY) {
            // City-only mode uses INVISIBLE rather than GONE, so a direct city's tab keeps its
            // slot in the row; isShow still reports it as not shown.
            if (LocationUtil.isDirectCity(mSelectAddress)) {
                rbCity.setVisibility(View.INVISIBLE);
            }
            rbDistrict.setVisibility(View.GONE);
            rbTownOrStore.setVisibility(View.GONE);
            if (isSelectFromStart || mSelectAddress == null) {
                check(rbProvince, true);
            } else {
                // 显示选择的地址
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);
                // A direct city has no city level to show, so the picker opens on the province tab
                // even though the city tag is already filled.
                if (LocationUtil.isDirectCity(mSelectAddress)) {
                    check(rbProvince, true);
                } else {
                    check(rbCity, true);
                }
            }

        } else if (mAreaType == TYPE_DISTRICT) {
            if (LocationUtil.isDirectCity(mSelectAddress)) {
                rbCity.setVisibility(View.GONE);
            }
            rbTownOrStore.setVisibility(View.GONE);
            if (isSelectFromStart || mSelectAddress == null) {
                check(rbProvince, true);
            } else {
                // 显示选择的地址
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);
                setCityText(mSelectAddress.getCityName());
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);
                // In district mode the district tag is filled straight from the address; the
                // district label is not set here, so selectDistrict's resetDistrictButton writes
                // it from this tag.
                rbDistrict.setTag(getDistrict(city, mSelectAddress));
                check(rbDistrict, true);
            }
        } else {
            if (LocationUtil.isDirectCity(mSelectAddress)) {
                rbCity.setVisibility(View.GONE);
            }
            if (isSelectFromStart || mSelectAddress == null) {
                check(rbProvince, true);
            } else {
                // 显示选择的地址
                rbProvince.setText(getAreaName(mSelectAddress.getProvinceName()));
                Province province = getProvince(mSelectAddress);
                rbProvince.setTag(province);
                setCityText(mSelectAddress.getCityName());
                City city = getCity(province, mSelectAddress);
                rbCity.setTag(city);
                setDistrictText(mSelectAddress.getDistrictName());
                District district = getDistrict(city, mSelectAddress);
                rbDistrict.setTag(district);
                setTownOrStoreText(mSelectAddress.getTownName());
                // getTown returns null when the address lacks a town name or town code, so the
                // town tab may open with no tag and nothing highlighted.
                rbTownOrStore.setTag(getTown(district, mSelectAddress));
                check(rbTownOrStore, true);
            }
        }
    }

    /**
     * Posts setChecked to the button's message queue instead of calling it directly. The
     * RadioGroup callback and the query it starts therefore run after the current method finishes,
     * for example after onItemClick has stored the new tag. A null button is ignored.
     */
    private void check(final RadioButton button, final boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{button, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31007, new Class[]{RadioButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (button == null) {
            return;
        }
        button.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31039, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                button.setChecked(isChecked);
            }
        });
    }

    /**
     * Builds a new Province from the address fields, with the current time as the last argument;
     * it is not looked up from the service, so later matching relies on names and codes.
     */
    private Province getProvince(SNAddress snAddress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 31008, new Class[]{SNAddress.class}, Province.class);
        if (result.isSupported) {
            return (Province) result.result;
        } else {
            return new Province(snAddress.getProvinceName(), snAddress.getProvinceB2CCode(),
                    snAddress.getProvincePDCode(), snAddress.getProvinceMDMCode(), System.currentTimeMillis());
        }
    }

    /**
     * Builds a City linked to the given province from the address's city name and codes.
     */
    private City getCity(Province province, SNAddress snAddress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{province, snAddress}, this, changeQuickRedirect, false, 31009, new Class[]{Province.class, SNAddress.class}, City.class);
        if (result.isSupported) {
            return (City) result.result;
        } else {
            return new City(province, snAddress.getCityName(), snAddress.getCityB2CCode(),
                    snAddress.getCityPDCode(), snAddress.getCityMDMCode(), System.currentTimeMillis());
        }
    }

    /**
     * Builds a District linked to the given city from the address's district name and codes.
     */
    private District getDistrict(City city, SNAddress snAddress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{city, snAddress}, this, changeQuickRedirect, false, 31010, new Class[]{City.class, SNAddress.class}, District.class);
        if (result.isSupported) {
            return (District) result.result;
        } else {
            return new District(city, snAddress.getDistrictName(), snAddress.getDistrictB2CCode(), snAddress.getDistrictPDCode(), snAddress.getDistrictMDMCode(), System.currentTimeMillis());
        }
    }

    /**
     * Returns null unless both the town name and the town PD code are non-empty; the other code
     * slots get empty strings, and the mid-town code fills two arguments.
     */
    private Town getTown(District district, SNAddress snAddress) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{district, snAddress}, this, changeQuickRedirect, false, 31011, new Class[]{District.class, SNAddress.class}, Town.class);
        if (result.isSupported) {
            return (Town) result.result;
        } else if (!TextUtils.isEmpty(snAddress.getTownName()) && !TextUtils.isEmpty(snAddress.getTownPDCode())) {
            return new Town(district, snAddress.getTownName(), "", snAddress.getTownPDCode(), "", "", snAddress.getMidTownCode(), snAddress.getMidTownCode(), System.currentTimeMillis());
        } else {
            return null;
        }
    }

    /**
     * Recomputes the indicator width each time the fragment starts, using the prefilled province
     * name, or an empty name when there is no address.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String provinceName = "";
        if (mSelectAddress != null) {
            provinceName = mSelectAddress.getProvinceName();
        }
        // 根据所选的地址设置选框宽度
        resetLineWidth(provinceName);
    }

    /**
     * 根据参数provinceName设置选框宽度
     *
     * @param provinceName 省份名称，直辖市少显示一栏
     */
    private void resetLineWidth(String provinceName) {
        if (PatchProxy.proxy(new Object[]{provinceName}, this, changeQuickRedirect, false, 31013, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The starting value of 3 is always replaced, because every branch of the switch,
        // including default, assigns count.
        int count = 3;// 展示的栏目数目
        switch (mAreaType) {
            case TYPE_CITY:
                count = 2;
                break;
            case TYPE_DISTRICT:
                if (LocationUtil.isDirectCity(provinceName)) {
                    count = 2;
                } else {
                    count = 3;
                }
                break;
            case TYPE_TOWN:
            default:
                if (LocationUtil.isDirectCity(provinceName)) {
                    count = 3;
                } else {
                    count = 4;
                }
                break;
        }

        ViewGroup.LayoutParams params = selectedLine.getLayoutParams();
        params.width = (mActivity.getResources().getDisplayMetrics().widthPixels - DimenUtils.dip2px(mActivity, 10)) / count;
        selectedLine.setLayoutParams(params);
    }

    /**
     * 按当前选中的栏目修正选择标尺位置
     */
    public void correctSelectLine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectedLine.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31040, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int index = 0;
                if (rbProvince.isChecked()) {
                    index = 0;
                } else if (rbCity.isChecked()) {
                    if (isShow(rbCity)) {
                        index = 1;
                    } else {
                        index = 0;
                    }
                } else if (rbDistrict.isChecked()) {
                    if (isShow(rbCity)) {
                        index = 2;
                    } else {
                        index = 1;
                    }
                } else if (rbTownOrStore.isChecked()) {
                    if (isShow(rbCity)) {
                        index = 3;
                    } else {
                        index = 2;
                    }
                }

                updateSelectedLine(index);
            }
        });
    }

    /**
     * Handles a list tap according to the Area type: 1 is a province, 2 a city, 3 a district and 4
     * a town. selectCity also calls this directly with position 0 and null parent and view to
     * auto-pick a lone city, so this method must not use those arguments.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 31015, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Area area = mAdapter.getItem(position);
        SNAddress snAddress;
        switch (area.getType()) {
            case 1:
                mIsOnItemClickProvince = true;
                rbProvince.setText(getAreaName(area.getName()));
                Province oldProvince = (Province) rbProvince.getTag();
                // Deeper tags are cleared only when the tapped province's name differs from the
                // stored one; tapping the same province again keeps the earlier city, district and
                // town.
                if (oldProvince != null && !LocationUtil.isAddressNameEquals(oldProvince.getName(), area.getName())) {
                    clearSelectedData(2);
                }
                // The tag now holds the list's Area, which is a Province at this level;
                // onCheckedChanged casts it back to Province.
                rbProvince.setTag(area);
                // 直辖市隐藏第二级行政区栏目，其他省份显示
                if (LocationUtil.isDirectCity(area.getName())) {
                    // A direct city's city tab is removed in district and town modes but kept as a
                    // blank slot in city mode, which matches the column counts in resetLineWidth.
                    if (mAreaType != TYPE_CITY) {
                        rbCity.setVisibility(View.GONE);
                    } else {
                        rbCity.setVisibility(View.INVISIBLE);
                    }
                } else {
                    rbCity.setVisibility(View.VISIBLE);
                }
                resetLineWidth(area.getName());
                // The city tab is checked even when hidden, so a direct city's cities still load;
                // selectCity then auto-picks when the reply holds exactly one city.
                check(rbCity, true);
                break;

            case 2:
                setCityText(area.getName());
                City oldCity = (City) rbCity.getTag();
                if (oldCity != null && !LocationUtil.isAddressNameEquals(oldCity.getName(), area.getName())) {
                    clearSelectedData(3);
                }
                rbCity.setTag(area);
                // The district tab is hidden in TYPE_CITY mode, so a city tap there completes the
                // selection and reports an address built from the City.
                if (isShow(rbDistrict)) {
                    check(rbDistrict, true);
                } else {
                    if (mAreaSelectedListener != null) {
                        snAddress = new SNAddress((City) area);
                        mAreaSelectedListener.onAreaSelected(snAddress);
                    }
                }
                break;

            case 3:
                mIsOnItemClickDistrict = true;
                setDistrictText(area.getName());
                District oldDistrict = (District) rbDistrict.getTag();
                // As with provinces, the town tag is dropped only when the tapped district's name
                // differs from the previous one.
                if (oldDistrict != null && !LocationUtil.isAddressNameEquals(oldDistrict.getName(), area.getName())) {
                    clearSelectedData(4);
                }
                rbDistrict.setTag(area);
                // The town tab is hidden in TYPE_DISTRICT mode, so a district tap there is the
                // final step.
                if (isShow(rbTownOrStore)) {
                    check(rbTownOrStore, true);
                } else {
                    if (mAreaSelectedListener != null) {
                        snAddress = new SNAddress((District) area);
                        mAreaSelectedListener.onAreaSelected(snAddress);
                    }
                }
                break;

            // A town is always the last level, so tapping one reports it at once and no tab
            // changes.
            case 4:
                if (mAreaSelectedListener != null) {
                    snAddress = new SNAddress((Town) area);
                    mAreaSelectedListener.onAreaSelected(snAddress);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Loads the list for the newly checked tab. The city, district and town tabs need the parent
     * level's tag; without it they log an error and return before showHotCityList runs. When
     * isReselected is true, tags from this level down are nulled, so a fresh pick starts empty
     * while a complete earlier selection stays highlighted.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 31016, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checkedId == rbProvince.getId()) {
            setShowTypeVisibility(View.VISIBLE);
            if (isReselected()) {
                // Level 1 nulls all four tags, including the province, so reopening the province
                // tab before finishing a pick highlights nothing.
                clearSelectedData(1);
            }
            selectProvince();
        } else if (checkedId == rbCity.getId()) {
            setShowTypeVisibility(View.GONE);
            Province province = (Province) rbProvince.getTag();
            if (province == null) {
                SuningLog.e("selectCity", "province is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(2);
            }
            selectCity(province);
        } else if (checkedId == rbDistrict.getId()) {
            setShowTypeVisibility(View.GONE);
            City city = (City) rbCity.getTag();
            if (city == null) {
                SuningLog.e("selectDistrict", "City is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(3);
            }
            selectDistrict(city);
        } else if (checkedId == rbTownOrStore.getId()) {
            setShowTypeVisibility(View.GONE);
            District district = (District) rbDistrict.getTag();
            if (district == null) {
                SuningLog.e("selectStoreOrTown", "district is null.");
                return;
            }
            if (isReselected()) {
                clearSelectedData(4);
            }
            selectTown(district);
        }
        showHotCityList();
    }

    /**
     * 查询省份信息
     */
    private void selectProvince() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Province tag = (Province) rbProvince.getTag();
        resetProvinceButton(tag);
        updateSelectedLine(0);
        mAdapter.notify(null);

        locationService.queryProvinceList(false, new LocationService.QueryProvinceCallback() {
            @Override
            public void onQueryResult(List<Province> provinces) {
                if (PatchProxy.proxy(new Object[]{provinces}, this, changeQuickRedirect, false, 31041, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The reply may arrive after the fragment has detached or the user has switched
                // tabs; in either case, or when the reply is empty, it is dropped.
                if (hasDetached()) {
                    return;
                }
                // 在正确的地方显示正确的数据
                if (!rbProvince.isChecked() || provinces == null || provinces.isEmpty()) {
                    return;
                }

                // Sorts the service's list in place by the pinyin comparator before it is shown.
                Collections.sort(provinces, new PinyinComparator());// 对省进行排序
                Province selectProvince = (Province) rbProvince.getTag();
                String provinceName = selectProvince == null ? "" : selectProvince.getName();
                boolean isContainsSelected = !TextUtils.isEmpty(provinceName);
                int selectedPosition = -1;
                List<Area> areas = new ArrayList<Area>();
                for (int i = 0, size = provinces.size(); i < size; i++) {
                    Province province = provinces.get(i);
                    areas.add(province);
                    // Highlights the first province whose name matches the stored tag;
                    // selectedPosition stays −1 when there is no tag or no match, and then nothing
                    // is highlighted or scrolled.
                    if (isContainsSelected && selectedPosition == -1 && LocationUtil.isAddressNameEquals(province.getName(), provinceName)) {
                        selectedPosition = i;
                    }
                }

                mAdapter.notify(areas);
                lvArea.setAdapter(mAdapter);

                if (selectedPosition > -1) {
                    mAdapter.setSelectPosition(selectedPosition);
                    smoothScrollToPosition(selectedPosition);
                }
            }
        });
    }

    /**
     * Does nothing while the province tab is hidden. Otherwise it writes the tag and label,
     * showing the choose text when province is null, and then cascades through resetCityButton,
     * which in turn resets district and town, so one call refreshes every label.
     */
    private void resetProvinceButton(Province province) {
        if (PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 31018, new Class[]{Province.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShow(rbProvince)) {
            return;
        }

        rbProvince.setTag(province);
        if (province == null) {
            rbProvince.setText(R.string.cpt_choose);
        } else {
            rbProvince.setText(getAreaName(province.getName()));
        }
        City oldCity = (City) rbCity.getTag();
        resetCityButton(oldCity);// 重置后面的地址选项
    }

    /***
     * 查询城市信息
     */
    private void selectCity(Province province) {
        if (PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 31019, new Class[]{Province.class}, Void.TYPE).isSupported) {
            return;
        }
        City tag = (City) rbCity.getTag();
        resetCityButton(tag);

        updateSelectedLine(1);
        mAdapter.notify(null);

        final String provinceCode = province.getB2cCode();
        locationService.queryCityList(province, false, new LocationService.QueryCityCallback() {
            @Override
            public void onQueryResult(List<City> cities) {
                if (PatchProxy.proxy(new Object[]{cities}, this, changeQuickRedirect, false, 31042, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                Province p = (Province) rbProvince.getTag();
                // Drops the reply only when a province tag exists, the captured code is non-empty
                // and the two codes differ; a null tag or an empty code lets it through.
                if (p != null
                        && !TextUtils.isEmpty(provinceCode)
                        && !provinceCode.equals(p.getB2cCode())) {
                    return;
                }

                if (hasDetached()) {
                    return;
                }
                // 在正确的地方显示正确的数据
                if (!rbCity.isChecked()) {
                    return;
                }
                // With no cities, a toast is shown and the user is sent back to the province tab,
                // which triggers a province reload.
                if (cities == null || cities.isEmpty()) {
                    SuningToaster.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noCity));
                    rbProvince.setChecked(true);
                    return;
                }
                City selectCity = (City) rbCity.getTag();
                String cityName = selectCity == null ? "" : selectCity.getName();
                boolean isContainsSelected = !TextUtils.isEmpty(cityName);

                int selectedPosition = -1;
                List<Area> areas = new ArrayList<Area>();

                for (int i = 0, len = cities.size(); i < len; i++) {
                    City city = cities.get(i);
                    areas.add(city);
                    if (isContainsSelected && selectedPosition == -1 && LocationUtil.isAddressNameEquals(city.getName(), cityName)) {
                        selectedPosition = i;
                    }

                }

                mAdapter.notify(areas);
                lvArea.setAdapter(mAdapter);

                if (selectedPosition > -1) {
                    mAdapter.setSelectPosition(selectedPosition);
                    smoothScrollToPosition(selectedPosition);
                }

                // One city means the level can be skipped. After a province tap, a visible
                // district tab or city-only mode triggers an automatic tap on row 0; for example,
                // a direct city in district mode fills the city tag and moves straight to the
                // district tab.
                if (cities.size() == 1) {
                    isDirectLeaded = true;
                    if ((isShow(rbDistrict) || mAreaType == TYPE_CITY) && mIsOnItemClickProvince) {
                        mIsOnItemClickProvince = false;
                        SelectAreaFragment.this.onItemClick(null, null, 0, -1L);
                    }
                } else {
                    isDirectLeaded = false;
                }
            }
        });
    }

    /**
     * Unlike the other reset methods it has no visibility guard, so a hidden city tab still gets
     * its tag. A null city shows the choose text only while the tab is checked, or else an empty
     * label, which disables the tab through setCityText. It ends by cascading to the district
     * button.
     */
    private void resetCityButton(City city) {
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 31020, new Class[]{City.class}, Void.TYPE).isSupported) {
            return;
        }
        rbCity.setTag(city);
        if (city == null) {
            if (rbCity.isChecked()) {
                setCityText(mActivity.getString(R.string.cpt_choose));
            } else {
                setCityText("");
            }
        } else {
            setCityText(city.getName());
        }
        District oldDistrict = (District) rbDistrict.getTag();
        resetDistrictButton(oldDistrict);//重置后面的地址选项

    }

    /**
     * An empty name disables the city tab, so it cannot be tapped before a province is chosen;
     * other names are shortened by getAreaName.
     */
    private void setCityText(String cityName) {
        if (PatchProxy.proxy(new Object[]{cityName}, this, changeQuickRedirect, false, 31021, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cityName)) {
            rbCity.setEnabled(false);
            rbCity.setText("");
        } else {
            rbCity.setEnabled(true);
            rbCity.setText(getAreaName(cityName));
        }
    }

    /**
     * 查询区域信息
     */
    private void selectDistrict(City city) {
        if (PatchProxy.proxy(new Object[]{city}, this, changeQuickRedirect, false, 31022, new Class[]{City.class}, Void.TYPE).isSupported) {
            return;
        }
        District tag = (District) rbDistrict.getTag();
        resetDistrictButton(tag);
        if (isShow(rbCity)) {
            updateSelectedLine(2);
        } else {
            updateSelectedLine(1);
        }
        mAdapter.notify(null);

        // As in selectCity, the captured city code lets the callback drop a reply meant for a city
        // that is no longer selected.
        final String cityCode = city.getB2cCode();
        locationService.queryDistrictList(city, false, new LocationService.QueryDistrictCallback() {
            @Override
            public void onQueryResult(List<District> districts) {
                if (PatchProxy.proxy(new Object[]{districts}, this, changeQuickRedirect, false, 31043, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                City c = (City) rbCity.getTag();
                if (c != null
                        && !TextUtils.isEmpty(cityCode)
                        && !cityCode.equals(c.getB2cCode())) {
                    return;
                }
                if (hasDetached()) {
                    return;
                }
                // 在正确的地方显示正确的数据
                if (!rbDistrict.isChecked()) {
                    return;
                }
                // With no districts a toast is shown; the user returns to the city tab unless that
                // step was a single-city list, in which case the district tab stays checked.
                if (districts == null || districts.isEmpty()) {
                    SuningToaster.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noDistrict));
                    if (!isDirectLeaded) {
                        rbCity.setChecked(true);
                    }
                    return;
                }

                District selectDistrict = (District) rbDistrict.getTag();
                String districtName = selectDistrict == null ? "" : selectDistrict.getName();
                // Same first-match highlight as for provinces and cities, using the stored
                // district name.
                boolean isContainsSeleted = !TextUtils.isEmpty(districtName);
                int selectedPosition = -1;
                List<Area> areas = new ArrayList<Area>();

                for (int i = 0, length = districts.size(); i < length; i++) {
                    District district = districts.get(i);
                    areas.add(district);
                    if (isContainsSeleted && selectedPosition == -1 && LocationUtil.isAddressNameEquals(district.getName(), districtName)) {
                        selectedPosition = i;
                    }

                }

                mAdapter.notify(areas);
                lvArea.setAdapter(mAdapter);

                if (selectedPosition > -1) {
                    mAdapter.setSelectPosition(selectedPosition);
                    smoothScrollToPosition(selectedPosition);
                }
            }
        });
    }

    /**
     * Same rules as resetCityButton, but it returns early while the district tab is hidden, which
     * leaves the district tag untouched in city-only mode.
     */
    private void resetDistrictButton(District district) {
        if (PatchProxy.proxy(new Object[]{district}, this, changeQuickRedirect, false, 31023, new Class[]{District.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShow(rbDistrict)) {
            return;
        }

        rbDistrict.setTag(district);
        if (district == null) {
            if (rbDistrict.isChecked()) {
                setDistrictText(mActivity.getString(R.string.cpt_choose));
            } else {
                setDistrictText("");
            }
        } else {
            setDistrictText(district.getName());
        }
        resetTownOrStoreButton((Town) rbTownOrStore.getTag());// 重置后面的地址选项
    }

    /**
     * Enables and labels the district tab only for a non-empty name; an empty name disables it.
     */
    private void setDistrictText(String districtName) {
        if (PatchProxy.proxy(new Object[]{districtName}, this, changeQuickRedirect, false, 31024, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(districtName)) {
            rbDistrict.setEnabled(false);
            rbDistrict.setText("");
        } else {
            rbDistrict.setEnabled(true);
            rbDistrict.setText(getAreaName(districtName));
        }
    }

    /**
     * 查询街道、门店信息
     */
    private void selectTown(District district) {
        if (PatchProxy.proxy(new Object[]{district}, this, changeQuickRedirect, false, 31025, new Class[]{District.class}, Void.TYPE).isSupported) {
            return;
        }
        Town tag = (Town) rbTownOrStore.getTag();
        resetTownOrStoreButton(tag);

        if (isShow(rbCity)) {
            updateSelectedLine(3);
        } else {
            updateSelectedLine(2);
        }
        mAdapter.notify(null);

        final String districtCode = district.getB2cCode();
        locationService.queryTownList(district, new LocationService.QueryTownCallback() {
            @Override
            public void onQueryResult(List<Town> towns) {
                if (PatchProxy.proxy(new Object[]{towns}, this, changeQuickRedirect, false, 31044, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                District d = (District) rbDistrict.getTag();
                if (d != null
                        && !TextUtils.isEmpty(districtCode)
                        && !districtCode.equals(d.getB2cCode())) {
                    return;
                }
                if (hasDetached()) {
                    return;
                }
                // 在正确的地方显示正确的数据
                if (!rbTownOrStore.isChecked()) {
                    return;
                }
                // With no towns a toast is shown and the district tab is checked again, which
                // reloads districts.
                if (towns == null || towns.isEmpty()) {
                    SuningToaster.showMessage(mActivity, mActivity.getString(R.string.cpt_cityChoose_noTown));
                    rbDistrict.setChecked(true);
                    return;
                }

                // When LocationUtil.isOnlyOneTown accepts the reply after a real district tap,
                // that town is reported right away; the list below is still filled.
                if (LocationUtil.isOnlyOneTown(towns) && mIsOnItemClickDistrict) {
                    mIsOnItemClickDistrict = false;
                    if (mAreaSelectedListener != null) {
                        SNAddress snAddress = new SNAddress(towns.get(0));
                        mAreaSelectedListener.onAreaSelected(snAddress);
                    }
                }
                Town selectTown = (Town) rbTownOrStore.getTag();
                String townName = selectTown == null ? "" : selectTown.getName();
                boolean isContainsSelected = !TextUtils.isEmpty(townName);

                int selectedPosition = -1;
                List<Area> areas = new ArrayList<Area>();
                for (int i = 0, size = towns.size(); i < size; i++) {
                    Town town = towns.get(i);
                    areas.add(town);
                    if (isContainsSelected && selectedPosition == -1 && LocationUtil.isAddressNameEquals(town.getName(), townName)) {
                        selectedPosition = i;
                    }

                }
                mAdapter.notify(areas);
                lvArea.setAdapter(mAdapter);

                if (selectedPosition > -1) {
                    mAdapter.setSelectPosition(selectedPosition);
                    smoothScrollToPosition(selectedPosition);
                }
            }
        });
    }

    /**
     * Does nothing while the town tab is hidden; otherwise it stores the tag and sets the label,
     * or shows the choose text only while this tab is checked and a null town is passed.
     */
    private void resetTownOrStoreButton(Town t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 31026, new Class[]{Town.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShow(rbTownOrStore)) {
            return;
        }

        rbTownOrStore.setTag(t);
        if (t == null) {
            if (rbTownOrStore.isChecked()) {
                setTownOrStoreText(mActivity.getString(R.string.cpt_choose));
            } else {
                setTownOrStoreText("");
            }
        } else {
            setTownOrStoreText(t.getName());
        }
    }

    /**
     * An empty town name disables the town tab; other names are shortened by getAreaName.
     */
    private void setTownOrStoreText(String townName) {
        if (PatchProxy.proxy(new Object[]{townName}, this, changeQuickRedirect, false, 31027, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(townName)) {
            rbTownOrStore.setEnabled(false);
            rbTownOrStore.setText("");
        } else {
            rbTownOrStore.setEnabled(true);
            rbTownOrStore.setText(getAreaName(townName));
        }

    }

    /**
     * Nulls the tags from the given level downward, with 1 for province, 2 for city and 3 for
     * district; any other value, including 4, clears only the town tag. Labels are left for the
     * reset methods to update.
     */
    private void clearSelectedData(int startType) {
        if (PatchProxy.proxy(new Object[]{new Integer(startType)}, this, changeQuickRedirect, false, 31028, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (startType == 1) {
            rbProvince.setTag(null);
            rbCity.setTag(null);
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else if (startType == 2) {
            rbCity.setTag(null);
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else if (startType == 3) {
            rbDistrict.setTag(null);
            rbTownOrStore.setTag(null);
        } else {
            rbTownOrStore.setTag(null);
        }
    }

    /**
     * True when the deepest tag the current mode uses is null, meaning no complete selection
     * exists; for example, TYPE_DISTRICT with no district tag returns true. An unknown mode also
     * returns true.
     */
    private boolean isReselected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31029, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mAreaType == TYPE_CITY) {
            return rbCity.getTag() == null;
        } else if (mAreaType == TYPE_DISTRICT) {
            return rbDistrict.getTag() == null;
        } else if (mAreaType == TYPE_TOWN) {
            return rbTownOrStore.getTag() == null;
        }

        return true;
    }

    /**
     * 更新选择器的位置
     *
     * @param index 选中栏目的序号
     */
    private void updateSelectedLine(final int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 31030, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        selectedLine.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31045, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                selectedLine.animate().translationX(selectedLine.getWidth() * index).setDuration(200).start();
            }
        });
    }

    /**
     * Estimates the row offset as 44 dp per list row, adds 36 dp when the type label is visible
     * and adds the hot-city panel's measured height when that is visible; for example, row 5 at
     * density 2 gives 440 px, plus 72 px with the label. It is posted so that the refilled list
     * and panel have been laid out.
     */
    private void smoothScrollToPosition(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 31031, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mAreaScrllView.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31037, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int scrollHei = DimenUtils.dip2px(mActivity, 44 * position);
                if (mTvShowAreaType.getVisibility() == View.VISIBLE) {
                    scrollHei += DimenUtils.dip2px(mActivity, 36f);
                }
                if (mLayoutHotCity.getVisibility() == View.VISIBLE) {
                    scrollHei += mLayoutHotCity.getMeasuredHeight();
                }

                mAreaScrllView.smoothScrollTo(0, scrollHei);
            }
        });
    }

    /**
     * Null or empty names become an empty string; names longer than five characters keep their
     * first five characters plus "...", so "Hangzhou" becomes "Hangz...".
     */
    private String getAreaName(String areaName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{areaName}, this, changeQuickRedirect, false, 31032, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(areaName)) {
            if (areaName.length() > 5) {
                areaName = areaName.substring(0, 5) + "...";
            }
        } else {
            areaName = "";
        }
        return areaName;
    }

    private void setShowTypeVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 31033, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mTvShowAreaType.setVisibility(visibility);
    }

    /**
     * 判断是否Detached或者Activity已经销毁
     */
    private boolean hasDetached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31034, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isDetached() || mActivity == null;
    }

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE return false, which is why a direct
     * city's blank city slot in city-only mode still counts as hidden.
     */
    private boolean isShow(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31035, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * May be set at any time, including to null; a null listener means finished selections are not
     * reported.
     */
    public void setOnAreaSelectedListener(OnAreaSelectedListener areaSelectedListener) {
        mAreaSelectedListener = areaSelectedListener;
    }
}
