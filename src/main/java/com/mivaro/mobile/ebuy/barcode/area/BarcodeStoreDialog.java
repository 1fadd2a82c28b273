/*
 * Shows a bottom-anchored dialog after a barcode scan that lists stores near the device's last
 * known location, or falls back when that list can't be shown. onCreateView reads the Builder's
 * arguments, starts the loading view and checks the network, then runs requestLocation,
 * requestNearbyStores and a NearbyStoreTask whose onResult calls showStores or showFallback.
 * Depending on the case, showFallback either shows a location-failure dialog or routes to a
 * keyword search for the product name. Tapping a store saves it to preferences and hands it to a
 * StoreSelectListener. The listeners set through the Builder live in static fields, so they are
 * shared by every instance.
 */
package com.mivaro.mobile.ebuy.barcode.area;

import android.app.FragmentManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.barcode.CaptureActivity;
import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.adapter.StoreMainListAdapter;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.barcode.task.NearbyStoreTask;
import com.mivaro.mobile.ebuy.barcode.util.AppUtil;
import com.mivaro.mobile.ebuy.barcode.util.DisplayUtil;
import com.mivaro.mobile.ebuy.barcode.util.PreferenceHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.SmartLocalizer;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;

public class BarcodeStoreDialog extends SuningDialogFragment implements View.OnClickListener, AdapterView
        .OnItemClickListener, SuningNetTask.OnResultListener {

    /**
     * Passed to every PatchProxy.proxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView listView;
    private View closeView;

    /**
     * Static, so a listener set through any Builder applies to every dialog instance, and the last
     * one set wins.
     */
    private static DismissListener closeListener;
    private static StoreSelectListener selectListener;

    private String barcode;
    private String goodName;
    private TextView goodNameView;
    private TextView searchView;
    private StoreMainListAdapter adapter;
    private String barcodeType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the PatchProxy result reports isSupported, its result replaces the whole method;
        // most methods below open with the same early-return guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 3690, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle
                        .class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.barcode_near_store_layout_new, container, false);
        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        listView = view.findViewById(R.id.lv_dialog_select_area);
        goodNameView = view.findViewById(R.id.tv_good_name);
        searchView = view.findViewById(R.id.tv_search_good);
        // setCompoundDrawables draws nothing without bounds, so the arrow is given a fixed 16 by
        // 28 pixel box here instead of its intrinsic size.
        Drawable nav_up = getResources().getDrawable(R.drawable.good_more);
        nav_up.setBounds(0, 0, 16, 28);
        searchView.setCompoundDrawables(null, null, nav_up, null);
        searchView.setOnClickListener(this);

        adapter = new StoreMainListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


        // Arguments are only filled in by Builder.build, so a dialog created any other way has no
        // Bundle to read here.
        Bundle arguments = getArguments();
        barcode = arguments.getString("key.barcode");
        // Loading starts before any branch; every path that doesn't start a NearbyStoreTask
        // reaches hideLoading directly or through showFallback, and the task path hides it in
        // onResult.
        showLoading();
        barcodeType = arguments.getString("scan.barcode.type");
        goodName = arguments.getString("scan.barcode.good.name");
        goodNameView.setText(!TextUtils.isEmpty(goodName) ? goodName : "");
        goodNameView.setOnClickListener(this);


        // Casts the host to CaptureActivity, so this dialog can only be shown from that activity.
        if (!((CaptureActivity) getActivity()).isNetworkAvailable()) {
            hideLoading();
            ((SuningBaseActivity) getActivity()).displayDialog("", getString(R.string.new_work_error),
                    "", null,
                    getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            // Checked before dismissing because the network test runs during view creation, when
            // the dialog may not be showing yet.
            if (getDialog().isShowing())
                dismissAllowingStateLoss();
        } else {
            requestLocation();
        }


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3691,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // No frame, with a style that gives the slide-up look.
        setStyle(STYLE_NO_FRAME, R.style.dialog_float_up);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Touching outside or pressing back does nothing, so the dialog closes only through the
        // code paths in this class.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        Window window = getDialog().getWindow();
        DisplayMetrics display = getResources().getDisplayMetrics();
        // Full screen width, a fixed height of 412 dp converted to pixels by DisplayUtil.dpToPx,
        // and pinned to the bottom edge.
        window.getAttributes().width = display.widthPixels;
        window.getAttributes().height = DisplayUtil.dpToPx(BaseModule.getApplication(), 412);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Uses the location the smart localizer already holds rather than asking for a new fix; with
     * no localizer or no stored location it goes to the location-failure branch, type 0.
     */
    private void requestLocation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EBuyLocation eBuyLocation = null;
        SmartLocalizer smartLocalizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        if (smartLocalizer != null) {
            eBuyLocation = smartLocalizer.getLocationData();
        }
        if (eBuyLocation != null) {
            requestNearbyStores(eBuyLocation);
        } else {
            showFallback(0);
        }
    }

    /**
     * Two fallbacks are chosen here: coordinates of exactly 0,0 go to type 1, the search route;
     * otherwise an empty cityCodePd goes to type 0, the location-failure dialog. Only a non-zero
     * position with a city code starts the network task.
     */
    private void requestNearbyStores(EBuyLocation eBuyLocation) {
        if (PatchProxy.proxy(new Object[]{eBuyLocation}, this, changeQuickRedirect, false, 3694, new Class[]{EBuyLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // The doubles are turned into strings by concatenation, so a longitude of 118.78 becomes
        // "118.78".
        String longitude = eBuyLocation.longitude + "";
        String latitude = eBuyLocation.latitude + "";
        if (eBuyLocation.longitude == 0 && eBuyLocation.latitude == 0) {
            showFallback(1);
        } else {
            String cityCode = eBuyLocation.cityCodePd;
            if (TextUtils.isEmpty(cityCode) || (eBuyLocation.longitude == 0 && eBuyLocation.latitude == 0)) {
                showFallback(0);
            } else {
                NearbyStoreTask task = new NearbyStoreTask(cityCode, latitude, longitude);
                task.setOnResultListener(this);
                task.execute();
            }
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 3696, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        if (task instanceof NearbyStoreTask) {
            // A failed request, a null result and an empty store list all lead to the same keyword
            // search as type 1.
            if (result != null && result.isSuccess()) {
                ArrayList<StoreMain> data = (ArrayList<StoreMain>) result.getData();
                if (data != null && data.size() > 0) {
                    showStores(result);
                } else {
                    showFallback(1);
                }
            } else {
                showFallback(1);

            }
        }
    }

    /**
     * The list view is made visible here because onCreateView never does, and the adapter's list
     * is replaced with the result data before the refresh.
     */
    private void showStores(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3697, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setVisibility(View.VISIBLE);
        ArrayList<StoreMain> data = (ArrayList<StoreMain>) result.getData();
        adapter.setList(data);
        adapter.notifyDataSetChanged();
    }


    /**
     * Type 0 keeps this dialog open behind a location-failure dialog whose button closes it; any
     * other type opens the search page with goodName as keyword and closes this dialog at once.
     */
    private void showFallback(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3698, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        if (type == 0) {
            ((SuningBaseActivity) getActivity()).displayDialog(getString(R.string.location_fail),
                    getString(R.string.location_fail_tip_new),
                    "", null,
                    getString(R.string.product_dialog_dismiss), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3703, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // getDialog here resolves to this fragment's dialog, so the button
                            // dismisses the store dialog, not only the message.
                            if (getDialog().isShowing())
                                dismissAllowingStateLoss();
                        }
                    });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", goodName);
            ModuleBarcode.pageRouter(getActivity(), 0, 340000, bundle);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Does nothing once the fragment is detached, because getActivity then returns null.
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null) {
            ((SuningBaseActivity) getActivity()).showLoadingView();
        }
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() != null) {
            ((SuningBaseActivity) getActivity()).hideLoadingView();
        }
    }

    /**
     * The close icon calls the DismissListener before dismissing. The search text and the product
     * name both open the search page with goodName, which may be null when the Builder never set
     * it.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3701, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == closeView) {
            // Only this close path calls closeListener; other dismissals never reach it.
            StatisticsTools.setClickEvent("2018031212");
            if (closeListener != null) {
                closeListener.onDismiss();
            }
            if (getDialog().isShowing())
                dismissAllowingStateLoss();
        } else if (v == searchView || v == goodNameView) {
            StatisticsTools.setClickEvent("2018070901");
            AppUtil.trackClick("saoyisao",
                    "saoyisao_bar_code_success", "search");
            Bundle bundle = new Bundle();
            bundle.putString("keyword", goodName);
            ModuleBarcode.pageRouter(getActivity(), 0, 340000, bundle);
            if (getDialog().isShowing())
                dismissAllowingStateLoss();
        }
    }

    /**
     * Serializes the tapped store to JSON and saves it along with a flag and the selection time in
     * milliseconds, then reports the store through selectListener and closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3702, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StoreMain storeMain = (StoreMain) adapter.getItem(position);
        String json = new Gson().toJson(storeMain);
        PreferenceHelper.getInstance().putString("sp_barcode_store", json);
        SuningSP.getInstance().putPreferencesVal("sp_barcode_store_dialog", true);
        PreferenceHelper.getInstance().putLong("sp_barcode_store_time", System.currentTimeMillis());
        // Called without a null check, so setSelectListener must have been called before any row
        // can be tapped.
        selectListener.onStoreSelected(storeMain);
        if (getDialog().isShowing())
            dismissAllowingStateLoss();
        AppUtil.trackClick("saoyisao",
                "saoyisao_bar_code_success", "Settlement");
    }

    /**
     * Collects arguments into one Bundle; build hands that same Bundle to each dialog it creates,
     * so later setter calls also change dialogs that were built earlier.
     */
    public static class Builder {
        private Bundle arguments = new Bundle();

        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder withBarcode(String barcode) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{barcode}, this, changeQuickRedirect, false, 3704, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            arguments.putString("key.barcode", barcode);
            return this;
        }

        public Builder withGoodName(String goodName) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{goodName}, this, changeQuickRedirect, false, 3706, new Class[]{String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            arguments.putString("scan.barcode.good.name", goodName);
            return this;
        }


        public BarcodeStoreDialog build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3707, new Class[0], BarcodeStoreDialog.class);
            if (proxyResult.isSupported) {
                return (BarcodeStoreDialog) proxyResult.result;
            }
            BarcodeStoreDialog barcodeStoreDialog = new BarcodeStoreDialog();
            barcodeStoreDialog.setArguments(arguments);
            return barcodeStoreDialog;
        }


        /**
         * Writes the outer static field, not a field on the built dialog, so it can be called
         * before or after build.
         */
        public void setDismissListener(DismissListener listener) {
            if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3708, new Class[]{DismissListener.class}, Void.TYPE).isSupported) {
                return;
            }
            closeListener = listener;
        }

        public void setSelectListener(StoreSelectListener listener) {
            if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 3709, new Class[]{StoreSelectListener.class}, Void.TYPE).isSupported) {
                return;
            }
            selectListener = listener;
        }

        /**
         * Logs and returns when fm is null; otherwise builds a new dialog and shows it under the
         * tag "BarcodeStoreDialog".
         */
        public void show(FragmentManager fm) {
            if (PatchProxy.proxy(new Object[]{fm}, this, changeQuickRedirect, false, 3711, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            if (fm == null) {
                SuningLog.e("BarcodeStoreDialog", "show error : fragment manager is null.");
                return;
            }
            BarcodeStoreDialog barcodeStoreDialog = build();
            SuningLog.d("BarcodeStoreDialog", "show.");
            barcodeStoreDialog.show(fm, "BarcodeStoreDialog");
        }
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Receives the store the user tapped, after that store has already been saved to preferences.
     */
    public interface StoreSelectListener {
        void onStoreSelected(StoreMain storeSelected);
    }

    /**
     * Fires only when the close icon is tapped, before the dialog dismisses itself.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
