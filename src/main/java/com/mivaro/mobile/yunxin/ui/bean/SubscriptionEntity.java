/*
 * Holds one subscription account of the current user. It combines fields supplied by the server
 * with local state attached afterwards, such as its last message and owning conversation.
 * Instances move between Android components as a Parcelable: writeToParcel writes eighteen fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. The other local
 * fields are not parcelled, so a rebuilt copy carries their defaults. Each method that calls
 * PatchProxy returns the proxy's result when isSupported is true, and otherwise runs its own body;
 * instances sort by subscriptionCode.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SubscriptionEntity implements Parcelable, Comparable<SubscriptionEntity> {
    /**
     * Passed to every PatchProxy.proxy call in this class, including the one inside the anonymous
     * CREATOR, which reads this outer static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so adding,
     * removing or reordering a read on one side only makes every later field receive the wrong
     * value. Field initializers run before this body, so the unparcelled fields come back as
     * isShowTag false, showParentId empty, and lastMsgEntity and parent null.
     */
    public SubscriptionEntity(Parcel in) {
        currentUserId = in.readString();
        subscriptionCode = in.readString();
        subscriptionType = in.readInt();
        subscriptionTypeName = in.readString();
        subscriptionLogo = in.readString();
        subscriptionName = in.readString();
        subscriptionDesc = in.readString();
        subscriptionState = in.readInt();
        unReadShowType = in.readInt();
        // lastUpdateTime is the only long in the stream, so this readLong must stay paired with
        // the writeLong in writeToParcel.
        lastUpdateTime = in.readLong();
        categoryId = in.readString();
        categoryType = in.readInt();
        deleteState = in.readInt();
        shopCode = in.readString();
        subscriptionTag = in.readString();
        // unReadMsgCount is declared among the local fields, yet it is parcelled here, between
        // subscriptionTag and bgImage, on both the read and the write side.
        unReadMsgCount = in.readInt();
        bgImage = in.readString();
        thirdPartId = in.readString();
    }

    /**
     * Parcelable requires this factory. createFromParcel builds through the Parcel constructor
     * unless PatchProxy supplies the instance itself.
     */
    public static final Creator<SubscriptionEntity> CREATOR = new Creator<SubscriptionEntity>() {

        @Override
        public SubscriptionEntity createFromParcel(Parcel in) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 23423, new Class[]{Parcel.class}, SubscriptionEntity.class);
            if (proxyResult.isSupported) {
                return (SubscriptionEntity) proxyResult.result;
            }
            return new SubscriptionEntity(in);
        }

        @Override
        public SubscriptionEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return new SubscriptionEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports isSupported, the write is handled by the proxy and nothing is
        // written to dest here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 23418, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // This write order is the wire format shared with the Parcel constructor, so any change
        // must be made on both sides together.
        dest.writeString(currentUserId);
        dest.writeString(subscriptionCode);
        dest.writeInt(subscriptionType);
        dest.writeString(subscriptionTypeName);
        dest.writeString(subscriptionLogo);
        dest.writeString(subscriptionName);
        dest.writeString(subscriptionDesc);
        dest.writeInt(subscriptionState);
        dest.writeInt(unReadShowType);
        dest.writeLong(lastUpdateTime);
        dest.writeString(categoryId);
        dest.writeInt(categoryType);
        dest.writeInt(deleteState);
        dest.writeString(shopCode);
        dest.writeString(subscriptionTag);
        dest.writeInt(unReadMsgCount);
        dest.writeString(bgImage);
        dest.writeString(thirdPartId);
    }

    @Override
    public int describeContents() {
        // Only strings, ints and a long are written, with no file descriptors, so no content flags
        // are reported.
        return 0;
    }

    private String currentUserId; // 当前用户id
    private String subscriptionCode; // 订阅号id
    private int subscriptionType; // 个人：2 公开：1
    private String subscriptionTypeName;
    private String subscriptionLogo;
    private String subscriptionName;
    private String subscriptionDesc;
    private int subscriptionState; // 关注状体:1 取关:0
    private int unReadShowType; // 提醒方式: 展示提醒:1 不再提醒：0
    private long lastUpdateTime;
    private String categoryId;
    private int categoryType; // 个人：2 公开：1
    private int deleteState; // 删除状态: 删除:1 未删除:0
    private String shopCode; // 店铺code
    private String subscriptionTag; // 订阅号对应的聊天标签
    private String bgImage;//转义文字图片地址
    private String thirdPartId; //转义文字图片id


    // 本地添加字段
    private PushMsgEntity lastMsgEntity; // 最后消息
    /**
     * isShowTag is not parcelled, so an instance rebuilt from a Parcel always starts with it
     * false.
     */
    private boolean isShowTag = false; // 是否展示该订阅号 后台关注的默认未显示
    /**
     * parent is not parcelled, so after unparcelling it is null and getParentId returns an empty
     * string until setParent is called.
     */
    private ConversationEntity parent; // 对应会话
    /**
     * showParentId starts as an empty string rather than null, and the Parcel constructor leaves
     * it that way; it is stored separately from the id that getParentId derives.
     */
    private String showParentId = ""; // 当前显示的parent id
    /**
     * welcomes, appCode and eventType are local only; they default to null, null and 0, and
     * toString prints them, but they are never parcelled.
     */
    private String welcomes;
    private String appCode;
    private int eventType;
    /**
     * The 0 set here is overwritten by the Parcel constructor, which reads this field from the
     * stream.
     */
    private int unReadMsgCount = 0;

    public SubscriptionEntity() {
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getSubscriptionCode() {
        return subscriptionCode;
    }

    public void setSubscriptionCode(String subscriptionCode) {
        this.subscriptionCode = subscriptionCode;
    }

    public int getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getSubscriptionTypeName() {
        return subscriptionTypeName;
    }

    public void setSubscriptionTypeName(String subscriptionTypeName) {
        this.subscriptionTypeName = subscriptionTypeName;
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

    public String getSubscriptionDesc() {
        return subscriptionDesc;
    }

    public void setSubscriptionDesc(String subscriptionDesc) {
        this.subscriptionDesc = subscriptionDesc;
    }

    public int getSubscriptionState() {
        return subscriptionState;
    }

    public void setSubscriptionState(int subscriptionState) {
        this.subscriptionState = subscriptionState;
    }

    public int getUnReadShowType() {
        return unReadShowType;
    }

    public void setUnReadShowType(int unReadShowType) {
        this.unReadShowType = unReadShowType;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getDeleteState() {
        return deleteState;
    }

    public void setDeleteState(int deleteState) {
        this.deleteState = deleteState;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getSubscriptionTag() {
        return subscriptionTag;
    }

    public void setSubscriptionTag(String subscriptionTag) {
        this.subscriptionTag = subscriptionTag;
    }

    /**
     * The field and the setter hold a PushMsgEntity, while this getter exposes it as MsgEntity.
     */
    public MsgEntity getLastMsgEntity() {
        return lastMsgEntity;
    }

    public void setLastMsgEntity(PushMsgEntity lastMsgEntity) {
        this.lastMsgEntity = lastMsgEntity;
    }

    public boolean getIsShowTag() {
        return isShowTag;
    }

    public void setIsShowTag(boolean isShowTag) {
        this.isShowTag = isShowTag;
    }

    public ConversationEntity getParent() {
        return parent;
    }

    public void setParent(ConversationEntity parent) {
        this.parent = parent;
    }

    /**
     * Takes the id from the attached conversation rather than from showParentId. It returns an
     * empty string when no parent is set, for example on an instance just rebuilt from a Parcel.
     */
    public String getParentId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23419, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return parent == null ? "" : getParent().getContactId();
    }

    public String getShowParentId() {
        return showParentId;
    }

    public void setShowParentId(String showParentId) {
        this.showParentId = showParentId;
    }

    public String getWelcomes() {
        return welcomes;
    }

    public void setWelcomes(String welcomes) {
        this.welcomes = welcomes;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    /**
     * Returns the message time of lastMsgEntity, or 0 when no last message is attached.
     * lastMsgEntity is never parcelled, so an unparcelled instance reports 0 until
     * setLastMsgEntity is called.
     */
    public long getLastMsgTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23420, new Class[]{}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        return lastMsgEntity == null ? 0 : lastMsgEntity.getMsgTime();
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getThirdPartId() {
        return thirdPartId;
    }

    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    /**
     * Orders by subscriptionCode alone, using String.compareTo, which compares UTF-16 code units,
     * so "A10" sorts before "A9". Both this object and the argument need a non-null code, because
     * a null on either side throws NullPointerException.
     */
    @Override
    public int compareTo(SubscriptionEntity lhs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lhs}, this, changeQuickRedirect, false, 23421, new Class[]{SubscriptionEntity.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return subscriptionCode.compareTo(lhs.subscriptionCode);
    }

    /**
     * Builds a one-line dump for logging. parent and lastMsgEntity are printed through their own
     * toString, and null fields print as the text null.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23422, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "SubscriptionEntity{" +
                "currentUserId='" + currentUserId + '\'' +
                ", subscriptionCode='" + subscriptionCode + '\'' +
                ", subscriptionType=" + subscriptionType +
                ", subscriptionTypeName='" + subscriptionTypeName + '\'' +
                ", subscriptionLogo='" + subscriptionLogo + '\'' +
                ", subscriptionName='" + subscriptionName + '\'' +
                ", subscriptionDesc='" + subscriptionDesc + '\'' +
                ", subscriptionState=" + subscriptionState +
                ", unReadShowType=" + unReadShowType +
                ", lastUpdateTime=" + lastUpdateTime +
                ", categoryId='" + categoryId + '\'' +
                ", categoryType=" + categoryType +
                ", deleteState=" + deleteState +
                ", shopCode=" + shopCode +
                ", lastMsgEntity=" + lastMsgEntity +
                ", isShowTag=" + isShowTag +
                ", parent=" + parent +
                ", showParentId='" + showParentId + '\'' +
                ", welcomes='" + welcomes + '\'' +
                ", appCode='" + appCode + '\'' +
                ", eventType=" + eventType +
                ", unReadMsgCount=" + unReadMsgCount +
                ", bgImage=" + bgImage +
                ", thirdPartId=" + thirdPartId +
                '}';
    }
}
