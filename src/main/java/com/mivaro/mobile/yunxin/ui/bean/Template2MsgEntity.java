package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class Template2MsgEntity implements Serializable {
    private Dialog dialog;
    private String templateCode;

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public static class CouponObj implements Serializable {
    }

    public static class EventCardObj implements Serializable {
    }

    public static class ProductObj implements Serializable {
    }

    public static class EventObj implements Serializable {
    }

    public static class UrgeLogisticObj implements Serializable {
    }

    public static class Dialog implements Serializable {
    }

    public static class ServiceOrderInfo implements Serializable {
    }

    public static class LogEventObj implements Serializable {
    }

    public static class StrObj implements Serializable {
    }

    public static class FilterObj implements Serializable {
    }

    public static class BtnObj implements Serializable {
    }

    public static class CommodityReview implements Serializable {
    }

    public static class AppraiseBean implements Serializable {
    }

    public static class InvoiceObj implements Serializable {
    }

    public static class ActivityObj implements Serializable {
    }

    public static class ActionObj implements Serializable {
    }

    public static class AppraiseLabelObj implements Serializable {
    }

    public static class FilterBean implements Serializable {
    }
}
