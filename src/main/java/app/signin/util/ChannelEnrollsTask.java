/*
 * Queries one page of products enrolled in a channel activity. getUrl encodes every filter into
 * the path, and getRequestBody sends no body. onNetResponse parses the reply into a
 * SigninJsbHomeEnrolls, using a type-specific parser when enrollType is positive.
 */
package app.signin.util;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.yizhimai.signin.bean.SigninJsbHomeEnrolls;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 查询频道报名商品列表
 */
public class ChannelEnrollsTask extends SuningJsonTask {

    public int pageNo;
    public String actId;
    /**
     * Defaults to sort type "1" unless changed before execution.
     */
    public String sortType = "1";
    /**
     * Only values above zero select typed parsing, so the default -1 uses the general parser.
     */
    public int enrollType = -1;
    public String categoryId;
    public String vendor;

    public ChannelEnrollsTask(String actId, int pageNo, String categoryId, String vendor) {
        this.actId = actId;
        this.pageNo = pageNo;
        this.categoryId = categoryId;
        this.vendor = vendor;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.PIN_YIZHIMAI_SUNING_COM + "pgs/channel/" +
                "channelEnrolls_{0}_{1}_{2}_{3}_{4}_{5}_{6}.json";
        // MessageFormat fills {0} to {6} in order. A null vendor or categoryId is written as the
        // text "null". pageNo is formatted as a number with locale grouping, so page 1000 can
        // appear as "1,000" in the path.
        return MessageFormat.format(url, "12", vendor, actId, categoryId, sortType, pageNo, "10");
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // The error's message is passed through as the failure text.
        return new BasicNetResult(false, error.getMessage());
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        if (jsonObject != null) {
            SigninJsbHomeEnrolls jsbHomeResult;
            if (enrollType > 0) {
                jsbHomeResult = SigninJsbHomeEnrolls.createFromJSONObjByType(jsonObject, enrollType);
            } else {
                jsbHomeResult = SigninJsbHomeEnrolls.createFromJSONObj(jsonObject);
            }
            // The parsed bean is the result's data; callers cast it back to SigninJsbHomeEnrolls.
            return new BasicNetResult(true, jsbHomeResult);
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
