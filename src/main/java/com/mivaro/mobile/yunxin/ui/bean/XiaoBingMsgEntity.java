/*
 * A plain serializable holder for one message's content: a content type, its text, a transfer
 * value, and lists of product and extend-info entries, each stored and returned through unchecked
 * getters and setters.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class XiaoBingMsgEntity implements Serializable {
    private String contentType;
    private String textContent;
    private String transfer;
    /**
     * Both lists are kept by reference as set, not copied, so edits through a returned list show
     * in this entity; either stays null until its setter runs.
     */
    private List<ProductEntity> productList;
    private List<ExtendInfoEntity> extendList;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public List<ProductEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductEntity> productList) {
        this.productList = productList;
    }

    public List<ExtendInfoEntity> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<ExtendInfoEntity> extendList) {
        this.extendList = extendList;
    }
}
