/*
 * Plain data holder. WelfareBean wraps one LqguanggaoBean, which carries integer fields, a model
 * code and a list of TagBean entries, and each TagBean carries text, color, picture and link
 * fields. Nothing here parses or validates: every value goes in through a setter and comes out
 * unchanged through the matching getter. Until set, int fields read 0 and String and List fields
 * read null, so callers must handle both.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Description :  广告数据bean
 */

public class WelfareBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setLqguanggao is called, so getLqguanggao can return null.
     */
    private LqguanggaoBean lqguanggao;

    public LqguanggaoBean getLqguanggao() {
        return lqguanggao;
    }

    public void setLqguanggao(LqguanggaoBean lqguanggao) {
        this.lqguanggao = lqguanggao;
    }

    /**
     * Static nested class, so it can be created without a WelfareBean instance.
     */
    public static class LqguanggaoBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Every int here defaults to 0, and that default cannot be told apart from an explicit 0
         * set by a caller.
         */
        private int elementShowNumber;
        private int elementType;
        private String modelFullCode;
        private int modelFullId;
        private int modelId;
        private int pmodelFullId;
        private int sequence;
        /**
         * setTag stores the caller's list as is, and getTag returns that same list, so changes
         * made through either one show in the other. The list may also be null.
         */
        private List<TagBean> tag;

        public int getElementShowNumber() {
            return elementShowNumber;
        }

        public int getElementType() {
            return elementType;
        }

        public String getModelFullCode() {
            return modelFullCode;
        }

        public int getModelFullId() {
            return modelFullId;
        }

        public int getModelId() {
            return modelId;
        }

        public int getPmodelFullId() {
            return pmodelFullId;
        }

        public int getSequence() {
            return sequence;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public void setElementShowNumber(int elementShowNumber) {
            this.elementShowNumber = elementShowNumber;
        }

        public void setElementType(int elementType) {
            this.elementType = elementType;
        }

        public void setModelFullCode(String modelFullCode) {
            this.modelFullCode = modelFullCode;
        }

        public void setModelFullId(int modelFullId) {
            this.modelFullId = modelFullId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public void setPmodelFullId(int pmodelFullId) {
            this.pmodelFullId = pmodelFullId;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }


        /**
         * Static nested class for one tag entry. Its elementType, sequence and modelFullId are
         * separate from the same-named fields of the enclosing LqguanggaoBean, and nothing keeps
         * them in sync.
         */
        public static class TagBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String color;
            private String elementDesc;
            private String elementName;
            private int elementType;
            /**
             * linkType and linkUrl are stored independently; nothing here checks that they agree
             * or that linkUrl is non-empty.
             */
            private int linkType;
            private String linkUrl;
            private int modelFullId;
            /**
             * picUrl and color are plain strings, and no format is checked.
             */
            private String picUrl;
            private String productSpecialFlag;
            /**
             * sequence is only stored; no ordering is applied, so tags keep whatever order setTag
             * received.
             */
            private int sequence;
            private int templateFullId;
            private String trickPoint;

            public String getColor() {
                return color;
            }

            public String getElementDesc() {
                return elementDesc;
            }

            public String getElementName() {
                return elementName;
            }

            public int getElementType() {
                return elementType;
            }

            public int getLinkType() {
                return linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public int getModelFullId() {
                return modelFullId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getProductSpecialFlag() {
                return productSpecialFlag;
            }

            public int getSequence() {
                return sequence;
            }

            public int getTemplateFullId() {
                return templateFullId;
            }

            public String getTrickPoint() {
                return trickPoint;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setElementDesc(String elementDesc) {
                this.elementDesc = elementDesc;
            }

            public void setElementName(String elementName) {
                this.elementName = elementName;
            }

            public void setElementType(int elementType) {
                this.elementType = elementType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setModelFullId(int modelFullId) {
                this.modelFullId = modelFullId;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setProductSpecialFlag(String productSpecialFlag) {
                this.productSpecialFlag = productSpecialFlag;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public void setTemplateFullId(int templateFullId) {
                this.templateFullId = templateFullId;
            }

            public void setTrickPoint(String trickPoint) {
                this.trickPoint = trickPoint;
            }
        }
    }
}
