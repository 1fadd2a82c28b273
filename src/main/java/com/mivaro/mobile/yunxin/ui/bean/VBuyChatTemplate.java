/*
 * Holds a chat template: a message, a list of VBuyChatTip entries that each pair an activity URL
 * with its detail text, and an appointment link given as a URL plus its display text. Every field
 * starts null until its setter runs, and each method only gets or sets a field.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class VBuyChatTemplate {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String message;
    /**
     * tipList is null until setTipList is called, so readers should check for null before
     * iterating.
     */
    private List<VBuyChatTip> tipList;
    private String appointmentUrl;
    private String appointmentText;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAppointmentUrl() {
        return appointmentUrl;
    }

    public void setAppointmentUrl(String appointmentUrl) {
        this.appointmentUrl = appointmentUrl;
    }

    public String getAppointmentText() {
        return appointmentText;
    }

    public void setAppointmentText(String appointmentText) {
        this.appointmentText = appointmentText;
    }

    public List<VBuyChatTip> getTipList() {
        return tipList;
    }

    public void setTipList(List<VBuyChatTip> tipList) {
        this.tipList = tipList;
    }

    /**
     * One tip entry. activityUrl and activityDetail are set independently, so either may be null
     * while the other is present.
     */
    public static class VBuyChatTip {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String activityUrl;
        private String activityDetail;

        public VBuyChatTip() {

        }

        public String getActivityDetail() {
            return activityDetail;
        }

        public void setActivityDetail(String activityDetail) {
            this.activityDetail = activityDetail;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
    }
}
