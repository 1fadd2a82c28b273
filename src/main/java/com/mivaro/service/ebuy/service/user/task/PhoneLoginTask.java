package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

/**
 * Signs in with the phone number that the device's SIM vouches for. The task tells its own
 * listener how it ended: a network failure is an auto login failure, a refused number a phone
 * login failure.
 */
public class PhoneLoginTask extends PassportTask {

    /**
     * Told how the phone login ended.
     */
    public interface AutoPhoneLoginListener {
        void autoPhoneLoginSucess();

        void phoneLoginFail(BasicNetResult result);

        void autoPhoneLoginFail(BasicNetResult result);
    }

    private final String mPhoneNumber;
    private AutoPhoneLoginListener mListener;

    public PhoneLoginTask(Context context, String phoneNumber) {
        setContext(context);
        mPhoneNumber = phoneNumber;
        setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (mListener == null) {
                    return;
                }
                BasicNetResult basic = (BasicNetResult) result;
                if (basic.isSuccess()) {
                    mListener.autoPhoneLoginSucess();
                } else if (basic.getData() == null) {
                    mListener.autoPhoneLoginFail(basic);
                } else {
                    mListener.phoneLoginFail(basic);
                }
            }
        });
    }

    public void setAutoPhoneLoginListener(AutoPhoneLoginListener listener) {
        mListener = listener;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/phoneLogin";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = super.getRequestBody();
        if (params.isEmpty()) {
            addParam("phoneNumber", mPhoneNumber);
        }
        return params;
    }
}
