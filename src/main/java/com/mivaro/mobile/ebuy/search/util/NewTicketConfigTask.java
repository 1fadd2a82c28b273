/*
 * Fetches the new-customer ticket settings only when no image value is stored yet.
 * getNewTicketConfigData reads the image key through getSwtichConfigValue and, if it is empty,
 * starts a SwitchConfigTask whose result goes to the listener field. The listener checks the task
 * id and passes the JSON payload to saveNewTicketData, which stores two fields under the image and
 * link keys through putSwitchConfigValue. Reads and writes both go through the SwitchConfigManager
 * instance for the module's application, and every method first lets PatchProxy run a patched body
 * instead.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

/**
 * [新客有礼查询task接口]
 */
public class NewTicketConfigTask
{
    /**
     * 新客图片地址
     */
    public static final String SEARCH_NEW_TICKET_IMAGE = "search_new_ticket_img";
    /**
     * 链接地址url
     */
    public static final String SEARCH_NEW_TICKET_LINK_URL = "search_new_ticket_link_url";
    /**
     * Hook read by each PatchProxy.proxy call in this class; when a loaded patch supports the
     * method, isSupported is true and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取新客标签数据
     */
    public void getNewTicketConfigData()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10314, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }
        String imgUrl = getSwtichConfigValue(SEARCH_NEW_TICKET_IMAGE);
        // An empty or missing stored image is the only trigger for a fetch, so once an image value
        // is saved, later calls send no request.
        if (TextUtils.isEmpty(imgUrl))
        {
            SwitchConfigTask task = new SwitchConfigTask("ss_newcus_ticket");
            // The listener's onResult compares against this same id, so the two values must change
            // together.
            task.setId(3145747);
            task.setLoadingType(0);
            task.setOnResultListener(listener);
            task.execute();
        }
    }

    /**
     * Built when the instance is created, so it is already set before getNewTicketConfigData can
     * hand it to a task.
     */
    SuningNetTask.OnResultListener listener = new SuningNetTask.OnResultListener()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
        {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10318, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported)
            {
                return;
            }
            // Results from tasks with any other id are ignored.
            if (task.getId() == 3145747)
            {
                saveNewTicketData((JSONObject) result.getData());
            }
        }
    };

    /**
     * [新客数据存储]
     *
     * @param jsonData 返回数据对象jsonData
     */
    private void saveNewTicketData(final JSONObject jsonData)
    {
        if (PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 10315, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // A null payload leaves the stored values as they were. optString gives an empty string
        // for a missing field, so an absent image is stored empty, and getNewTicketConfigData then
        // fetches again.
        if (jsonData != null)
        {
            /**
             * switchname1 图片地址
             * switchname2 链接地址
             */
            String imgUrl = jsonData.optString("switchname1");
            String gotoUrl = jsonData.optString("switchname2");

            putSwitchConfigValue(SEARCH_NEW_TICKET_IMAGE, imgUrl);
            putSwitchConfigValue(SEARCH_NEW_TICKET_LINK_URL, gotoUrl);

        }
    }

    /**
     * 存储数据
     */
    private void putSwitchConfigValue(String key, String value)
    {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 10316, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // Each call writes and then saves, so one response causes two saves, one per key.
        SwitchConfigManager.getInstance(SearchModule.obtainModule().getApplication()).putString(key, value);
        SwitchConfigManager.getInstance(SearchModule.obtainModule().getApplication()).saveSwitchConfigPreference();

    }

    /**
     * 取数据
     */
    public static String getSwtichConfigValue(String key)
    {
        // Static, so stored values can be read without an instance; getNewTicketConfigData uses it
        // for its emptiness check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 10317, new Class[]{String.class}, String.class);
        if (proxy.isSupported)
        {
            return (String) proxy.result;
        }
        return SwitchConfigManager.getInstance(SearchModule.obtainModule().getApplication()).getSwitchValue(key);
    }
}
