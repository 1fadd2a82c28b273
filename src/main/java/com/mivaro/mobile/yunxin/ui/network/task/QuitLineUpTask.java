/*
 * Builds and sends the request that takes the user out of the line-up queue, and reads the
 * server's reply. The caller fills the fields through fillParams, using the user, conversation and
 * product beans. getRequestBody then sends every field as a form pair, along with a few constant
 * pairs. onNetResponse turns the "ret" value of the reply into a CommonNetResult. Each field
 * starts as "" (code and accessSource have their own defaults), so a task whose fillParams was
 * never called still sends a full set of keys, most of them empty.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.TagUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <li>Description: 退出排队请求
 */

public class QuitLineUpTask extends SuningJsonTask {

    /**
     * Passed to the config singleton for the URL and used for the local IP lookup; fillParams
     * sends an empty ip when it is null, but getUrl passes it on unchecked.
     */
    private Context context;
    private String channelId = "";
    private String companyId = "";
    private String custNo = "";
    /**
     * No method in this class changes this value, so every request carries "2" under the key
     * "code".
     */
    private String code = "2";
    private String ip = "";
    private String nick = "";
    private String name = "";
    private String account = "";
    private String level = "";
    private String contact = "";
    private String goodsName = "";
    private String productNo = "";
    private String orderRef = "";
    private String orderNo = "";
    /**
     * Only a default: fillParams always overwrites it with its sfrom argument.
     */
    private String accessSource = "移动端_Android";// 访问来源
    private String b2cGroupId = "";// b2c
    private String cityCode = "";// 城市ID
    private String accessUrl = "";// 访问地址
    private String custTags = "";// 城市名

    public QuitLineUpTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The quit-queue URL comes from the config singleton built for this context, not from a
        // field of the task.
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinQuitLineUpUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The pairs are built from the current field values at call time, so fillParams must run
        // first; any field it did not reach goes out as "" (or its default).
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("companyId", companyId));
        nameValuePairs.add(new BasicNameValuePair("channelId", channelId));
        nameValuePairs.add(new BasicNameValuePair("custNo", custNo));
        nameValuePairs.add(new BasicNameValuePair("code", code));
        nameValuePairs.add(new BasicNameValuePair("nick", nick));
        nameValuePairs.add(new BasicNameValuePair("contact", contact));
        nameValuePairs.add(new BasicNameValuePair("level", level));
        nameValuePairs.add(new BasicNameValuePair("account", account));
        nameValuePairs.add(new BasicNameValuePair("name", name));
        nameValuePairs.add(new BasicNameValuePair("ip", ip));

        // Product fields go out under short keys, and "or" and "r" always hold the same value,
        // because fillParams copies orderNo into orderRef.
        nameValuePairs.add(new BasicNameValuePair("pn", goodsName));
        nameValuePairs.add(new BasicNameValuePair("pno", productNo));
        nameValuePairs.add(new BasicNameValuePair("or", orderNo));
        nameValuePairs.add(new BasicNameValuePair("r", orderRef));

        nameValuePairs.add(new BasicNameValuePair("accessSource", accessSource));
        nameValuePairs.add(new BasicNameValuePair("b2cGroupId", b2cGroupId));
        nameValuePairs.add(new BasicNameValuePair("cityCode", cityCode));
        nameValuePairs.add(new BasicNameValuePair("accessUrl", accessUrl));
        nameValuePairs.add(new BasicNameValuePair("custTags", custTags));
        // chatFrom and appCode are fixed literals that no caller can change.
        nameValuePairs.add(new BasicNameValuePair("chatFrom", "2"));
        nameValuePairs.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return nameValuePairs;
    }

    @Override
    public int getMethod() {
        // Returns the same method code, 1, that the other two tasks in this document return.
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // The full reply is logged before it is checked, so a null reply is logged as "null" here
        // too.
        SuningLog.w("QuitLineUpTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        if (null == jsonObject) {
            SuningLog.w("QuitLineUpTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            // optString yields "" when "ret" is missing, so a reply without it falls into the
            // failure branch.
            String ret = jsonObject.optString("ret");
            CommonNetResult<String> result;
            // For example, {"ret":"1"} gives a successful result carrying "1", while {"ret":"0"}
            // or {} gives a failed result carrying "0" or "".
            if ("1".equals(ret)) {
                result = new CommonNetResult<>(true, ret);
                return result;
            } else {
                SuningLog.w("QuitLineUpTask", "_fun#onNetResponse:ret = " + ret);
                result = new CommonNetResult<>(false, ret);
            }
            return result;
        } catch (Exception e) {
            // A parse exception is logged, and the method then falls through to return null, the
            // same as for a null reply.
            SuningLog.e("QuitLineUpTask", "_fun#onNetResponse:json exception = " + e);
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give a null result with no error details kept.
        SuningLog.w("QuitLineUpTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * 填充参数
     *
     * @param yxUserInfo
     * @param conversationEntity
     * @param productsEntity
     * @param sfrom
     * @param cityCode
     */
    public void fillParams(YXUserInfo yxUserInfo, ConversationEntity conversationEntity
            , ProductsInfoEntity productsEntity, String sfrom, String cityCode) {
        // Every value read from the beans is turned into "" when it is null or empty; a null bean
        // leaves its fields at their earlier values.
        if (null != conversationEntity) {
            channelId = TextUtils.isEmpty(conversationEntity.getChannelId()) ? "" : conversationEntity.getChannelId();
            companyId = TextUtils.isEmpty(conversationEntity.getCompanyID()) ? "" : conversationEntity.getCompanyID();
        }
        if (null != yxUserInfo) {
            custNo = TextUtils.isEmpty(yxUserInfo.custNum) ? "" : yxUserInfo.custNum;
            nick = TextUtils.isEmpty(yxUserInfo.yxNickName) ? "" : yxUserInfo.yxNickName;
            // The nickname falls back from yxNickName to nickName, so nick is "" only when both
            // are empty.
            if (TextUtils.isEmpty(nick)) {
                nick = TextUtils.isEmpty(yxUserInfo.nickName) ? "" : yxUserInfo.nickName;
            }
            account = TextUtils.isEmpty(yxUserInfo.logonId) ? "" : yxUserInfo.logonId;
            contact = TextUtils.isEmpty(yxUserInfo.mobileNum) ? "" : yxUserInfo.mobileNum;
            name = TextUtils.isEmpty(yxUserInfo.userName) ? "" : yxUserInfo.userName;
            level = TextUtils.isEmpty(yxUserInfo.custLevelNum) ? "" : yxUserInfo.custLevelNum;
        }
        // The IP is looked up on every call; a null context gives "".
        ip = null == context ? "" : ChatUtils.getLocalIpAddress(context);
        if (null != productsEntity) {
            goodsName = TextUtils.isEmpty(productsEntity.getGoodsName()) ? "" : productsEntity.getGoodsName();
            productNo = TextUtils.isEmpty(productsEntity.getPno()) ? "" : productsEntity.getPno();
            orderNo = TextUtils.isEmpty(productsEntity.getOr()) ? "" : productsEntity.getOr();
            // orderRef is not read from the product; it mirrors orderNo, so both order keys in the
            // body always match.
            orderRef = orderNo;
            b2cGroupId = TextUtils.isEmpty(productsEntity.getB2cGroupId()) ? "" : productsEntity.getB2cGroupId();
            accessUrl = TextUtils.isEmpty(productsEntity.getGoodsUrl()) ? "" : productsEntity.getGoodsUrl();
            String cityName = TextUtils.isEmpty(productsEntity.getCityName()) ? "" : productsEntity.getCityName();
            // Customer tags are built from the city name only when one is present; otherwise
            // custTags is "".
            custTags = TextUtils.isEmpty(cityName) ? "" : TagUtils.buildCustTags(cityName);
        }
        // Unlike the bean fields, sfrom and cityCode are assigned exactly as passed, without the
        // empty-to-"" step, so a null here replaces the default accessSource.
        accessSource = sfrom;
        this.cityCode = cityCode;
    }

    @Override
    public String toString() {
        // The log string mirrors the request fields, using the body's key names pn, pno, r and or;
        // it leaves out the constant chatFrom and appCode.
        StringBuilder recordLog = new StringBuilder("QuitLineUpTask{");
        recordLog.append("channelId='").append(channelId);
        recordLog.append("', companyId='").append(companyId);
        recordLog.append("', custNo='").append(custNo);
        recordLog.append("', code='").append(code);
        recordLog.append("', ip='").append(ip);
        recordLog.append("', nick='").append(nick);
        recordLog.append("', name='").append(name);
        recordLog.append("', account='").append(account);
        recordLog.append("', level='").append(level);
        recordLog.append("', contact='").append(contact);
        recordLog.append("', pn='").append(goodsName);
        recordLog.append("', pno='").append(productNo);
        recordLog.append("', r='").append(orderRef);
        recordLog.append("', or='").append(orderNo);
        recordLog.append("', accessSource='").append(accessSource);
        recordLog.append("', b2cGroupId='").append(b2cGroupId);
        recordLog.append("', cityCode='").append(cityCode);
        recordLog.append("', accessUrl='").append(accessUrl);
        recordLog.append("', custTags='").append(custTags);
        recordLog.append("'}");
        return recordLog.toString();
    }

}
