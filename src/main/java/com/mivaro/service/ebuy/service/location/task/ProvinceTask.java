/*
 * Supplies the province list, reading it from the local database first and requesting it from the
 * network when nothing is stored. execute(helper, handler) creates the ProvinceDao, keeps the
 * handler and starts a new thread that runs run(). A non-empty stored list is posted straight to
 * the handler. When the network responds, onNetResponse parses the "data" array, replaces the
 * whole stored table with it and returns it in a successful result. Both run and onNetResponse use
 * provinceDao, so execute(helper, handler) must be called before either.
 */
package com.mivaro.service.ebuy.service.location.task;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.dao.ProvinceDao;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceTask  extends SuningJsonTask implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in execute(helper, handler); null until then.
     */
    private ProvinceDao provinceDao;
    /**
     * Receives the stored list posted from the background thread.
     */
    private Handler mHandler;
    private String mVersion;

    public void setVersion(String version){
        mVersion=version;
    }
    /**
     * Returns at once; the database read happens on the new thread, so the caller's thread does
     * not wait for it.
     */
    public void execute(DatabaseHelper helper, Handler handler){
        if(PatchProxy.proxy(new Object[]{helper,handler},this,changeQuickRedirect,false,30896, new Class[]{DatabaseHelper.class,Handler.class}, Void.TYPE).isSupported){
            return;
        }
        provinceDao= new ProvinceDao(helper);
        mHandler=handler;
        new Thread(this).start();
    }
    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,30897, new Class[0], Void.TYPE).isSupported){
            return;
        }
            List<Province> data=provinceDao.queryAll();
            // Nothing cached yet: load the provinces from the network
            if(data==null||data.isEmpty()){
                execute();
                return;
            }
            Message message = mHandler.obtainMessage();
            // Putting the task id in what lets a handler shared by several tasks tell this message
            // apart; obj carries the List<Province>.
            message.what = getId();
            message.obj = data;
            mHandler.sendMessage(message);
    }
    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,30898, new Class[0], String.class);
        if(result.isSupported){
            return (String)result.result;
        }
        // With version "2" the path ends "getAllProvinceData_2.htm"; with no version it ends
        // "getAllProvinceData_.htm".
        return new StringBuffer(SuningUrl.IPSERVICE_SUNING_COM)
                .append("app/py/getAllProvinceData_")
                .append(TextUtils.isEmpty(mVersion) ? "" : mVersion)
                .append(".htm").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,30899, new Class[0], List.class);
        if(result.isSupported){
            return (List)result.result;
        }
        return new ArrayList<NameValuePair>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json},this,changeQuickRedirect,false,30900, new Class[]{JSONObject.class}, SuningNetResult.class);
        if(result.isSupported){
            return (SuningNetResult)result.result;
        }
        if(json!=null){
            JSONArray jsonArray = json.optJSONArray("data");
            // An empty array still counts as success and leaves the stored table empty.
            if(jsonArray!= null){
                List<Province> provinces = new ArrayList<Province>();
                // One timestamp is shared by every province saved in this batch.
                long saveTime = System.currentTimeMillis();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject provinceJson = jsonArray.optJSONObject(i);
                    Province province = new Province(provinceJson, saveTime);
                    provinces.add(province);
                }
                // Deleting before inserting leaves the table holding exactly the latest list, with
                // no stale rows from an earlier download.
                provinceDao.deleteAll();
                provinceDao.insertProvinceList(provinces);
                return new BasicNetResult(true, provinces);
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,30901, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if(result.isSupported){
            return (SuningNetResult)result.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
