/*
 * Loads one page of enrolls for an activity, sort type and city; every query value is built into
 * the URL path, so getRequestBody sends no parameters. parseResponse uses a type-specific parser
 * only when setType has set a positive type, otherwise the general one.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询活动下的商详列表
 */
public class EnrollListTask extends SuningJsonTask {

    /**
     * -1 means no type set; any value of 0 or below selects createFromJSONObj.
     */
    private int type = -1;
    private int page;
    private String channelType = "1";
    private String sortType;
    private String actId;
    private String cityId;

    public EnrollListTask(String actId, int page, String sortType, String cityId) {
        this.actId = actId;
        this.page = page;
        this.sortType = sortType;
        this.cityId = cityId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        // MessageFormat fills {0} to {6} in order, e.g. cityId "025", actId "A1", sortType "0",
        // page 3 give channelEnrolls_12_025_A1_0_1_3_10.json. The int page is number-formatted, so
        // 1000 may appear as "1,000".
        return MessageFormat.format(
                SuningUrl.PIN_YIZHIMAI_SUNING_COM + "pgs/channel/channelEnrolls_{0}_{1}_{2}_{3}_{4}_{5}_{6}.json",
                "12", cityId, actId, sortType, channelType, page, "10");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error.getMessage());
    }

    @Override
    public SuningNetResult onNetResponse(Object returnValue) {
        return parseResponse((JSONObject) returnValue);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        // Any non-null reply is a success; only null is a failure.
        if (response != null) {
            JsbHomeEnrolls data = type > 0 ? JsbHomeEnrolls.createFromJSONObjByType(response, type) :
                    JsbHomeEnrolls.createFromJSONObj(response);
            return new BasicNetResult(true, data);
        }
        return new BasicNetResult(false);
    }



    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }




}
