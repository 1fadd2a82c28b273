/*
 * Holds one favourited product read from a JSON object, plus UI-only state such as the checked and
 * promotion flags. The static parse methods walk a JSONArray and build one instance per element.
 * The one-argument constructor always reads the normal field set, while the two-argument one picks
 * the normal or on-sale layout by noticeType. Parsing a sold-out or delisted item also sends a
 * failure report through StatisticsHelper. Equality uses only partnumber and bizCode, so instances
 * can be searched by product.
 */
package com.mivaro.mobile.ebuy.community.collect.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.tracking.StatisticsHelper;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品数据bean
 */
public class GoodsCollect implements MultipleItem, Serializable {
    /**
     * Static Robust patch slot read by every PatchProxy.proxy call in this class; while no patch
     * is loaded, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //商品编码
    private String partnumber;
    //商品pdType
    private String pdType;
    //商铺编码
    private String shopId;
    //商品名字
    private String catentryName;
    //价格
    private String price;
    /**
     * Filled from the JSON key "shoptType", which is a different key from the one behind shopType;
     * both are parsed and kept separately.
     */
    private String shoptType;
    //收藏时间
    private String createTime;
    /**
     * Part of the identity used by equals and hashCode together with partnumber.
     */
    private String bizCode;
    //商品类目id
    private String categoryCode;
    //商品收藏价
    private String favoritePrice;
    //商品图片
    private String imgUrl;
    //商铺类型
    private String shopType;
    private String priceType;
    private String pgPrice;
    //商品状态： 1、4-有货  2-售完   3-下架
    private String inventoryStatus;
    private String productType;
    //PG商品类型 ：0:单利PG，1:主卖品
    private String pgProductType;
    //VIP会员价
    private String vipPrice;
    private String channel;
    //预期到货价
    private String expectedPrice;
    //到货通知是否订阅
    private int arrivalSubscribedFlag;
    //降价通知是否订阅
    private int priceSubscribedFlag;
    //是否展示到货通知
    private int arrivalShowFlag;
    //是否展示降价通知
    private int priceShowFlag;
    //是否展示加入购物车
    private int addCartShowFlag;
    // 促销标志
    private String promotionBusinessFlag;
    // 标签
    private String labelType;
    // pg商品可售状态，1－ 可售
    private String saleStatus;
    // 通知类型
    private String noticeType;
    /**
     * Filled only by the normal parse; it can also be overwritten later through setPgActionId.
     */
    private String pgActionId;
    // pg商品活动价
    private String custPrice;

    //是否选中
    private boolean isChecked;

    // ui逻辑相关
    private boolean showPromotion;
    //开售相关
    private String kaishouStartTime;
    /**
     * endTime and activityId are filled only by the on-sale branch of the two-argument constructor
     * and stay null after a normal parse.
     */
    private String endTime;
    private String activityId;

    public int getArrivalSubscribedFlag() {
        return arrivalSubscribedFlag;
    }

    public void setArrivalSubscribedFlag(int arrivalSubscribedFlag) {
        this.arrivalSubscribedFlag = arrivalSubscribedFlag;
    }

    public int getPriceSubscribedFlag() {
        return priceSubscribedFlag;
    }

    public void setPriceSubscribedFlag(int priceSubscribedFlag) {
        this.priceSubscribedFlag = priceSubscribedFlag;
    }

    /**
     * 是否是单利PG- 0:单利PG
     */
    public boolean isDuliPg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6347, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // TextUtils.equals accepts null, so an item parsed through the on-sale branch, where
        // pgProductType is never set, returns false rather than throwing.
        return TextUtils.equals("0", pgProductType);
    }

    /**
     * 是否是PG商品 - 0:单利PG，1:主卖品
     *
     * @return true 是，false 否
     */
    public boolean isPgProduct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6346, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty pgProductType, which optString gives when the key is missing, matches neither
        // "0" nor "1", so the item is not treated as PG.
        return TextUtils.equals("0", pgProductType) || TextUtils.equals("1", pgProductType);
    }

    /**
     * pg商品是否有货，有货true，无货false
     */
    public boolean isPgHasSale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6348, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "1" counts as sellable; an empty or any other value returns false.
        if (TextUtils.equals(saleStatus, "1")) {
            return true;
        }
        return false;
    }

    /**
     * 是否有货
     */
    public boolean isHasSale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6345, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Statuses "1" and "4" mean in stock. For example "2" (sold out), "3" (delisted), "" or
        // null all return false.
        if ("1".equals(inventoryStatus) || "4".equals(inventoryStatus)) {
            return true;
        }
        return false;
    }

    /**
     * 删除无货商品
     */
    public static void filterNoSale(List<GoodsCollect> goodList) {
        if (PatchProxy.proxy(new Object[]{goodList}, null, changeQuickRedirect, true, 6341, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing through the iterator lets the list shrink in place without a
        // ConcurrentModificationException. The caller's list must support remove and must not be
        // null.
        final ListIterator<GoodsCollect> iterator = goodList.listIterator();
        while (iterator.hasNext()) {
            final GoodsCollect item = iterator.next();
            // Repeats the isHasSale test inline, so the two must be kept in step if the in-stock
            // statuses change.
            if (!("1".equals(item.inventoryStatus) || "4".equals(item.inventoryStatus))) {
                iterator.remove();
            }
        }
    }

    public static void filterNoPromotion(List<GoodsCollect> goodList) {
        if (PatchProxy.proxy(new Object[]{goodList}, null, changeQuickRedirect, true, 6342, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        final ListIterator<GoodsCollect> iterator = goodList.listIterator();
        while (iterator.hasNext()) {
            final GoodsCollect item = iterator.next();
        }
    }

    public static List<GoodsCollect> merge(List<GoodsCollect> oldList, List<GoodsCollect> newList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldList, newList}, null, changeQuickRedirect, true, 6340, new Class[]{List.class, List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (newList == null || newList.isEmpty()) {
            return oldList;
        }
        final int length = oldList.size();
        for (int i = 0; i < length; i++) {
            final GoodsCollect nowGoods = oldList.get(i);
            newList.indexOf(nowGoods);
        }
        return oldList;
    }

    /**
     * 解析
     */
    public static List<GoodsCollect> parse(JSONArray data) {
        // Same patch hook as elsewhere; a loaded patch supplies the whole parsed list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 6337, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A null array yields a new empty ArrayList, so callers can add to the result without a
        // null check.
        if (data == null) {
            return new ArrayList<>();
        }
        List<GoodsCollect> goodsCollectList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // Precondition: every element must be a JSON object, because optJSONObject returns
            // null otherwise and the constructor reads fields from it directly.
            goodsCollectList.add(new GoodsCollect(data.optJSONObject(i)));
        }
        return goodsCollectList;
    }

    /**
     * 解析，增加是否为开售
     */
    public static List<GoodsCollect> parseKaishou(JSONArray data, String isKaishou) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, isKaishou}, null, changeQuickRedirect, true, 6338, new Class[]{JSONArray.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Like parse, but each element goes through the two-argument constructor, which chooses
        // the normal or on-sale field set per element.
        if (data == null) {
            return new ArrayList<>();
        }
        List<GoodsCollect> goodsCollectList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            goodsCollectList.add(new GoodsCollect(data.optJSONObject(i), isKaishou));
        }
        return goodsCollectList;
    }

    /**
     * 解析全部
     */
    public static List<GoodsCollect> parseAll(JSONArray data, String isCollect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, isCollect}, null, changeQuickRedirect, true, 6339, new Class[]{JSONArray.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Takes the same path as parseKaishou: a null array yields an empty list, and otherwise
        // every element is built with the two-argument constructor.
        if (data == null) {
            return new ArrayList<>();
        }
        List<GoodsCollect> goodsCollectList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            goodsCollectList.add(new GoodsCollect(data.optJSONObject(i), isCollect));
        }
        return goodsCollectList;
    }

    /**
     * 解析 json
     */
    private void paraseNomal(JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6336, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString returns "" for a missing key, so after this method the String fields are empty
        // rather than null. partnumber falls back to cmmdtyCode only when the partnumber key is
        // empty or absent.
        String partnumber = obj.optString("partnumber");
        this.partnumber = TextUtils.isEmpty(partnumber) ? obj.optString("cmmdtyCode") : partnumber;
        this.pdType = obj.optString("pdType");
        this.shopId = obj.optString("shopId");
        this.catentryName = obj.optString("catentryName");
        this.price = obj.optString("price");
        this.shoptType = obj.optString("shoptType");
        this.createTime = obj.optString("createTime");
        this.bizCode = obj.optString("bizCode");
        this.categoryCode = obj.optString("categoryCode");
        this.favoritePrice = obj.optString("favoritePrice");
        this.imgUrl = obj.optString("imgUrl");
        this.shopType = obj.optString("shopType");
        this.priceType = obj.optString("priceType");
        this.pgPrice = obj.optString("pgPrice");
        this.inventoryStatus = obj.optString("inventoryStatus");
        // 上报售完、下架商品
        if (TextUtils.equals("2", this.inventoryStatus)) {
            StatisticsHelper.fail(StatisticsHelper.getString4(R.string.cmuty_collect_modulename_prostatus), "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity",
                    SuningUrl.FAVORITE_SUNING_COM + "api/product/list.do",
                    "mf-productlist-2_soldout",
                    MessageFormat.format(StatisticsHelper.getString4(R.string.cmuty_collect_modulename_prono), partnumber),
                    null);
        } else if (TextUtils.equals("3", this.inventoryStatus)) {
            // Status "3" sends the same kind of report under a different code and message
            // resource.
            StatisticsHelper.fail(StatisticsHelper.getString4(R.string.cmuty_collect_modulename_prostatus), "com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity",
                    SuningUrl.FAVORITE_SUNING_COM + "api/product/list.do",
                    "mf-productlist-2_unsell",
                    MessageFormat.format(StatisticsHelper.getString4(R.string.cmuty_collect_modulename_pronosale), partnumber),
                    null);
        }
        this.productType = obj.optString("productType");
        this.vipPrice = obj.optString("vipPrice");
        this.channel = obj.optString("channel");
        this.expectedPrice = obj.optString("expectedPrice");
        // optInt returns 0 for a missing or non-numeric value, so every flag defaults to 0.
        this.arrivalSubscribedFlag = obj.optInt("arrivalSubscribedFlag");
        this.priceSubscribedFlag = obj.optInt("priceSubscribedFlag");
        this.arrivalShowFlag = obj.optInt("arrivalShowFlag");
        this.priceShowFlag = obj.optInt("priceShowFlag");
        this.addCartShowFlag = obj.optInt("addCartShowFlag");
        this.promotionBusinessFlag = obj.optString("promotionBusinessFlag");
        this.labelType = obj.optString("labelType");
        this.pgProductType = obj.optString("pgProductType");
        this.saleStatus = obj.optString("saleStatus");
        this.pgActionId = obj.optString("pgActionId");
        this.custPrice = obj.optString("custPrice");
        this.noticeType = obj.optString("noticeType");
    }

    /**
     * obj must not be null, because the normal parse reads it without a check.
     */
    public GoodsCollect(JSONObject obj) {
        paraseNomal(obj);
    }

    /**
     * 解析开售收藏数据
     */
    public GoodsCollect(JSONObject obj, String isKaishou) {
        // The normal layout is used only when noticeType is non-empty and not "2". For example,
        // "1" parses normally, while "2" or a missing key takes the on-sale branch. The second
        // argument plays no part in this choice.
        boolean isParseNormal = !TextUtils.isEmpty(obj.optString("noticeType")) && !TextUtils.equals("2", obj.optString("noticeType"));
        if (isParseNormal) {
            paraseNomal(obj);
        } else {
            // The on-sale branch reads name and price from productName and productPrice, and the
            // start time from saleTime. It applies no cmmdtyCode fallback and sends no stock
            // report. Fields it skips, such as inventoryStatus and pgProductType, stay null, so
            // isHasSale and isPgProduct return false.
            this.partnumber = obj.optString("partnumber");
            this.pdType = obj.optString("pdType");
            this.shopId = obj.optString("shopId");
            this.catentryName = obj.optString("productName");
            this.price = obj.optString("productPrice");
            this.shoptType = obj.optString("shoptType");
            this.createTime = obj.optString("createTime");
            this.bizCode = obj.optString("bizCode");
            this.imgUrl = obj.optString("imgUrl");
            this.shopType = obj.optString("shopType");
            this.addCartShowFlag = obj.optInt("addCartShowFlag");
            this.kaishouStartTime = obj.optString("saleTime");
            this.endTime = obj.optString("endTime");
            this.activityId = obj.optString("activityId");
            this.noticeType = obj.optString("noticeType");
        }
    }

    public String getPartnumber() {
        return partnumber;
    }

    public String getPdType() {
        return pdType;
    }

    public String getShopId() {
        return shopId;
    }

    public String getCatentryName() {
        return catentryName;
    }

    public String getPrice() {
        return price;
    }

    public String getShoptType() {
        return shoptType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getFavoritePrice() {
        return favoritePrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShopType() {
        return shopType;
    }

    public String getPriceType() {
        return priceType;
    }

    public String getPgPrice() {
        return pgPrice;
    }

    public String getInventoryStatus() {
        return inventoryStatus;
    }

    public String getProductType() {
        return productType;
    }

    public String getPgProductType() {
        return pgProductType;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public String getChannel() {
        return channel;
    }

    public String getExpectedPrice() {
        return expectedPrice;
    }

    public int getArrivalShowFlag() {
        return arrivalShowFlag;
    }

    public int getPriceShowFlag() {
        return priceShowFlag;
    }

    public void setPriceShowFlag(int priceShowFlag) {
        this.priceShowFlag = priceShowFlag;
    }

    public int getAddCartShowFlag() {
        return addCartShowFlag;
    }

    public String getPromotionBusinessFlag() {
        return promotionBusinessFlag;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getPgActionId() {
        return pgActionId;
    }

    public String getCustPrice() {
        return custPrice;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isShowPromotion() {
        return showPromotion;
    }

    public String getKaishouStartTime() {
        return kaishouStartTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * isChecked and showPromotion are never read from JSON; they change only through their setters
     * and start as false.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setShowPromotion(boolean showPromotion) {
        this.showPromotion = showPromotion;
    }

    public void setCustPrice(String custPrice) {
        this.custPrice = custPrice;
    }

    public void setPgActionId(String pgActionId) {
        this.pgActionId = pgActionId;
    }

    /**
     * Always reports ITEM_TYPE_NORMAL whatever the item holds, so an adapter wanting the promotion
     * or notice view types has to choose them itself.
     */
    @Override
    public int getItemViewType() {
        return MultipleItem.ITEM_TYPE_NORMAL;
    }

    public void setExpectedPrice(String expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setPgProductType(String pgProductType) {
        this.pgProductType = pgProductType;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6343, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) {
            return true;
        }
        // The exact class check means an instance of a subclass is never equal to a GoodsCollect.
        if (o == null || GoodsCollect.class != o.getClass()) {
            return false;
        }

        GoodsCollect that = (GoodsCollect) o;

        // Only partnumber and bizCode decide equality, null-safely; price, status and UI flags are
        // ignored, so a refreshed copy of the same product still matches.
        if (partnumber != null ? !partnumber.equals(that.partnumber) : that.partnumber != null) {
            return false;
        }
        return bizCode != null ? bizCode.equals(that.bizCode) : that.bizCode == null;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6344, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Combines the same two fields as equals, keeping equal objects on equal hashes. For
        // example, partnumber null and bizCode null give 31 * 0 + 0 = 0.
        int result = partnumber != null ? partnumber.hashCode() : 0;
        result = 31 * result + (bizCode != null ? bizCode.hashCode() : 0);
        return result;
    }
}
