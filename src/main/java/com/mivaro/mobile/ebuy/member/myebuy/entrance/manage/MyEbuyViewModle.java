/*
 * Loads the data for the page its tasks are bound to and publishes each part in its own LiveData.
 * loadAll starts three tasks, and every task reports to onResult, which switches on the task id.
 * Id 256 fills mainLiveData and 263 fills assetsLiveData. Id 264 yields a floor version; if that
 * version differs from floorsVersion, a 265 request runs, and its result becomes floorsLiveData
 * through applyCache. floorsVersion is the shared state that lets an unchanged version skip the
 * reload. onLogin resets that state and refills floors from the stored cache.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.manage;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceProvider;
import com.mivaro.mobile.ebuy.member.myebuy.request.MyEbuyHomeRequest;
import com.mivaro.mobile.ebuy.member.myebuy.request.MyEbuyMemberTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.MyEbuyOrderTask;
import com.mivaro.mobile.ebuy.member.myebuy.request.VersionRequest;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyEbuyBrandNewCache;
import com.mivaro.mobile.ebuy.member.myebuy.util.TaskLauncher;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.base.event.CashCountSendEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;

import java.util.HashMap;

public class MyEbuyViewModle extends ViewModel implements SuningNetTask.OnResultListener {



    private MutableLiveData<HashMap<String, Object>> assetsLiveData = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Object>> mainLiveData = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Object>> floorsLiveData = new MutableLiveData<>();
    /**
     * Version of the map currently in floorsLiveData. It is empty when no floors are loaded, and
     * becomes "-1" after a login reload from a non-empty cache.
     */
    private String floorsVersion = "";

    public static ChangeQuickRedirect changeQuickRedirect;


    private void requestFloorsVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningJsonTask task = new VersionRequest();
        TaskLauncher.bindPage(task, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        task.setOnResultListener(this);
        // The id is the only way onResult can tell which task answered, since all four tasks share
        // this listener, so each request needs a distinct id.
        task.setId(264);
        task.setLoadingType(0);
        task.execute();
    }

    private void requestAssets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningJsonTask task = new MyEbuyMemberTask();
        TaskLauncher.bindPage(task, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        task.setId(263);
        task.setOnResultListener(this);
        task.setLoadingType(0);
        task.execute();
    }

    private void requestMainData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningJsonTask task = new MyEbuyOrderTask();
        TaskLauncher.bindPage(task, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
        task.setOnResultListener(this);
        task.setId(256);
        task.setLoadingType(0);
        task.execute();
    }

    private void clearFloors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        floorsVersion = "";
        // Publishes an empty map rather than null. Resetting the version means the next non-empty
        // version response always requests floors.
        floorsLiveData.setValue(new HashMap<String, Object>());
    }

    public MutableLiveData<HashMap<String, Object>> getFloorsLiveData() {
        return floorsLiveData;
    }

    public MutableLiveData<HashMap<String, Object>> getMainLiveData() {
        return mainLiveData;
    }

    public MutableLiveData<HashMap<String, Object>> getAssetsLiveData() {
        return assetsLiveData;
    }

    public void onLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceProvider.getInstance().getSaleService().setOneLevelSource(ResourceUtils.getString6(R.string.myebuy_my_ebuy_tab));
        // The flag is read and then cleared, so this reset runs once per login. It empties
        // mainLiveData, forgets the floor version, sets the two account preferences to true,
        // reloads floors from the cache under version "-1", and posts CashCountSendEvent.
        if (SuningSP.getInstance().getPreferencesVal("has_Enter_Login", false)) {
            mainLiveData.setValue(null);
            floorsVersion = "";
            SuningSP.getInstance().putPreferencesVal("has_Enter_Login", false);
            SuningSP.getInstance().putPreferencesVal("accountsafe", true);
            SuningSP.getInstance().putPreferencesVal("realnameauth", true);
            loadCache("-1");
            EventBusProvider.postEvent(new CashCountSendEvent());
        }

    }

    public void loadAll(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The three requests run independently, and their results may arrive in any order. Only
        // the floor request waits, because it needs the version result first.
        requestFloorsVersion();
        requestAssets();
        requestMainData();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9004, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // setValue requires the main thread, so this listener relies on tasks delivering their
        // results there. A failed result leaves the previous LiveData value untouched, and no
        // observer hears of the failure.
        Object data = result.getData();
        switch (task.getId()) {
            case 256:
                if (result.isSuccess()) {
                    mainLiveData.setValue((HashMap) data);
                }
                break;
            case 263:
                if (result.isSuccess()) {
                    assetsLiveData.setValue((HashMap) data);
                }
                break;
            case 264:
                if (result.isSuccess()) {
                    String version = (String) data;
                    // The version is saved even when it is empty or unchanged. Example: with
                    // floorsVersion "3", a response of "3" or "" does nothing more, while "4"
                    // requests the floors for "4".
                    SuningSP.getInstance().putPreferencesVal("myebuy_floors_version", version);
                    if (!TextUtils.isEmpty(version) && !floorsVersion.equals(version)) {
                        requestBrandNewCms(version);
                    }
                }
                break;
            case 265:
                // The module name is attached for every 265 result, but view timing and moduleEnd
                // run only on success. moduleStart was recorded when the request was sent.
                ModuleStatistic.getInstance().setMoudleName(ResourceUtils.getString6(R.string.myebuy_new_bps_module_eb), task);
                if (result.isSuccess()) {
                    ModuleStatistic.getInstance().viewStart(ResourceUtils.getString6(R.string.myebuy_new_bps_module_eb));
                    // The tag holds the version this response was requested for, so floorsVersion
                    // ends up matching the data actually published.
                    applyCache((String) task.getTag(), data);
                    ModuleStatistic.getInstance().viewEnd(ResourceUtils.getString6(R.string.myebuy_new_bps_module_eb));
                    ModuleStatistic.getInstance().moduleEnd(ResourceUtils.getString6(R.string.myebuy_new_bps_module_eb));
                }
                break;
        }
    }

    private void requestBrandNewCms(String floorVersion) {
        if (PatchProxy.proxy(new Object[]{floorVersion}, this, changeQuickRedirect, false, 9003, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // floorsVersion changes only when the floor response arrives. Until then, a repeat of the
        // same new version still passes this check and starts another request.
        if (!floorsVersion.equals(floorVersion)) {
            SuningSP.getInstance().putPreferencesVal("key_myebuy_floor_version", floorVersion);
            MyEbuyHomeRequest request = new MyEbuyHomeRequest(floorVersion);
            TaskLauncher.bindPage(request, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
            request.setId(265);
            request.setLoadingType(0);
            request.setOnResultListener(this);
            request.setTag(floorVersion);
            ModuleStatistic.getInstance().moduleStart(ResourceUtils.getString6(R.string.myebuy_new_bps_module_eb), request.getUrl());
            request.execute();
        }
    }

    /**
     * Reads the saved floor map from new_cms_cache. A missing, empty or unreadable cache clears
     * the floors instead. The given version becomes floorsVersion only when the cache holds data.
     */
    public void loadCache(String floorVersion) {
        if (PatchProxy.proxy(new Object[]{floorVersion}, this, changeQuickRedirect, false, 9005, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        MyEbuyBrandNewCache cache = null;
        try {
            cache = (MyEbuyBrandNewCache) SuningSP.getInstance().getObject("new_cms_cache");
        } catch (Exception e) {
            // an unreadable cache is treated as missing
        }
        if (cache == null || cache.getDataMap() == null || cache.getDataMap().size() == 0) {
            clearFloors();
        } else {
            applyCache(floorVersion, cache.getDataMap());
        }
    }

    private void applyCache(String floorVersion, Object data) {
        if (PatchProxy.proxy(new Object[]{floorVersion, data}, this, changeQuickRedirect, false, 8999, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.floorsVersion = floorVersion;
        // The data is either the cache's map or a 265 response. Anything that is not a HashMap
        // makes this cast throw ClassCastException.
        floorsLiveData.setValue((HashMap) data);
    }



}
