/*
 * Holds the state of one conversation entry: contact and channel identifiers, the channel
 * hierarchy and display flags, unread counters, group membership, and the latest MsgEntity.
 * Equality and hashing use contactId when chartType is "2" or "3", and otherwise use
 * conversationType plus channelId; compareTo sorts by channelId alone. The getLastMsg* accessors
 * read through lastMsgEntity and return fixed defaults when it is absent. Parcelable support
 * writes a fixed subset of fields, and the Parcel constructor must read them back in exactly the
 * same order. Most non-trivial methods first call PatchProxy.proxy and return its result instead
 * of running their own body when it reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ConversationEntity implements Parcelable, Comparable<ConversationEntity> {
    /**
     * Static, so it is shared by every instance and by CREATOR. Each PatchProxy.proxy call in this
     * class passes it, and this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int unreadMsgCount;
    /**
     * Compared in equals only when the other entity's chartType is neither "2" nor "3". Two
     * entities with the same channelId but different conversationType are then unequal.
     */
    private int conversationType;
    private String contactNo;
    private String companyID;
    private String contactUrl;
    private String contactName;
    /**
     * Printed by toString but never written to the parcel, so a copy rebuilt from a Parcel has
     * null here.
     */
    private String contactNikeName;
    private String contactType;
    private String channelId;
    private String subChannelId;
    private String superChannelId;
    /**
     * The values "2" and "3" switch equals and hashCode from channelId matching to contactId
     * matching.
     */
    private String chartType;
    private String chatId;
    /**
     * The identity key for chart types "2" and "3". An empty or null value never matches another
     * entity.
     */
    private String contactId;
    private String shopCode;
    private String appcode;
    /**
     * Starts as "" so a new entity reports an empty draft rather than null. The Parcel constructor
     * overwrites it with whatever was written.
     */
    private String draftContent = "";
    private int chatState;
    private long lastUpdateTime;
    private int queueNum;
    private int isDisable;
    private int isTop;
    private long topTime;
    // 设置默认消息免打扰，false
    private int isMute;
    private String channelState = "1";
    /**
     * Backs every getLastMsg* accessor. While it is null those accessors return "", -1, 0L or the
     * lastMsgTime field instead.
     */
    private MsgEntity lastMsgEntity;
    /**
     * transferChannelId, offlineMsg, welcomeMsg and channelStatus are not parcelled, so they are
     * null on a copy rebuilt from a Parcel.
     */
    private String transferChannelId;
    private String offlineMsg;//离线留言消息
    private String welcomeMsg;//会话欢迎语显示
    private String channelStatus;
    /**
     * Read only by getLastMsgTime, and only while lastMsgEntity is null. It is not parcelled.
     */
    private long lastMsgTime;

    private int showUp = 1; //是否是深层会话，0表示是,本字段无效，1 表示否，有效
    private String showParentId = "";// 超级顶上层Id
    private String showDescription = ""; // 超级顶部信息
    private int isLeaf = 1; //0：不是叶子节点 1：是叶子节点
    private int showNum = 0; //0：没有推荐 ,1:有推荐

    private int showUnread = 1;//0不动态显示离线消息未读数目，1:动态显示离线消息未读数目
    private int showUnreadCount = 0;//动态显示未读数目

    private int categoryType; //0：此未读数量设置到通道上，1：此未读数量设置到父节点上
    private String categoryId;
    /**
     * Not parcelled and not part of equals or hashCode. toString prints it through the parent's
     * own toString, so the whole parent chain is rendered.
     */
    private ConversationEntity parent;

    /**
     * Not parcelled, so it returns to 0 on a copy rebuilt from a Parcel.
     */
    private int isSub;//是否是子选项，0表示主动态显示条目，1表示其它条目

    /**
     * Not written to the parcel. Field initializers run before the Parcel constructor body, so an
     * unparcelled copy always has "2" here, whatever the source held.
     */
    private String floorType = "2";

    private String blockSort;// 通道显示顺序
    /**
     * 通道类型 1：垂直渠道 2：智能渠道 3：财务渠道 4:物业渠道 5：后市场 6：营销渠道 7：基础渠道 8：新零售通道(后市场新增) 9：小型垂直通道
     */
    private String channelType;
    /**
     * 关联意图标记 1:关联意图识别通道 0:非关联键盘意图识别通道
     */
    private String intelligenceAssociate;
    /**
     * 通道子类型 1：聊天通道 0：推送通道 2：智能聊天通道
     */
    private String channelChildType = "1";
    /**
     * 通道标签推荐动画，0:（无此属性）不处理，1：需要做处理，去抖动处理
     */
    private String channelTitleAnim = "0";

    private String businessNavSwitch = "0";
    /**
     * Kept as a String, not a number. It defaults to "" and is parcelled as a String.
     */
    private String userReadSeq = "";
    private String hasAt = "0";//是否有@功能，0：表示false:1:表示true
    private int groupUserNum = 0;//群组中人数
    //群组中角色，0：普通用户，1：管理员，2：群主
    private int groupRole = 0;
    private String groupDismissState = "0";//群是否已解散（“1”已解散）
    private String groupQuitState = "0";//退出群状态（默认0，本人操作为1，好友操作为2）
    private String channelBizType;//群功能标志
    private String selfShopCode;//自己的shopCode

    private String groupCatalogId;//服务窗目录中的分组id

    private String bgImage;//背景图
    private String thirdPartyId;//第三方id

    public String getGroupCatalogId() {
        return groupCatalogId;
    }

    public void setGroupCatalogId(final String groupCatalogId) {
        this.groupCatalogId = groupCatalogId;
    }

    public String getChannelBizType() {
        return channelBizType;
    }

    public void setChannelBizType(final String channelBizType) {
        this.channelBizType = channelBizType;
    }

    public String getBlockSort() {
        return blockSort;
    }

    public void setBlockSort(final String blockSort) {
        this.blockSort = blockSort;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(final int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(final int conversationType) {
        this.conversationType = conversationType;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(final String contactNo) {
        this.contactNo = contactNo;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(final String companyID) {
        this.companyID = companyID;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(final String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(final String contactName) {
        this.contactName = contactName;
    }

    public String getContactNikeName() {
        return contactNikeName;
    }

    public void setContactNikeName(final String contactNikeName) {
        this.contactNikeName = contactNikeName;
    }

    public int getChatState() {
        return chatState;
    }

    public void setChatState(final int chatState) {
        this.chatState = chatState;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(final String contactType) {
        this.contactType = contactType;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(final int isTop) {
        this.isTop = isTop;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(final long topTime) {
        this.topTime = topTime;
    }

    public MsgEntity getLastMsgEntity() {
        return lastMsgEntity;
    }

    public void setLastMsgEntity(final MsgEntity lastMsgEntity) {
        this.lastMsgEntity = lastMsgEntity;
    }

    public int getQueueNum() {
        return queueNum;
    }

    public void setQueueNum(final int queueNum) {
        this.queueNum = queueNum;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(final int isDisable) {
        this.isDisable = isDisable;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(final int isMute) {
        this.isMute = isMute;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(final long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(final String channelId) {
        this.channelId = channelId;
    }

    public String getSuperChannelId() {
        return superChannelId;
    }

    public void setSuperChannelId(final String superChannelId) {
        this.superChannelId = superChannelId;
    }

    public String getChartType() {
        return chartType;
    }

    public void setChartType(final String chartType) {
        this.chartType = chartType;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(final String chatId) {
        this.chatId = chatId;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(final String shopCode) {
        this.shopCode = shopCode;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(final String contactId) {
        this.contactId = contactId;
    }

    public String getChannelState() {
        return channelState;
    }

    public void setChannelState(final String channelState) {
        this.channelState = channelState;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(final String appcode) {
        this.appcode = appcode;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(final String draftContent) {
        this.draftContent = draftContent;
    }

    public int getShowUp() {
        return showUp;
    }

    public void setShowUp(final int showUp) {
        this.showUp = showUp;
    }

    public String getShowParentId() {
        return showParentId;
    }

    public void setShowParentId(final String showParentId) {
        this.showParentId = showParentId;
    }

    public String getShowDescription() {
        return showDescription;
    }

    public void setShowDescription(final String showDescription) {
        this.showDescription = showDescription;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setLeaf(final int leaf) {
        isLeaf = leaf;
    }

    /**
     * Orders entities by String.compareTo on channelId, which compares character by character:
     * "A10" sorts before "A9" because '1' precedes '9'. Both channelIds must be non-null. The sort
     * key stays channelId even for chart types "2" and "3", whose equals uses contactId, so two
     * entities that are equal can still compare as nonzero.
     */
    @Override
    public int compareTo(final ConversationEntity conversationEntity) {
        // When the proxy result reports isSupported, its result is cast to the declared return
        // type and returned, and the rest of the body is skipped. The other PatchProxy.proxy calls
        // in this class follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationEntity}, this, changeQuickRedirect, false, 23285, new Class[]{ConversationEntity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.channelId.compareTo(conversationEntity.channelId);
    }

    public String getTransferChannelId() {
        return transferChannelId;
    }

    public void setTransferChannelId(final String transferChannelId) {
        this.transferChannelId = transferChannelId;
    }

    public String getOfflineMsg() {
        return offlineMsg;
    }

    public void setOfflineMsg(final String offlineMsg) {
        this.offlineMsg = offlineMsg;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public void setWelcomeMsg(final String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }


    public String getChannelStatus() {
        return channelStatus;
    }

    public void setChannelStatus(final String channelStatus) {
        this.channelStatus = channelStatus;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(final int showNum) {
        this.showNum = showNum;
    }

    public ConversationEntity getParent() {
        return parent;
    }

    public void setParent(final ConversationEntity parent) {
        this.parent = parent;
    }

    public int getShowUnreadCount() {
        return showUnreadCount;
    }

    public void setShowUnreadCount(final int showUnreadCount) {
        this.showUnreadCount = showUnreadCount;
    }

    public int getShowUnread() {
        return showUnread;
    }

    public void setShowUnread(final int showUnread) {
        this.showUnread = showUnread;
    }

    public int getIsSub() {
        return isSub;
    }

    public void setIsSub(final int isSub) {
        this.isSub = isSub;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(final int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;
    }

    public void setFloorType(final String floorType) {
        this.floorType = floorType;
    }

    public String getFloorType() {
        return floorType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(final String channelType) {
        this.channelType = channelType;
    }

    public String getChannelChildType() {
        return channelChildType;
    }

    public void setChannelChildType(final String channelChildType) {
        this.channelChildType = channelChildType;
    }

    public String getIntelligenceAssociate() {
        return intelligenceAssociate;
    }

    public void setIntelligenceAssociate(String intelligenceAssociate) {
        this.intelligenceAssociate = intelligenceAssociate;
    }

    public String getChannelTitleAnim() {
        return channelTitleAnim;
    }

    public void setChannelTitleAnim(String channelTitleAnim) {
        this.channelTitleAnim = channelTitleAnim;
    }

    public String getBusinessNavSwitch() {
        return businessNavSwitch;
    }

    public void setBusinessNavSwitch(String businessNavSwitch) {
        this.businessNavSwitch = businessNavSwitch;
    }

    public String getUserReadSeq() {
        return userReadSeq;
    }

    public void setUserReadSeq(String userReadSeq) {
        this.userReadSeq = userReadSeq;
    }

    public String getHasAt() {
        return hasAt;
    }

    public void setHasAt(String hasAt) {
        this.hasAt = hasAt;
    }

    public int getGroupUserNum() {
        return groupUserNum;
    }

    public void setGroupUserNum(int groupUserNum) {
        this.groupUserNum = groupUserNum;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public String getGroupDismissState() {
        return groupDismissState;
    }

    public void setGroupDismissState(String isDismiss) {
        this.groupDismissState = isDismiss;
    }

    public String getGroupQuitState() {
        return groupQuitState;
    }

    public void setGroupQuitState(String groupQuitState) {
        this.groupQuitState = groupQuitState;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getSelfShopCode() {
        return selfShopCode;
    }

    public void setSelfShopCode(String selfShopCode) {
        this.selfShopCode = selfShopCode;
    }

    /**
     * Two matching rules, and the argument's chartType picks which one applies, not this object's.
     * An argument with chartType "2" or "3" matches on contactId alone. Any other argument needs
     * the same conversationType and an equal non-empty channelId. Because of this, a.equals(b) and
     * b.equals(a) can take different branches when the two chart types differ.
     */
    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23286, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null argument is rejected before the identity check, and the same object always equals
        // itself.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof ConversationEntity) {
            ConversationEntity object = (ConversationEntity) obj;
            if ("3".equals(object.getChartType()) || "2".equals(object.getChartType())) {
                // Example: an argument with chartType "2" and contactId "u1" equals any entity
                // whose contactId is "u1", whatever their channelIds are. An empty contactId falls
                // through to false.
                if (!TextUtils.isEmpty(object.getContactId()) && object.getContactId().equals(this.contactId)) {
                    return true;
                }
            } else if (conversationType == object.conversationType && !TextUtils.isEmpty(object.channelId)) {
                if (object.channelId.equals(this.channelId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23287, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Chart types 2 and 3 are matched by contactId in equals, so they hash by contactId.
        if ("3".equals(chartType) || "2".equals(chartType)) {
            return TextUtils.isEmpty(contactId) ? super.hashCode() : contactId.hashCode();
        }
        // An empty key falls back to the identity hash. That agrees with equals, where an entity
        // with an empty key is equal only to itself.
        return TextUtils.isEmpty(channelId) ? super.hashCode() : channelId.hashCode();
    }

    /**
     * Returns "" both when no message is attached and when the message id is null or empty, so the
     * result is never null. Callers cannot tell those cases apart.
     */
    public String getLastMsgId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23288, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (lastMsgEntity != null) {
            if (!TextUtils.isEmpty(lastMsgEntity.getMsgId())) {
                return lastMsgEntity.getMsgId();
            }
        }
        return "";
    }

    /**
     * Same fallback as getLastMsgId: "" when there is no message or its content is empty.
     */
    public String getLastMsgContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23289, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (lastMsgEntity != null) {
            if (!TextUtils.isEmpty(lastMsgEntity.getMsgContent())) {
                return lastMsgEntity.getMsgContent();
            }
        }
        return "";
    }

    /**
     * Same fallback as getLastMsgId: "" when there is no message or its type is empty.
     */
    public String getLastMsgType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23290, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (lastMsgEntity != null) {
            if (!TextUtils.isEmpty(lastMsgEntity.getMsgType())) {
                return lastMsgEntity.getMsgType();
            }
        }
        return "";
    }

    /**
     * Returns -1 when no message is attached. Otherwise it passes the message's own status through
     * unchanged.
     */
    public int getLastMsgStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23291, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return lastMsgEntity == null ? -1 : lastMsgEntity.getMsgStatus();
    }

    /**
     * Example: after setLastMsgTime(1000) with no message attached, the result is 1000. Once a
     * MsgEntity is attached, its time is returned and the stored field is ignored.
     */
    public long getLastMsgTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23292, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return lastMsgEntity == null ? lastMsgTime : lastMsgEntity.getMsgTime();
    }

    /**
     * Returns 0L when no message is attached. Otherwise it widens the message's direction value to
     * long.
     */
    public long getLastMsgDirect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23293, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return lastMsgEntity == null ? 0L : lastMsgEntity.getMsgDirect();
    }

    /**
     * Affects getLastMsgTime only while lastMsgEntity is null.
     */
    public void setLastMsgTime(final long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    /**
     * Unlike the other last-message accessors, it does not check for emptiness. The message's nick
     * name is returned as it is, so the result can be null or empty.
     */
    public String getLastMsgNickName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23294, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return lastMsgEntity == null ? "" : lastMsgEntity.getNickName();
    }

    /**
     * True only for groupRole 1 or 2. It is false for 0 and for any other value.
     */
    public boolean isManager() {
        return 1 == groupRole || 2 == groupRole;
    }


    /**
     * These five fields are package-private and appear neither in toString nor in the parcel.
     * Their values exist only on this object and are lost when the entity is passed through a
     * Parcel.
     */
    String tid;
    String sid;

    String clickUrl;
    String apsClickUrl;
    String pid;

    public String getTid() {
        return tid;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(final String sid) {
        this.sid = sid;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(final String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getApsClickUrl() {
        return apsClickUrl;
    }

    public void setApsClickUrl(final String apsClickUrl) {
        this.apsClickUrl = apsClickUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(final String pid) {
        this.pid = pid;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    /**
     * Lists most fields by name, including lastMsgEntity and parent through their own toString.
     * isMute, groupUserNum and groupRole are ints but are printed inside quotes. tid, sid,
     * clickUrl, apsClickUrl and pid are left out.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23295, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "ConversationEntity{" +
                "unreadMsgCount=" + unreadMsgCount +
                ", conversationType=" + conversationType +
                ", contactNo='" + contactNo + '\'' +
                ", companyID='" + companyID + '\'' +
                ", contactUrl='" + contactUrl + '\'' +
                ", contactName='" + contactName + '\'' +
                ", contactNikeName='" + contactNikeName + '\'' +
                ", contactType='" + contactType + '\'' +
                ", channelId='" + channelId + '\'' +
                ", subChannelId='" + subChannelId + '\'' +
                ", superChannelId='" + superChannelId + '\'' +
                ", chartType='" + chartType + '\'' +
                ", chatId='" + chatId + '\'' +
                ", contactId='" + contactId + '\'' +
                ", shopCode='" + shopCode + '\'' +
                ", appcode='" + appcode + '\'' +
                ", draftContent='" + draftContent + '\'' +
                ", chatState=" + chatState +
                ", lastUpdateTime=" + lastUpdateTime +
                ", queueNum=" + queueNum +
                ", isDisable=" + isDisable +
                ", isTop=" + isTop +
                ", topTime=" + topTime +
                ", isMute='" + isMute + '\'' +
                ", channelState='" + channelState + '\'' +
                ", lastMsgEntity=" + lastMsgEntity +
                ", transferChannelId='" + transferChannelId + '\'' +
                ", offlineMsg='" + offlineMsg + '\'' +
                ", welcomeMsg='" + welcomeMsg + '\'' +
                ", channelStatus='" + channelStatus + '\'' +
                ", lastMsgTime=" + lastMsgTime +
                ", showUp=" + showUp +
                ", showParentId='" + showParentId + '\'' +
                ", showDescription='" + showDescription + '\'' +
                ", isLeaf=" + isLeaf +
                ", showNum=" + showNum +
                ", showUnread=" + showUnread +
                ", showUnreadCount=" + showUnreadCount +
                ", categoryType=" + categoryType +
                ", categoryId='" + categoryId + '\'' +
                ", parent=" + parent +
                ", isSub=" + isSub +
                ", floorType='" + floorType + '\'' +
                ", blockSort='" + blockSort + '\'' +
                ", channelType='" + channelType + '\'' +
                ", intelligenceAssociate='" + intelligenceAssociate + '\'' +
                ", channelChildType='" + channelChildType + '\'' +
                ", channelTitleAnim='" + channelTitleAnim + '\'' +
                ", businessNavSwitch='" + businessNavSwitch + '\'' +
                ", userReadSeq='" + userReadSeq + '\'' +
                ", hasAt='" + hasAt + '\'' +
                ", groupUserNum='" + groupUserNum + '\'' +
                ", groupRole='" + groupRole + '\'' +
                ", groupDismissState='" + groupDismissState + '\'' +
                ", groupQuitState='" + groupQuitState + '\'' +
                ", channelBizType='" + channelBizType + '\'' +
                ", bgImage='" + bgImage + '\'' +
                ", thirdPartyId='" + thirdPartyId + '\'' +
                ", selfShopCode='" + selfShopCode + '\'' +
                ", groupCatalogId='" + groupCatalogId + '\'' +
                '}';
    }

    /**
     * Returns 0, meaning the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format. The Parcel constructor must read the same types in
     * the same sequence, so adding, removing or reordering a write means changing the read at the
     * same position. Any mismatch makes later values come back as the wrong fields.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // When the proxy reports isSupported, this body writes nothing to dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 23284, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // unreadMsgCount occupies the first slot and also a second slot after draftContent. Both
        // slots are paired with reads in the constructor.
        dest.writeInt(this.unreadMsgCount);
        dest.writeInt(this.conversationType);
        dest.writeString(this.contactNo);
        dest.writeString(this.companyID);
        dest.writeString(this.contactUrl);
        dest.writeString(this.contactName);
        dest.writeString(this.contactType);
        dest.writeString(this.channelId);
        dest.writeString(this.subChannelId);
        dest.writeString(this.superChannelId);
        dest.writeString(this.chartType);
        dest.writeString(this.chatId);
        dest.writeString(this.contactId);
        dest.writeString(this.shopCode);
        dest.writeString(this.channelState);
        dest.writeString(this.appcode);
        dest.writeString(this.draftContent);
        // Second unreadMsgCount slot. The constructor reads it at the matching position, and that
        // later read is the value the copy keeps.
        dest.writeInt(this.unreadMsgCount);
        dest.writeInt(this.chatState);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.queueNum);
        dest.writeInt(this.isDisable);
        dest.writeInt(this.isTop);
        dest.writeLong(this.topTime);
        dest.writeInt(this.isMute);
        dest.writeInt(this.showUp);
        dest.writeString(this.showParentId);
        dest.writeString(this.showDescription);
        dest.writeInt(this.isLeaf);
        dest.writeInt(this.showNum);
        dest.writeInt(this.showUnread);
        dest.writeInt(this.showUnreadCount);
        dest.writeInt(this.categoryType);
        dest.writeString(this.categoryId);
        // From blockSort onward the order matches the constructor line for line: blockSort,
        // channelType, channelChildType, intelligenceAssociate, then channelTitleAnim.
        dest.writeString(this.blockSort);
        dest.writeString(this.channelType);
        dest.writeString(this.channelChildType);
        dest.writeString(this.intelligenceAssociate);
        dest.writeString(this.channelTitleAnim);
        dest.writeString(this.businessNavSwitch);
        dest.writeString(this.userReadSeq);
        dest.writeString(this.hasAt);
        // Ints and Strings alternate here, so swapping groupUserNum or groupRole with a
        // neighbouring String write would shift every later field.
        dest.writeInt(this.groupUserNum);
        dest.writeInt(this.groupRole);
        dest.writeString(this.groupDismissState);
        dest.writeString(this.groupQuitState);
        dest.writeString(this.channelBizType);
        dest.writeString(this.bgImage);
        dest.writeString(this.thirdPartyId);
        dest.writeString(this.selfShopCode);
        dest.writeString(this.groupCatalogId);
        // Written last with writeParcelable, which also accepts null. The matching readParcelable
        // then returns null and the getLastMsg* fallbacks apply.
        dest.writeParcelable(lastMsgEntity, flags);
    }


    /**
     * Leaves every field at its initializer default, for example channelState "1", floorType "2",
     * showUp 1 and isLeaf 1.
     */
    public ConversationEntity() {
    }

    /**
     * Field initializers run before this body, and then each read overwrites its field in the
     * write order. Fields that are never written, such as floorType, contactNikeName or parent,
     * keep their initializer values.
     */
    public ConversationEntity(Parcel dest) {
        this.unreadMsgCount = dest.readInt();
        this.conversationType = dest.readInt();
        this.contactNo = dest.readString();
        this.companyID = dest.readString();
        this.contactUrl = dest.readString();
        this.contactName = dest.readString();
        this.contactType = dest.readString();
        this.channelId = dest.readString();
        this.subChannelId = dest.readString();
        this.superChannelId = dest.readString();
        this.chartType = dest.readString();
        this.chatId = dest.readString();
        this.contactId = dest.readString();
        this.shopCode = dest.readString();
        this.channelState = dest.readString();
        this.appcode = dest.readString();
        this.draftContent = dest.readString();
        // Matches the second unreadMsgCount write and replaces the value read at the start.
        this.unreadMsgCount = dest.readInt();
        this.chatState = dest.readInt();
        this.lastUpdateTime = dest.readLong();
        this.queueNum = dest.readInt();
        this.isDisable = dest.readInt();
        this.isTop = dest.readInt();
        this.topTime = dest.readLong();
        this.isMute = dest.readInt();
        this.showUp = dest.readInt();
        this.showParentId = dest.readString();
        this.showDescription = dest.readString();
        this.isLeaf = dest.readInt();
        this.showNum = dest.readInt();
        this.showUnread = dest.readInt();
        this.showUnreadCount = dest.readInt();
        this.categoryType = dest.readInt();
        this.categoryId = dest.readString();
        this.blockSort = dest.readString();
        this.channelType = dest.readString();
        this.channelChildType = dest.readString();
        this.intelligenceAssociate = dest.readString();
        this.channelTitleAnim = dest.readString();
        this.businessNavSwitch = dest.readString();
        this.userReadSeq = dest.readString();
        this.hasAt = dest.readString();
        this.groupUserNum = dest.readInt();
        this.groupRole = dest.readInt();
        this.groupDismissState = dest.readString();
        this.groupQuitState = dest.readString();
        this.channelBizType = dest.readString();
        this.bgImage = dest.readString();
        this.thirdPartyId = dest.readString();
        this.selfShopCode = dest.readString();
        this.groupCatalogId = dest.readString();
        // Uses MsgEntity's class loader so that the nested parcelable can be instantiated when the
        // Parcel is read in another context.
        this.lastMsgEntity = dest.readParcelable(MsgEntity.class.getClassLoader());
    }

    /**
     * The static field named CREATOR that Android looks up to rebuild ConversationEntity instances
     * from a Parcel.
     */
    public static final Parcelable.Creator<ConversationEntity> CREATOR = new Parcelable.Creator<ConversationEntity>() {

        @Override
        public ConversationEntity createFromParcel(Parcel source) {
            // Delegates to createEntity, so rebuilding goes through the proxy check before the
            // Parcel constructor runs.
            return createEntity(source);
        }

        @Override
        public ConversationEntity[] newArray(int size) {
            // Delegates to newEntityArray.
            return newEntityArray(size);
        }

        // Passes the Creator instance as the target but shares the outer class's
        // changeQuickRedirect. Without a supported proxy result, it returns a new entity from the
        // Parcel constructor.
        public ConversationEntity createEntity(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 23296, new Class[]{Parcel.class}, ConversationEntity.class);
            if (result.isSupported) {
                return (ConversationEntity) result.result;
            }

            return new ConversationEntity(source);
        }

        // Returns an array of the requested size whose slots are all null. Callers fill it.
        public ConversationEntity[] newEntityArray(int size) {
            return new ConversationEntity[size];
        }
    };


}
