/*
 * Parses a JSON list response into a JsbHomeEnrolls holding realCount and a list of EnrollsBean
 * items. Each item comes from one of two factories: createFromJSONObj for the regular key names,
 * or changeFromRecCateJSONObj for records that use other names plus an extAttr sub-object. Each
 * item carries a view type in mType, reported through IJsbHomeBaseModel.getType; it defaults to
 * TYPE_ENROLLS_BEAN and only createFromJSONObjByType overrides it. SaleStore and PollInfo have
 * their own factories, but the list factories do not call them, so saleStore and pollInfos stay
 * null after parsing. Every factory asks PatchProxy first.
 */
package com.mivaro.mobile.snjsbhome.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsbHomeEnrolls implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -7117831857476194537L;
    /**
     * Read from the JSON as is and never compared with the list size, so it may differ from the
     * number of parsed items.
     */
    public int realCount;
    /**
     * isRecGoods and maxRowNum are not set by any factory in this class and keep false and 0
     * unless a caller assigns them.
     */
    public boolean isRecGoods;
    public int maxRowNum;
    /**
     * Stays null when the JSON has no list array, so callers must tell a missing list apart from
     * an empty one.
     */
    public List<EnrollsBean> list;

    public static class EnrollsBean implements IJsbHomeBaseModel, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 6427790486696908448L;
        public String actId;
        public int actStore; // 参加活动商品数量
        public int actType;// 活动类型
        public long activityEndTime; // 活动结束时间
        public String actPic; // 开团商品图片
        public long activityStartTime; // 活动开始时间
        public int auditStatus;
        public int cateId;
        public int categoryId;
        public double commission;
        public long createTime;
        public int enrollId;
        public int flag;
        public String imgUrl;
        public String itemDesc;
        public String itemName;
        public int maxAmount;
        public int memberNum;
        public int minAmount;
        public String origin;
        public long preheatEndTime;
        public long preheatStartTime;
        public double price;
        public String productCode;
        public double sort;
        public String venderCode;
        public List<PollInfo> pollInfos; // 滚轮消息
        public SaleStore saleStore;
        /**
         * Starts at 1, and none of the factories here assigns it.
         */
        public int hasStockAmount = 1;
        public boolean isLastJXProd; // 是否是精选最后一页item
        public String supplierCode;
        public String viewPrice;
        public ChannelPrice channelPrice;
        public String handwork;
        public String l4groupCode;
        /**
         * Neither item factory fills this; JsbHomeCateBean.changeFromRecCateJSONObj is where the
         * shown code builds this type.
         */
        public JsbHomeCateBean.RecExtension recExtension;
        public PinHomeListCouponInfo couponInfo;


        @Override
        public int getType() {
            // Returns the field itself, so a value written by createFromJSONObjByType is what list
            // code sees.
            return mType;
        }

        /**
         * A null obj gives a bean with Java defaults and mType TYPE_ENROLLS_BEAN (1000). The
         * container factories rely on this for non-object array entries, which optJSONObject turns
         * into null.
         */
        public static EnrollsBean createFromJSONObj(JSONObject obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true,
                    17548, new Class[]{JSONObject.class}, EnrollsBean.class);
            if (result.isSupported) {
                return (EnrollsBean) result.result;
            }

            EnrollsBean bean = new EnrollsBean();
            if (obj != null) {
                bean.actId = obj.optString("actId");
                bean.actStore = obj.optInt("actStore");
                bean.actType = obj.optInt("actType");
                bean.activityStartTime = obj.optLong("activityStartTime");
                bean.activityEndTime = obj.optLong("activityEndTime");
                bean.auditStatus = obj.optInt("auditStatus");
                bean.cateId = obj.optInt("cateId");
                bean.categoryId = obj.optInt("categoryId");
                // optDouble yields NaN for a missing or non-numeric value, so commission, price
                // and sort can be NaN, and every comparison with NaN is false.
                bean.commission = obj.optDouble("commission");
                bean.createTime = obj.optLong("createTime");
                bean.enrollId = obj.optInt("enrollId");
                bean.flag = obj.optInt("flag");
                bean.imgUrl = obj.optString("imgUrl");
                bean.itemDesc = obj.optString("itemDesc");
                bean.itemName = obj.optString("itemName");
                bean.maxAmount = obj.optInt("maxAmount");
                bean.memberNum = obj.optInt("memberNum");
                bean.minAmount = obj.optInt("minAmount");
                bean.origin = obj.optString("origin");
                bean.preheatEndTime = obj.optLong("preheatEndTime");
                bean.preheatStartTime = obj.optLong("preheatStartTime");
                bean.price = obj.optDouble("price");
                bean.productCode = obj.optString("productCode");
                bean.sort = obj.optDouble("sort");
                bean.venderCode = obj.optString("venderCode");
            }
            return bean;
        }

        /**
         * Requires a non-null obj, because it reads obj without a check and a null throws
         * NullPointerException; the container version only passes non-null objects. Top-level keys
         * differ from createFromJSONObj: gdsName, gdsCode, shopCode and pgPrice. The rest come
         * from extAttr.
         */
        public static EnrollsBean changeFromRecCateJSONObj(JSONObject obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true,
                    17549, new Class[]{JSONObject.class}, EnrollsBean.class);
            if (result.isSupported) {
                return (EnrollsBean) result.result;
            }

            EnrollsBean bean = new EnrollsBean();
            bean.itemName = obj.optString("gdsName");
            bean.productCode = obj.optString("gdsCode");
            bean.venderCode = obj.optString("shopCode");
            // Read with optDouble, so a missing pgPrice leaves price as NaN.
            bean.price = obj.optDouble("pgPrice");

            JSONObject extJson = obj.optJSONObject("extAttr");
            if (extJson != null) {
                // Each extAttr key has a fallback when absent. For example, extAttr {"pgNum":3}
                // gives memberNum 3, minAmount 1, actType 1, cateId 0, and empty origin, actId and
                // itemDesc. Without extAttr none of these lines run, so memberNum and minAmount
                // stay 0 and the strings stay null.
                bean.origin = extJson.has("orign") ? extJson.optString("orign") : "";
                bean.memberNum = extJson.has("pgNum") ? extJson.optInt("pgNum") : 2;
                bean.cateId = extJson.has("cateId") ? extJson.optInt("cateId") : 0;
                bean.minAmount = extJson.has("amount") ? extJson.optInt("amount") : 1;
                bean.actType = extJson.has("activityType") ? extJson.optInt("activityType") : 1;
                bean.actId = extJson.has("activityId") ? extJson.optString("activityId") : "";
                bean.itemDesc = extJson.has("gdsDesc") ? extJson.optString("gdsDesc") : "";
            }
            return bean;
        }

        /**
         * Although declared after the methods, it is initialized with each instance, so every new
         * EnrollsBean, including a bare new EnrollsBean(), starts at TYPE_ENROLLS_BEAN.
         */
        public int mType = IJsbHomeBaseModel.TYPE_ENROLLS_BEAN;
    }

    public static class SaleStore implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -2522876707032031803L;
        public String code;
        public String itemCode;
        public String saledStore;
        public String addStore;

        /**
         * A null obj gives a SaleStore whose four fields are all null; otherwise absent keys
         * become empty strings.
         */
        public static SaleStore createFromJSONObj(JSONObject obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true,
                    17551, new Class[]{JSONObject.class}, SaleStore.class);
            if (result.isSupported) {
                return (SaleStore) result.result;
            }

            SaleStore bean = new SaleStore();
            if (obj != null) {
                bean.code = obj.optString("code");
                bean.itemCode = obj.optString("itemCode");
                bean.saledStore = obj.optString("saledStore");
                bean.addStore = obj.optString("addStore");
            }
            return bean;
        }
    }

    public static class PollInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 539489143362626595L;
        public String memberLogo;
        public String nickName;
        public String pollMsg;
        public String pollPrice;

        /**
         * Same pattern as SaleStore: a null obj gives null fields, and absent keys give empty
         * strings.
         */
        public static PollInfo createFromJSONObj(JSONObject obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true,
                    17550, new Class[]{JSONObject.class}, PollInfo.class);
            if (result.isSupported) {
                return (PollInfo) result.result;
            }

            PollInfo bean = new PollInfo();
            if (obj != null) {
                bean.memberLogo = obj.optString("memberLogo");
                bean.nickName = obj.optString("nickName");
                bean.pollMsg = obj.optString("pollMsg");
                bean.pollPrice = obj.optString("pollPrice");
            }
            return bean;
        }
    }

    /**
     * This parses items through EnrollsBean.changeFromRecCateJSONObj with the default tag. A
     * non-object entry yields an EnrollsBean with default fields.
     */
    public static JsbHomeEnrolls changeFromRecCateJSONObj(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true,
                17546, new Class[]{JSONObject.class}, JsbHomeEnrolls.class);
        if (result.isSupported) {
            return (JsbHomeEnrolls) result.result;
        }

        // A null object gives realCount 0 and a null list.
        JsbHomeEnrolls bean = new JsbHomeEnrolls();
        if (object != null) {
            bean.realCount = object.optInt("realCount");
            JSONArray listJson = object.optJSONArray("list");
            if (listJson != null) {
                List<EnrollsBean> list = new ArrayList<>();
                for (int i = 0; i < listJson.length(); i++) {
                    JSONObject josnobj = listJson.optJSONObject(i);
                    // Non-object entries are kept as default beans rather than skipped, so list
                    // positions line up with the JSON array positions.
                    list.add(josnobj != null ? EnrollsBean.changeFromRecCateJSONObj(josnobj) : new EnrollsBean());
                }
                bean.list = list;
            }
        }
        return bean;
    }

    /**
     * Each array entry goes through EnrollsBean.createFromJSONObj. A non-object entry reaches it
     * as a null JSONObject and becomes a default bean, so the list length always equals the array
     * length.
     */
    public static JsbHomeEnrolls createFromJSONObj(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true,
                17545, new Class[]{JSONObject.class}, JsbHomeEnrolls.class);
        if (result.isSupported) {
            return (JsbHomeEnrolls) result.result;
        }

        JsbHomeEnrolls bean = new JsbHomeEnrolls();
        if (obj != null) {
            bean.realCount = obj.optInt("realCount");
            JSONArray listJson = obj.optJSONArray("list");
            if (listJson != null) {
                List<EnrollsBean> list = new ArrayList<>();
                for (int i = 0; i < listJson.length(); i++) {
                    JSONObject josnobj = listJson.optJSONObject(i);
                    list.add(EnrollsBean.createFromJSONObj(josnobj));
                }
                bean.list = list;
            }
        }
        return bean;
    }

    /**
     * Parses the same way as createFromJSONObj, then overwrites every item's mType with type, so
     * items from one response report a type the caller chooses. Passing TYPE_ENROLLS_BEAN gives
     * the same result as createFromJSONObj.
     */
    public static JsbHomeEnrolls createFromJSONObjByType(JSONObject obj, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, type}, null, changeQuickRedirect, true,
                17547, new Class[]{JSONObject.class, Integer.TYPE}, JsbHomeEnrolls.class);
        if (result.isSupported) {
            return (JsbHomeEnrolls) result.result;
        }

        JsbHomeEnrolls bean = new JsbHomeEnrolls();
        if (obj != null) {
            bean.realCount = obj.optInt("realCount");
            JSONArray listJson = obj.optJSONArray("list");
            if (listJson != null) {
                List<EnrollsBean> list = new ArrayList<>();
                for (int i = 0; i < listJson.length(); i++) {
                    JSONObject josnobj = listJson.optJSONObject(i);
                    EnrollsBean item = EnrollsBean.createFromJSONObj(josnobj);
                    // Must come after the factory call, because construction sets mType to
                    // TYPE_ENROLLS_BEAN. The factory's own body never returns null, so this write
                    // does not hit a null item.
                    item.mType = type;
                    list.add(item);
                }
                bean.list = list;
            }
        }
        return bean;
    }
}
