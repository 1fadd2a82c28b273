/*
 * Shows a city name with an optional left location icon and lets the user look up the location
 * again. setFilterParams picks one of two sources. When the icon is shown, it uses the city
 * located by the smart localizer and keeps the icon. Otherwise it uses the city stored by the
 * location service and hides the icon. setDrawableLeft keeps drawableHidden in step with the icon,
 * and that flag controls both the touch highlight and which source a later setFilterParams call
 * uses. Taps on the city text or title go to an AddressClickListener, while the refresh button
 * starts a new locate and applies its result after a short delay.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.SmartLocalizer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

public class SearchAdressView extends FrameLayout implements View.OnClickListener{
    private SearchCityCenterTextView cityNameView;
    private TextView refreshView;
    private RelativeLayout titleLayout;
    private AddressClickListener addressListener;
    /**
     * Set only by setDrawableLeft. While true, the touch listener leaves the compound drawable
     * alone and setFilterParams shows the stored city rather than the located one.
     */
    private boolean drawableHidden = false;
    /**
     * Kept from setFilterParams and read only by refreshLocation for statistics.
     */
    private SearchParams filterParams;

    private ImageView refreshIcon;
    public SearchAdressView(Context context) {
        super(context);
        initView(context);
    }

    public SearchAdressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchAdressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_new_search_adress, this);
        bindViews();
    }

    private void bindViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.layout_new_search_arress_title);
        cityNameView = (SearchCityCenterTextView) findViewById(R.id.tv_new_search_location_city_name);
        refreshView = (TextView) findViewById(R.id.tv_new_search_refresh_location);
        refreshIcon = (ImageView) findViewById(R.id.iv_location_refresh);
        cityNameView.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        // While the icon is shown, a press swaps it for the highlighted icon and a release or
        // cancel swaps the normal icon back. Returning false lets the click still reach onClick.
        cityNameView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!drawableHidden) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            Drawable drawable = getResources().getDrawable(R.drawable.search_fitler_location_ff6600);
                            // setCompoundDrawables draws with the bounds as they are set, so they
                            // must be given here, unlike with the intrinsic-bounds variant used in
                            // setDrawableLeft.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            cityNameView.setCompoundDrawables(drawable, null, null, null);
                            break;
                        case MotionEvent.ACTION_UP:
                            Drawable drawable2 = getResources().getDrawable(R.drawable.img_new_search_location_icon);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            cityNameView.setCompoundDrawables(drawable2, null, null, null);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            Drawable drawable3 = getResources().getDrawable(R.drawable.img_new_search_location_icon);
                            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                            cityNameView.setCompoundDrawables(drawable3, null, null, null);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * On a fresh view drawableHidden is false, so the located city is shown. After setCityName or
     * showCurrentCity has hidden the icon, later calls show the stored city instead.
     */
    public void setFilterParams(SearchParams params) {
        this.filterParams = params;
        if(!drawableHidden) {
            showLocatedCity();
        } else {
            showCurrentCity();
        }
    }

    /**
     * Reads the city name held by the location service and hides the icon, which also turns off
     * the touch highlight.
     */
    private void showCurrentCity() {
        cityNameView.setVisibility(VISIBLE);
        cityNameView.setText(getLocationService().getCityName());
        setDrawableLeft(false);
    }

    /**
     * A null or empty name is ignored, leaving the text and icon unchanged. Otherwise the icon is
     * hidden, as in showCurrentCity.
     */
    public void setCityName(String cityName){
        if(!TextUtils.isEmpty(cityName)) {
            cityNameView.setText(cityName);
            setDrawableLeft(false);
        }
    }

    /**
     * The only writer of drawableHidden, so the flag always matches whether the icon was last
     * shown or removed here.
     */
    private void setDrawableLeft(boolean showDrawable){
        if(showDrawable) {
            Drawable drawableleft = getResources().getDrawable(R.drawable.img_new_search_location_icon);
            drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(), drawableleft.getMinimumHeight());
            cityNameView.setCompoundDrawablesWithIntrinsicBounds(drawableleft, null, null, null);
            drawableHidden = false;
        }else {
            cityNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            drawableHidden = true;
        }
    }

    /**
     * When the smart localizer is null, text, icon and flag keep their previous state. A null
     * location or an empty city name falls back to the locate-failure string, and the icon is
     * shown in both cases.
     */
    private void showLocatedCity() {
        SearchModule module = SearchModule.getInstance();
        SNApplication application = (SNApplication) module.getApplication();
        SmartLocalizer smartLocalizer = Localizer.getSmartLocalizer(application);
        if (null != smartLocalizer) {
            EBuyLocation ebuyLocation = smartLocalizer.getLocationData();
            if (null != ebuyLocation) {
                if (!TextUtils.isEmpty(ebuyLocation.snCityName)) {
                    cityNameView.setText(ebuyLocation.snCityName);
                } else {
                    cityNameView.setText(R.string.act_store_home_locate_fail_toast);
                }
            } else {
                cityNameView.setText(R.string.act_store_home_locate_fail_toast);
            }
            setDrawableLeft(true);
        }
    }

    /**
     * Fetches the service registered under "location" in the search module. showCurrentCity and
     * the refresh result both go through this lookup.
     */
    public LocationService getLocationService() {
        SearchModule module = SearchModule.getInstance();
        return (LocationService) module.getService("location");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_new_search_location_city_name) {
            if (null != addressListener) {
                addressListener.onClickAdressTitle();
            }
        } else if (id == R.id.tv_new_search_refresh_location) { //点击刷新按钮
            refreshLocation();
        } else if (id == R.id.layout_new_search_arress_title) {
            if (null != addressListener) {
                addressListener.onClickAdressTitle();
            }
        }
    }

    /**
     * Shows the refresh icon, starts a locate, and records statistics at once, without waiting for
     * the locate result.
     */
    private void refreshLocation(){
        showRefreshIcon();

        SearchModule module = SearchModule.getInstance();
        SNApplication application = (SNApplication) module.getApplication();
        SmartLocalizer smartLocalizer = Localizer.getSmartLocalizer(application);
        smartLocalizer.trigger(new Localizer.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(final boolean success, final EBuyLocation data) {
                // The result is applied 500 ms after delivery through the refresh icon's message
                // queue, so the icon stays visible at least that long. A null location only hides
                // the icon and leaves the old text.
                refreshIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshIcon.setVisibility(View.GONE);
                        if (null != data) {
                            String cityId = data.cityCodePd;
                            final LocationService locationService = getLocationService();
                            String originCityId = locationService.getCityPDCode();
                            // Only a real change counts, which needs both codes non-empty and
                            // different. For example, stored "010" and located "020" passes "020"
                            // to the listener. It then queries the address by data.cityId, and the
                            // callback stores the result in the location service.
                            if (!TextUtils.isEmpty(originCityId) && !TextUtils.isEmpty(cityId) && !originCityId.equals(cityId)) {
                                if (null != addressListener) {
                                    addressListener.onClickCurAddress(cityId);
                                }
                                locationService.queryAddressByCityCode(data.cityId, new LocationService.QueryAddressCallback() {
                                    @Override
                                    public void onQueryResult(SNAddress address) {
                                        locationService.updateAddress(address);
                                    }
                                });
                            }
                            if (!TextUtils.isEmpty(data.snCityName)) {
                                cityNameView.setText(data.snCityName);
                            } else {
                                cityNameView.setText(R.string.act_store_home_locate_fail_toast);
                            }
                            // Shows the icon again and clears drawableHidden, so the next
                            // setFilterParams call shows the located city.
                            setDrawableLeft(true);
                        }
                    }
                }, 500);
            }
        });
        // Sent on every refresh tap. The SPM click below needs filterParams and passes the keyword
        // when there is one, else the category id.
        SearchStatisticsTools.setFilterClickEvent("", filterParams, "filterPage", "city_refresh");
        if(filterParams!=null) {
            if(!TextUtils.isEmpty(filterParams.keyword)) {
                String s = getResources().getString(R.string.search_spm_filter_city_refresh);
                SearchStatisticsTools.clickSPM(s, filterParams.extraParamS, "city", "refresh", filterParams.keyword, null);
            }else {
                String s = getResources().getString(R.string.search_spm_filter_city_refresh);
                SearchStatisticsTools.clickSPM(s, filterParams.extraParamS, "city", "refresh", filterParams.categoryId, null);
            }
        }
    }



    private void showRefreshIcon(){
        // Makes the refresh icon as wide as the city text currently is. Before the first layout
        // that width is 0.
        LayoutParams lp = (LayoutParams)refreshIcon.getLayoutParams();
        lp.width = cityNameView.getWidth();
        refreshIcon.setLayoutParams(lp);
        refreshIcon.setVisibility(View.VISIBLE);
    }

    public void setOnClickAddressListener(AddressClickListener listener){
        this.addressListener = listener;
    }

    /**
     * onClickAdressTitle fires for taps on the city text or the title layout. onClickCurAddress
     * receives the newly located city code only when it differs from the stored one.
     */
    public interface AddressClickListener{
        void onClickAdressTitle();
        void onClickCurAddress(String areaCode);
    }
}
