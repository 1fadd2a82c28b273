/*
 * Gathers several sub-responses for a set of items: stock, picture and sale-store blocks that each
 * wrap code, api, v, msg and a data list, plus a list of price records and a list of CResultEntity
 * promotion results. The ByPos methods at the end each read index pos of one list. They return
 * null rather than throwing when the list is missing or empty, the index is out of range or, for
 * most of them, the entry is null. Because every accessor uses the same pos in its own list, one
 * pos value picks the entry at that index in pictures, sale stores, prices and promotion results.
 */
package com.mivaro.mobile.yunxin.ui.bean.commodity;

import com.mivaro.mobile.yunxin.commonutil.CollectionUtils;

import java.util.List;

public class ChannelCartResultEntity {

    /**
     * There is no ByPos accessor for this block, so callers read its data list directly.
     */
    private HasStockAmountBean hasStockAmount;
    private ActPicBean actPic;
    private SaleStoreBean saleStore;
    private WebcastBean webcast;
    private List<PricesBean> prices;
    /**
     * Per-position promotion results; getCouponPromotionLabelByPos hands one entry's work to
     * CResultEntity.getCouponPromotionLabel.
     */
    private List<CResultEntity> cResult;

    public HasStockAmountBean getHasStockAmount() {
        return hasStockAmount;
    }

    public void setHasStockAmount(HasStockAmountBean hasStockAmount) {
        this.hasStockAmount = hasStockAmount;
    }

    public ActPicBean getActPic() {
        return actPic;
    }

    public void setActPic(ActPicBean actPic) {
        this.actPic = actPic;
    }

    public SaleStoreBean getSaleStore() {
        return saleStore;
    }

    public void setSaleStore(SaleStoreBean saleStore) {
        this.saleStore = saleStore;
    }

    public WebcastBean getWebcast() {
        return webcast;
    }

    public void setWebcast(WebcastBean webcast) {
        this.webcast = webcast;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public List<CResultEntity> getCResult() {
        return cResult;
    }

    public void setCResult(List<CResultEntity> cResult) {
        this.cResult = cResult;
    }

    /**
     * Envelope of code, api, v, msg and data; ActPicBean and SaleStoreBean repeat this shape with
     * different data element types.
     */
    public static class HasStockAmountBean {

        private String code;
        private String api;
        private String v;
        private String msg;
        /**
         * Elements are boxed Integers, so any of them may be null, and unboxing a null element
         * into an int throws NullPointerException.
         */
        private List<Integer> data;

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public List<Integer> getData() {
            return data;
        }

        public void setData(List<Integer> data) {
            this.data = data;
        }
    }

    public static class ActPicBean {

        private String code;
        private String api;
        private String v;
        private String msg;
        /**
         * Picture strings by position; getActPicByPos returns an entry exactly as stored, null
         * included.
         */
        private List<String> data;

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }

    public static class SaleStoreBean {

        private String code;
        private String api;
        private String v;
        private String msg;
        private List<DataBean> data;

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * addStore is a primitive int, so a missing value reads as 0 rather than null, while
         * itemCode and saledStore are strings that may be null.
         */
        public static class DataBean {

            private String itemCode;
            private int addStore;
            private String saledStore;

            public int getAddStore() {
                return addStore;
            }

            public void setAddStore(int addStore) {
                this.addStore = addStore;
            }

            public String getItemCode() {
                return itemCode;
            }

            public void setItemCode(String itemCode) {
                this.itemCode = itemCode;
            }

            public String getSaledStore() {
                return saledStore;
            }

            public void setSaledStore(String saledStore) {
                this.saledStore = saledStore;
            }
        }
    }

    public static class WebcastBean {
    }

    /**
     * One price record per position. Prices, commission, rates and flags are all strings, and
     * nothing in this class parses them.
     */
    public static class PricesBean {

        private String sendAvalidTime;
        private String pgActionId;
        private String noPriceCausation;
        private String existFlag;
        private String deptNo;
        private String netPrice;
        private String partNumber;
        private String subCode;
        private ComboOrGeneralPriceDtoListBean comboOrGeneralPriceDtoList;
        private String commission;
        private String vendor;
        private String commissionRate;
        private String bizCode;
        private String plantCode;
        private String noPriceCode;
        private String manageInvFlag;
        private String promotionPrice;
        private String invStatus;
        private String cityCode;
        private String priceType;

        public String getPgActionId() {
            return pgActionId;
        }

        public void setPgActionId(String pgActionId) {
            this.pgActionId = pgActionId;
        }

        public String getSendAvalidTime() {
            return sendAvalidTime;
        }

        public void setSendAvalidTime(String sendAvalidTime) {
            this.sendAvalidTime = sendAvalidTime;
        }

        public String getNoPriceCausation() {
            return noPriceCausation;
        }

        public void setNoPriceCausation(String noPriceCausation) {
            this.noPriceCausation = noPriceCausation;
        }

        public String getExistFlag() {
            return existFlag;
        }

        public void setExistFlag(String existFlag) {
            this.existFlag = existFlag;
        }

        public String getNetPrice() {
            return netPrice;
        }

        public void setNetPrice(String netPrice) {
            this.netPrice = netPrice;
        }

        public String getDeptNo() {
            return deptNo;
        }

        public void setDeptNo(String deptNo) {
            this.deptNo = deptNo;
        }

        public ComboOrGeneralPriceDtoListBean getComboOrGeneralPriceDtoList() {
            return comboOrGeneralPriceDtoList;
        }

        public void setComboOrGeneralPriceDtoList(ComboOrGeneralPriceDtoListBean comboOrGeneralPriceDtoList) {
            this.comboOrGeneralPriceDtoList = comboOrGeneralPriceDtoList;
        }

        public String getSubCode() {
            return subCode;
        }

        public void setSubCode(String subCode) {
            this.subCode = subCode;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getVendor() {
            return vendor;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public void setCommissionRate(String commissionRate) {
            this.commissionRate = commissionRate;
        }

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public String getPlantCode() {
            return plantCode;
        }

        public void setPlantCode(String plantCode) {
            this.plantCode = plantCode;
        }

        public String getPartNumber() {
            return partNumber;
        }

        public void setPartNumber(String partNumber) {
            this.partNumber = partNumber;
        }

        public String getNoPriceCode() {
            return noPriceCode;
        }

        public void setNoPriceCode(String noPriceCode) {
            this.noPriceCode = noPriceCode;
        }

        public String getManageInvFlag() {
            return manageInvFlag;
        }

        public void setManageInvFlag(String manageInvFlag) {
            this.manageInvFlag = manageInvFlag;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public String getInvStatus() {
            return invStatus;
        }

        public void setInvStatus(String invStatus) {
            this.invStatus = invStatus;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getPriceType() {
            return priceType;
        }

        public void setPriceType(String priceType) {
            this.priceType = priceType;
        }

        public static class ComboOrGeneralPriceDtoListBean {
        }
    }

    /**
     * Returns null when prices is reported empty, pos lies outside 0 to size minus 1, or the entry
     * is null. With three entries, pos 3 or -1 gives null and pos 2 gives the third entry's
     * promotion price.
     */
    public String getPromotionPriceByPos(int pos){
        if(!CollectionUtils.isEmpty(prices) && pos >=0 && pos < prices.size() && prices.get(pos) != null){
            return prices.get(pos).getPromotionPrice();
        }
        return null;
    }

    /**
     * Unlike the other accessors, this one does not check the element for null. A null picture
     * string in the list therefore comes back as null, the same as an out-of-range pos.
     */
    public String getActPicByPos(int pos){
        if(actPic != null && !CollectionUtils.isEmpty(actPic.getData()) && pos >=0 && pos < actPic.getData().size() ){
            return actPic.getData().get(pos);
        }
        return null;
    }
    /**
     * Checks the envelope, its data list, the range and the element in that order, so a missing
     * sale-store block yields null rather than an exception.
     */
    public String getSaledStoreByPos(int pos){
        if(saleStore != null && !CollectionUtils.isEmpty(saleStore.getData()) && pos >=0 && pos < saleStore.getData().size() && saleStore.getData().get(pos) != null){
            return saleStore.getData().get(pos).getSaledStore();
        }
        return null;
    }
    /**
     * Uses the same guard as getPromotionPriceByPos and reads the commission from the same price
     * entry.
     */
    public String getCommissionByPos(int pos){
        if(!CollectionUtils.isEmpty(prices) && pos >=0 && pos < prices.size() && prices.get(pos) != null ){
            return prices.get(pos).getCommission();
        }
        return null;
    }

    /**
     * This adds a check that the entry's activity list is non-null. An empty activity list still
     * passes here and then yields null inside CResultEntity.getCouponPromotionLabel.
     */
    public String getCouponPromotionLabelByPos(int pos){
        if( !CollectionUtils.isEmpty(cResult) && pos >=0 && pos < cResult.size() && cResult.get(pos) != null && cResult.get(pos).getActivityInfo() != null)
           return cResult.get(pos).getCouponPromotionLabel();
        // Null covers both an unusable pos and the absence of any qualifying activity, so callers
        // cannot tell the two cases apart.
        return null;
    }
}
