/*
 * A frame view that shows a located address (province, city and district joined) under a tip line
 * reflecting the locating state, and lets the user either re-run location or pick the shown
 * address. showLocationAddress sets the listener and does the first render, preferring the static
 * location saved by the last real-time locate over the location service's stored one. Tapping the
 * address row looks up an SNAddress by city and district names, stamps it with coordinates and a
 * "gps" type, and passes it to the listener. Tapping the restart row asks for fine-location
 * permission on the hosting Activity, then locates and re-renders through onLocationData.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.util.List;

/**
 * 选中的定位地址
 *
 */
public class LocationAddressLayout extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "LocationAddressLayout";

    /**
     * State codes for setLocationTip; any value other than ON or FAILER, SUCCESS included, shows
     * the normal tip text.
     */
    private static final int LOCATION_ON = 0;//正在定位
    private static final int LOCATION_SUCCESS = 1;//定位成功
    private static final int LOCATION_FAILER = 2;//定位失败

    private LinearLayout mLayoutLocationRestart, mLayoutLocationAddress;

    /** TextViews */
    private TextView mTvLocationTip, mTvLocationAddress;

    private ImageView mImgSelected;

    private OnLocationSelectedListener mOnLocationSelectedListener;

    /**
     * Last location that passed isLocationValid in onLocationData; the address-row click reads it,
     * and an invalid result later does not clear it.
     */
    private EBuyLocation mEbuyLocation;

    /**
     * Static, so it is shared by every instance of this layout in the process; each real-time
     * locate writes it, even with an invalid result, and showLocationAddress reads it first.
     */
    private static EBuyLocation mAddressLocation;

    public interface OnLocationSelectedListener {
        void onLocationSelected(SNAddress snAddress);
    }

    public LocationAddressLayout(Context context) {
        super(context);
        init(context);
    }

    public LocationAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocationAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root makes the layout's views children of this frame, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.cpt_base_location_address, this);
        mTvLocationTip = (TextView) this.findViewById(R.id.tv_cur_location_tip);
        mTvLocationAddress = (TextView) this.findViewById(R.id.tv_cur_location_address);
        mLayoutLocationRestart = (LinearLayout) this.findViewById(R.id.layout_location_restart);
        mLayoutLocationAddress = (LinearLayout) this.findViewById(R.id.layout_current_location_address);
        mImgSelected = (ImageView) findViewById(R.id.iv_location_selected);
        mLayoutLocationRestart.setOnClickListener(this);
        mLayoutLocationAddress.setOnClickListener(this);
    }

    /**
     * Stores the listener before any check, so it is kept even when rendering is skipped because
     * the application context is not an SNApplication.
     */
    public void showLocationAddress(OnLocationSelectedListener l) {
        mOnLocationSelectedListener = l;
        EBuyLocation ebuyLocation = null;
        SNApplication application = getSNApplication();
        if (application == null) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "showLocationAddress context is null");
            }
            return;
        }
        // A valid result from an earlier restart wins over the service's location; an invalid or
        // missing one falls back, and onLocationData also copes with a null from the service.
        if (isLocationValid(mAddressLocation)) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "show the address location data = ");
            }
            ebuyLocation = mAddressLocation;
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "show the init location data = ");
            }
            ebuyLocation = application.getLocationService().getLocation();
        }
        onLocationData(ebuyLocation);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_location_restart) {
            locationRestart();
        } else if (v.getId() == R.id.layout_current_location_address) {
            selectLocationAddress();
        }
    }

    /**
     * 选中当前定位地址
     */
    private void selectLocationAddress() {
        SNApplication application;
        // Does nothing until a valid location has been rendered, so taps before that are ignored.
        if (isLocationValid(mEbuyLocation)) {
            application = getSNApplication();
            if (application == null) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "selectLocationAddress application or context is null");
                }
                return;
            }
            // Only the city and district names are sent; the province and the code fields checked
            // in isLocationValid are not used in the lookup.
            application.getLocationService().queryAddressByCityDistrictName(mEbuyLocation.cityName, mEbuyLocation.district, new LocationService.QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress address) {
                    // The listener is read when the result arrives, so one set after the query
                    // started still gets it.
                    if (mOnLocationSelectedListener != null) {
                        // 设置用户当前地址的信息
                        if (address != null && mEbuyLocation != null) {
                            // Appending "" turns each coordinate into its string form for the
                            // address setters.
                            address.setLongitude(mEbuyLocation.longitude + "");
                            address.setLatitude(mEbuyLocation.latitude + "");
                            // 地址来源：定位
                            address.setAddressType("gps");
                        }
                        // Called even when the lookup gave a null address, so listeners must
                        // accept null.
                        mOnLocationSelectedListener.onLocationSelected(address);
                    }
                }
            });
        }

    }

    private void locationRestart() {
        final SNApplication application = getSNApplication();
        if (application == null) {
            return;
        }
        // The permission helper needs an Activity; a view whose context chain holds none cannot
        // relocate.
        if (null == getActivity()) {
            SuningLog.e(TAG, "locationRestart context is null or is not activity");
            return;
        }
        SNPermissionHelper permissionHelper = new SNPermissionHelper(getActivity());
        try {
            // Only one permission is requested, so resultModels.get(0) is its result; 10001 is the
            // request code handed to the helper.
            String[] permissionArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,};
            permissionHelper.startCheckPermission(permissionArray, 10001, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> resultModels) {
                    // A null or empty result list, or a denied permission, leaves the tip and
                    // address row as they were.
                    if (resultModels != null && !resultModels.isEmpty()) {
                        PermissionResultModel resultModel = resultModels.get(0);
                        if (resultModel.isGrant()) {
                            // The "locating" tip is set before the asynchronous locate so the user
                            // sees progress until onDataDelivered.
                            setLocationTip(LOCATION_ON);
                            Localizer.getRealTimeLocalizer(application).locate(new Localizer.OnInterceptedCallback() {
                                @Override
                                public void onDataDelivered(boolean flag, EBuyLocation ebuyLocation) {
                                    if (SuningLog.logEnabled) SuningLog.e(TAG, "locationRestart onDataDelivered");
                                    // Saved before validation so the next showLocationAddress,
                                    // from this or any other instance, starts from the newest
                                    // result.
                                    mAddressLocation = ebuyLocation;
                                    onLocationData(ebuyLocation);
                                    updateOneHourShopData(ebuyLocation);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onDialogAgreeResult(boolean isChoiceAgree) {
                    // Only a declined dialog shows the no-permission toast; agreeing waits for
                    // onPermissionResult.
                    if (!isChoiceAgree) {
                        SuningToaster.showMessage(getActivity(), R.string.cpt_location_no_acess_permission_tip);
                    }
                }
            });

        } catch (Exception e) {
            // An exception thrown while starting the check is only logged, and only when logging
            // is on; the view is left unchanged.
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 更新1小时达店铺
     */
    private void updateOneHourShopData(EBuyLocation ebuyLocation) {
        SNApplication application = getSNApplication();
        if (application != null && ebuyLocation == null) {
        }
    }

    private void onLocationData(EBuyLocation locData) {
        // A valid location updates the tip and shows the address row; an invalid one shows the
        // failure tip and hides the row, so the stale mEbuyLocation can no longer be tapped.
        if (isLocationValid(locData)) {
            mEbuyLocation = locData;
            setLocationTip(LOCATION_SUCCESS);
            mTvLocationAddress.setText(getLocationAddress(locData));
            mLayoutLocationAddress.setVisibility(VISIBLE);
        } else {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "location failer");
            }
            setLocationTip(LOCATION_FAILER);
            mLayoutLocationAddress.setVisibility(GONE);
        }
    }

    /**
     * Returns null unless the application context is an SNApplication; each caller stops when it
     * gets null.
     */
    private SNApplication getSNApplication() {
        if (getContext() != null) {
            if (getContext().getApplicationContext() != null) {
                if (getContext().getApplicationContext() instanceof SNApplication) {
                    return (SNApplication) getContext().getApplicationContext();
                }
            }
        }
        return null;
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers with getBaseContext until an Activity turns up; for
        // example, a theme wrapper around an Activity yields the Activity on the second pass,
        // while a chain ending in a non-wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Chooses the tip text from the state: ON shows the locating text, FAILER the failure text,
     * and any other value the normal tip.
     */
    private void setLocationTip(int state) {
        if (state == LOCATION_ON) {
            mTvLocationTip.setText(R.string.cpt_cur_location_on);
        } else if (LOCATION_FAILER == state) {
            mTvLocationTip.setText(R.string.cpt_cur_location_failer);
        } else {
            mTvLocationTip.setText(R.string.cpt_cur_location_tip);
        }
    }

    /**
     * 获取定位的地址
     */
    private String getLocationAddress(EBuyLocation location) {
        // The parts are joined with no separator: province "X", city "Y" and district "Z" give
        // "XYZ".
        return new StringBuffer().append(location.province).append(location.cityName).append(location.district).toString();
    }

    /**
     * 判断当前定位的数据是否有效
     */
    private boolean isLocationValid(EBuyLocation location) {
        if (location == null) {
            return false;
        }
        if (SuningLog.logEnabled) {
            // Every call logs the location's toString when logging is on, including the calls from
            // showLocationAddress and clicks.
            SuningLog.e(TAG, location.toString());
        }
        // All six name and code fields must be non-empty; a location with its district set but an
        // empty districtLesCode counts as invalid and shows the failure tip.
        return !TextUtils.isEmpty(location.province) && !TextUtils.isEmpty(location.provincePDCode)
                && !TextUtils.isEmpty(location.cityName) && !TextUtils.isEmpty(location.cityCodePd)
                && !TextUtils.isEmpty(location.district) && !TextUtils.isEmpty(location.districtLesCode);
    }

    /**
     * Swaps the listener without re-rendering; pending lookups deliver to whichever listener is
     * set when they finish.
     */
    public void setOnLocationSelectedListener(OnLocationSelectedListener onLocationSelectedListener) {
        this.mOnLocationSelectedListener = onLocationSelectedListener;
    }
}
