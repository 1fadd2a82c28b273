package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

/**
 * Signs in with the account of a partner site (its user id and token). The task tells its own
 * listener how it ended: a network failure is an auto login failure, a refused account a union
 * login failure.
 */
public class UnionLoginTask extends PassportTask {

    /**
     * Told how the union login ended.
     */
    public interface AutoUnionLoginListener {
        void autoUnionLoginSucess();

        void unionLoginFail(BasicNetResult result);

        void autoUnionLoginFail(BasicNetResult result);
    }

    private final String mUnionId;
    private final String mUnionToken;
    private AutoUnionLoginListener mListener;

    public UnionLoginTask(String unionId, String unionToken) {
        mUnionId = unionId;
        mUnionToken = unionToken;
        setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (mListener == null) {
                    return;
                }
                BasicNetResult basic = (BasicNetResult) result;
                if (basic.isSuccess()) {
                    mListener.autoUnionLoginSucess();
                } else if (basic.getData() == null) {
                    mListener.autoUnionLoginFail(basic);
                } else {
                    mListener.unionLoginFail(basic);
                }
            }
        });
    }

    public void setAutoUnionLoginListener(AutoUnionLoginListener listener) {
        mListener = listener;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/unionLogin";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = super.getRequestBody();
        if (params.isEmpty()) {
            addParam("unionId", mUnionId);
            addParam("unionToken", mUnionToken);
        }
        return params;
    }
}
