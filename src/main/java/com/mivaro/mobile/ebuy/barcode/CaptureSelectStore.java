/*
 * Activity that lets the user pick a store. During onCreate it requests the stores near the
 * device's current location. The user can also search by keyword within the same city. Both kinds
 * of result come back through onResult and are added to one RecyclerView adapter: nearby stores
 * through addNearStores and keyword hits through addTopStores. Tapping a store opens a
 * StoreConfirmDialog, and a positive choice moves on through StoreConfirmDialog.startNextActivity.
 * cityCode is shared state: loadNearbyStores replaces it from the location inside onCreate, so
 * later searches use the located city. Every method first asks PatchProxy whether a patch replaces
 * it, and returns early if so.
 */
package com.mivaro.mobile.ebuy.barcode;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.barcode.adapter.StoreNearAdapter;
import com.mivaro.mobile.ebuy.barcode.area.model.StoreMain;
import com.mivaro.mobile.ebuy.barcode.custom.dialog.StoreConfirmDialog;
import com.mivaro.mobile.ebuy.barcode.task.StoreFsListTask;
import com.mivaro.mobile.ebuy.barcode.task.StoreSearchTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.SmartLocalizer;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;

/**
 * The activity implements all five listener interfaces itself, so it is the single receiver for
 * the search box, the cancel button, store taps and both network tasks.
 */
public class CaptureSelectStore extends SuningBaseActivity implements View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener, StoreNearAdapter.OnStoreClickListener, SuningNetTask.OnResultListener {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns the patched outcome instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerView storeRecycler;
    private EditText searchEdit;
    private View cancelButton;
    /**
     * Backing list handed to the adapter at construction. The activity does not touch it
     * afterwards; results are added only through the adapter's methods.
     */
    private ArrayList<StoreMain> stores = new ArrayList<>();
    StoreNearAdapter storeAdapter;
    /**
     * Default city code, used only until loadNearbyStores overwrites it with the located city's
     * cityCodePd. searchStores sends whatever value is current.
     */
    String cityCode = "025";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch claims this method, the whole body is skipped, including super.onCreate and
        // all view setup.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3608, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_capture_near_store_activity);
        cancelButton = findViewById(R.id.scan_cancel_btn);
        storeRecycler = (RecyclerView) findViewById(R.id.lv_store);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        // Searches are started from the keyboard action, which onEditorAction handles.
        searchEdit.setOnEditorActionListener(this);
        // The adapter must exist before loadNearbyStores runs, because onResult writes results
        // into storeAdapter.
        storeAdapter = new StoreNearAdapter(this, stores);
        storeRecycler.setLayoutManager(new LinearLayoutManager(this));
        storeRecycler.setAdapter(storeAdapter);
        storeAdapter.setOnStoreClickListener(this);
        cancelButton.setOnClickListener(this);
        // Started last, after the adapter and its click listener are in place, since the task's
        // result is delivered to onResult.
        loadNearbyStores();
    }

    public void loadNearbyStores() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fetches the application's smart localizer and, when one is available, reads its current
        // location data.
        SmartLocalizer localizer = Localizer.getSmartLocalizer((SNApplication) Module.getApplication());
        EBuyLocation location = null;
        if (localizer != null) {
            location = localizer.getLocationData();
        }
        // Coordinates are turned into strings by concatenation; for example, longitude 118.78
        // becomes "118.78".
        String cont1 = location.longitude + "";
        String cont2 = location.latitude + "";
        // A position of exactly 0,0 is treated as no location, so both coordinate strings become
        // empty before the request is built.
        if (location.longitude == 0d && location.latitude == 0d) {
            cont1 = "";
            cont2 = "";
        }
        cityCode = location.cityCodePd;

        // Arguments are city code, latitude (cont2), then longitude (cont1). For example, latitude
        // 32.05 and longitude 118.78 give StoreFsListTask(cityCode, "32.05", "118.78"). The answer
        // arrives in onResult.
        StoreFsListTask storeListTask = new StoreFsListTask(cityCode, cont2, cont1);
        storeListTask.setOnResultListener(this);
        storeListTask.execute();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3610, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getResources().getString(R.string.act_search_barcode_select_store);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3611, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        // The page name and layer4 use the same string resource as getStatisticsTitle. layer1 and
        // layer3 are fixed strings.
        pageStatisticsData.setPageName(getResources().getString(R.string.act_search_barcode_select_store));
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3("null/null");
        pageStatisticsData.setLayer4(getResources().getString(R.string.act_search_barcode_select_store));
        return pageStatisticsData;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 3612, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The task's class decides where data goes: nearby results are appended through
        // addNearStores, and keyword hits through addTopStores. A null result, a failed result or
        // null data is dropped without telling the user.
        if (task instanceof StoreFsListTask) {
            if (result != null && result.isSuccess() && result.getData() != null) {
                // Unchecked cast that assumes both task types return a list of StoreMain.
                ArrayList<StoreMain> data = (ArrayList<StoreMain>) result.getData();
                storeAdapter.addNearStores(data);
            }
        } else if (task instanceof StoreSearchTask) {
            if (result != null && result.isSuccess() && result.getData() != null) {
                ArrayList<StoreMain> data = (ArrayList<StoreMain>) result.getData();
                storeAdapter.addTopStores(data);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3613, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returns false in every case, so the key event is never consumed here and the EditText
        // still handles Enter itself.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String text = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                searchStores(text);
            }
        }
        return false;
    }

    private void searchStores(String keyword) {
        if (PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 3614, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The search is limited to the current cityCode. Results come back to onResult as a
        // StoreSearchTask and go to the top of the list.
        StoreSearchTask searchTask = new StoreSearchTask(cityCode, keyword);
        searchTask.setOnResultListener(this);
        searchTask.execute();

    }

    @Override
    public void onStoreClick(final StoreMain store) {
        if (PatchProxy.proxy(new Object[]{store}, this, changeQuickRedirect, false, 3615, new Class[]{StoreMain.class}, Void.TYPE).isSupported) {
            return;
        }
        // store is final so the anonymous listener can capture it and pass it on when the user
        // confirms.
        StoreConfirmDialog.Builder confirmDialog = new StoreConfirmDialog.Builder();
        confirmDialog.setStore(store);
        confirmDialog.setListener(new StoreConfirmDialog.ConfirmListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChoice(boolean isChange) {
                if (PatchProxy.proxy(new Object[]{new Byte(isChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3618, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a true choice moves on to the next activity with the chosen store; a false
                // choice does nothing here.
                if (isChange) {
                    StoreConfirmDialog.startNextActivity(CaptureSelectStore.this, false, "", store);
                }
            }
        });
        confirmDialog.show(getFragmentManager());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 3616, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // For the search action the event is consumed (returns true) even when the box is empty;
        // an empty query just sends no request. Any other action returns false so default handling
        // continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                searchStores(text);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3617, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the cancel view is registered with this listener; clicks from any other view are
        // ignored.
        if (v == cancelButton) {
            finish();
        }
    }
}
