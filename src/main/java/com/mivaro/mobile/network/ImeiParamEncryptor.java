/*
 * Request parameter filter that works only when the caller's global encryption is off. It then
 * replaces the first IMEINameValuePair in a request with an AES-encrypted plain pair and appends
 * recFlag=1 to mark it.
 */
package com.mivaro.mobile.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.filter.RequestParamsFilter;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.aes.AesUtil;

import java.util.List;

public class ImeiParamEncryptor implements RequestParamsFilter {
    private Context context;

    public ImeiParamEncryptor(Context context) {
        this.context = context;
    }

    @Override
    public List<NameValuePair> filterParams(SuningNetTask task, List<NameValuePair> params) {
        if (SuningCaller.getInstance().isEncryptEnable()) {
            return params;
        }
        if (params == null || params.isEmpty()) {
            return params;
        }
        NameValuePair nvp = null;
        for (NameValuePair pair : params) {
            if (pair instanceof IMEINameValuePair) {
                nvp = pair;
                break;
            }
        }
        if (nvp != null) {
            String name = nvp.getName();
            String value = nvp.getValue();
            String encrypted = encryptImei(value);
            if (encrypted != null) {
                // The list is changed in place, so it must be modifiable. The encrypted pair and
                // recFlag go to the end rather than to the original position, and if encryption
                // yields null nothing changes.
                params.remove(nvp);
                params.add(new BasicNameValuePair(name, encrypted));
                params.add(new BasicNameValuePair("recFlag", "1"));
            }
        }
        return params;
    }

    /**
     * Returns null for an empty value or when AesUtil throws, which makes filterParams keep the
     * original pair.
     */
    private String encryptImei(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            try {
                return AesUtil.encrypt(imei);
            } catch (Exception e) {
                SuningLog.e(e.toString());
                return null;
            }
        }
        return null;
    }
}
