/*
 * Holds one chat label record: userId, channelId, the label text, the action fields tied to it,
 * and bury-point and picture-label strings. equals and hashCode depend only on userId, channelId
 * and labels, so hash sets and maps treat records with the same triple as one, whatever their
 * action fields. The nested PicLabels class models a two-level label made of one father label and
 * a list of son labels, while the picLabels field itself stays a String. Every overridden method
 * first lets the Robust patch proxy answer through the static changeQuickRedirect.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ChatLabelEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String userId;
    private String channelId;
    private String labels;
    private String actionType;
    private String actionCode;
    private String actionParams;
    private String robotEvent;
    /**
     * Primitive int, 0 unless given through the full constructor or setLabelAttr.
     */
    private int labelAttr;
    //埋点参数
    private String buryPointValue;

    //图片标签
    private String picLabels;
    /**
     * Leaves every string null and labelAttr 0, for filling through the setters.
     */
    public ChatLabelEntity() {
    }

    /**
     * Sets every field except buryPointValue and picLabels, which stay null.
     */
    public ChatLabelEntity(String userId, String channelId, String labels, String actionType, String actionCode, String actionParams, String robotEvent, int labelAttr) {
        this.userId = userId;
        this.channelId = channelId;
        this.labels = labels;
        this.actionType = actionType;
        this.actionCode = actionCode;
        this.actionParams = actionParams;
        this.robotEvent = robotEvent;
        this.labelAttr = labelAttr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionParams() {
        return actionParams;
    }

    public void setActionParams(String actionParams) {
        this.actionParams = actionParams;
    }

    public String getRobotEvent() {
        return robotEvent;
    }

    public void setRobotEvent(String robotEvent) {
        this.robotEvent = robotEvent;
    }

    public int getLabelAttr() {
        return labelAttr;
    }

    public void setLabelAttr(int labelAttr) {
        this.labelAttr = labelAttr;
    }

    public String getBuryPointValue() {
        return buryPointValue;
    }

    public void setBuryPointValue(String buryPointValue) {
        this.buryPointValue = buryPointValue;
    }

    public String getPicLabels() {
        return picLabels;
    }

    public void setPicLabels(String picLabels) {
        this.picLabels = picLabels;
    }

    @Override
    public int hashCode() {
        // A supported patch result is unboxed and returned as the hash in place of the computation
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23276, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Folds the three key fields with the usual multiplier of 31, and a null field counts as
        // 0. For example, with userId "a" (hash 97) and the other two null: 97, then 97*31 = 3007,
        // then 3007*31 = 93217. The action and label-attribute fields are not used, matching
        // equals.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (channelId != null ? channelId.hashCode() : 0);
        result = 31 * result + (labels != null ? labels.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23277, new Class[]{Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A reference compared with itself counts as equal even when its keys are empty, because
        // this check runs before the empty-key test.
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so an instance of a subclass never equals a plain
        // ChatLabelEntity.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ChatLabelEntity other = (ChatLabelEntity) obj;
        // Returns false if any of this object's three keys is null or empty by TextUtils.isEmpty,
        // so two separate records with a missing key are never equal. Otherwise each key is
        // compared with String.equals, and a null key on the other side gives false. Equal records
        // therefore share three identical non-empty strings, and so the same hashCode.
        if (TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(channelId)
                || TextUtils.isEmpty(labels)
                || !userId.equals(other.userId)
                || !channelId.equals(other.channelId)
                || !labels.equals(other.labels)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23278, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // labelAttr is printed without quotes, and picLabels is not included.
        return "ChatLabelEntity{" +
                "userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", labels='" + labels + '\'' +
                ", actionType='" + actionType + '\'' +
                ", actionCode='" + actionCode + '\'' +
                ", actionParams='" + actionParams + '\'' +
                ", robotEvent='" + robotEvent + '\'' +
                ", labelAttr=" + labelAttr +
                ", buryPointValue='" + buryPointValue + '\'' +
                '}';
    }

    /**
     * 双层标签
     */

    public class PicLabels {

        /**
         * PicLabels is an inner class, not a static one, so creating one needs an enclosing
         * ChatLabelEntity; fatherLabel and sonLabels stay null until set.
         */
        public FatherLabelBean getFatherLabel() {
            return fatherLabel;
        }

        public void setFatherLabel(FatherLabelBean fatherLabel) {
            this.fatherLabel = fatherLabel;
        }

        public List<SonLabelsBean> getSonLabels() {
            return sonLabels;
        }

        public void setSonLabels(List<SonLabelsBean> sonLabels) {
            this.sonLabels = sonLabels;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
        private FatherLabelBean fatherLabel;
        /**
         * Stored and returned by reference, with no copy.
         */
        private List<SonLabelsBean> sonLabels;

        /**
         * Inner class of PicLabels, so creating one needs a PicLabels instance; its name, link,
         * flag, title, labelCshopId and picture fields are all null until set.
         */
        public class FatherLabelBean {

            public static ChangeQuickRedirect changeQuickRedirect;
            private String labelName;
            private String labelUrl;
            private String urlPc;
            private String labelFlag;
            private String labelTitle;

            public String getLabelTitle() {
                return labelTitle;
            }

            public void setLabelTitle(String labelTitle) {
                this.labelTitle = labelTitle;
            }

            public String getLabelCshopId() {
                return labelCshopId;
            }

            public void setLabelCshopId(String labelCshopId) {
                this.labelCshopId = labelCshopId;
            }

            private String labelCshopId;

            public String getLabelPicUrl() {
                return labelPicUrl;
            }

            public void setLabelPicUrl(String labelPicUrl) {
                this.labelPicUrl = labelPicUrl;
            }

            private String labelPicUrl;

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLabelUrl() {
                return labelUrl;
            }

            public void setLabelUrl(String labelUrl) {
                this.labelUrl = labelUrl;
            }

            public String getUrlPc() {
                return urlPc;
            }

            public void setUrlPc(String urlPc) {
                this.urlPc = urlPc;
            }

            public String getLabelFlag() {
                return labelFlag;
            }

            public void setLabelFlag(String labelFlag) {
                this.labelFlag = labelFlag;
            }
        }


        /**
         * Also an inner class of PicLabels; it carries only title, picture and the two link
         * fields, without the father's name, flag and labelCshopId.
         */
        public class SonLabelsBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String labelTitle;
            private String labelPicUrl;
            private String urlPc;
            private String labelUrl;

            public String getLabelTitle() {
                return labelTitle;
            }

            public void setLabelTitle(String labelTitle) {
                this.labelTitle = labelTitle;
            }

            public String getLabelPicUrl() {
                return labelPicUrl;
            }

            public void setLabelPicUrl(String labelPicUrl) {
                this.labelPicUrl = labelPicUrl;
            }

            public String getUrlPc() {
                return urlPc;
            }

            public void setUrlPc(String urlPc) {
                this.urlPc = urlPc;
            }

            public String getLabelUrl() {
                return labelUrl;
            }

            public void setLabelUrl(String labelUrl) {
                this.labelUrl = labelUrl;
            }
        }
    }


}
