/*
 * Binds or unbinds an external account for a customer number through a signed request. The caller
 * sets the customer number and channel, the bind flag and, when binding, an authorization code.
 * The framework then calls getUrl and getRequestBody, and later onNetResponse or
 * onNetErrorResponse. buildRequestParams and generateSign assemble the body and its MD5 signature.
 * handleResponse turns the JSON reply into a BasicNetResult. For a failed reply, parseBindResult
 * and parseResultMap map the server code to a user message and result code inside a PayAuthResult.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.account.model.AccountType;
import com.mivaro.mobile.ebuy.member.myebuy.account.model.PayAuthResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 绑定或解绑第三方帐号
 */
public class ExtSysBindTask extends SuningJsonTask {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class. When a patch reports
     * isSupported, the guarded method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private AccountType channel;
    private String code;
    /**
     * Defaults to true, so a task with no setBind call sends a bind request. False changes the
     * URL, the signed fields and the body to the unbind form.
     */
    private boolean bind = true;
    private Context context;

    public ExtSysBindTask(Context context) {
        this.context = context;
    }

    /**
     * Builds the form body. Both modes send custNum, sign and extSys. Bind mode also sends code,
     * version=newVersion and appType=quick, and every field sent in bind mode is covered by the
     * signature.
     */
    private List<NameValuePair> buildRequestParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8912, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<NameValuePair> values = new ArrayList<NameValuePair>();

            BasicNameValuePair custNumPair = new BasicNameValuePair("custNum", custNum);
            BasicNameValuePair extSysPair = new BasicNameValuePair("extSys", getChannelCode(channel));
            BasicNameValuePair authCodePair = null;
            BasicNameValuePair signPair;
            BasicNameValuePair paraTypePair = null;
            BasicNameValuePair versionPair = null;
            // Unbind signs only extSys and custNum, so the authorization code set by setCode is
            // ignored when bind is false.
            if (bind) {
                paraTypePair = new BasicNameValuePair("appType", "quick");
                authCodePair = new BasicNameValuePair("code", code);
                versionPair = new BasicNameValuePair("version", "newVersion");
                signPair = new BasicNameValuePair("sign", generateSign(extSysPair, custNumPair, authCodePair, versionPair, paraTypePair));
            } else {
                signPair = new BasicNameValuePair("sign", generateSign(extSysPair, custNumPair));
            }

            // The order in which the list is filled has no effect on the signature, because
            // generateSign sorts by name on its own.
            values.add(custNumPair);
            values.add(signPair);
            values.add(extSysPair);
            // authCodePair is always non-null inside the bind branch above, so in practice this
            // test is equivalent to testing bind alone.
            if (bind && authCodePair != null) {
                values.add(authCodePair);
                values.add(versionPair);
                values.add(paraTypePair);
            }
            return values;
        }
    }

    /**
     * Must be called before the body is built. getChannelCode switches on channel, and a switch on
     * a null enum throws NullPointerException.
     */
    public void setCustNumAndChannel(String custNum, AccountType channel) {
        this.custNum = custNum;
        this.channel = channel;
    }

    public boolean isBind() {
        return bind;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8919, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        } else {
            return buildRequestParams();
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8918, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            final StringBuilder params = new StringBuilder();
            // The case-insensitive "sit" environment inserts an extra "msi-web/" path segment
            // before the same api/member endpoint. The bind flag picks bindExtSysAcnt.do or
            // unbindExtSysAcnt.do in both environments.
            if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                params.append(SuningUrl.MY_API_SUNING_COM);
                params.append(bind ? "msi-web/api/member/bindExtSysAcnt.do" : "msi-web/api/member/unbindExtSysAcnt.do");
            } else {
                params.append(SuningUrl.MY_API_SUNING_COM);
                params.append(bind ? "api/member/bindExtSysAcnt.do" : "api/member/unbindExtSysAcnt.do");
            }
            return params.toString();
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8921, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object rs) {
        return handleResponse((JSONObject)rs);
    }

    /**
     * Maps the reply's "code" to a PayAuthResult. The message starts as the generic "other" string
     * and is replaced only for recognized codes. An unrecognized non-empty code keeps the generic
     * message and leaves no result code set.
     */
    private PayAuthResult parseBindResult(JSONObject dataJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataJson}, this, changeQuickRedirect, false, 8915, new Class[]{JSONObject.class}, PayAuthResult.class);
        if (proxyResult.isSupported) {
            return (PayAuthResult) proxyResult.result;
        } else {
            final String code;
            String message;
            code = dataJson.optString("code");
            final PayAuthResult payResult = new PayAuthResult();

            message = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other);

            // A missing or empty code returns straight away, so no result code is set and no
            // extras are parsed.
            if (TextUtils.isEmpty(code)) {
                payResult.setMessage(message);
                return payResult;
            }

            if (TextUtils.equals(code, "have_bind")) {
                // For have_bind, the message becomes the custAlias found in resultForObject, which
                // is "" when that key is absent or parsing fails. The whole object is also
                // attached to the result as extras.
                message = parseResultMap(dataJson, payResult);
                payResult.setResultCode("have_bind");
            } else if (TextUtils.equals(code, "E4700A42")
                    || TextUtils.equals(code, "E4700N39")
                    || TextUtils.equals(code, "E4700N40")
                    || TextUtils.equals(code, "E4700N41")
                    || TextUtils.equals(code, "E4700N42")
                    ) {
                // The account type's display name fills both placeholders of the "account existed"
                // string, and the result code becomes other_bind_fail for all five codes.
                String accountType = AccountType.getDisplayName(context, channel);
                message = String.format(context.getResources().getString(R.string.myebuy_ass_acc_dialog_account_existed), accountType, accountType);
                payResult.setResultCode("other_bind_fail");
            } else if (TextUtils.equals(code, "E4700N43")) {
                message = context.getString(R.string.myebuy_ass_acc_wx_ass_repeat);
                payResult.setResultCode("weixin_rebind");
            }

            payResult.setMessage(message);
            return payResult;
        }
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // md5(按参数名排序后拼接的参数名与值 + SIGN_SECRET)
    private String generateSign(BasicNameValuePair... nvPairs) {
        // Example for a bind: the pairs sort to appType, code, custNum, extSys, version. The
        // hashed input is therefore "appTypequick" + "code"+code + "custNum"+custNum +
        // "extSys"+channelCode + "versionnewVersion", followed by the fixed suffix.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nvPairs}, this, changeQuickRedirect, false, 8913, new Class[]{BasicNameValuePair[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Sorts the varargs array in place by getName(). The caller's own list of values is a
            // separate collection, so its order is unaffected.
            Arrays.sort(nvPairs, new Comparator() {
                public int compareByName(BasicNameValuePair object1, BasicNameValuePair object2) {
                    PatchProxyResult compareResult = PatchProxy.proxy(new Object[]{object1, object2}, this, changeQuickRedirect, false, 8922, new Class[]{BasicNameValuePair.class, BasicNameValuePair.class}, Integer.TYPE);
                    if (compareResult.isSupported) {
                        return ((Integer) compareResult.result).intValue();
                    } else {
                        return object1.getName().compareTo(object2.getName());
                    }
                }

                @Override
                public int compare(Object object1, Object object2) {
                    return compareByName((BasicNameValuePair)object1, (BasicNameValuePair)object2);
                }
            });

            StringBuilder sb = new StringBuilder();
            for (BasicNameValuePair nvPair : nvPairs) {
                sb.append(nvPair.getName()).append(nvPair.getValue());
            }
            return SNEncryptionUtil.getMD5Str(sb.append("SIGN_SECRET_PLACEHOLDER").toString());
        }
    }

    private String getChannelCode(AccountType channel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, 8914, new Class[]{AccountType.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Only WEIXIN has a dedicated code; every other channel sends "-1" as extSys, and that
            // value is signed too.
            switch (channel) {
                case WEIXIN:
                    return "139000001020";
                default:
                    return "-1";
            }
        }
    }

    public AccountType getChannel() {
        return channel;
    }

    /**
     * A null reply fails with the generic message. A status of "success" succeeds with no payload.
     * Any other status is treated as a rejection and carries the PayAuthResult from
     * parseBindResult.
     */
    public SuningNetResult handleResponse(JSONObject ebuy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ebuy}, this, changeQuickRedirect, false, 8920, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else if (ebuy == null) {
            return new BasicNetResult(false, context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other));
        }
        if (TextUtils.equals(ebuy.optString("status"), "success")) {
            return new BasicNetResult(true);
        }
        PayAuthResult payResult = parseBindResult(ebuy);
        checkErrorCode(ebuy.optString("code"), ebuy);

        return new BasicNetResult(false, payResult);
    }

    private void checkErrorCode(String errCode, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{errCode, data}, this, changeQuickRedirect, false, 8916, new Class[]{String.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals("E4700000", errCode) || TextUtils.equals("COMMON_ERROR", errCode)) {
        } else if (TextUtils.equals("E4700T17", errCode)) {
        }
    }

    /**
     * Reads "resultForObject" as a JSON string and copies every key into a map that is attached as
     * the result's extras. It returns the custAlias value, or "" when that key is missing.
     */
    private String parseResultMap(JSONObject dataJson, PayAuthResult result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataJson, result}, this, changeQuickRedirect, false, 8917, new Class[]{JSONObject.class, PayAuthResult.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String accountName = "";
            String resultForObj = dataJson.optString("resultForObject");
            HashMap<String, String> resultMap = null;
            // Any failure is swallowed: the JSON constructor, or a cast of a non-string value.
            // Extras then become null if parsing failed at the start, or a partial map if it
            // failed midway.
            try {
                JSONObject object = new JSONObject(resultForObj);
                Iterator keys = object.keys();
                resultMap = new HashMap<>();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    if (TextUtils.equals("custAlias", key)) {
                        accountName = (String)object.get(key);
                    }
                    resultMap.put(key, (String)object.get(key));
                }
            } catch (Exception e) {
            }
            result.setExtras(resultMap);
            return accountName;
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
