/*
 * Wraps one LqdibudaohangBean, which holds layout integers and a list of TagBean entries with
 * text, color, link and image fields. Only some members have getters and none has a setter or
 * constructor, so nothing in these classes assigns the private fields.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class CouponTabBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LqdibudaohangBean lqdibudaohang;

    /**
     * Static nested class, so it can be created without a CouponTabBean. Only tag has an accessor
     * here; the integer fields and modelFullCode have none.
     */
    public static class LqdibudaohangBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int elementShowNumber;
        private int elementType;
        private String modelFullCode;
        private int modelFullId;
        private int modelId;
        private int pmodelFullId;
        private int sequence;
        private List<TagBean> tag;

        /**
         * Also static. Of its thirteen fields, eight have getters, while elementType, modelFullId,
         * sequence, templateFullId and trickPoint have none.
         */
        public static class TagBean implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String color;
            private String elementDesc;
            private String elementName;
            private int elementType;
            private String imgUrl;
            private int linkType;
            private String linkUrl;
            private int modelFullId;
            private String picUrl;
            private String productSpecialFlag;
            private int sequence;
            private int templateFullId;
            private String trickPoint;

            public String getColor() {
                return this.color;
            }

            public String getElementDesc() {
                return this.elementDesc;
            }

            public String getElementName() {
                return this.elementName;
            }

            public String getImgUrl() {
                return this.imgUrl;
            }

            /**
             * An int, so it reads 0 when no value was ever supplied.
             */
            public int getLinkType() {
                return this.linkType;
            }

            public String getLinkUrl() {
                return this.linkUrl;
            }

            public String getPicUrl() {
                return this.picUrl;
            }

            public String getProductSpecialFlag() {
                return this.productSpecialFlag;
            }
        }

        public List<TagBean> getTag() {
            return this.tag;
        }
    }

    /**
     * Null whenever no nested object was assigned, so callers must check it before calling getTag.
     */
    public LqdibudaohangBean getLqdibudaohang() {
        return this.lqdibudaohang;
    }
}
