/*
 * Holds one chat message: its routing ids, status flags and content strings, plus robot-template
 * or picture-chain objects parsed from the content when needed. The message type comes from the
 * string code in msgType. An instance is built empty with a fresh random msgId, copied field by
 * field from another instance, or rebuilt from a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. equals and hashCode use msgId alone, while
 * compareTo orders by lastTime. Nearly every non-trivial method first calls PatchProxy with the
 * static changeQuickRedirect, and when that reports the call as supported, its result is returned
 * instead of running the body.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplateCode;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotOrderItemCard;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The Comparable order uses lastTime (see compareTo) and has no link to the msgId identity used by
 * equals. A sorted collection can therefore hold two unequal messages that compare as 0, and two
 * equal messages need not compare as 0.
 */
public class MsgEntity implements Parcelable, Comparable<MsgEntity> {
    /**
     * Log tag passed to SuningLog by the static decode helpers further down.
     */
    private static final String TAG = "MsgEntity";
    /**
     * Static and public, so one assignment changes the PatchProxy check in every instance method
     * and in the static decoders at once; the Parcel Creator reads it too.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 子业务
    protected String subBiz;
    protected String groupId;
    // 删除类型
    protected int deleteType;
    private String isForeSeat;
    /**
     * Set only through its setter. It is not copied by copyMsgEntity or the copy constructor and
     * not written to the parcel, so copies and unparcelled messages start at false.
     */
    private boolean exposeured;
    /**
     * Defaults to an empty string. Both copy paths and the parcel carry the source's value, so a
     * source holding null replaces the empty default with null.
     */
    protected String videoId = "";

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isExposeured() {
        return exposeured;
    }

    public void setExposeured(boolean exposeured) {
        this.exposeured = exposeured;
    }

    // 子业务
    public String getSubBiz() {
        return subBiz;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    // 群聊id
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    // 删除类型
    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    // 最近聊天时间
    public long lastMsgEntity() {
        return lastTime;
    }

    // id
    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // 消息唯一id
    protected String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    // 消息中的发送者id
    protected String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    private String appCode;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    // 消息中的接收者id
    protected String to;

    public String getTo() {
        return to;
    }

    public void setAtTo(String atTo) {
        this.atTo = atTo;
    }

    public void setTo(String to) {
        this.to = to;
    }

    // 消息中的发送者的头像
    protected String msgHeaderUrl;

    public String getMsgHeaderUrl() {
        return msgHeaderUrl;
    }

    public void setMsgHeaderUrl(String msgHeaderUrl) {
        this.msgHeaderUrl = msgHeaderUrl;
    }

    private String atTo;

    public String getAtTo() {
        return atTo;
    }

    // 消息所属会话id
    protected String chatId;

    /**
     * A random UUID makes separately created messages unequal under equals and hashCode until
     * setMsgId or a copy replaces the id. lastTime = 0 repeats the field default and puts messages
     * with no chat time first when sorted by compareTo.
     */
    public MsgEntity() {
        msgId = UUID.randomUUID().toString();// 会话信息以msg_id为key
        lastTime = 0;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    // 消息类型：文本、图片、视频、音频、签到
    protected String msgType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    // 消息的创建时间(发出方的时间)
    protected long msgTime;

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    // 消息的发送状态
    protected int msgStatus = -1;

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Appears in toString but is neither copied nor parceled, so every copy and every unparcelled
     * message reads 0 here.
     */
    private int robotState = 0;

    public int getRobotState() {
        return robotState;
    }

    public void setRobotState(int robotState) {
        this.robotState = robotState;
    }

    // 消息是否未读状态
    protected int readState;

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    // 用户账户所属的芯环Id
    protected String companyId = "-1";

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    // 消息的方向1：接收，0：发送
    protected int msgDirect;

    public int getMsgDirect() {
        return msgDirect;
    }

    public void setMsgDirect(int msgDirect) {
        this.msgDirect = msgDirect;
    }

    // 用户与商家最近聊天时间
    protected long lastTime;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    // 用户telNum/customerId
    protected String contactNo;

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    // 商家名称
    protected String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    // 商家省份code
    protected String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    // 商家区县code
    protected String subChannelId;

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    // 消息发送客户端-3(android)，7(ios)...
    protected String deviceType = "3";

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Only toString reads this field. It is not copied or parceled, so it is lost on both paths.
     */
    private String transferChannelId;

    public String getTransferChannelId() {
        return transferChannelId;
    }

    public void setTransferChannelId(String transferChannelId) {
        this.transferChannelId = transferChannelId;
    }

    // 消息聊天类型-1(智能客服)，0(人工客服)
    protected String chatType = "1";

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    /**
     * Defaults to "0001" and travels through both copy paths and the parcel like the other string
     * fields.
     */
    protected String sendMsgBizType = "0001";

    public String getSendMsgBizType() {
        return sendMsgBizType;
    }

    public void setSendMsgBizType(String sendMsgBizType) {
        this.sendMsgBizType = sendMsgBizType;
    }

    // 消息内容
    protected String msgContent;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Second content string. It is copied and parceled next to msgContent, but none of the parsing
     * helpers here read it.
     */
    protected String msgContent1;

    public String getMsgContent1() {
        return msgContent1;
    }

    public void setMsgContent1(String msgContent1) {
        this.msgContent1 = msgContent1;
    }

    // 进度
    protected int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    // 用户背景省
    protected String oldChannelId;

    public void setOldChannelId(String oldChannelId) {
        this.oldChannelId = oldChannelId;
    }

    public String getOldChannelId() {
        return oldChannelId;
    }

    // 用户背景区
    protected String oldSubChannelId;

    public String getOldSubChannelId() {
        return oldSubChannelId;
    }

    public void setOldSubChannelId(String oldSubChannelId) {
        this.oldSubChannelId = oldSubChannelId;
    }

    // 用户背景会话id
    protected String oldChatId;

    public String getOldChatId() {
        return oldChatId;
    }

    public void setOldChatId(String oldChatId) {
        this.oldChatId = oldChatId;
    }

    // 自定义字段
    protected ProductsInfoEntity productsInfo;

    public ProductsInfoEntity getProductsInfo() {
        return productsInfo;
    }

    public void setProductsInfo(ProductsInfoEntity productsInfo) {
        this.productsInfo = productsInfo;
    }

    /**
     * Starts at 1; both copy paths and the parcel carry the source's value.
     */
    private int existDbFlag = 1;

    public int getExistDbFlag() {
        return existDbFlag;
    }

    public void setExistDbFlag(int existDbFlag) {
        this.existDbFlag = existDbFlag;
    }

    /**
     * Parceled with writeLong/readLong between atTo and existDbFlag; both sides must keep the long
     * type at that position.
     */
    private long msgVersion;

    public long getMsgVersion() {
        return msgVersion;
    }

    public void setMsgVersion(long msgVersion) {
        this.msgVersion = msgVersion;
    }

    /**
     * A separate int from readState; both are copied and parceled independently.
     */
    private int readFlag = 0;

    public int getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    /* START robot 定制消息 */
    // 子机器人编码和模板信息
    protected RobotMsgTemplate robotMsgTemplate;

    public RobotMsgTemplate getRobotMsgTemplate() {
        return robotMsgTemplate;
    }

    public void setRobotMsgTemplate(RobotMsgTemplate robotMsgTemplate) {
        this.robotMsgTemplate = robotMsgTemplate;
    }

    /**
     * Filled lazily by handlePictureChainMsg for type "301" messages. Copies share the reference,
     * and it is not parceled.
     */
    protected PictureChainEntity pictureChainEntity;


    public PictureChainEntity getPictureChainEntity() {
        return pictureChainEntity;
    }

    public void setPictureChainEntity(PictureChainEntity pictureChainEntity) {
        this.pictureChainEntity = pictureChainEntity;
    }

    // 子机器人编码和模板信息，新模板模式
    protected Template2MsgEntity robotMsgTemplate2;

    public Template2MsgEntity getRobotMsgTemplate2() {
        return robotMsgTemplate2;
    }

    public void setRobotMsgTemplate2(Template2MsgEntity robotMsgTemplate2) {
        this.robotMsgTemplate2 = robotMsgTemplate2;
    }

    /* END robot 定制消息 */

    // 商品卡片，多商品时使用，本地消息，不入库
    protected RobotOrderItemCard robotOrderItemCard;

    public RobotOrderItemCard getRobotOrderItemCard() {
        return robotOrderItemCard;
    }

    public void setRobotOrderItemCard(RobotOrderItemCard robotOrderItemCard) {
        this.robotOrderItemCard = robotOrderItemCard;
    }

    // 协议的差异入口
    protected ChannelBizInfoEntity channelBizInfoEntity;

    public ChannelBizInfoEntity getChannelBizInfoEntity() {
        return channelBizInfoEntity;
    }

    public void setChannelBizInfoEntity(ChannelBizInfoEntity channelBizInfoEntity) {
        this.channelBizInfoEntity = channelBizInfoEntity;
    }

    /**
     * Starts at 0 and is carried by both copy paths and the parcel.
     */
    protected int uiState = 0;

    public int getUiState() {
        return uiState;
    }

    public void setUiState(int uiState) {
        this.uiState = uiState;
    }

    /**
     * Copied by both copy paths but not parceled, so it reads false after unparcelling.
     */
    protected boolean channelNavigationShowMoreFlag;

    public boolean isChannelNavigationShowMoreFlag() {
        return channelNavigationShowMoreFlag;
    }

    public void setChannelNavigationShowMoreFlag(boolean channelNavigationShowMoreFlag) {
        this.channelNavigationShowMoreFlag = channelNavigationShowMoreFlag;
    }

    public String getIsForeSeat() {
        return isForeSeat;
    }

    public void setIsForeSeat(String isForeSeat) {
        this.isForeSeat = isForeSeat;
    }

    /**
     * An int flag (default 0), kept apart from the showTip text below; both are copied and
     * parceled.
     */
    protected int isShowTip = 0;

    public int getIsShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(int isShowTip) {
        this.isShowTip = isShowTip;
    }

    protected String showTip = "";

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }

    /**
     * Defaults to an empty string; copies and parcels may replace it with null if the source holds
     * null.
     */
    protected String oldChatFlag = "";
    public String getOldChatFlag() {
        return oldChatFlag;
    }

    public void setOldChatFlag(String oldChatFlag) {
        this.oldChatFlag = oldChatFlag;
    }

    protected String channelNavigationTips;
    public String getChannelNavigationTips() {
        return channelNavigationTips;
    }

    public void setChannelNavigationTips(String channelNavigationTips) {
        this.channelNavigationTips = channelNavigationTips;
    }

    /**
     * Copied but not parceled, so a message rebuilt from a parcel reports false here.
     */
    protected boolean downloading;
    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * Last field written to and read from the parcel; a new parceled field goes after it on both
     * sides.
     */
    protected String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * copy one MsgEntity object
     */
    public void copyMsgEntity(MsgEntity msgEntity) {

        // Overwrites this instance's fields with the source's values, including nulls, so string
        // defaults such as deviceType "3" are lost when the source holds null. atTo,
        // transferChannelId, robotState, exposeured, robotMsgTemplate2, robotOrderItemCard and
        // channelBizInfoEntity are not assigned and keep this instance's own values. When the
        // PatchProxy hook handles the call, nothing is copied.
        if (PatchProxy.proxy(new Object[]{msgEntity},
                this, changeQuickRedirect, false, 23317, new Class[]{MsgEntity.class},
                void.class).isSupported) {
            return;
        }

        // A null source returns early and leaves every field as it was.
        if (msgEntity == null) {
            return;
        }

        // id
        id = msgEntity.getId();
        // 消息唯一id
        msgId = msgEntity.getMsgId();
        // 消息中的发送者id
        from = msgEntity.getFrom();
        // 消息中的接收者id
        to = msgEntity.getTo();
        // 消息所属会话id
        chatId = msgEntity.getChatId();
        // 消息类型：文本、图片、视频、音频、签到
        msgType = msgEntity.getMsgType();
        // 消息的发送时间
        msgTime = msgEntity.getMsgTime();
        // 消息的发送状态
        msgStatus = msgEntity.getMsgStatus();
        // 消息是否未读状态
        readState = msgEntity.getReadState();
        // 用户账户所属的芯环Id
        companyId = msgEntity.getCompanyId();
        // 消息的方向1:接收，0：发送
        msgDirect = msgEntity.getMsgDirect();
        // 用户与商家最近聊天时间
        lastTime = msgEntity.getLastTime();
        // 用户telNum/customerId
        contactNo = msgEntity.getContactNo();
        // 商家名称
        nickName = msgEntity.getNickName();
        // 商家省份code
        channelId = msgEntity.getChannelId();
        // 商家区县code
        subChannelId = msgEntity.getSubChannelId();
        // 用户背景省
        oldChannelId = msgEntity.getOldChannelId();
        // 用户背景区
        oldSubChannelId = msgEntity.getOldSubChannelId();
        // 用户背景会话id
        oldChatId = msgEntity.getOldChatId();
        // 消息发送客户端android/apple...
        deviceType = msgEntity.getDeviceType();
        // utils.Constants.CHAT_TYPE_ROBOT智能客服/utils.Constants.CHAT_TYPE_MANUAL人工客服
        chatType = msgEntity.getChatType();
        // 消息内容
        msgContent = msgEntity.getMsgContent();
        // 消息内容2
        msgContent1 = msgEntity.getMsgContent1();
        // 消息的发送者头像路径
        msgHeaderUrl = msgEntity.getMsgHeaderUrl();
        // Copied here although writeToParcel skips it, so progress survives a copy but not a
        // parcel round trip.
        progress = msgEntity.getProgress();
        // 自定义的字段
        productsInfo = msgEntity.getProductsInfo();
        // appCode is copied, but atTo, which sits beside it in the parcel, is not copied by this
        // method.
        appCode = msgEntity.getAppCode();
        this.msgVersion = msgEntity.getMsgVersion();
        this.existDbFlag = msgEntity.getExistDbFlag();

        this.readFlag = msgEntity.getReadFlag();
        // Plain assignment shares the parsed template and picture-chain objects with the source.
        // Editing one through either message changes it for both.
        this.robotMsgTemplate = msgEntity.getRobotMsgTemplate();
        this.pictureChainEntity = msgEntity.getPictureChainEntity();
        this.uiState = msgEntity.getUiState();
        this.isShowTip = msgEntity.getIsShowTip();
        this.showTip = msgEntity.getShowTip();
        this.oldChatFlag = msgEntity.getOldChatFlag();
        this.channelNavigationTips = msgEntity.getChannelNavigationTips();
        this.channelNavigationShowMoreFlag = msgEntity.isChannelNavigationShowMoreFlag();
        this.downloading = msgEntity.isDownloading();
        this.sendMsgBizType = msgEntity.getSendMsgBizType();
        this.groupId = msgEntity.getGroupId();
        this.subBiz = msgEntity.getSubBiz();
        this.deleteType = msgEntity.getDeleteType();
        this.isForeSeat = msgEntity.getIsForeSeat();
        this.videoId = msgEntity.getVideoId();
        // bizCode is copied even though its declaration comes after this method; Java field order
        // does not limit access from methods.
        this.bizCode = msgEntity.getBizCode();
        this.activityId = msgEntity.getActivityId();

    }

    /**
     * Copies the same field set as copyMsgEntity, without a PatchProxy check. It does not call the
     * no-arg constructor, so a null source yields msgId null, lastTime 0 and the declared field
     * defaults. Two messages built from null sources are equal under equals, because both msgIds
     * are null.
     */
    public MsgEntity(MsgEntity msgEntity) {
        if (msgEntity == null) {
            return;
        }
        // id
        id = msgEntity.getId();
        // 消息唯一id
        msgId = msgEntity.getMsgId();
        // 消息中的发送者id
        from = msgEntity.getFrom();
        // 消息中的接收者id
        to = msgEntity.getTo();
        // 消息所属会话id
        chatId = msgEntity.getChatId();
        // 消息类型：文本、图片、视频、音频、签到
        msgType = msgEntity.getMsgType();
        // 消息的发送时间
        msgTime = msgEntity.getMsgTime();
        // 消息的发送状态
        msgStatus = msgEntity.getMsgStatus();
        // 消息是否未读状态
        readState = msgEntity.getReadState();
        // 用户账户所属的芯环Id
        companyId = msgEntity.getCompanyId();
        // 消息的方向1:接收，0：发送
        msgDirect = msgEntity.getMsgDirect();
        // 用户与商家最近聊天时间
        lastTime = msgEntity.getLastTime();
        // 用户telNum/customerId
        contactNo = msgEntity.getContactNo();
        // 商家名称
        nickName = msgEntity.getNickName();
        // 商家省份code
        channelId = msgEntity.getChannelId();
        // 商家区县code
        subChannelId = msgEntity.getSubChannelId();
        // 用户背景省
        oldChannelId = msgEntity.getOldChannelId();
        // 用户背景区
        oldSubChannelId = msgEntity.oldSubChannelId;
        // 用户背景会话id
        oldChatId = msgEntity.getOldChatId();
        // 消息发送客户端android/apple...
        deviceType = msgEntity.getDeviceType();
        // utils.Constants.CHAT_TYPE_ROBOT智能客服/utils.Constants.CHAT_TYPE_MANUAL人工客服
        chatType = msgEntity.getChatType();
        // 消息内容
        msgContent = msgEntity.getMsgContent();
        // 消息内容2
        msgContent1 = msgEntity.getMsgContent1();
        // 消息的发送者头像路径
        msgHeaderUrl = msgEntity.getMsgHeaderUrl();
        // As in copyMsgEntity, progress is copied even though the parcel omits it.
        progress = msgEntity.getProgress();
        // 自定义的字段
        productsInfo = msgEntity.getProductsInfo();
        // atTo is not assigned by this constructor, so it starts null in the copy.
        appCode = msgEntity.getAppCode();
        this.msgVersion = msgEntity.getMsgVersion();
        this.existDbFlag = msgEntity.getExistDbFlag();

        this.readFlag = msgEntity.getReadFlag();
        // Template and picture-chain objects are shared, not cloned, exactly as in copyMsgEntity.
        this.robotMsgTemplate = msgEntity.getRobotMsgTemplate();
        this.pictureChainEntity = msgEntity.getPictureChainEntity();
        this.uiState = msgEntity.getUiState();
        this.isShowTip = msgEntity.getIsShowTip();
        this.showTip = msgEntity.getShowTip();
        this.oldChatFlag = msgEntity.getOldChatFlag();
        this.channelNavigationTips = msgEntity.getChannelNavigationTips();
        this.channelNavigationShowMoreFlag = msgEntity.isChannelNavigationShowMoreFlag();
        this.downloading = msgEntity.isDownloading();
        this.sendMsgBizType = msgEntity.getSendMsgBizType();
        this.groupId = msgEntity.getGroupId();
        this.subBiz = msgEntity.getSubBiz();
        this.deleteType = msgEntity.getDeleteType();
        this.isForeSeat = msgEntity.getIsForeSeat();
        this.videoId = msgEntity.getVideoId();
        this.bizCode = msgEntity.getBizCode();
        this.activityId = msgEntity.getActivityId();
    }


    @Override
    public int describeContents() {
        // Returning 0 tells the Parcelable framework that the parcel holds no special objects such
        // as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook handles the call, nothing is written by the body below.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)},
                this, changeQuickRedirect, false, 23318, new Class[]{Parcel.class, Integer.TYPE},
                void.class).isSupported) {
            return;
        }
        // The write order is the contract with MsgEntity(Parcel): each value is read back at the
        // same position with the same type. Adding a field means inserting it at the same spot in
        // both places, or every later field is read from the wrong offset.
        dest.writeInt(this.id);
        dest.writeString(this.msgId);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.chatId);
        dest.writeString(this.msgType);
        dest.writeLong(this.msgTime);
        dest.writeInt(this.msgStatus);
        dest.writeInt(this.readState);
        dest.writeString(this.companyId);
        dest.writeInt(this.msgDirect);
        dest.writeLong(this.lastTime);
        dest.writeString(this.contactNo);
        dest.writeString(this.nickName);
        dest.writeString(this.channelId);
        dest.writeString(this.subChannelId);
        dest.writeString(this.oldChannelId);
        dest.writeString(this.oldSubChannelId);
        dest.writeString(this.oldChatId);
        dest.writeString(this.deviceType);
        dest.writeString(this.chatType);
        dest.writeString(this.msgContent);
        dest.writeString(this.msgContent1);
        dest.writeString(this.msgHeaderUrl);
        dest.writeString(this.appCode);
        dest.writeString(this.atTo);
        // The only long besides msgTime and lastTime; the reader uses readLong at this exact
        // position.
        dest.writeLong(msgVersion);
        dest.writeInt(this.existDbFlag);
        dest.writeInt(this.readFlag);
        dest.writeInt(this.uiState);
        dest.writeInt(this.isShowTip);
        dest.writeString(this.showTip);
        dest.writeString(this.oldChatFlag);
        dest.writeString(this.channelNavigationTips);
        dest.writeString(this.sendMsgBizType);
        dest.writeString(this.groupId);
        dest.writeString(this.subBiz);
        dest.writeInt(this.deleteType);
        dest.writeString(this.isForeSeat);
        dest.writeString(this.videoId);
        dest.writeString(this.bizCode);
        // Nothing else is written. progress, robotState, transferChannelId, exposeured,
        // downloading, channelNavigationShowMoreFlag, productsInfo, robotMsgTemplate,
        // pictureChainEntity, robotMsgTemplate2, robotOrderItemCard and channelBizInfoEntity are
        // all absent from the parcel.
        dest.writeString(this.activityId);
    }

    /**
     * Reads fields back in writeToParcel order, without a PatchProxy check. Fields absent from the
     * parcel keep their declared defaults. msgContent is carried, so robotMsgTemplate and
     * pictureChainEntity can be rebuilt by calling handleNewRobotMsg or handlePictureChainMsg.
     */
    public MsgEntity(Parcel in) {
        this.id = in.readInt();
        this.msgId = in.readString();
        this.from = in.readString();
        this.to = in.readString();
        this.chatId = in.readString();
        this.msgType = in.readString();
        this.msgTime = in.readLong();
        this.msgStatus = in.readInt();
        this.readState = in.readInt();
        this.companyId = in.readString();
        this.msgDirect = in.readInt();
        this.lastTime = in.readLong();
        this.contactNo = in.readString();
        this.nickName = in.readString();
        this.channelId = in.readString();
        this.subChannelId = in.readString();
        this.oldChannelId = in.readString();
        this.oldSubChannelId = in.readString();
        this.oldChatId = in.readString();
        this.deviceType = in.readString();
        this.chatType = in.readString();
        this.msgContent = in.readString();
        this.msgContent1 = in.readString();
        this.msgHeaderUrl = in.readString();
        this.appCode = in.readString();
        this.atTo = in.readString();
        // Matches the writeLong for msgVersion; reading an int here would shift every later field.
        msgVersion = in.readLong();
        this.existDbFlag = in.readInt();
        this.readFlag = in.readInt();
        this.uiState = in.readInt();
        this.isShowTip = in.readInt();
        this.showTip = in.readString();
        this.oldChatFlag = in.readString();
        this.channelNavigationTips = in.readString();
        this.sendMsgBizType = in.readString();
        this.groupId = in.readString();
        this.subBiz = in.readString();
        this.deleteType = in.readInt();
        this.isForeSeat = in.readString();
        this.videoId = in.readString();
        this.bizCode = in.readString();
        // Final read, matching the final write of activityId.
        this.activityId = in.readString();

    }

    /**
     * The Android framework uses this Creator to rebuild messages from a Parcel; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<MsgEntity> CREATOR = new Creator<MsgEntity>() {
        @Override
        public MsgEntity createFromParcel(Parcel source) {

            // The hook receives the Creator itself as the receiver. A supported result is returned
            // directly and the constructor is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source},
                    this, changeQuickRedirect, false, 23376, new Class[]{Parcel.class},
                    MsgEntity.class);
            if (result.isSupported) {
                return (MsgEntity) result.result;
            }

            return new MsgEntity(source);
        }

        @Override
        public MsgEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new MsgEntity[size];
        }
    };

    /**
     * msgId是消息唯一识别码
     */
    @Override
    public boolean equals(Object o) {

        // When the hook supports the call, its Boolean result is returned and the comparison below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o},
                this, changeQuickRedirect, false, 23319, new Class[]{Object.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (this == o) {
            return true;
        }
        // getClass equality means an instance of a subclass is never equal to a plain MsgEntity,
        // even with the same msgId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MsgEntity that = (MsgEntity) o;

        // Only msgId decides equality. Two messages with msgId "a" but different content and
        // status are equal, and two messages with null msgId are also equal.
        return msgId != null ? msgId.equals(that.msgId) : that.msgId == null;

    }

    @Override
    public int hashCode() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23320, new Class[]{},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Uses the same single field as equals, so equal messages hash alike; a null msgId hashes
        // to 0.
        return msgId != null ? msgId.hashCode() : 0;

    }

    @Override
    public String toString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23321, new Class[]{},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Includes fields that neither copy path nor the parcel carries, such as robotState and
        // transferChannelId. It also prints msgContent and msgContent1 in full.
        return "MsgEntity{" +
                "robotState=" + robotState +
                ", id=" + id +
                ", msgId='" + msgId + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", chatId='" + chatId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", msgTime=" + msgTime +
                ", msgStatus=" + msgStatus +
                ", readState=" + readState +
                ", companyId='" + companyId + '\'' +
                ", msgDirect=" + msgDirect +
                ", lastTime=" + lastTime +
                ", contactNo='" + contactNo + '\'' +
                ", nickName='" + nickName + '\'' +
                ", channelId='" + channelId + '\'' +
                ", subChannelId='" + subChannelId + '\'' +
                ", oldChannelId='" + oldChannelId + '\'' +
                ", oldSubChannelId='" + oldSubChannelId + '\'' +
                ", oldChatId='" + oldChatId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", chatType='" + chatType + '\'' +
                ", sendMsgBizType='" + sendMsgBizType + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", msgContent1='" + msgContent1 + '\'' +
                ", progress=" + progress +
                ", msgHeaderUrl='" + msgHeaderUrl + '\'' +
                ", appCode='" + appCode + '\'' +
                ", atTo='" + atTo + '\'' +
                ", transferChannelId='" + transferChannelId + '\'' +
                ", msgVersion=" + msgVersion +
                ", existDbFlag=" + existDbFlag +
                ", readFlag=" + readFlag +
                ", productsInfo=" + productsInfo +
                ", robotMsgTemplate=" + robotMsgTemplate +
                ", pictureChainEntity=" + pictureChainEntity +
                ", robotOrderItemCard=" + robotOrderItemCard +
                ", channelBizInfoEntity=" + channelBizInfoEntity +
                ", uiState=" + uiState +
                ", isShowTip=" + isShowTip +
                ", showTip='" + showTip + '\'' +
                ", oldChatFlag='" + oldChatFlag + '\'' +
                ", groupId='" + groupId + '\'' +
                ", subBiz='" + subBiz + '\'' +
                ", isForeSeat='" + isForeSeat + '\'' +
                ", bizCode='" + bizCode + '\'' +
                ", activityId='" + activityId + '\'' +
                ", channelNavigationTips='" + channelNavigationTips + '\'' +
                '}';
    }

    @Override
    public int compareTo(MsgEntity o) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{o},
                this, changeQuickRedirect, false, 23322, new Class[]{MsgEntity.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Ascending by lastTime. For example, lastTime 100 against 200 gives a negative result, so
        // sorting puts the older chat time first. A null argument throws NullPointerException at
        // o.getLastTime().
        return Long.valueOf(lastTime).compareTo(o.getLastTime());
    }

    /**
     * 文本消息判断
     */
    public boolean isTextMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23323, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Eight codes count as text. Putting the constant first makes a null msgType return false
        // instead of throwing, as in every predicate below.
        return "100".equals(msgType)
                || "110".equals(msgType)
                || "105".equals(msgType)
                || "214".equals(msgType)
                || "300".equals(msgType)
                || "308".equals(msgType)
                || "316".equals(msgType)
                || "2306".equals(msgType);
    }

    /**
     * 绑定客户经理成功消息判断
     */
    public boolean isBindManagerSuccessMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23324, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Type "2304" also counts as a tip with time in isTipMsgWithTime.
        return "2304".equals(msgType);
    }


    /**
     * 图片消息判断
     */
    public boolean isImageMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23325, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "101" only.
        return "101".equals(msgType);
    }

    /**
     * 声音消息判断
     */
    public boolean isVoiceMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23326, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "121" only; the text-to-voice type "136" is handled separately by
        // isVoiceTextMsg.
        return "121".equals(msgType);
    }
    /**
     * 文字转语音消息判断
     */
    public boolean isVoiceTextMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23327, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return "136".equals(msgType);
    }

    /**
     * 视屏消息判断
     */
    public boolean isVideoMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23328, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "122" only.
        return "122".equals(msgType);
    }

    /**
     * 图片消息链判断
     */
    public boolean isPictureChainMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23329, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The same "301" code that handlePictureChainMsg requires before parsing msgContent into
        // pictureChainEntity.
        return "301".equals(msgType);
    }

    /**
     * 是否是接收册消息
     */
    public boolean isReceiveMsg() {
        // Not routed through PatchProxy. Any value other than 1 counts as not received, including
        // the default 0 of a new message.
        return msgDirect == 1;
    }

    /**
     * 可推迟显示提示下边带时间的消息
     */
    public boolean isTipMsgWithTime() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23330, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Combines three direct codes ("104", "215", "213") with the helpers for "2304", "211" and
        // "229". For example, msgType "229" makes isCancelMsgTip true and so returns true. Each
        // helper runs its own PatchProxy check, so a supported hook on a helper can change this
        // result too.
        return "104".equals(msgType) ||
                "215".equals(msgType) ||
                "213".equals(msgType) ||
                isBindManagerSuccessMsg() ||
                //昵称
                isNickNameMsg() ||
                //取消转人工后给用户提示
                isCancelMsgTip()
                ;
    }

    /**
     * 昵称
     */
    public boolean isNickNameMsg() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23331, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "211"; used by isTipMsgWithTime.
        return "211".equals(msgType);
    }

    /**
     * 取消转人工后给用户提示
     */
    public boolean isCancelMsgTip() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23332, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "229"; used by isTipMsgWithTime.
        return "229".equals(msgType);
    }

    /**
     * 不能推迟显示提示下边没时间的消息
     */
    public boolean isTipMsgWithoutTime() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23333, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Codes "212", "225", "210", "108" and "5001", plus the helpers for "222", "233", "204",
        // "2303", "4001" and "302". None of these codes overlap with isTipMsgWithTime, so without
        // hook results a message matches at most one of the two tip checks.
        return "212".equals(msgType) ||
                "225".equals(msgType) ||
                "210".equals(msgType)
                || "108".equals(msgType)
                || isAgreeTransferMsg()
                // 固权转人工成功
                || isSuperTransferMsg()
                // 普通转人工
                || isStartTransferMsg()
                // 绑定客户经理
                || isBindCustomerManagerMsg()
                // 订单查验客户经理消息
                || isOrderCheckTipMsg()
                // 离线回复
                || isOfflineReplyMsg()
                // 开始排队的系统消息
                || "5001".equals(msgType)
                ;
    }

    /**
     * 订单查验客户经理消息
     */
    public boolean isOrderCheckTipMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23334, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "4001"; used by isTipMsgWithoutTime.
        return "4001".equals(msgType);
    }

    /**
     * 同意转人工
     */
    public boolean isAgreeTransferMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23335, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "222"; used by isTipMsgWithoutTime.
        return "222".equals(msgType);
    }

    /**
     * 绑定客户经理
     */
    public boolean isBindCustomerManagerMsg() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23336, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "2303", the bind-customer-manager code, as opposed to "2304" in
        // isBindManagerSuccessMsg.
        return "2303".equals(msgType);
    }

    /**
     * 离线回复
     */
    public boolean isOfflineReplyMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23337, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "302"; used by isTipMsgWithoutTime.
        return "302".equals(msgType);
    }

    /**
     * 固权转人工成功
     */
    public boolean isSuperTransferMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23338, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "233"; used by isTipMsgWithoutTime.
        return "233".equals(msgType);
    }

    /**
     * 普通转人工
     */
    public boolean isStartTransferMsg() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23339, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "204"; used by isTipMsgWithoutTime.
        return "204".equals(msgType);
    }

    /**
     * 新机器人消息：解析消息模板
     */
    public void handleNewRobotMsg() {
        // When the hook handles the call, robotMsgTemplate is left untouched.
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23340, new Class[]{},
                void.class).isSupported) {
            return;
        }

        // Only type "140" messages are parsed; for any other type this method does nothing.
        if ("140".equals(msgType)) {
            // An existing template is kept, so repeated calls do not reparse. If decoding returns
            // null, the field stays null and the next call tries again.
            if (!TextUtils.isEmpty(msgContent) && robotMsgTemplate == null) {
                robotMsgTemplate = decodeRobotMsgTemplate(msgContent);
            }
        }
    }


    /**
     * Template code checked by isAppointCardMsg against the templateCode read from a type "142"
     * message's content.
     */
    private static final String TYPE_TEMPLATE_SEVEN = "1007";

    /**
     * Starts as an empty string and is carried by both copy paths and the parcel.
     */
    private String bizCode = "";

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public static RobotMsgTemplate decodeRobotMsgTemplate(String json) {
        // Static, so the hook is given a null receiver and the static flag true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json},
                null, changeQuickRedirect, true, 23341, new Class[]{String.class},
                RobotMsgTemplate.class);
        if (result.isSupported) {
            return (RobotMsgTemplate) result.result;
        }

        // The raw json is logged before the empty check, so even a null input produces a log line.
        SuningLog.i(TAG, "fun#decodeAfterSaleBusinessMessage json : " + json);
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        RobotMsgTemplate robotMsgTemplate = null;
        try {
            Gson gson = new Gson();
            String jsonStr = json;
            // Gson maps the JSON onto RobotMsgTemplate; a syntax error throws and is caught below.
            robotMsgTemplate = gson.fromJson(jsonStr, RobotMsgTemplate.class);
            //解析消息模板，及机器人类别,保证Dialog不为null
            if (robotMsgTemplate != null && robotMsgTemplate.getDialog() == null) {
                // A template without a dialog is discarded, so callers receive either a template
                // whose getDialog() is non-null or null.
                robotMsgTemplate = null;
            }
        } catch (Exception e) {
            // On any exception the local variable is still null, because the assignment did not
            // complete, so null is returned.
            SuningLog.e(TAG, "decodeRobotMsgTemplate exception : " + e.toString());
        }

        return robotMsgTemplate;
    }

    public void handlePictureChainMsg() {
        // When the hook handles the call, pictureChainEntity is not filled.
        if (PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23342, new Class[]{},
                void.class).isSupported) {
            return;
        }
        if ("301".equals(msgType)) {
            // Parses only when content exists and nothing is cached yet. Unlike the robot
            // template, any non-null parse result is accepted without further checks.
            if (!TextUtils.isEmpty(msgContent) && pictureChainEntity == null) {
                pictureChainEntity = decodePictureChainJson(msgContent);
            }
        }
    }

    public static PictureChainEntity decodePictureChainJson(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json},
                null, changeQuickRedirect, true, 23343, new Class[]{String.class},
                PictureChainEntity.class);
        if (result.isSupported) {
            return (PictureChainEntity) result.result;
        }

        // Null or empty json returns null before Gson is created.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PictureChainEntity pictureChainEntity = null;
        try {
            // A malformed string throws inside Gson, is logged below, and yields null.
            pictureChainEntity = new Gson().fromJson(json, PictureChainEntity.class);
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#decodePictureChainJson exception : " + e.toString());
        }

        return pictureChainEntity;
    }

    /**
     * 是否是机器人消息
     */
    public boolean isNewRobotMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23344, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The same "140" code that handleNewRobotMsg and the robot-code checks below require.
        return "140".equals(msgType);
    }

    /**
     * 是否是事前下订单机器人消息
     */
    public boolean isSxyRobotMsg() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23345, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The robot code is looked up only for type "140", so other types never trigger a parse
        // here.
        if ("140".equals(msgType)) {
            String tempCode = getRobotCode();
            // Four template codes qualify. For example, msgType "140" with a template code of
            // "1015" returns true, while "1014" falls through to false.
            if ("1013".equals(tempCode)
                    || "1015".equals(tempCode)
                    || "1016".equals(tempCode)
                    || "1017".equals(tempCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是机器人图文消息
     */
    public boolean isRichTextMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23346, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // getRobotCode runs before msgType is checked, so msgContent may be parsed even for
        // non-"140" messages. The final result still requires "140".
        boolean isRichText = false;
        String tempCode = getRobotCode();
        if ("2001".equals(tempCode)
                || "2002".equals(tempCode)) {
            isRichText = true;
        }
        // Example: msgType "140" with template code "2002" gives true; msgType "101" with the same
        // code gives false.
        return "140".equals(msgType) && isRichText;
    }

    /**
     * 是否是消息一次返回机器人首次消问息
     */
    public boolean isRobotFirstAskMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23347, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The && stops before getRobotCode when msgType is not "140", so no parsing happens for
        // other types.
        return "140".equals(msgType)
                && "1024".equals(getRobotCode());
    }

    /**
     * Private but still routed through the hook, so a supported result replaces the code for every
     * caller above.
     */
    private String getRobotCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23348, new Class[]{},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String tempCode;
        // A template cached by handleNewRobotMsg wins. Its code is returned without touching
        // msgContent, even if msgContent has changed since.
        if (null != robotMsgTemplate) {
            tempCode = robotMsgTemplate.getTemplateCode();
        } else {
            // Without a cached template, msgContent is parsed on every call and the result is not
            // stored. The return is null for empty or unparseable content.
            tempCode = decodeRobotMsgTemplateCode(msgContent);
        }
        return tempCode;
    }

    /**
     * 仅解析msgContent中的机器人模板CODE码
     */
    public static String decodeRobotMsgTemplateCode(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json},
                null, changeQuickRedirect, true, 23349, new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Logs a fixed message with an empty suffix; the json argument itself is not logged.
        SuningLog.i(TAG, "fun#decodeRobotMsgTemplateCode json : " + "");
        // Null or empty input returns null, which every equals check above treats as no match.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Pulls out only the template code through RobotMsgTemplateCode and does not require a
            // dialog. It can therefore return a code where decodeRobotMsgTemplate would return
            // null.
            RobotMsgTemplateCode robotMsgTemplateCode = new Gson().fromJson(json, RobotMsgTemplateCode.class);
            if (null != robotMsgTemplateCode) {
                return robotMsgTemplateCode.getTemplateCode();
            }
        } catch (Exception e) {
            // A parse failure is logged and falls through to the null return below.
            SuningLog.e(TAG, "decodeRobotMsgTemplateCode exception : " + e.toString());
        }

        return null;
    }

    /**
     * 业务系统消息-商品推荐
     */
    public boolean isGoodsMsg() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23350, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "216" only.
        return "216".equals(msgType);
    }

    public boolean isProductProjectionMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23351, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "226" only.
        return "226".equals(msgType);
    }

    public boolean isChannelNavigationViewMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23352, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "1000" only.
        return "1000".equals(msgType);
    }

    /**
     * 判断是否是新机器人小兵的消息
     */
    public boolean isXiaoBingMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23353, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "128" only.
        return "128".equals(msgType);
    }

    /*新机器人，商品下架快速购买
     */
    public boolean isNewRobotGoodsMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23354, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "141" only.
        return "141".equals(msgType);
    }

    public boolean isOTOMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23355, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "142"; isAppointCardMsg builds on this check.
        return "142".equals(msgType);
    }

    public boolean isEvaluateMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23356, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "102", the evaluate type; the evaluate-success code "227" is checked separately
        // below.
        return "102".equals(msgType);
    }

    /*评价成功消息
        */
    public boolean isEvaluateSuccessMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23357, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "227" only.
        return "227".equals(msgType);
    }

    /**
     * 订单卡片
     * <p>
     * 其中-----templateCode = 1007，统一放在OTO里面去解析
     */
    public boolean isOrderCardMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23358, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "131" only.
        return "131".equals(msgType);
    }

    /**
     * 预约卡片
     */
    public boolean isAppointCardMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23359, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Requires type "142" and a templateCode of "1007". Example: msgType "142" with content
        // {"templateCode":"1007"} returns true. Because of the && short-circuit, content is parsed
        // only after the type check passes.
        return isOTOMsg() && TYPE_TEMPLATE_SEVEN.equals(decodeTemplateTypeFromJsonStr(msgContent));
    }

    /**
     * Returns an empty string, never null, for empty input, a missing key or malformed JSON. It
     * uses org.json rather than Gson.
     */
    public static String decodeTemplateTypeFromJsonStr(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json},
                null, changeQuickRedirect, true, 23360, new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String templateCode = "";
        if (TextUtils.isEmpty(json)) {
            return templateCode;
        }
        try {
            JSONObject jsonText = new JSONObject(json);
            // optString returns an empty string when the key is missing and converts non-string
            // values. For example, {"templateCode":1007} yields "1007", the same as the quoted
            // form.
            templateCode = jsonText.optString("templateCode");
        } catch (Exception e) {
            // The exception is logged and the empty-string default is returned.
            SuningLog.e(TAG, "_fun#decodeTemplateFromJsonStr exception : " + e.toString());
        }
        return templateCode;
    }

    /**
     * 预约成功、取消、服务提效、取消后自动转自助
     */
    public boolean isOrderConfirmMsg() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23361, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "305" only.
        return "305".equals(msgType);
    }

    /**
     * 订单查验
     */
    public boolean isOrderCheckMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23362, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "306", distinct from the "4001" order-check tip in isOrderCheckTipMsg.
        return "306".equals(msgType);
    }

    /**
     * 商品卡片消息
     */
    public boolean isCommodityCardMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23363, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "405" only.
        return "405".equals(msgType);
    }

    /**
     * 预约提醒
     */
    public boolean isReminderMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23364, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "309" only.
        return "309".equals(msgType);
    }

    /**
     * 客户经理单人对话主货品定制消息
     */
    public boolean isSingleChatMainGoodsMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23365, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "2305" only.
        return "2305".equals(msgType);
    }

    /**
     * 新机器人2
     */
    public boolean isRobot2Msg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23366, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "311" only.
        return "311".equals(msgType);
    }

    /**
     * 批改申请提交成功卡片（msgtype = 1001）、
     * （等待查验卡片（msgtype = 1001）、
     * （批改申请失败卡片（msgtype = 1001）、
     */
    public boolean isAlterationApplySuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23367, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Per the comment above, three card kinds share "1001", so this check cannot tell them
        // apart; only content outside msgType can.
        return "1001".equals(msgType);
    }

    /**
     * 机器人浮框
     */
    public boolean isRobotFloatView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23368, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "1002" only.
        return "1002".equals(msgType);
    }

    /**
     * 图文展示-浮窗、机器人红包消息等
     */
    public boolean isLabelImageText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23369, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "1003" only.
        return "1003".equals(msgType);
    }

    /**
     * 优惠券消息
     */
    public boolean isRobotCoupon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23370, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "315" only.
        return "315".equals(msgType);
    }

    /**
     * 邀评消息
     */
    public boolean isInvitationEvaluate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23371, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "317" only.
        return "317".equals(msgType);
    }

    /**
     * 网点相关的消息
     */
    public boolean isRelevantCouponMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23372, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "319" only.
        return "319".equals(msgType);
    }

    /**
     * 配送磁延推送消息
     */
    public boolean isDelayDelivery() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23373, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "500" only.
        return "500".equals(msgType);
    }

    /**
     * 转自助
     */
    public boolean isTransferSelfSupportMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23374, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Matches "310" only.
        return "310".equals(msgType);
    }

    /**
     * 业务商品、售后单卡片
     */
    public boolean isTenthTemplateMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},
                this, changeQuickRedirect, false, 23375, new Class[]{},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Either of two codes qualifies: "502" or "509".
        return "502".equals(msgType)
                || "509".equals(msgType)
                ;
    }
}
