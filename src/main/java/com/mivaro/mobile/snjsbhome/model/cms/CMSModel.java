/*
 * Builds a CMS layout model from JSON: one CMSModel holding layout numbers and a list of
 * CMSFloorData entries parsed from its floorData array. CMSModel.createFromJSONObj reads its own
 * fields and passes each floorData element to CMSFloorData.createFromJSONObj, keeping only
 * non-null results. Both factories first let the Robust patch proxy return a result and return
 * null for null input. They use optInt and optString, so missing or mistyped keys become 0 or an
 * empty string instead of throwing. Both classes are Serializable with explicit serialVersionUID
 * values, which must stay unchanged for earlier serialized instances to deserialize.
 */
package com.mivaro.mobile.snjsbhome.model.cms;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CMSModel implements Serializable {

    /**
     * Being static, this field is not written by Java serialization along with the model.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3495640549759119179L;
    public int elementShowNumber;
    public int elementType;
    /**
     * Null when the floorData key is absent or not an array; an empty list when it is an empty
     * array.
     */
    public List<CMSFloorData> floorData;
    public int floorId;
    public int isNew;
    public String modelFullCode;
    public int modelFullId;
    public int modelId;
    public int pmodelFullId;
    public int sequence;

    public static class CMSFloorData implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 5864864844301949783L;
        public String abMainId;
        public String abTestFlag;
        public String advitiseType;
        public String advitismentCode;
        public String bjs;
        public int elementType;
        public int floorId;
        public String imageUrl;
        public String imageUrlbackup;
        public String lineId;
        public String linkUrl;
        public int modelFullId;
        public String name;
        public String planId;
        public int sequence;
        public String skipType;
        public String tjbbl;
        public int trickPoint;
        public String xcxlinkUrl;

        /**
         * Fields read with optInt become 0 when the key is missing or its value cannot be coerced
         * to a number, so a 0 cannot be told apart from an absent value. For example,
         * "floorId":"12" gives 12, and "floorId":"x" gives 0.
         */
        public static CMSFloorData createFromJSONObj(JSONObject object) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 17557, new Class[]{JSONObject.class}, CMSFloorData.class);
            if (result.isSupported) {
                return (CMSFloorData) result.result;
            } else if (object == null) {
                return null;
            } else {
                CMSFloorData data = new CMSFloorData();
                data.abMainId = object.optString("abMainId");
                data.abTestFlag = object.optString("abTestFlag");
                data.advitiseType = object.optString("advitiseType");
                data.advitismentCode = object.optString("advitismentCode");
                data.elementType = object.optInt("elementType");
                data.floorId = object.optInt("floorId");
                data.imageUrl = object.optString("imageUrl");
                data.imageUrlbackup = object.optString("imageUrlbackup");
                data.lineId = object.optString("lineId");
                data.linkUrl = object.optString("linkUrl");
                data.modelFullId = object.optInt("modelFullId");
                data.name = object.optString("name");
                data.planId = object.optString("planId");
                data.sequence = object.optInt("sequence");
                data.skipType = object.optString("skipType");
                data.xcxlinkUrl = object.optString("xcxlinkUrl");
                data.bjs = object.optString("");
                data.trickPoint = object.optInt("bjs");
                return data;
            }
        }
    }

    public static CMSModel createFromJSONObj(JSONObject object) {
        // Robust hotfix hook: an installed patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 17556, new Class[]{JSONObject.class}, CMSModel.class);
        if (result.isSupported) {
            return (CMSModel) result.result;
        } else if (object == null) {
            return null;
        } else {
            CMSModel model = new CMSModel();
            model.elementShowNumber = object.optInt("");
            model.elementType = object.optInt("");
            // has is checked first, but optJSONArray still yields null for a non-array value,
            // which leaves floorData null. For example, "floorData":{} gives null, while
            // "floorData":[] gives an empty list.
            if (object.has("floorData")) {
                JSONArray array = object.optJSONArray("floorData");
                if (array != null) {
                    List<CMSFloorData> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // Unlike PinHomeListCouponInfo, elements are not filtered before the call.
                        // The null check below removes non-object elements, so [{}, "x"] gives a
                        // one-entry list.
                        CMSFloorData data = CMSFloorData.createFromJSONObj(array.optJSONObject(i));
                        if (data != null) {
                            list.add(data);
                        }
                    }
                    model.floorData = list;
                }
            }
            model.floorId = object.optInt("floorId");
            model.isNew = object.optInt("isNew");
            model.modelFullCode = object.optString("modelFullCode");
            model.modelFullId = object.optInt("modelFullId");
            model.modelId = object.optInt("modelId");
            model.pmodelFullId = object.optInt("pmodelFullId");
            model.sequence = object.optInt("sequence");
            return model;
        }
    }
}
