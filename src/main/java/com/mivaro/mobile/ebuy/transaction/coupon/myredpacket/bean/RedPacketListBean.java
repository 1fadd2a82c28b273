package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean;

import java.util.List;

/**
 * 红包列表
 *
 */
public class RedPacketListBean {
    private String message;
    /**
     * Null until set. For a first page, the presenter checks for both null and empty before it
     * shows the list.
     */
    private List<RedPacketItem> items;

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

    // 以下方法不保存传入值
    public void setReservedInfo(String reservedInfo) {

    }

    public void setReservedText(String reservedText) {

    }

    /**
     * One entry in the list. All fields are plain strings except selected.
     */
    public static class RedPacketItem {
        private String id;
        private String type;
        private String name;
        private String value;
        private String date;
        private String status;
        private String desc;
        private String label;
        private String note;
        /**
         * No data setter touches this flag. It starts as false and changes only through
         * setSelected.
         */
        private boolean selected;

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
