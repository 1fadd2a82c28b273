/*
 * Holds one page of the red packet list response: the entries, a message, an amount, a count and
 * the page total. setCashList and setItems both fill the entry list that getItems and
 * getPacketList return, and RedPacketListPresenter checks getItems to decide whether a first page
 * is empty. Each RedPacketItem mirrors one entry, again with response-named setters writing fields
 * that screen-named getters read.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean;

import java.util.List;

/**
 * 红包列表
 *
 */
public class RedPacketListBean {
    private String message;
    /**
     * Null until setItems or setCashList runs; both replace the list reference, so loading a page
     * never merges it with an earlier one here.
     */
    private List<RedPacketItem> items;
    private String amount;
    /**
     * Counts are kept as strings and nothing here parses them, so callers must convert them and
     * handle non-numeric text.
     */
    private String totalNum;
    /**
     * Returned by getTotalPage; there is no getTotalSize.
     */
    private String totalSize;

    /**
     * Same list as getPacketList; null until a setter runs.
     */
    public List<RedPacketItem> getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public void setItems(List<RedPacketItem> items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The page's entries, as the list response's cashList. */
    public List<RedPacketItem> getPacketList() {
        return items;
    }

    /**
     * Same field as setItems, so the later of the two calls decides the list.
     */
    public void setCashList(List<RedPacketItem> cashList) {
        this.items = cashList;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /** The number of pages, compared with the page just loaded to tell the last one. */
    public String getTotalPage() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    // 以下方法不保存传入值
    public void setReservedInfo(String reservedInfo) {

    }

    public void setReservedText(String reservedText) {

    }

    /**
     * One entry of the list; all fields are strings except selected and noMoreData, which start
     * false. Several values have a second name: getUseTime reads changeTime, getDescription
     * itemDesc, getImageUrl itemIcon, getAmount changeValue, getDetail cashErrorMsg, getDetailUrl
     * guideUrl, isFooter noMoreData.
     */
    public static class RedPacketItem {
        private String id;
        private String type;
        private String name;
        /**
         * Kept apart from changeValue: getValue returns this one and getAmount the other, so an
         * item can carry two different amounts.
         */
        private String value;
        private String date;
        /**
         * Written by both setStatus and setCashStatus, so the later call wins.
         */
        private String status;
        private String desc;
        private String label;
        private String note;
        /**
         * Selection flag held on the entry itself; a fresh item starts false and only setSelected
         * changes it.
         */
        private boolean selected;
        private String changeOrderId;
        private String changeSourceSystemNo;
        private String changeTime;
        private String changeType;
        private String fromSystem;
        private String itemDesc;
        private String itemIcon;
        private String provideType;
        private String rewardStates;
        private String terminalNo;
        private String expiredTime;
        /**
         * The amount getAmount returns.
         */
        private String changeValue;
        private String cashErrorMsg;
        private String guideUrl;
        /** The closing entry the list adds after its last page. */
        private boolean noMoreData;

        public String getLabel() {
            return label;
        }

        public String getDesc() {
            return desc;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNote() {
            return note;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setChangeOrderId(String changeOrderId) {
            this.changeOrderId = changeOrderId;
        }

        public String getChangeOrderId() {
            return changeOrderId;
        }

        public void setChangeSourceSystemNo(String changeSourceSystemNo) {
            this.changeSourceSystemNo = changeSourceSystemNo;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        /** When the amount was received or spent. */
        public String getUseTime() {
            // Same value as changeTime, under the screen's name.
            return changeTime;
        }

        public void setChangeType(String changeType) {
            this.changeType = changeType;
        }

        public String getChangeType() {
            return changeType;
        }

        public void setFromSystem(String fromSystem) {
            this.fromSystem = fromSystem;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        /**
         * Returns itemDesc, which is separate from the desc that getDesc returns.
         */
        public String getDescription() {
            return itemDesc;
        }

        public void setItemIcon(String itemIcon) {
            this.itemIcon = itemIcon;
        }

        public String getImageUrl() {
            return itemIcon;
        }

        public void setProvideType(String provideType) {
            this.provideType = provideType;
        }

        public void setRewardStates(String rewardStates) {
            this.rewardStates = rewardStates;
        }

        public void setTerminalNo(String terminalNo) {
            this.terminalNo = terminalNo;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setChangeValue(String changeValue) {
            this.changeValue = changeValue;
        }

        /**
         * Returns changeValue, not value, so an item whose response sets only value reads back
         * null here.
         */
        public String getAmount() {
            return changeValue;
        }

        /** The cash-out state, read back by getStatus ("2": the cash-out failed). */
        public void setCashStatus(String cashStatus) {
            this.status = cashStatus;
        }

        public void setCashErrorMsg(String cashErrorMsg) {
            this.cashErrorMsg = cashErrorMsg;
        }

        /** Why the cash-out failed. */
        public String getDetail() {
            return cashErrorMsg;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
        }

        public String getDetailUrl() {
            return guideUrl;
        }

        public void setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
        }

        /**
         * A fresh item returns false until setNoMoreData(true) runs.
         */
        public boolean isFooter() {
            return noMoreData;
        }

        // 以下方法不保存传入值
        public void setReservedCode(String reservedCode) {

        }

        public void setReservedTag(String reservedTag) {


        }

        public void setReservedText(String reservedText) {

        }

        public void setReservedInfo(String reservedInfo) {

        }

        public void setReservedRemark(String reservedRemark) {

        }

        public void setReservedData(String reservedData) {

        }
    }
}
