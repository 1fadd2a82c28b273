package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response bean filled by hand from org.json. Each createFromJSONObj returns null for null input.
 * Missing strings become empty, missing numbers 0, and missing nested objects null.
 */
public class NewUserRedpackBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public Data data;
    public String msg;

    public static class CGCoupon {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String amount;
        public long effectTime;
        public long expireTime;
        public String prizeId;
        public String prizeName;
        public int prizeType;
        public int qty;
        public String remark;
        public String viceName;

        public static CGCoupon createFromJSONObj(JSONObject jSONObject) {
            // When a Robust patch supports this method, its result is returned and the parsing
            // below is skipped. Every factory in these beans starts with this guard.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 17387, new Class[]{JSONObject.class}, CGCoupon.class);
            if (proxyResult.isSupported) {
                return (CGCoupon) proxyResult.result;
            }

            if (jSONObject != null) {
                CGCoupon cGCoupon = new CGCoupon();
                cGCoupon.amount = jSONObject.optString("amount");
                // A time that is missing or not numeric reads as 0, so 0 cannot be told apart from
                // an absent field.
                cGCoupon.effectTime = jSONObject.optLong("effectTime");
                cGCoupon.expireTime = jSONObject.optLong("expireTime");
                cGCoupon.prizeId = jSONObject.optString("prizeId");
                cGCoupon.prizeName = jSONObject.optString("prizeName");
                // prizeType and qty likewise fall back to 0, so a real 0 and a missing value look
                // the same.
                cGCoupon.prizeType = jSONObject.optInt("prizeType");
                cGCoupon.qty = jSONObject.optInt("qty");
                cGCoupon.viceName = jSONObject.optString("viceName");
                cGCoupon.remark = jSONObject.optString("remark");
                return cGCoupon;
            }
            return null;
        }
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String activityId;
        public String activityName;
        public ImgBasicInfo imgBasicInfo;
        public ImgTaskDTO imgTaskDTO;
        public int intervalValue;
        public String sceneId;
        public TaskBasicInfo taskBasicInfo;
        public int type;

        public static Data createFromJSONObj(JSONObject jSONObject) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 17388, new Class[]{JSONObject.class}, Data.class);
            if (proxyResult.isSupported) {
                return (Data) proxyResult.result;
            }

            if (jSONObject != null) {
                Data data = new Data();
                data.activityId = jSONObject.optString("activityId");
                data.activityName = jSONObject.optString("activityName");
                // intervalValue and type, read below, also default to 0 when absent.
                data.intervalValue = jSONObject.optInt("intervalValue");
                data.sceneId = jSONObject.optString("sceneId");
                // Each nested key yields null when absent or not an object, and the parser then
                // returns null. Check taskBasicInfo, imgBasicInfo and imgTaskDTO for null
                // separately.
                data.taskBasicInfo = TaskBasicInfo.createFromJSONObj(jSONObject.optJSONObject("taskBasicInfo"));
                data.imgBasicInfo = ImgBasicInfo.createFromJSONObj(jSONObject.optJSONObject("imgBasicInfo"));
                data.imgTaskDTO = ImgTaskDTO.createFromJSONObj(jSONObject.optJSONObject("imgTaskDTO"));
                data.type = jSONObject.optInt("type");
                return data;
            }
            return null;
        }
    }

    public static class ImgBasicInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appShowLink;
        public String customerGroup;
        public long endTime;
        public String imgCode;
        public String imgName;
        public String imgUrl;
        public long startTime;
        public String wapShowLink;

        public static ImgBasicInfo createFromJSONObj(JSONObject jSONObject) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 17389, new Class[]{JSONObject.class}, ImgBasicInfo.class);
            if (proxyResult.isSupported) {
                return (ImgBasicInfo) proxyResult.result;
            }

            if (jSONObject != null) {
                ImgBasicInfo imgBasicInfo = new ImgBasicInfo();
                imgBasicInfo.appShowLink = jSONObject.optString("appShowLink");
                imgBasicInfo.customerGroup = jSONObject.optString("customerGroup");
                // startTime and endTime default to 0 independently, and nothing checks that start
                // precedes end.
                imgBasicInfo.endTime = jSONObject.optLong("endTime");
                imgBasicInfo.imgCode = jSONObject.optString("imgCode");
                imgBasicInfo.imgName = jSONObject.optString("imgName");
                imgBasicInfo.imgUrl = jSONObject.optString("imgUrl");
                imgBasicInfo.startTime = jSONObject.optLong("startTime");
                imgBasicInfo.wapShowLink = jSONObject.optString("wapShowLink");
                return imgBasicInfo;
            }
            return null;
        }
    }

    /**
     * Serializable, so serialVersionUID must stay the same for previously serialized copies to
     * read back. The static changeQuickRedirect is never serialized.
     */
    public static class ImgTaskDTO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 6907237779547008708L;
        public String afterImg;
        public String beforeImg;
        public String buttonImg;
        public String channel;
        public String customGroupCode;
        public String customGroupName;
        public String doneText;
        public String doneUrl;
        public String errorImg;
        public String ifastReceiveUrl;
        public String receiveText;
        public String receiveUrl;
        public String simpleReceiveUrl;
        public String taskId;

        public static ImgTaskDTO createFromJSONObj(JSONObject jSONObject) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 17390, new Class[]{JSONObject.class}, ImgTaskDTO.class);
            if (proxyResult.isSupported) {
                return (ImgTaskDTO) proxyResult.result;
            }

            if (jSONObject != null) {
                ImgTaskDTO imgTaskDTO = new ImgTaskDTO();
                imgTaskDTO.afterImg = jSONObject.optString("afterImg");
                imgTaskDTO.beforeImg = jSONObject.optString("beforeImg");
                imgTaskDTO.buttonImg = jSONObject.optString("buttonImg");
                imgTaskDTO.channel = jSONObject.optString("channel");
                imgTaskDTO.customGroupCode = jSONObject.optString("customGroupCode");
                imgTaskDTO.customGroupName = jSONObject.optString("customGroupName");
                imgTaskDTO.doneText = jSONObject.optString("doneText");
                imgTaskDTO.doneUrl = jSONObject.optString("doneUrl");
                imgTaskDTO.errorImg = jSONObject.optString("errorImg");
                imgTaskDTO.ifastReceiveUrl = jSONObject.optString("ifastReceiveUrl");
                imgTaskDTO.receiveText = jSONObject.optString("receiveText");
                imgTaskDTO.receiveUrl = jSONObject.optString("receiveUrl");
                imgTaskDTO.simpleReceiveUrl = jSONObject.optString("simpleReceiveUrl");
                imgTaskDTO.taskId = jSONObject.optString("taskId");
                return imgTaskDTO;
            }
            return null;
        }
    }

    public static class TaskBasicInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String doneText;
        public String doneUrl;
        public List<CGCoupon> prizeList;
        public String receiveText;
        public String receiveUrl;
        public String taskId;

        public static TaskBasicInfo createFromJSONObj(JSONObject jSONObject) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 17391, new Class[]{JSONObject.class}, TaskBasicInfo.class);
            if (proxyResult.isSupported) {
                return (TaskBasicInfo) proxyResult.result;
            }
            if (jSONObject != null) {
                TaskBasicInfo taskBasicInfo = new TaskBasicInfo();
                taskBasicInfo.doneText = jSONObject.optString("doneText");
                taskBasicInfo.doneUrl = jSONObject.optString("doneUrl");
                // prizeList stays null when the key is absent, is not an array, or is an empty
                // array. Only a non-empty array produces a list.
                JSONArray prizeArray = jSONObject.optJSONArray("prizeList");
                if (prizeArray != null) {
                    if (prizeArray.length() > 0) {
                        List<CGCoupon> list = new ArrayList<>();
                        for (int i = 0; i < prizeArray.length(); i++) {
                            JSONObject prizeObject = prizeArray.optJSONObject(i);
                            // Non-object elements are skipped, so list positions can differ from
                            // array indexes. An array like [1, 2] gives an empty but non-null
                            // list.
                            if (prizeObject != null) {
                                list.add(CGCoupon.createFromJSONObj(prizeObject));
                            }
                        }
                        taskBasicInfo.prizeList = list;
                    }
                }
                taskBasicInfo.receiveText = jSONObject.optString("receiveText");
                taskBasicInfo.receiveUrl = jSONObject.optString("receiveUrl");
                taskBasicInfo.taskId = jSONObject.optString("taskId");
                return taskBasicInfo;
            }
            return null;
        }
    }

    public static NewUserRedpackBean createFromJSONObj(JSONObject jSONObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 17386, new Class[]{JSONObject.class}, NewUserRedpackBean.class);
        if (proxyResult.isSupported) {
            return (NewUserRedpackBean) proxyResult.result;
        }

        if (jSONObject != null) {
            NewUserRedpackBean newUserRedpackBean = new NewUserRedpackBean();
            // code and msg stay as text, empty when missing. No success check happens here.
            newUserRedpackBean.code = jSONObject.optString("code");
            // data is null when the "data" key is absent or not an object, even though code and
            // msg were read.
            newUserRedpackBean.data = Data.createFromJSONObj(jSONObject.optJSONObject("data"));
            newUserRedpackBean.msg = jSONObject.optString("msg");
            return newUserRedpackBean;
        }
        return null;
    }
}
