/*
 * Builds a signed request asking the member API for the agreement versions of one customer, and
 * wraps the parsed JSON reply in a successful result holding a QueryAgreementVersionBean; a
 * network error yields a failed result with no data. setCustNum must run before the body is built.
 * The sign parameter is an MD5 of the name and value pairs, sorted by name and followed by a fixed
 * string.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.home.bean.QueryAgreementVersionBean;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询协议信息
 */
public class QueryAgreementVersionTask extends SuningJsonTask {

    private String custNum;
    /**
     * Fixed value sent with every request; nothing in this class changes it.
     */
    private String authorizeSource = "284000002026";

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "agreement/queryMemberAgreementVersionsInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("authorizeSource", authorizeSource));
        // Sorting by name fixes the order that the signature covers, so authorizeSource comes
        // before custNum. A null pair or a null name compares equal to anything.
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair nvPair1, NameValuePair nvPair2) {
                if (nvPair1 == null || nvPair1.getName() == null || nvPair2 == null || nvPair2.getName() == null) {
                    return 0;
                }
                return nvPair1.getName().compareTo(nvPair2.getName());
            }
        });
        StringBuffer sbuilder = new StringBuffer();
        // Names and values are joined with no separator, for example
        // authorizeSource284000002026custNum followed by the customer number.
        for (int i = 0; i < params.size(); i++) {
            sbuilder.append(params.get(i).getName());
            sbuilder.append(params.get(i).getValue());
        }
        sbuilder.append("SIGN_SECRET_PLACEHOLDER");
        String sigin = SNEncryptionUtil.getMD5Str(sbuilder.toString());
        // The sign pair is added after hashing, so it is not part of the signed text and always
        // ends the list.
        params.add(new BasicNameValuePair("sign", sigin));
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        QueryAgreementVersionBean queryAgreementVersionBean = QueryAgreementVersionBean.createFromJSONObj(jsonObject);
        return new BasicNetResult(true, queryAgreementVersionBean);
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
