/*
 * Posts a JSON body naming a category, app code, session and customer, then turns the reply's data
 * object into a PushCategoryInfoEntity, with its parent attached when one is present.
 * setCategoryQuery should run before getPostBody, or empty strings are sent. The isUpdate flag
 * from the constructor decides, for both the entity and its parent, whether isLeafNode is read
 * from the reply or a fixed default is used. Every failure path, including a network error, a code
 * other than "0", missing data or a parse exception, returns null rather than a failed result.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PushCategoryInfoTask extends JsonBodyTask {
    private String categoryCode = "";
    /**
     * Fixed, with no setter, so every request sends this app code.
     */
    private String appCode = "SNYGJS";
    private String custNo = "";
    private String sessionId = "";
    private boolean isUpdate = false;
    private Context context;

    /**
     * Stores the values as given, without the empty-string normalisation that ReadMsgVerTask
     * applies.
     */
    public void setCategoryQuery(String custNo, String categoryCode, String sessionId) {
        this.custNo = custNo;
        this.categoryCode = categoryCode;
        this.sessionId = sessionId;
    }

    public PushCategoryInfoTask(Context context,boolean isUpdate) {
        this.context = context;
        this.isUpdate = isUpdate;
    }

    @Override
    public String getUrl() {
        String url = YunxinChatConfig.getInstance(context).getChatTimelyYunXinGetPushCategoryInfoUrl();
        SuningLog.i("GetPushCategoryInfoTask", "_fun#getUrl url = " + url);
        return url;
    }

    @Override
    public String getPostBody() {
        JSONObject object = new JSONObject();
        // The object is serialised after the catch, so if a put throws, the fields added before it
        // are still sent.
        try {
            object.put("categoryCode", categoryCode);
            object.put("appCode", appCode);
            object.put("sessionId", sessionId);
            object.put("custNo", custNo);
        } catch (JSONException e) {
            SuningLog.e("GetPushCategoryInfoTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return object.toString();

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("GetPushCategoryInfoTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("GetPushCategoryInfoTask", "_fun#onNetResponse:response is null");
            return null;
        }

        // optString gives an empty string when code is absent, so a reply with no code also fails
        // the "0" check below and returns null.
        String code = jsonObject.optString("code");
        SuningLog.i("GetPushCategoryInfoTask", "_fun#onNetResponse:request success code = " + code);
        if (!"0".equals(code)) {
            return null;
        }

        JSONObject result = jsonObject.optJSONObject("data");

        if (result == null) {
            SuningLog.w("GetPushCategoryInfoTask", "_fun#onNetResponse:request success but result is null ");
            return null;
        }

        try {
            PushCategoryInfoEntity categoryInfoEntity = new PushCategoryInfoEntity();

            String categoryCodeVal = result.optString("categoryCode");
            String headImage = result.optString("headImage");
            String name = result.optString("name");
            String description = result.optString("categoryDesc");
            // optInt yields 0 when level is missing or not numeric.
            int level = result.optInt("level");

            // Each text field becomes an empty string when blank.
            categoryInfoEntity.setCategoryCode(TextUtils.isEmpty(categoryCodeVal) ? "" : categoryCodeVal);
            categoryInfoEntity.setHeadImage(TextUtils.isEmpty(headImage) ? "" : headImage);
            categoryInfoEntity.setName(TextUtils.isEmpty(name) ? "" : name);
            categoryInfoEntity.setDescription(TextUtils.isEmpty(description) ? "" : description);
            categoryInfoEntity.setLevel(level);

            categoryInfoEntity.setSilentStatus(result.optInt("silentStatus"));

            // The has check keeps an explicit value from the reply; a missing key falls back to
            // the default.
            if (result.has("msgIdentification")) {
                categoryInfoEntity.setShowNum(result.optInt("msgIdentification"));
            } else {
                categoryInfoEntity.setShowNum(0);
            }

            // A missing showSpan defaults to 1, while an explicit 0 in the reply is kept as 0,
            // which plain optInt could not tell apart.
            if (result.has("showSpan")) {
                categoryInfoEntity.setShowUp(result.optInt("showSpan"));
            } else {
                categoryInfoEntity.setShowUp(1);
            }

            // Example: with isUpdate false the entity is always a leaf (1) whatever the reply
            // says; with isUpdate true and isLeafNode 0 it becomes 0, and with the key absent it
            // is 1.
            if (isUpdate) {
                if (result.has("isLeafNode")) {
                    categoryInfoEntity.setIsLeaf(result.optInt("isLeafNode"));
                } else {
                    categoryInfoEntity.setIsLeaf(1);
                }
            } else {
                categoryInfoEntity.setIsLeaf(1);
            }

            // A parent is attached only when the "parent" value is a JSON object; any other type
            // leaves the entity's parent unset.
            if (result.has("parent")) {
                JSONObject parentObject = result.optJSONObject("parent");
                if (parentObject != null) {
                    parseParentCategory(categoryInfoEntity, parentObject);
                }
            }

            // These four fields go in exactly as optString returns them, without the isEmpty
            // checks used above.
            String feedType = result.optString("feedType");
            String shopId = result.optString("shopId");
            String bgImage = result.optString("bgImage");
            String thirdPartyId = result.optString("thirdPartyId");
            categoryInfoEntity.setFeedType(feedType);
            categoryInfoEntity.setShopId(shopId);
            categoryInfoEntity.setBgImage(bgImage);
            categoryInfoEntity.setThirdPartyId(thirdPartyId);

            SuningLog.i("GetPushCategoryInfoTask", "_fun#onNetResponse:request success categoryInfo =  " + categoryInfoEntity);

            return new CommonNetResult<>(true,  categoryInfoEntity);
        } catch (Exception e) {
            SuningLog.i("GetPushCategoryInfoTask", "_fun#onNetResponse:parse exception");
        }
        return null;
    }

    /**
     * Fills the parent with the same fields as the child, except that feedType, shopId, bgImage
     * and thirdPartyId are not read and isLeaf defaults to 0. It attaches the parent to result and
     * returns that same object, which the caller ignores.
     */
    private PushCategoryInfoEntity parseParentCategory(PushCategoryInfoEntity result, JSONObject parentObject) {

        if (result == null || parentObject == null) {
            return result;
        }

        PushCategoryInfoEntity parentInfoEntity = new PushCategoryInfoEntity();

        String categoryCodeVal = parentObject.optString("categoryCode");
        String headImage = parentObject.optString("headImage");
        String name = parentObject.optString("name");
        String description = parentObject.optString("categoryDesc");
        int level = parentObject.optInt("level");

        parentInfoEntity.setCategoryCode(TextUtils.isEmpty(categoryCodeVal) ? "" : categoryCodeVal);
        parentInfoEntity.setHeadImage(TextUtils.isEmpty(headImage) ? "" : headImage);
        parentInfoEntity.setName(TextUtils.isEmpty(name) ? "" : name);
        parentInfoEntity.setDescription(TextUtils.isEmpty(description) ? "" : description);
        parentInfoEntity.setLevel(level);

        parentInfoEntity.setSilentStatus(parentObject.optInt("silentStatus"));

        if (parentObject.has("msgIdentification")) {
            parentInfoEntity.setShowNum(parentObject.optInt("msgIdentification"));
        } else {
            parentInfoEntity.setShowNum(0);
        }

        if (parentObject.has("showSpan")) {
            parentInfoEntity.setShowUp(parentObject.optInt("showSpan"));
        } else {
            parentInfoEntity.setShowUp(1);
        }

        if (isUpdate) {
            if (parentObject.has("isLeafNode")) {
                parentInfoEntity.setIsLeaf(parentObject.optInt("isLeafNode"));
            } else {
                // Default is 0 here, while the child defaults to 1 in the same case.
                parentInfoEntity.setIsLeaf(0);
            }
        } else {
            parentInfoEntity.setIsLeaf(0);
        }
        result.setParent(parentInfoEntity);
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningLog.w("GetPushCategoryInfoTask", "_fun#onNetErrorResponse");
        // Network errors produce null, the same as parse failures.
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String toString() {
        // sessionId and context are not part of this text.
        return "GetPushCategoryInfoTask{" +
                "categoryCode='" + categoryCode + '\'' +
                ", appCode='" + appCode + '\'' +
                ", custNo='" + custNo + '\'' +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
