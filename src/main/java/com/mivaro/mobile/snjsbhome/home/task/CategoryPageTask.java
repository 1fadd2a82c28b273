/*
 * Requests one page of a category jump page for a given category, page number and city, and turns
 * the JSON reply into a JsbHomeCateDataBean holding a category list and enroll data. The
 * constructor fixes the query values and getRequestBody sends them with a fixed page size.
 * onNetResponse hands the reply to parseResponse, which fills only the parts the reply contains
 * and reports success for any non-null reply.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCateDataBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeCateBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类目跳转页
 */
public class CategoryPageTask extends SuningJsonTask {

    private int page;
    private String cateId;
    /**
     * Sent as the size parameter; it has no setter, so every request from this task asks for ten
     * items.
     */
    private String pageSize = "10";
    private String cityId;

    public CategoryPageTask(String cateId, int page,String cityId) {
        this.cateId = cateId;
        this.page = page;
        this.cityId=cityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cateId", cateId));
        // The page number goes out as its decimal text, e.g. page 2 is sent as "2".
        params.add(new BasicNameValuePair("page", Integer.toString(page)));
        params.add(new BasicNameValuePair("size", pageSize));
        params.add(new BasicNameValuePair("cityId", cityId));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_YIZHIMAI_SUNING_COM + "api/pgs/channelEbuyPage.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The failure result keeps the error message so the caller can show or log it.
        return new BasicNetResult(false, error.getMessage());
    }

    @Override
    public SuningNetResult onNetResponse(Object returnValue) {
        // Expects the reply as a JSONObject; any other type fails the cast with a
        // ClassCastException.
        return parseResponse((JSONObject) returnValue);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        if (response != null) {
            JsbHomeCateDataBean data = new JsbHomeCateDataBean();
            // When categories is absent, cateBeans keeps the bean's default; when present but not
            // an array, an empty list is set.
            if (response.has("categories")) {//类目
                JSONArray dataArray = response.optJSONArray("categories");
                List<JsbHomeCateBean> list = new ArrayList<>();
                if (dataArray != null) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject obj = dataArray.optJSONObject(i);
                        JsbHomeCateBean bean = new JsbHomeCateBean();
                        // optString gives an empty string for a missing id, name or imgUrl, and
                        // optInt gives 0 for a missing or non-numeric sort.
                        bean.cateId = obj.optString("id");
                        bean.cateName = obj.optString("name");
                        bean.cateIconUrl = obj.optString("imgUrl");
                        bean.sort = obj.optInt("sort");
                        list.add(bean);
                    }
                }
                data.cateBeans = list;
            }

            //活动
            if (response.has("enrolls") && response.has("enrolls")) {
                JSONObject actObj = response.optJSONObject("enrolls");
                data.enrolls = JsbHomeEnrolls.createFromJSONObjByType(actObj, 10);
            }
            // Success even when neither key exists, so the caller can receive a bean with no
            // categories and no enrolls.
            return new BasicNetResult(true, data);
        }
        // Only a null reply counts as a failure here.
        return new BasicNetResult(false);
    }
}
