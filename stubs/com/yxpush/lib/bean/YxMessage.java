package com.yxpush.lib.bean;

/**
 * Stand-in for the yxpush SDK's YxMessage (not served): one push message as the receivers get it.
 */
public class YxMessage {
    private String msgId;
    private String upnsId;
    private String sysFrom;
    private String title;
    private String alert;
    private String ticker;
    private String image;
    private String actionType;
    private String action;
    private String actionParam;
    private String mapExt;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getUpnsId() { return upnsId; }
    public void setUpnsId(String upnsId) { this.upnsId = upnsId; }
    public String getSysFrom() { return sysFrom; }
    public void setSysFrom(String sysFrom) { this.sysFrom = sysFrom; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAlert() { return alert; }
    public void setAlert(String alert) { this.alert = alert; }
    public String getTicker() { return ticker; }
    public void setTicker(String ticker) { this.ticker = ticker; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getActionType() { return actionType; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
    public String getActionParam() { return actionParam; }
    public void setActionParam(String actionParam) { this.actionParam = actionParam; }
    /** The message's extra fields as JSON text. */
    public String getMapExt() { return mapExt; }
    public void setMapExt(String mapExt) { this.mapExt = mapExt; }

    @Override
    public String toString() {
        return "YxMessage{msgId=" + msgId + ", title=" + title + ", alert=" + alert + ", actionType=" + actionType
                + ", action=" + action + ", actionParam=" + actionParam + "}";
    }
}
