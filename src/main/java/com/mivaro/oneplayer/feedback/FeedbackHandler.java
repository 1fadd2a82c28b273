/*
 * Posts one feedback report and extracts the feedback id from the redirect the server answers
 * with. The request does not follow redirects. When the shared encryption flag is on, the query
 * string is encrypted with a fresh random key and IV, and that key pair is encrypted with an
 * embedded public key. The id is read from the Location header of a 302 response; -1 means no id
 * was found.
 */
package com.mivaro.oneplayer.feedback;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.encryptutils.CommonEncryptionUtil;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class FeedbackHandler {

    private Bundle params;
    private FeedbackDetail detail;
    private Context context;

    public FeedbackHandler(Context context, FeedbackDetail detail) {
        this.context = context;
        this.detail = detail;
        // Parameters are captured once here, so later changes to detail do not reach the request,
        // though backUrl is still read from detail at request time.
        this.params = detail.toBundle();
    }

    public int requestFeedbackId(String url) {
        int feedBackId = -1;
        String backUrl = detail.getBackUrl();

                BaseLocalModel result;
                if (CommonEncryptionUtil.isEncrypt) {
                    String originStr = HttpUtils.generateQuery(params, false);
                    String ivStr = CommonEncryptionUtil.randomHexString(16);
                    String keyStr = CommonEncryptionUtil.randomHexString(48);
                    String encrypt_params = CommonEncryptionUtil.generateEncryptedParam(
                            originStr, keyStr, ivStr, false);

                    String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCu4Pxk3ddz+jmapZCL9zTC6rQG\n" +
                            "dk0djB2+RhyLTrdxpaAIutPURWsBo0YrRdc5dhoXUTXa3aLRq+fWzi6LA0QOrMtB\n" +
                            "BDnbb1Nnk7P4OqiThTNziwcABA6Irx+o8dIG0IrTcEvuSmjsLXY/IgDkzr5Fq3Oj\n" +
                            "0CN+vVy4WNCsILbeGQIDAQAB";

                    // The key and IV travel together, joined by a comma, inside the
                    // public-key-encrypted cipher field.
                    String encryptKeyStr = keyStr + "," + ivStr;

                    String cipher = CommonEncryptionUtil.generateEncryptedKey(
                            encryptKeyStr, publicKey, false);

                    Bundle post_params = new Bundle();
                    post_params.putString("encryptParams", encrypt_params);
                    post_params.putString("cipher", cipher);
                    result = HttpUtils.httpPostNotSupportRedirect(url, post_params);
                } else {
                    result = HttpUtils.httpPostNotSupportRedirect(url, params);
                }

                // Only a 302 carries the id; any other status, or no result, leaves -1.
                if (result != null && result.getErrorCode() == 302) {
                    Map<String,List<String>> maps =  result.getHeaders();
                    if (maps != null) {
                        Set<String> sets = maps.keySet();
                        for (String s : sets) {
                            String locationKey = "Location";
                            // Header names are compared ignoring case. For example, with backUrl X
                            // and Location X?stat=123, removing the prefix leaves 123, which is
                            // parsed as the id.
                            if (locationKey.equalsIgnoreCase(s)) {
                                List<String> stringList = maps.get(s);
                                String location = stringList.get(0);
                                LogUtils.error("Location : " + location);
                                String replaceLocation = location.replace(backUrl + "?stat=" , "");
                                feedBackId = ParseUtil.parseInt(replaceLocation);
                                LogUtils.error("feedback number : " + feedBackId);
                                return feedBackId;
                            }
                        }
                    }
                }
        return feedBackId;
    }

}
