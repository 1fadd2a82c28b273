/*
 * Holds one message on top of the fields MsgEntity supplies, and moves it between Android
 * components as a Parcelable. writeToParcel writes the inherited id, msgId, channelId, msgContent,
 * msgContent1, readState and msgTime together with this class's own fields in one fixed sequence.
 * The Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * sequence, so the two lists must always change together. writeToParcel, equals, toString and
 * createFromParcel each ask PatchProxy first, and return its result instead of running their own
 * body when it reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

/**
 * 消息实体
 */
public class PushMsgEntity extends MsgEntity {
    /**
     * Handed to each PatchProxy.proxy call in this class; the proxy decides from it whether a
     * method takes the proxy's result or runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String msgTitle;
    private String msgImgs;
    private String msgAction; //营销消息监控
    private String pushMsgAction; //营销消息监控
    private String msgPath; //营销消息请求地址
    private String pushMsgPath;
    private String msgParams; //营销消息存储请求的参数
    private String pushMsgParams;
    private String msgExpiredLabel; //营销消息过期显示
    private String msgExpiredDetailFlag; //营销消息过期显示 详情
    private String msgExpiredMark; //营销消息过期显示 参考图片
    private String msgTimeToLive; // 消息过期时间
    private String msgTemplet; //消息模板号
    private String expireTime;
    private String isExpired;
    private int isSilent; //是否声音，震动等静音
    private String msgExpand; //营销消息扩展字段
    /**
     * From here to pushType, each field starts as an empty string only for objects built with the
     * no-arg constructor; the Parcel constructor replaces these values with whatever was written,
     * null included.
     */
    private String pushContent = ""; // 推送消息内容
    /**
     * Starts as "1" for locally built entities; a parcelled copy carries the sender's value
     * instead.
     */
    private String isDisplay = "1";
    private String msgItems = "";
    private String msgRemark = "";
    private String msgSound = "";
    private String pushTitle = "";
    private String pushImage = "";
    private String msgDetailLabel = "";
    private String pushExpireTime = "";
    private String pushType = "";
    /**
     * Starts at 0 and travels through the parcel as an int.
     */
    private int pushContactType = 0;//联系方式
    private String subscriptionLogo;
    private String subscriptionName;
    private String shopCode; //商家id
    private int subscriptionType; //订阅消息类型
    private int categoryType; //消息分类
    /**
     * Travels through the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean unDisplayAvatar;//是否不显示头像

    public PushMsgEntity() {
        super();
        // Gives every locally created entity a random UUID string as msgId before any setter runs;
        // the Parcel constructor does not do this and takes msgId from the parcel instead.
        msgId = UUID.randomUUID().toString();
    }

    /**
     * A Parcel carries no field names or types, so each read here must match writeToParcel in
     * position and type. Adding, removing or reordering one read without the matching write shifts
     * every later value into the wrong field. Field initializers run first, but each read then
     * overwrites them, so a null written for pushContent comes back as null rather than "".
     */
    public PushMsgEntity(Parcel source) {
        super();
        this.id = source.readInt();
        this.msgId = source.readString();
        this.channelId = source.readString();
        this.msgTitle = source.readString();
        this.msgContent = source.readString();
        this.msgContent1 = source.readString();
        this.msgImgs = source.readString();
        this.msgAction = source.readString();
        this.msgPath = source.readString();
        this.msgParams = source.readString();
        // pushMsgAction, pushMsgPath and pushMsgParams come after msgParams here, not in the order
        // the fields are declared, because writeToParcel writes them in this position.
        this.pushMsgAction = source.readString();
        this.pushMsgPath = source.readString();
        this.pushMsgParams = source.readString();
        this.msgExpiredLabel = source.readString();
        this.msgExpiredDetailFlag = source.readString();
        // msgTimeToLive is read before msgExpiredMark, again following the write order rather than
        // the declaration order.
        this.msgTimeToLive = source.readString();
        this.msgExpiredMark = source.readString();
        this.msgTemplet = source.readString();
        this.expireTime = source.readString();
        this.isExpired = source.readString();
        // readState is read as an int and msgTime as a long between the strings; the slot types
        // must match the writes exactly.
        this.readState = source.readInt();
        this.msgTime = source.readLong();
        this.isSilent = source.readInt();
        this.msgExpand = source.readString();
        this.isDisplay = source.readString();
        this.pushContent = source.readString();
        this.msgItems = source.readString();
        this.msgRemark = source.readString();
        this.msgSound = source.readString();
        this.subscriptionType = source.readInt();
        this.categoryType = source.readInt();
        this.pushTitle = source.readString();
        this.pushImage = source.readString();
        this.msgDetailLabel = source.readString();
        this.pushExpireTime = source.readString();
        this.pushType = source.readString();
        this.pushContactType = source.readInt();
        this.subscriptionLogo = source.readString();
        this.subscriptionName = source.readString();
        this.shopCode = source.readString();
        // Any non-zero byte turns into true; writeToParcel only writes 1 or 0.
        this.unDisplayAvatar = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports isSupported, this method writes nothing itself, and what the
        // parcel holds then depends on the proxy.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect,
                false, 23408, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The int id goes first and unDisplayAvatar goes last as one byte; this order is the
        // contract the Parcel constructor reads against.
        dest.writeInt(this.id);
        dest.writeString(this.msgId);
        dest.writeString(this.channelId);
        dest.writeString(this.msgTitle);
        dest.writeString(this.msgContent);
        dest.writeString(this.msgContent1);
        dest.writeString(this.msgImgs);
        dest.writeString(this.msgAction);
        dest.writeString(this.msgPath);
        dest.writeString(this.msgParams);
        dest.writeString(this.pushMsgAction);
        dest.writeString(this.pushMsgPath);
        dest.writeString(this.pushMsgParams);
        dest.writeString(this.msgExpiredLabel);
        dest.writeString(this.msgExpiredDetailFlag);
        dest.writeString(this.msgTimeToLive);
        dest.writeString(this.msgExpiredMark);
        dest.writeString(this.msgTemplet);
        dest.writeString(this.expireTime);
        dest.writeString(this.isExpired);
        // readState as an int and msgTime as a long sit between the string slots, so any change
        // here must be mirrored in the constructor.
        dest.writeInt(this.readState);
        dest.writeLong(this.msgTime);
        dest.writeInt(this.isSilent);
        dest.writeString(this.msgExpand);
        dest.writeString(this.isDisplay);
        dest.writeString(this.pushContent);
        dest.writeString(this.msgItems);
        dest.writeString(this.msgRemark);
        dest.writeString(this.msgSound);
        dest.writeInt(this.subscriptionType);
        dest.writeInt(this.categoryType);
        dest.writeString(this.pushTitle);
        dest.writeString(this.pushImage);
        dest.writeString(this.msgDetailLabel);
        dest.writeString(this.pushExpireTime);
        dest.writeString(this.pushType);
        dest.writeInt(this.pushContactType);
        dest.writeString(this.subscriptionLogo);
        dest.writeString(this.subscriptionName);
        dest.writeString(this.shopCode);
        dest.writeByte((byte) (this.unDisplayAvatar ? 1 : 0));
    }

    /**
     * The accessors below only read or replace their field; none of them validates, trims or
     * copies its argument.
     */
    public boolean isUnDisplayAvatar() {
        return unDisplayAvatar;
    }

    public void setUnDisplayAvatar(boolean unDisplayAvatar) {
        this.unDisplayAvatar = unDisplayAvatar;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgImgs() {
        return msgImgs;
    }

    public void setMsgImgs(String msgImgs) {
        this.msgImgs = msgImgs;
    }

    public String getMsgAction() {
        return msgAction;
    }

    public void setMsgAction(String msgAction) {
        this.msgAction = msgAction;
    }

    public String getPushMsgAction() {
        return pushMsgAction;
    }

    public void setPushMsgAction(String pushMsgAction) {
        this.pushMsgAction = pushMsgAction;
    }

    public String getMsgPath() {
        return msgPath;
    }

    public void setMsgPath(String msgPath) {
        this.msgPath = msgPath;
    }

    public String getPushMsgPath() {
        return pushMsgPath;
    }

    public void setPushMsgPath(String pushMsgPath) {
        this.pushMsgPath = pushMsgPath;
    }

    public String getMsgParams() {
        return msgParams;
    }

    public void setMsgParams(String msgParams) {
        this.msgParams = msgParams;
    }

    public String getPushMsgParams() {
        return pushMsgParams;
    }

    public void setPushMsgParams(String pushMsgParams) {
        this.pushMsgParams = pushMsgParams;
    }

    public String getMsgTemplet() {
        return msgTemplet;
    }

    public void setMsgTemplet(String msgTemplet) {
        this.msgTemplet = msgTemplet;
    }

    public String getMsgExpand() {
        return msgExpand;
    }

    public void setMsgExpand(String msgExpand) {
        this.msgExpand = msgExpand;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public int getIsSilent() {
        return isSilent;
    }

    public void setIsSilent(int isSilent) {
        this.isSilent = isSilent;
    }

    public String getMsgExpiredLabel() {
        return msgExpiredLabel;
    }

    public void setMsgExpiredLabel(String msgExpiredLabel) {
        this.msgExpiredLabel = msgExpiredLabel;
    }

    public String getMsgExpiredDetailFlag() {
        return msgExpiredDetailFlag;
    }

    public void setMsgExpiredDetailFlag(String msgExpiredDetailFlag) {
        this.msgExpiredDetailFlag = msgExpiredDetailFlag;
    }

    public String getMsgTimeToLive() {
        return msgTimeToLive;
    }

    public void setMsgTimeToLive(String msgTimeToLive) {
        this.msgTimeToLive = msgTimeToLive;
    }

    public String getMsgExpiredMark() {
        return msgExpiredMark;
    }

    public void setMsgExpiredMark(String msgExpiredMark) {
        this.msgExpiredMark = msgExpiredMark;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getMsgItems() {
        return msgItems;
    }

    public void setMsgItems(String msgItems) {
        this.msgItems = msgItems;
    }

    public String getMsgRemark() {
        return msgRemark;
    }

    public void setMsgRemark(String msgRemark) {
        this.msgRemark = msgRemark;
    }

    public String getMsgSound() {
        return msgSound;
    }

    public void setMsgSound(String msgSound) {
        this.msgSound = msgSound;
    }

    public int getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushImage() {
        return pushImage;
    }

    public void setPushImage(String pushImage) {
        this.pushImage = pushImage;
    }

    public String getMsgDetailLabel() {
        return msgDetailLabel;
    }

    public void setMsgDetailLabel(String msgDetailLabel) {
        this.msgDetailLabel = msgDetailLabel;
    }

    public String getPushExpireTime() {
        return pushExpireTime;
    }

    public void setPushExpireTime(String pushExpireTime) {
        this.pushExpireTime = pushExpireTime;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public int getPushContactType() {
        return pushContactType;
    }

    public void setPushContactType(int pushContactType) {
        this.pushContactType = pushContactType;
    }

    public String getSubscriptionLogo() {
        return subscriptionLogo;
    }

    public void setSubscriptionLogo(String subscriptionLogo) {
        this.subscriptionLogo = subscriptionLogo;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    /**
     * Neither field is written by writeToParcel nor read by the Parcel constructor, so both are
     * null in an entity rebuilt through CREATOR; toString leaves them out as well.
     */
    private String mapExtKey;
    private String mapExtValue;

    public String getMapExtKey() {
        return mapExtKey;
    }

    public void setMapExtKey(String mapExtKey) {
        this.mapExtKey = mapExtKey;
    }

    public String getMapExtValue() {
        return mapExtValue;
    }

    public void setMapExtValue(String mapExtValue) {
        this.mapExtValue = mapExtValue;
    }

    /**
     * Because the parameter type is PushMsgEntity, this overloads equals(Object) and is chosen
     * only when the compile-time argument type is PushMsgEntity or a subclass. Identity rests on
     * getId alone.
     */
    public boolean equals(PushMsgEntity other) {
        // A supported proxy result is returned as the answer before any of the checks below run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 23409,
                new Class[]{PushMsgEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (this == other) return true;
        if (other == null) return false;
        // Comparing classes rather than using instanceof means that an instance of a subclass
        // never equals a plain PushMsgEntity, even when the ids match.
        if (getClass() != other.getClass()) return false;

        // Only the id decides: two entities that both have id 7 but different msgId, title and
        // content compare equal.
        return getId() == other.getId();
    }

    /**
     * Builds a one-line description for logs, with string fields wrapped in single quotes and null
     * fields printed as the text null.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23410,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The output leaves out the inherited id, msgId, channelId, msgContent, msgContent1,
        // readState and msgTime, and also unDisplayAvatar, but it appends the inherited activityId
        // at the end.
        final StringBuilder sb = new StringBuilder("PushMsgEntity{");
        sb.append("msgTitle='").append(msgTitle).append('\'');
        sb.append(", msgImgs='").append(msgImgs).append('\'');
        sb.append(", msgAction='").append(msgAction).append('\'');
        sb.append(", pushMsgAction='").append(pushMsgAction).append('\'');
        sb.append(", msgPath='").append(msgPath).append('\'');
        sb.append(", pushMsgPath='").append(pushMsgPath).append('\'');
        sb.append(", msgParams='").append(msgParams).append('\'');
        sb.append(", pushMsgParams='").append(pushMsgParams).append('\'');
        sb.append(", msgExpiredLabel='").append(msgExpiredLabel).append('\'');
        sb.append(", msgExpiredDetailFlag='").append(msgExpiredDetailFlag).append('\'');
        sb.append(", msgTimeToLive='").append(msgTimeToLive).append('\'');
        sb.append(", msgExpiredMark='").append(msgExpiredMark).append('\'');
        sb.append(", msgTemplet='").append(msgTemplet).append('\'');
        sb.append(", expireTime='").append(expireTime).append('\'');
        sb.append(", isExpired='").append(isExpired).append('\'');
        sb.append(", isSilent=").append(isSilent);
        sb.append(", msgExpand='").append(msgExpand).append('\'');
        sb.append(", isDisplay='").append(isDisplay).append('\'');
        sb.append(", pushContent='").append(pushContent).append('\'');
        sb.append(", msgItems='").append(msgItems).append('\'');
        sb.append(", msgRemark='").append(msgRemark).append('\'');
        sb.append(", msgSound='").append(msgSound).append('\'');
        sb.append(", subscriptionType=").append(subscriptionType);
        sb.append(", subscriptionLogo='").append(subscriptionLogo).append('\'');
        sb.append(", subscriptionName='").append(subscriptionName).append('\'');
        sb.append(", shopCode='").append(shopCode).append('\'');
        sb.append(", categoryType=").append(categoryType);
        sb.append(", pushTitle='").append(pushTitle).append('\'');
        sb.append(", pushImage='").append(pushImage).append('\'');
        sb.append(", msgDetailLabel='").append(msgDetailLabel).append('\'');
        sb.append(", pushExpireTime='").append(pushExpireTime).append('\'');
        sb.append(", pushType='").append(pushType).append('\'');
        sb.append(", pushContactType=").append(pushContactType);
        sb.append(", activityId=").append(activityId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild entities from a Parcel, and to
     * size arrays of them.
     */
    public static final Parcelable.Creator<PushMsgEntity> CREATOR = new Parcelable.Creator<PushMsgEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Hands the parcel to the Parcel constructor, unless PatchProxy supplies a ready entity.
        public PushMsgEntity createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false,
                    23411, new Class[]{Parcel.class}, PushMsgEntity.class);
            if (result.isSupported) {
                return (PushMsgEntity) result.result;
            }
            return new PushMsgEntity(source);
        }

        // Returns an array of the requested length filled with nulls, which the Parcel machinery
        // then fills.
        public PushMsgEntity[] newArray(int size) {
            return new PushMsgEntity[size];
        }
    };

    /**
     * Returns 0 because this class never writes file descriptors or other special objects into the
     * parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
