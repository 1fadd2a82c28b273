/*
 * Turns a JSON response into a tree of plain objects for a new-user red packet activity: top-level
 * code and msg, a Data block with activity and scene fields, task and image sub-objects, and a
 * list of coupon prizes. Each class has a static createFromJSONObj that first asks the Robust
 * PatchProxy whether a patch handles the call and returns that result if so. Otherwise it reads
 * keys with org.json opt getters, so absent keys become empty strings or zero instead of throwing.
 * Nested objects are built by calling the child class's factory on the matching sub-object, and
 * without a patch each factory returns null for null input.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewUserRedpackBean {
    /**
     * Static hook passed to PatchProxy.proxy; every nested class declares its own, and each
     * factory passes only its own class's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    /**
     * Null when the response has no "data" object, because Data.createFromJSONObj returns null for
     * null input.
     */
    public Data data;
    public String msg;

    /**
     * One prize entry, built per element of the prizeList array by
     * TaskBasicInfo.createFromJSONObj.
     */
    public static class CGCoupon {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String amount;
        /**
         * Read with optLong, so a missing or unparseable value gives 0; the value is stored as
         * sent, with no unit conversion.
         */
        public long effectTime;
        public long expireTime;
        public String prizeId;
        public String prizeName;
        public int prizeType;
        public int qty;
        public String remark;
        public String viceName;

        public static CGCoupon createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17387, new Class[]{JSONObject.class}, CGCoupon.class);
            // A supported patch result replaces the whole parse below; only when the patch
            // declines does the method fall through to reading the JSON.
            if (proxyResult.isSupported) {
                return (CGCoupon) proxyResult.result;
            }

            // A present object always yields a coupon even if every key is missing, in which case
            // all strings are empty and all numbers are 0.
            if (json != null) {
                CGCoupon coupon = new CGCoupon();
                // amount stays a string; no numeric parsing or validation happens here.
                coupon.amount = json.optString("amount");
                coupon.effectTime = json.optLong("effectTime");
                coupon.expireTime = json.optLong("expireTime");
                coupon.prizeId = json.optString("prizeId");
                coupon.prizeName = json.optString("prizeName");
                coupon.prizeType = json.optInt("prizeType");
                coupon.qty = json.optInt("qty");
                coupon.viceName = json.optString("viceName");
                coupon.remark = json.optString("remark");
                return coupon;
            }
            return null;
        }
    }

    /**
     * Payload under the response's "data" key; its three nested objects are parsed independently,
     * so any one of them can be null while the others are set.
     */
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

        public static Data createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17388, new Class[]{JSONObject.class}, Data.class);
            if (proxyResult.isSupported) {
                return (Data) proxyResult.result;
            }

            if (json != null) {
                Data data = new Data();
                data.activityId = json.optString("activityId");
                data.activityName = json.optString("activityName");
                data.intervalValue = json.optInt("intervalValue");
                data.sceneId = json.optString("sceneId");
                // optJSONObject returns null when the key is missing or is not an object, so that
                // child field ends up null while the rest of Data is still filled in.
                data.taskBasicInfo = TaskBasicInfo.createFromJSONObj(json.optJSONObject("taskBasicInfo"));
                data.imgBasicInfo = ImgBasicInfo.createFromJSONObj(json.optJSONObject("imgBasicInfo"));
                data.imgTaskDTO = ImgTaskDTO.createFromJSONObj(json.optJSONObject("imgTaskDTO"));
                data.type = json.optInt("type");
                return data;
            }
            return null;
        }
    }

    public static class ImgBasicInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String appShowLink;
        public String customerGroup;
        /**
         * startTime and endTime are copied as raw longs, 0 when missing.
         */
        public long endTime;
        public String imgCode;
        public String imgName;
        public String imgUrl;
        public long startTime;
        public String wapShowLink;

        public static ImgBasicInfo createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17389, new Class[]{JSONObject.class}, ImgBasicInfo.class);
            if (proxyResult.isSupported) {
                return (ImgBasicInfo) proxyResult.result;
            }

            if (json != null) {
                ImgBasicInfo imgBasicInfo = new ImgBasicInfo();
                imgBasicInfo.appShowLink = json.optString("appShowLink");
                imgBasicInfo.customerGroup = json.optString("customerGroup");
                imgBasicInfo.endTime = json.optLong("endTime");
                imgBasicInfo.imgCode = json.optString("imgCode");
                imgBasicInfo.imgName = json.optString("imgName");
                imgBasicInfo.imgUrl = json.optString("imgUrl");
                imgBasicInfo.startTime = json.optLong("startTime");
                imgBasicInfo.wapShowLink = json.optString("wapShowLink");
                return imgBasicInfo;
            }
            return null;
        }
    }

    public static class ImgTaskDTO implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Unlike its sibling classes, this one is Serializable; the fixed serialVersionUID keeps
         * serialized instances compatible as long as fields keep their names and types.
         */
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

        public static ImgTaskDTO createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17390, new Class[]{JSONObject.class}, ImgTaskDTO.class);
            if (proxyResult.isSupported) {
                return (ImgTaskDTO) proxyResult.result;
            }

            if (json != null) {
                ImgTaskDTO imgTaskDTO = new ImgTaskDTO();
                imgTaskDTO.afterImg = json.optString("afterImg");
                imgTaskDTO.beforeImg = json.optString("beforeImg");
                imgTaskDTO.buttonImg = json.optString("buttonImg");
                imgTaskDTO.channel = json.optString("channel");
                imgTaskDTO.customGroupCode = json.optString("customGroupCode");
                imgTaskDTO.customGroupName = json.optString("customGroupName");
                imgTaskDTO.doneText = json.optString("doneText");
                imgTaskDTO.doneUrl = json.optString("doneUrl");
                imgTaskDTO.errorImg = json.optString("errorImg");
                imgTaskDTO.ifastReceiveUrl = json.optString("ifastReceiveUrl");
                imgTaskDTO.receiveText = json.optString("receiveText");
                imgTaskDTO.receiveUrl = json.optString("receiveUrl");
                imgTaskDTO.simpleReceiveUrl = json.optString("simpleReceiveUrl");
                imgTaskDTO.taskId = json.optString("taskId");
                return imgTaskDTO;
            }
            return null;
        }
    }

    public static class TaskBasicInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String doneText;
        public String doneUrl;
        /**
         * Stays null, not an empty list, when prizeList is missing, is not an array, or is empty,
         * so check for null before iterating.
         */
        public List<CGCoupon> prizeList;
        public String receiveText;
        public String receiveUrl;
        public String taskId;

        public static TaskBasicInfo createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17391, new Class[]{JSONObject.class}, TaskBasicInfo.class);
            if (proxyResult.isSupported) {
                return (TaskBasicInfo) proxyResult.result;
            }
            if (json != null) {
                TaskBasicInfo taskBasicInfo = new TaskBasicInfo();
                taskBasicInfo.doneText = json.optString("doneText");
                taskBasicInfo.doneUrl = json.optString("doneUrl");
                JSONArray prizeArray = json.optJSONArray("prizeList");
                if (prizeArray != null) {
                    // An empty array skips list creation, leaving prizeList null.
                    if (prizeArray.length() > 0) {
                        List<CGCoupon> list = new ArrayList<>();
                        for (int i = 0; i < prizeArray.length(); i++) {
                            // Elements that are not JSON objects are dropped, so the list can be
                            // shorter than the array; for example [{...}, 5, {...}] gives two
                            // coupons, kept in array order.
                            JSONObject prizeObject = prizeArray.optJSONObject(i);
                            if (prizeObject != null) {
                                list.add(CGCoupon.createFromJSONObj(prizeObject));
                            }
                        }
                        taskBasicInfo.prizeList = list;
                    }
                }
                taskBasicInfo.receiveText = json.optString("receiveText");
                taskBasicInfo.receiveUrl = json.optString("receiveUrl");
                taskBasicInfo.taskId = json.optString("taskId");
                return taskBasicInfo;
            }
            return null;
        }
    }

    /**
     * Entry point for a whole response: builds the root and hands the "data" object to
     * Data.createFromJSONObj, which in turn builds the task, image and coupon objects.
     */
    public static NewUserRedpackBean createFromJSONObj(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17386, new Class[]{JSONObject.class}, NewUserRedpackBean.class);
        if (proxyResult.isSupported) {
            return (NewUserRedpackBean) proxyResult.result;
        }

        if (json != null) {
            NewUserRedpackBean newUserRedpackBean = new NewUserRedpackBean();
            newUserRedpackBean.code = json.optString("code");
            newUserRedpackBean.data = Data.createFromJSONObj(json.optJSONObject("data"));
            newUserRedpackBean.msg = json.optString("msg");
            return newUserRedpackBean;
        }
        return null;
    }
}
