/*
 * Reports one record by putting its two keys in the URL path. There are no body parameters and the
 * reply is ignored: onNetResponse returns null, and errors return a failed result. setReportKeys
 * must run before getUrl.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 上报数据
 */

public class ReportAbnormalDataTask extends SuningJsonTask {

    private String dataType;
    private String dataId;

    public void setReportKeys(String dataType, String dataId) {
        this.dataType = dataType;
        this.dataId = dataId;
    }

    @Override
    public String getUrl() {

        // MessageFormat fills {0} with dataType and {1} with dataId, so keys a and b give
        // reportAbnormalData_a_b.json; a null key is written as the text null.
        return MessageFormat.format(SuningUrl.PIN_SUNING_COM + "pgs/channel/reportAbnormalData_{0}_{1}.json", dataType, dataId);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
