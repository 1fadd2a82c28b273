/*
 * Drives the filter panel of a coupon product search. The host activity pushes in filter groups,
 * category lists, the delivery-address parameters and two maps of checked values and descriptions,
 * and the panel draws brand, attribute, price, category and address choices from them. The maps
 * are kept by reference, so clearing them or writing the price entry here changes the same maps
 * the activity holds. User choices go back to the activity through calls such as onChangeCity,
 * setThreeCategorySelect, requestFilterGoodsNumber and clickFilterConfirm, and most of them also
 * send a click report. onCreateView must run before any public setter, and initData or
 * closeRefreshUI must supply mParam before the click handlers that read it.
 */
package com.mivaro.mobile.ebuy.couponsearch.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.model.KeyValue;
import com.mivaro.mobile.ebuy.couponsearch.model.Coupon;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.model.FilterGroup;
import com.mivaro.mobile.ebuy.couponsearch.model.BrandFilter;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponAllCategoryLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponExpandFilterItemView;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponExpandFilterView;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponFilterBrandView;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponLetterBrandLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponSearchCityView;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponSearchDetailAddressLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponSearchPriceLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponSearchScrollView;
import com.mivaro.mobile.ebuy.couponsearch.statistics.CouponFilterHelper;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.util.SearchSwitchSPManager;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.ebuy.search.util.StringUtil;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 优惠劵搜索筛选
 */
public class CouponSearchFilterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView finds every child view through it.
     */
    private View view;
    private CouponSearchCityView mCityView;
    private TextView tv_cityname;
    private RelativeLayout rl_city;
    private RelativeLayout rl_category;
    private CouponSearchScrollView mScrollView;
    /**
     * Set in onCreateView by casting the host, so the host must be a NativeTicketProductActivity.
     */
    private NativeTicketProductActivity activity;
    /**
     * Every filter group except the brand group, rebuilt on each setBandFilter call and handed to
     * the expandable attribute view.
     */
    private List<FilterGroup> filtersList = new ArrayList<FilterGroup>();
    private CouponFilterBrandView mBrandView;
    private CouponExpandFilterView mExpandFilterView;
    private CouponSearchPriceLayout mPriceLayout;
    private LinearLayout mLlConfirm;
    private TextView mTvClear, mTvConfirm;
    private TextView mTvGoodsNumber;
    private CouponLetterBrandLayout mAllBrandLayout;
    /**
     * Delivery-address parameters shared with the activity: cityName feeds the address label, and
     * streetName carries the serialized filter string for the goods-count request. It is replaced
     * only when initData or closeRefreshUI receive a non-null value.
     */
    private DeliveryAddress mParam;
    /**
     * The group whose field is "brand_Id_Name", split out of the list by setBandFilter; it is null
     * when no such group arrived.
     */
    private FilterGroup mBrandModel;
    private CouponAllCategoryLayout mAllCategory;
    private TextView tv_category;
    private BrandFilter letterFilterModel;
    private TextView mTvStatusbar;

    private TextView mFilterAddressName;
    /**
     * Checked values per filter field, the same map object the activity passed in; the price entry
     * is written under the key "price".
     */
    private Map<String, List<String>> mCheckValue;
    private Map<String, List<String>> mCheckDesc;
    private CouponSearchDetailAddressLayout addressLayout;
    /**
     * Receiver addresses offered in the saved-address layout. The query callback replaces the list
     * on success and clears it when the query returns nothing or fails.
     */
    private List<SNReceiver> shipResults = new ArrayList<SNReceiver>();
    private Coupon couponBean;
    /**
     * Overwritten in initData from the "filterAdr" switch, which defaults to "1"; the city row
     * opens the saved-address layout only when this equals "1".
     */
    private String isShowAddress = "1"; // 是否展示筛选中的地址是否输开关 默认是1 0 是关闭 1是打开

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        view = inflater.inflate(R.layout.fragment_couponsearch_filter, container, false);
        activity = (NativeTicketProductActivity) getActivity();
        // initView must run before initListener, because the listeners are set on views that
        // initView looks up.
        initView();
        initListener();
        return view;
    }

    /**
     * Wires the clear, confirm, city and category clicks to onClick, then sets callbacks on each
     * child view.
     */
    private void initListener() {
        mTvClear.setOnClickListener(this);
        mLlConfirm.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_category.setOnClickListener(this);
        // 城市选择回调
        mCityView.setOnCityClickListener(new CouponSearchCityView.OnCityClickListener() {
            @Override
            public void onCityChange(City city) {
                // Both the city picker and the saved-address layout close before the null check,
                // so a null city still dismisses them.
                mCityView.setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                if (city == null) {
                    return;
                }
                // Province and city names are joined with no separator and become both the label
                // and mParam.cityName.
                String cityName = city.getProvince().getName() + city.getName();
                mFilterAddressName.setText(cityName);
                mParam.cityName = cityName;
                // Passing null deselects any saved receiver, since a hand-picked city no longer
                // matches one; the label keeps the city name just set.
                updateSelectAddress(null);
                if (activity != null) {
                    String cityCode = city.getPdCode();
                    String originCode = SearchUtils.getCityCode();
                    // Only a real change of city code clears the checked filters, because values
                    // chosen for the old city may not apply. The activity then reloads for the new
                    // code, and the price fields redraw from the emptied map.
                    if (!TextUtils.isEmpty(cityCode) && !cityCode.equals(originCode)) {
                        clearCityFilter();
                        activity.onChangeCity(cityCode);
                        displayPrice();
                    }
                    StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_city_" + city.getName());
                    StatisticsReporter.reportEvent(mParam.receiverName, "city", "choose", "", city.getName(), activity.getCoupnId());
                }
            }

            @Override
            public void onClickBack() {
                mCityView.setVisibility(View.GONE);
                StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_city_del");
                StatisticsReporter.reportEvent(mParam.receiverName, "city", "del", "",
                        getResources().getString(R.string.coupon_search_spm_city_del), activity.getCoupnId());
            }
        });
        // 品牌选择回调
        mBrandView.setOnClickAllBrandListener(new CouponFilterBrandView.OnClickAllBrandListener() {
            @Override
            public void clickAllBrand() {
                // 展开所有品牌
                mAllBrandLayout.setVisibility(View.VISIBLE);
                // 打开全部按钮
                mAllBrandLayout.showAllBrand(letterFilterModel, mCheckValue, mCheckDesc);
                StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_brandPage_allbrand");
                StatisticsReporter.reportEvent(mParam.receiverName, "brandPage", "allbrand", null, getResources().getString(R.string.coupon_search_spm_brandpage_allbrand), activity.getCoupnId());
                // Drops the blinking cursor from the price inputs, so brand taps don't leave the
                // price field looking active.
                mPriceLayout.clearCursorVisible();
            }

            @Override
            public void clickBrand() {
                mPriceLayout.clearCursorVisible();
            }

            @Override
            public void onBrandOpen() {}
        });
        mAllBrandLayout.setOnClickAllBrandListener(new CouponLetterBrandLayout.OnClickAllBrandListener() {
            @Override
            public void clickBack() {
                mAllBrandLayout.setVisibility(View.GONE);
                StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_brandPage_back");
                StatisticsReporter.reportEvent(mParam.receiverName, "brandPage", "back", null, getResources().getString(R.string.coupon_search_spm_brandpage_back), activity.getCoupnId());
            }

            @Override
            public void clickConfirm() {
                mAllBrandLayout.setVisibility(View.GONE);
                //更新品牌列表数据
                mBrandView.notifyFilterBrandDataChanged();
                StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_brandPage_ok");
                StatisticsReporter.reportEvent(mParam.receiverName, "brandPage", "ok", null, getResources().getString(R.string.coupon_search_spm_brandpage_ok), activity.getCoupnId());
            }

            @Override
            public void clickBrandItem(String brandName, String brandCode) {
                StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_brandPage_" + brandName);
                StatisticsReporter.reportComClick(mParam.receiverName, "brandPage", "choose", "brand", null, null, null, null, brandCode, brandName, null, activity.getCoupnId());
            }
        });

        //筛选属性stl上下收起
        mExpandFilterView.setOnExpandFilterViewOpenListenerr(new CouponExpandFilterView.OnExpandFilterViewOpenListener() {
            @Override
            public void onFiterOpen(CouponExpandFilterView couponExpandFilterView, FilterGroup group) {
                if (group != null) {
                    StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_attr_up_" + group.getFieldDesc());
                }
                StatisticsReporter.reportEvent(mParam.receiverName, "attr", "up", "", getResources().getString(R.string.coupon_search_spm_attr_up), activity.getCoupnId());
                // Opening an attribute group scrolls the panel down so the expanded list comes
                // into view.
                scrollToTop();
            }

            @Override
            public void onFiterClose(CouponExpandFilterView couponExpandFilterView, FilterGroup group) {
                if (group != null) {
                    StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_attr_down_" + group.getFieldDesc());
                }
                StatisticsReporter.reportEvent(mParam.receiverName, "attr", "down", "", getResources().getString(R.string.coupon_search_spm_attr_down), activity.getCoupnId());
            }
        });
        //查看所有分类
        mAllCategory.setOnCategoryClickListener(new CouponAllCategoryLayout.OnCategoryClickListener() {
            @Override
            public void onCategoryBack() {
            }

            @Override
            public void onCategoryChange(int categoryPostion, String categoryCode, String cid) {
                if (activity != null) {
                    activity.setThreeCategorySelect("0", categoryCode, cid);
                    activity.updatePopCategoryPostion(categoryPostion, categoryCode);
                    displayPrice();
                }
            }
        });
        //筛选属性item点击回调
        mExpandFilterView.setOnExpandFilterItemListenerr(new CouponExpandFilterView.OnExPandFilterItemListener() {
            @Override
            public void onFilterItem() {
                mPriceLayout.clearCursorVisible();
            }
        });

        //配送地址详情地址选择回调
        addressLayout.setOnDetailAddressClickListener(new CouponSearchDetailAddressLayout.OnDetailAddressClickListener() {
            @Override
            public void onAddressChange(SNReceiver snReceiver) {
                addressLayout.setVisibility(View.GONE);
                if (snReceiver == null) {
                    return;
                }
                mFilterAddressName.setText(snReceiver.getTotalAddress());
                mParam.cityName = snReceiver.getTotalAddress();
                if (activity != null) {
                    String cityCode = snReceiver.getAddress().getCityPDCode();
                    String originCode = SearchUtils.getCityCode();
                    // The receiver is marked as selected before the city comparison, so the
                    // selection shows even when the city code is unchanged.
                    updateSelectAddress(snReceiver);
                    // Same rule as a manual city change: only a different city code clears the
                    // checked filters and makes the activity reload.
                    if (!TextUtils.isEmpty(cityCode) && !cityCode.equals(originCode)) {
                        clearCityFilter();
                        activity.onChangeCity(cityCode);
                        displayPrice();
                    }
                    StatisticsReporter.reportEvent(mParam.receiverName, "cycity", "choose", "", snReceiver.getTotalAddress(), activity.getCoupnId());
                }
            }

            @Override
            public void onChooseCity() {
                mCityView.setVisibility(View.VISIBLE);
                mCityView.refreshCityUI();
                StatisticsReporter.reportEvent(mParam.receiverName, "cycity", "other", "", activity.getString(R.string.coupon_search_snpm_filter_cycity_other), activity.getCoupnId());
            }

            @Override
            public void onAddressBack() {
                addressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clears only the checked values and descriptions, in place, so the activity's maps empty too.
     * Unlike clearFilter, it leaves mParam and the price inputs alone.
     */
    private void clearCityFilter() {
        if (mCheckValue != null) {
            mCheckValue.clear();
        }
        if (mCheckDesc != null) {
            mCheckDesc.clear();
        }
    }

    /**
     * Looks up all child views and sizes the status-bar spacer.
     */
    private void initView() {
        mBrandView = (CouponFilterBrandView) view.findViewById(R.id.coupon_filter_brand_view);
        mExpandFilterView = (CouponExpandFilterView) view.findViewById(R.id.coupon_filter_expand_view);
        mTvClear = (TextView) view.findViewById(R.id.tv_new_search_btn_clear);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_new_search_btn_confirm);
        mTvGoodsNumber = (TextView) view.findViewById(R.id.tv_new_search_filter_number);
        mLlConfirm = (LinearLayout) view.findViewById(R.id.ll_new_search_btn_confirm);
        mCityView = (CouponSearchCityView) view.findViewById(R.id.new_search_filter_city_view);
        rl_city = (RelativeLayout) view.findViewById(R.id.rl_city);
        rl_category = (RelativeLayout) view.findViewById(R.id.rl_category);
        tv_cityname = (TextView) view.findViewById(R.id.tv_cityname);
        mScrollView = (CouponSearchScrollView) view.findViewById(R.id.cs_view);
        mPriceLayout = (CouponSearchPriceLayout) view.findViewById(R.id.new_search_price_layout);
        // 品牌搜索页
        mAllBrandLayout = (CouponLetterBrandLayout) view.findViewById(R.id.coupon_filter_all_brand_layout);
        mAllCategory = (CouponAllCategoryLayout) view.findViewById(R.id.filter_all_category);
        tv_category = (TextView) view.findViewById(R.id.tv_category);
        // 通过getStatusBarOffsetPx()获取状态栏的高度
        mTvStatusbar = (TextView) view.findViewById(R.id.tv_statusbar);
        // The spacer's height is set to the status bar offset in pixels so the panel content
        // starts below the status bar.
        mTvStatusbar.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(getActivity());
        mFilterAddressName = (TextView) view.findViewById(R.id.tv_filter_address_name);
        addressLayout = (CouponSearchDetailAddressLayout) view.findViewById(R.id.coupon_search_filter_detail_address_view);
    }

    /**
     * 设置字母品牌筛选
     */
    public void setBandFilter(List<FilterGroup> groupList, BrandFilter letterFilterModel) {
        this.letterFilterModel = letterFilterModel;
        filtersList.clear();
        mBrandModel = null;
        for (int i = 0; i < groupList.size(); i++) {
            FilterGroup group = groupList.get(i);
            if ("brand_Id_Name".equals(group.getField())) {
                mBrandModel = group;
            } else {
                filtersList.add(group);
            }
        }
        displayBrand();
        // 初始化筛选属性布局
        mExpandFilterView.setData(filtersList, mCheckValue, mCheckDesc, mParam);
    }

    //设置品牌筛选
    private void displayBrand() {
        // The brand section shows only when a brand group exists with at least one value;
        // otherwise it is hidden.
        if (mBrandModel != null && mBrandModel.getValues() != null && mBrandModel.getValues().size() > 0) {
            mBrandView.setVisibility(View.VISIBLE);
            mBrandView.setBrandData(mBrandModel, mCheckValue, mCheckDesc);
        } else {
            mBrandView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == rl_city) {
            // 选择地址或者手动设置省市的UI状态
            if (activity != null) {
                // Saved addresses are offered only when at least one receiver is loaded and the
                // switch is "1". Otherwise the manual city picker opens.
                if (shipResults != null && shipResults.size() > 0 && "1".equals(isShowAddress)) {
                    addressLayout.setVisibility(View.VISIBLE);
                    StatisticsReporter.reportEvent(mParam.receiverName, "cycity", "open", "", getResources().getString(R.string.coupon_search_spm_filter_cycity_open), activity.getCoupnId());
                } else {
                    mCityView.setVisibility(View.VISIBLE);
                    mCityView.refreshCityUI();
                    StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_city_up");
                    StatisticsReporter.reportEvent(mParam.receiverName, "city", "up", "", getResources().getString(R.string.coupon_search_spm_city_up), activity.getCoupnId());
                }
            }
            mPriceLayout.clearCursorVisible();
        } else if (v == mLlConfirm) {
            // The typed price is written into the checked map before the activity confirms, so the
            // confirmed filters include it.
            dealInputPrice();
            if (activity != null) {
                activity.clickFilterConfirm();
            }
            StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_handle_ok");
            StatisticsReporter.reportEvent(mParam.receiverName, "handle", "ok", "", getResources().getString(R.string.coupon_search_spm_handle_ok), activity.getCoupnId());
        } else if (v == mTvClear) {
            // Resets every filter and then reports the reselect click.
            clearFilter();
            StatisticsReporter.reportClickDetail("filterPage_" + activity.getCoupnId() + "_handle_reselect");
            StatisticsReporter.reportEvent(mParam.receiverName, "handle", "reselect", "", getResources().getString(R.string.coupon_search_spm_handle_reselect), activity.getCoupnId());
        } else if (v == rl_category) {
            // Only shows the full category page; its own callback handles the selection.
            mAllCategory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化所有分类页面
     */
    public void initFilterAllCategory(List<KeyValue> categoryList, Map<String, List<KeyValue>> mThreeCategory) {
        mAllCategory.initCategory(categoryList, mThreeCategory);
    }

    /**
     * 设置分类的名称
     */
    public void setFilterCategotryName(String tv) {
        tv_category.setText(tv);
    }

    /**
     * 点击一级分类的位置
     */
    public void setClickCategortyPostion(String categotryPostion) {
        mAllCategory.setClickPostion(categotryPostion);
    }

    /**
     * 清除筛选条件
     */
    public void clearFilter() {
        if (mCheckValue != null) {
            mCheckValue.clear();
        }
        if (mCheckDesc != null) {
            mCheckDesc.clear();
        }
        if (mParam != null) {
            mParam.defaultFlag = "0";
            mParam.isDefault = "0";
            mParam.streetName = "";
            mParam.detailAddress = "";
        }
        clearInputPrice();
        filterReset();
        checkSelectState();
    }

    /**
     * Empties the minimum and maximum price fields without touching the checked map.
     */
    public void clearInputPrice() {
        mPriceLayout.clearInputPrice();
    }

    /**
     * 重置筛选管理器
     */
    private void filterReset() {
        showCloseFilterData();
    }

    /**
     * 打开筛选页的时候筛选栏滚动到顶部
     */
    private void scrollToTop() {
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int y = DimenUtils.dip2px(getActivity(), 60f); // 这里的60就是要滚动的距离
                mScrollView.smoothScrollBy(0, y);
            }
        });
    }

    /**
     * 初始化数据(重置筛选页数据)
     */
    public void initData(DeliveryAddress filterParams, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc, boolean isRefresh) {
        if (filterParams != null) {
            mParam = filterParams;
        }
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        isShowAddress = SearchSwitchSPManager.getInstance(getActivity()).getSwitchValue("filterAdr", "1");
        getCustDetailAddress();
        refreshFilterUI();
    }

    /**
     * mParam must be non-null here, since its cityName is read directly.
     */
    private void refreshFilterUI() {
        mFilterAddressName.setText(mParam.cityName);
        checkSelectState();
        displayPrice();
        showAddressDetail();
        List<CouponExpandFilterItemView> views = mExpandFilterView.getFilterViews();
        if (views != null && !views.isEmpty()) {
            // Each attribute item redraws its checked state from the shared maps.
            for (CouponExpandFilterItemView view : views) {
                view.notifyDataChanged();
            }
        }
    }

    /**
     * Pushes the receivers to the address layout and refreshes the city picker. When the list is
     * empty, nothing is pushed.
     */
    private void showAddressDetail() {
        if (shipResults != null && shipResults.size() > 0) {
            addressLayout.initData(shipResults);
            mCityView.refreshCityUI();
        }
    }

    /**
     * A non-null receiver also sets the label to its full address. Null only clears the selection
     * in the address layout.
     */
    public void updateSelectAddress(SNReceiver snReceiver) {
        if (snReceiver != null) {
            mFilterAddressName.setText(snReceiver.getTotalAddress());
        }
        addressLayout.setSelectReceiver(snReceiver);
    }

    public void refShowSnService(String snService) {
    }

    public void refShowSnHwg(String snHaiTao) {
    }

    /**
     * 选中筛选条件字体展示变色
     */
    private void checkSelectState() {
    }

    /**
     * 关闭或者重置筛选页，刷新筛选UI数据
     */
    public void closeRefreshUI(DeliveryAddress params, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc) {
        if (params != null) {
            mParam = params;
        }
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        showCloseFilterData();
    }

    /**
     * 展示关闭筛选页的数据
     */
    private void showCloseFilterData() {
        // Unlike refreshFilterUI, this also redraws the brand section but skips the address label
        // and the address list.
        checkSelectState();
        displayBrand();
        displayPrice();
        List<CouponExpandFilterItemView> views = mExpandFilterView.getFilterViews();
        if (views != null && !views.isEmpty()) {
            for (CouponExpandFilterItemView view : views) {
                view.notifyDataChanged();
            }
        }
    }

    /**
     * 展示价格筛选数据
     */
    private void displayPrice() {
        // The price layout reads its shown range from mParam and the checked map.
        mPriceLayout.showInputPrice(mParam, mCheckValue);
    }

    /**
     * 处理输入的价格
     */
    private void dealInputPrice() {
        List<String> values = mPriceLayout.dealInputPrice();
        if (mCheckValue != null) {
            mCheckValue.put("price", values);
        }
    }

    /**
     * 获取筛选项参数
     */
    public void getFilterGoodsNumber() {
        dealInputPrice();
        if (mParam != null) {
            mParam.streetName = CouponFilterHelper.buildFilterValue(mCheckValue);
            activity.requestFilterGoodsNumber(mParam);
        }
    }

    /**
     * 显示筛选商品数量
     *
     */
    public void showGoodsNumber(String data) {
        if (getActivity() != null) {
            if ("0".equals(data)) {
                SuningToaster.showMessage(getActivity(), getActivity().getResources().getString(R.string.search_no_filter_goods_number));
                mTvGoodsNumber.setText(String.format(getActivity().getResources().getString(R.string.search_filter_goods_number_show), data));
            } else {
                mTvGoodsNumber.setText(String.format(getActivity().getResources().getString(R.string.search_filter_goods_number_show), StringUtil.getValidNumber2(data)));
            }
        }
    }

    /**
     * The category row is always hidden. The city row is hidden only for coupon type "18" and
     * shown for any other type or a null coupon.
     */
    public void setCouponInfo(Coupon coupon) {
        couponBean = coupon;
        rl_category.setVisibility(View.GONE);
        if (coupon != null && "18".equals(couponBean.getExtendInfos().getCouponType())) {
            rl_city.setVisibility(View.GONE);
        } else {
            rl_city.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries the receivers only when the user service exists and has user info. obtainModule runs
     * before the service lookup.
     */
    public void getCustDetailAddress() {
        SearchModule.obtainModule();
        UserService userService = (UserService) Module.getService("user");
        if (userService != null && userService.getUserInfo() != null) {
            userService.queryReceiverList2(false, new UserService.QueryReceiverListCallback() {
                @Override
                public void onQuerySuccess(List<SNReceiver> list) {
                    // Results that arrive after the activity began finishing are ignored. Illegal
                    // and self-pick receivers are filtered out before the list is kept.
                    if (activity != null && !activity.isFinishing()) {
                        if (list != null && !list.isEmpty()) {
                            List<SNReceiver> receiverList = new ArrayList<SNReceiver>();
                            for (SNReceiver receiver : list) {
                                if (!receiver.isIllegal() && !receiver.isSelfPick()) {
                                    receiverList.add(receiver);
                                }
                            }
                            // shipResults is replaced with a new filtered list rather than filled
                            // in place. refreshFilterUI runs right after getCustDetailAddress
                            // returns and reads whatever shipResults holds then, so this callback
                            // pushes the list to addressLayout once it arrives.
                            shipResults = receiverList;
                            showAddressDetail();
                        } else {
                            shipResults.clear();
                        }
                    }
                }

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {
                    // A failed query empties the list in place, without checking whether the
                    // activity is still alive.
                    shipResults.clear();
                }
            });
        }

    }
}
