/*
 * Saves which agreement version a customer accepted. setSaveParams packs the agreement type and
 * version into a JSON array string. getRequestBody sends it with the customer number, a fixed
 * authorizeSource and an MD5 sign, and the reply is parsed into a SaveAgreementVersionBean inside
 * a successful result. Network errors give a failed result. setSaveParams must run first, or
 * custNum and agreementInfo are null.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.home.bean.SaveAgreementVersionBean;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 协议保存接口
 */
public class SaveAgreementVersionTask extends SuningJsonTask {

    private String custNum;
    private String agreementInfo;
    /**
     * Fixed value sent with every save.
     */
    private String authorizeSource = "284000002026";

    public void setSaveParams(String custNum, String authorizeSource, String agreementSource, String agreementType, String versionNo) {
        this.custNum = custNum;
        // Builds a one-element list, so type 1 and version 2 give a string like
        // [{"agreementType":"1","versionNo":"2"}]; key order inside the object follows the
        // HashMap.
        List<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("agreementType", agreementType);
        hashMap.put("versionNo", versionNo);
        list.add(hashMap);
        // If the conversion throws, agreementInfo keeps its earlier value, which is null when no
        // earlier call succeeded.
        try {
            agreementInfo = new JSONArray(list).toString();
        } catch (Exception e) {

        }
    }

    @Override
    public String getUrl() {
        return SuningUrl.MY_API_SUNING_COM + "agreement/saveMemberAgreementVersionsInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("authorizeSource", authorizeSource));
        params.add(new BasicNameValuePair("agreementInfo", agreementInfo));
        // Sorting by name puts the pairs in the order agreementInfo, authorizeSource, custNum,
        // which is the order the signature covers.
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair nvPair1, NameValuePair nvPair2) {
                if (nvPair1 == null || nvPair1.getName() == null || nvPair2 == null || nvPair2.getName() == null) {
                    return 0;
                }
                return nvPair1.getName().compareTo(nvPair2.getName());
            }
        });
        // Each name is followed directly by its value, so the signed text starts with
        // agreementInfo and then the JSON string.
        StringBuffer sbuilder = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            sbuilder.append(params.get(i).getName());
            sbuilder.append(params.get(i).getValue());
        }
        sbuilder.append("SIGN_SECRET_PLACEHOLDER");
        String sigin = SNEncryptionUtil.getMD5Str(sbuilder.toString());
        // Added after hashing, so the sign pair is left out of the signed text.
        params.add(new BasicNameValuePair("sign", sigin));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SaveAgreementVersionBean saveAgreementVersionBean = SaveAgreementVersionBean.createFromJSONObj(jsonObject);
        return new BasicNetResult(true, saveAgreementVersionBean);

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
