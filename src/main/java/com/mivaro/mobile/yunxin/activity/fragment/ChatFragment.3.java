package com.mivaro.mobile.yunxin.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.ChatCheckProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.CouponProductInfoProcessor;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.view.floating.CouponRewardInfo;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * 聊天主页面
 */
public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener {

    /**
     * Robust patch hook. Every method first asks PatchProxy and, when a loaded patch handles the
     * call, returns at once (or returns the patch's result) without running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isCStore;
    private String isForceSeat;

    private String memberSwitch;
    private String enterCode;
    private String pageSource;
    private String terminalType;
    private String businessCode;
    private ChannelBizInfoEntity channelBizInfo;
    private MsgEntity firstMsgEntity;
    private boolean inputEnabled;
    private String chatResource;
    private String channelNavi;
    private String newChannelGroup;
    private String oldChatId;
    private String companyId;
    private boolean isFrom1086;

    private boolean isSWL = false;

    private String factorySendFlag = "";
    private String mComeFromPage = "";
    private String comeFromPageName = "";
    private boolean isFromChannel = false;
    private boolean hasGroupId = false;

    private boolean fromOrder = false;
    private ProductsInfoEntity productsInfo = new ProductsInfoEntity();
    private String selfShopCode;
    private String ciCode;
    private String keyword;
    // 以下三项解析自 yunxinSearchCondition
    private String searchKeyword;
    private String searchSt;
    private String cfValue;
    private String searchCondition;

    private String specialBizCode;
    private String navServerCode;
    private String shopCode;
    private String bizSeq;
    private String bizCode;
    private String prodNo;
    private String sourceUrl;
    private String distCode;
    //订单号
    private String orderNo;

    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);

    private String specialService = "";
    // 已处理机器人浮层参数
    protected boolean robotFloatShown = false;
    private boolean canTalk = true;
    private boolean serviceSpecialChannel = false;
    private boolean canShowRobotMsg = true;
    private String omsOrderNo;
    private String omsOrderItemId;

    public void parseArguments(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21982, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ProductsInfoEntity productsInfoEntity = new ProductsInfoEntity();
        ConversationEntity conversationEntity = new ConversationEntity();
        Intent intent = chatActivity.getIntent();
        if (intent != null) {
            specialService = intent.getStringExtra("specialService");
            isFromChannel = intent.getBooleanExtra("isFromChannel", false);
            hasGroupId = !TextUtils.isEmpty(intent.getStringExtra("gId"));
            isCStore = intent.getBooleanExtra("isCStore", false);
            mComeFromPage = intent.getStringExtra("comeFrompage");
            comeFromPageName = intent.getStringExtra("comeFromPageName");
            isSWL = intent.getBooleanExtra("isSWL", false);
            factorySendFlag = intent.getStringExtra("factorySendFlag");
            // fromOrder is true only when entrancePage is exactly "1". A null or other value gives
            // false.
            fromOrder = ("1").equals(intent.getStringExtra("entrancePage"));
            HashMap conversationMap = (HashMap) intent.getSerializableExtra("map");
            selfShopCode = intent.getStringExtra("selfShopCode");
            ciCode = intent.getStringExtra("cid");
            keyword = intent.getStringExtra("keyword");
            companyId = intent.getStringExtra("companyId");

            specialBizCode = intent.getStringExtra("specialBizCode");
            navServerCode = intent.getStringExtra("navServerCode");
            bizSeq = intent.getStringExtra("bizSeq");
            bizCode = intent.getStringExtra("bizCode");
            prodNo = intent.getStringExtra("prodNo");
            shopCode = intent.getStringExtra("shopCode");
            distCode = intent.getStringExtra("distCode");
            sourceUrl = intent.getStringExtra("sourceURL");
            orderNo = intent.getStringExtra("orderNo");
            omsOrderNo = intent.getStringExtra("omsOrderNo");
            searchCondition = intent.getStringExtra("yunxinSearchCondition");
            // Guarded by hasExtra, so an earlier omsOrderItemId survives a re-parse whose intent
            // lacks the extra.
            if (intent.hasExtra("omsOrderItemId")) {
                omsOrderItemId = intent.getStringExtra("omsOrderItemId");
            }
            // The search condition is JSON with "keyword", "st" and "cf". getString throws on a
            // missing key, and the error is swallowed. So {"keyword":"a"} sets searchKeyword to
            // "a" and leaves searchSt and cfValue unchanged.
            try {
                if (!TextUtils.isEmpty(searchCondition)) {
                    JSONObject jsonObject = new JSONObject(searchCondition);
                    searchKeyword = jsonObject.getString("keyword");
                    searchSt = jsonObject.getString("st");
                    cfValue = jsonObject.getString("cf");
                }
            } catch (Exception e) {

            }
            // The conversation and product are built from single extras when there is no "map"
            // extra, or whenever isFromChannel is true, even if a map is present.
            if (conversationMap == null || isFromChannel) {
                fillFromIntent(conversationEntity, productsInfoEntity, intent);
            } else if ("ChatFragment".equals(intent.getStringExtra("selectFrom"))) {
                fillFromIntent(conversationEntity, productsInfoEntity, intent);
                if (!TextUtils.isEmpty(conversationEntity.getSelfShopCode())) {
                    selfShopCode = conversationEntity.getSelfShopCode();
                }
            } else {
                conversationEntity = ConversationUtils.fromIntentMap(conversationMap);
                if (isFromChannel) {
                    conversationEntity.setChannelId(intent.getStringExtra("gId"));
                }
                // A "default" entry built from the map refreshes channel info from the map's
                // channel and sub-channel ids.
                if ("default".equals(mComeFromPage) && presenter != null) {
                    presenter.updateChannelInfo(conversationEntity.getChannelId(), conversationEntity.getSubChannelId());
                }
            }
            // The coupon callback reads the conversation field when the response arrives, not the
            // local entity built here.
            MsgEntity msgEntity = intent.getParcelableExtra("robotFloatParms");
            handleRobotFloat(msgEntity);
        } else if (bundle != null) {
            specialService = intent.getStringExtra("specialService");
            isFromChannel = bundle.getBoolean("isFromChannel", false);
            isCStore = bundle.getBoolean("isCStore", false);
            mComeFromPage = bundle.getString("comeFrompage");
            isSWL = bundle.getBoolean("isSWL", false);
            factorySendFlag = bundle.getString("factorySendFlag");
        }
        chatResource = intent.getStringExtra("chatResource");
        channelNavi = intent.getStringExtra("channelNavi");
        isFrom1086 = intent.getBooleanExtra("isFrom1086", false);
        // productsInfo and conversation are only replaced here, after all branches have filled the
        // local entities.
        productsInfo = productsInfoEntity;
        conversation = conversationEntity;
        SuningLog.i("ChatFragment", "productsInfo:" + productsInfoEntity.toString());
        SuningLog.i("ChatFragment", "conversation:" + conversationEntity.toString());
        refreshChatAdapter();
        // Title, notice and more-items are refreshed here only for map-based, non-channel entries.
        if (conversation != null && intent.getSerializableExtra("map") != null && !isFromChannel) {
            updateTitle();
            updateChannelTitleAnim();
            hideNoticeView();
            chatToolsView.getMoreChatItemMgr().updateMoreItems(chatActivity, conversation.getContactType());
        }
        if (!checkLogin()) {
            loginAndLoadUser();
        }
        loadChatLabels();
        // The shop code "0000000000" is treated as no shop code, so on its own it does not trigger
        // loadLiveInfo.
        if ("0000000000".equals(productsInfoEntity.getSc())) {
            productsInfoEntity.setSc("");
        }
        // Live info loads for contact type two, or whenever a shop code remains after the check
        // above.
        if (isContactTypeTwo() || !TextUtils.isEmpty(productsInfoEntity.getSc())) {
            loadLiveInfo();
        }
    }

    /**
     * 商详机器人浮层数据解析
     **/
    private void handleRobotFloat(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 21983, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msgEntity == null) {
            return;
        }

        // robotFloatShown is set only when the float content decodes. A null message or
        // undecodable content leaves it false and sends no query.
        CouponRewardInfo couponRewardInfo = MsgJsonParser.decodeFloatInfo(msgEntity.getMsgContent());
        if (couponRewardInfo == null) {
            return;
        } else {
            robotFloatShown = true;
        }

        CouponProductInfoProcessor couponProductInfoProcessor = new CouponProductInfoProcessor(baseActivity, new CouponProductInfoProcessor.CouponCallback() {
            @Override
            public void success(String result, String chatId) {

                if (PatchProxy.proxy(new Object[]{result, chatId}, this, changeQuickRedirect, false, 22105, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A message is added only when the response carries a chat id. Its header url is
                // cleared to empty.
                if (!TextUtils.isEmpty(chatId)) {
                    MsgEntity msgEntity = ChatUtils.buildMsgEntity(conversation, chatId, userInfo.custNum, 1, result, DataUtils.getServerTimeMillis());
                    msgEntity.setMsgHeaderUrl("");
                    addMessageAndNotify(msgEntity, true, true);
                }
            }
        });

        String cityCode = LocationUtils.getCityCode(baseActivity);
        String districtCode = LocationUtils.getDistrictCode(baseActivity);
        couponProductInfoProcessor.queryCouponProductInfo(couponRewardInfo, cityCode, districtCode, msgEntity.getChannelId());

    }

    private void fillFromIntent(ConversationEntity conversationEntity, ProductsInfoEntity productsInfoEntity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{conversationEntity, productsInfoEntity, intent}, this, changeQuickRedirect, false, 21984, new Class[]{ConversationEntity.class, ProductsInfoEntity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        conversationEntity.setChannelId(intent.getStringExtra("gId"));
        conversationEntity.setContactName(intent.getStringExtra("shopName"));
        conversationEntity.setChartType("1");
        // Contact type "2" is used for CStore entries that are not SWL, and for SWL CStore entries
        // from "fourGoodpage". For example, isCStore with isSWL and page "default" gives "1".
        if (isCStore && (!isSWL || "fourGoodpage".equals(mComeFromPage))) {
            conversationEntity.setContactType("2");
        } else {
            conversationEntity.setContactType("1");
        }
        if (isCStore) {
            productsInfoEntity.setShopName(intent.getStringExtra("shopName"));
            String vendorCode = intent.getStringExtra("shopCode");
            // A shop code with "_" is split. The first part becomes the product sc; the second
            // becomes the conversation shop code and selfShopCode. "A_B" gives sc "A" and shop
            // "B". "A_B_C" drops "C". "A_" splits to one part and is kept whole, since split drops
            // trailing empty strings.
            if (TextUtils.isEmpty(vendorCode) || vendorCode.split("_").length == 1) {
                productsInfoEntity.setSc(vendorCode);
                conversationEntity.setShopCode(vendorCode);
            } else {
                String[] sc = vendorCode.split("_");
                if (sc == null || sc.length <= 1) {
                    productsInfoEntity.setSc(vendorCode);
                    conversationEntity.setShopCode(vendorCode);
                } else {
                    productsInfoEntity.setSc(sc[0]);
                    conversationEntity.setShopCode(sc[1]);
                    selfShopCode = sc[1];
                }
            }
        } else {
            productsInfoEntity.setB2cGroupId(intent.getStringExtra("b2cGroupId"));
            productsInfoEntity.setGroupmember(intent.getStringExtra("groupmember"));
            productsInfoEntity.setClassCode(intent.getStringExtra("classCode"));
        }
        productsInfoEntity.setComeFromPage(mComeFromPage);
        productsInfoEntity.setGoodsName(intent.getStringExtra("goodsName"));
        String productUrl = intent.getStringExtra("productUrl");
        if (!TextUtils.isEmpty(productUrl)) {
            productsInfoEntity.setGoodsUrl(productUrl);
        } else {
            String goodsUrl = ChatUtils.buildGoodsUrl(intent.getStringExtra("shopCode"), intent.getStringExtra("productId"), isCStore);
            productsInfoEntity.setGoodsUrl(goodsUrl);
        }
        productsInfoEntity.setProductType(intent.getStringExtra("productType"));
        productsInfoEntity.setGoodsPrice(intent.getStringExtra("goods_price"));
        productsInfoEntity.setGoodsImage(intent.getStringExtra("productImage"));
        String or = intent.getStringExtra("orderNo");
        productsInfoEntity.setOr(or);
        // Any order number switches mComeFromPage to "orderconsult". This selects
        // order_productCode as pno below and changes what startChatRequest later reads from this
        // field.
        if (!TextUtils.isEmpty(intent.getStringExtra("orderNo"))) {
            mComeFromPage = "orderconsult";
        }
        productsInfoEntity.setOrPrice(intent.getStringExtra("order_cost"));
        productsInfoEntity.setOrTime(intent.getStringExtra("order_datetime"));
        productsInfoEntity.setOrStatus(intent.getStringExtra("order_status"));
        // pno is set only for these two entry pages; for others it stays unset.
        if ("fourGoodpage".equals(mComeFromPage)) {
            productsInfoEntity.setPno(intent.getStringExtra("productId"));
        } else if ("orderconsult".equals(mComeFromPage)) {
            productsInfoEntity.setPno(intent.getStringExtra("order_productCode"));
        }
        productsInfoEntity.setBrand(intent.getStringExtra("brandId"));

        // 开关打开时取传入的订单商品图片，否则拼接
        String orUrl;
        // When the switch is off or the extra is empty, the image url is built from
        // order_productCode and the sc known at this point. A vendorCode applied further down does
        // not affect it.
        if (YxSwitchConfig.getInstance().isNeedProductIcon(chatActivity)) {
            orUrl = intent.getStringExtra("order_productImage");
        } else {
            orUrl = "";
        }
        if (TextUtils.isEmpty(orUrl)) {
            String pno = chatActivity.getIntent().getStringExtra("order_productCode");
            orUrl = ChatUtils.buildOrderImageUrl(baseActivity, pno, productsInfoEntity.getSc());
        }
        productsInfoEntity.setOrUrl(orUrl);
        productsInfoEntity.setCityName(intent.getStringExtra("cityName"));
        productsInfoEntity.setRouteModel(intent.getStringExtra("routeModel"));
        productsInfoEntity.setNavServiceCode(intent.getStringExtra("navServiceCode"));
        productsInfoEntity.setCommodityCategory(intent.getStringExtra("commodityCategory"));
        productsInfoEntity.setDeliveryType(intent.getStringExtra("deliveryType"));
        productsInfoEntity.setInstallType(intent.getStringExtra("installType"));
        // A non-empty vendorCode overrides any sc taken from shopCode above.
        String vendorCode = intent.getStringExtra("vendorCode");
        if (!TextUtils.isEmpty(vendorCode)) {
            productsInfoEntity.setSc(vendorCode);
        }
        businessCode = intent.getStringExtra("businessCode");
        terminalType = intent.getStringExtra("terminalType");
        pageSource = intent.getStringExtra("pageSource");
        enterCode = intent.getStringExtra("enterCode");
        memberSwitch = intent.getStringExtra("memberSwitch");
        isForceSeat = intent.getStringExtra("isForceSeat");
        // showRobot defaults to true when the extra is absent.
        canShowRobotMsg = intent.getBooleanExtra("showRobot", true);
        oldChatId = intent.getStringExtra("oldChatId");
        newChannelGroup = intent.getStringExtra("newChannelGroup");
    }

    /**
     * 开始数据请求
     */
    @Override
    public void startChatRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Default, non-channel entries are handled in three ways. Online biz type "05" shows the
        // special view without a request. Ordinary contacts (not type two, three or robot) are
        // checked through ChatCheckProcessor. All others refresh directly.
        if ("default".equals(mComeFromPage) && !isFromChannel) {
            if (isDefaultPageEntry() && isOnlineBizType(conversation.getChannelBizType())) {
                hideLoading();
                handleChannelBizType(conversation.getChannelBizType());
            } else if (isDefaultPageEntry() && !isContactTypeTwo() && !isContactTypeThree() && !presenter.isRobotContact(conversation)) {
                // The sub-channel id is preferred over the channel id when present.
                if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                    new ChatCheckProcessor(chatActivity, uiHandler)
                            .requestChatInfo(conversation.getChannelId(), userInfo.custNum);
                } else {
                    new ChatCheckProcessor(chatActivity, uiHandler)
                            .requestChatInfo(conversation.getSubChannelId(), userInfo.custNum);
                }
            } else {
                hideLoading();
                refreshChatView();
            }
        } else {
            if (presenter != null) {
                // Works on a copy, so the stripping and fallbacks below leave productsInfo with
                // the values parsed from the intent.
                ProductsInfoEntity productsInfoEntityCopy = productsInfo.copyOf(productsInfo);
                if (isFromChannel) {//非商品跳转消息过来的数据，需要去掉拼接的商品数据
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getSc()) || "0000000000".equals(productsInfoEntityCopy.getSc())) {
                        productsInfoEntityCopy.setSc("");
                    }
                    productsInfoEntityCopy.setB2cGroupId("");
                    productsInfoEntityCopy.setGroupmember("");
                    productsInfoEntityCopy.setClassCode("");
                    productsInfoEntityCopy.setBrand("");
                    productsInfoEntityCopy.setPno("");
                }
                String interfaceType = getServerInterfaceType();
                // For interface types "1" and "2", a non-empty prodNo always overrides pno.
                // shopCode only fills an empty sc.
                if ("1".equals(interfaceType) || "2".equals(interfaceType)) {
                    if (!TextUtils.isEmpty(prodNo)) {
                        productsInfoEntityCopy.setPno(prodNo);
                    }
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getSc())) {
                        productsInfoEntityCopy.setSc(shopCode);
                    }
                    presenter.sendProductMessage(
                            userInfo.custNum, conversation.getChannelId(),
                            ChatUtils.resolveStatusCode(mComeFromPage, chatResource),
                            productsInfoEntityCopy, businessCode, terminalType, pageSource, enterCode, memberSwitch, specialService,
                            channelBizInfo, channelNavi, LocationUtils.getCityCode(baseActivity), navServerCode, specialBizCode);

                } else if (isFrom1086) {
                    // A stored conversation for the gId is reused and shown at once. Otherwise
                    // channel info is queried through the presenter.
                    String gid = chatActivity.getIntent().getStringExtra("gId");
                    ConversationEntity conversationEntity = ConversationDao.queryConversationByChannelId(chatActivity, gid);
                    if (conversationEntity != null) {
                        conversation = conversationEntity;
                        refreshChatView();
                        hideLoading();
                    } else {
                        presenter.queryChannelInfo(gid, isFrom1086);
                    }

                } else {
                    // Here the fields from the intent only fill gaps: pno, sc and order number are
                    // set from them only when the copy's value is empty.
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getPno())) {
                        productsInfoEntityCopy.setPno(prodNo);
                    }
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getSc())) {
                        productsInfoEntityCopy.setSc(shopCode);
                    }
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getOr())) {
                        productsInfoEntityCopy.setOr(orderNo);
                    }

                    // Default entries send empty bizSeq and bizCode; other entries pass them
                    // through.
                    String tempBizSeq = "default".equals(mComeFromPage) ? "" : bizSeq;
                    String tempBizCode = "default".equals(mComeFromPage) ? "" : bizCode;
                    presenter.sendMessage(userInfo.custNum, conversation.getChannelId(),
                            ChatUtils.resolveStatusCode(mComeFromPage, chatResource),
                            productsInfoEntityCopy, businessCode, terminalType, pageSource, enterCode, memberSwitch,
                            specialService, channelNavi, selfShopCode, LocationUtils.getCityCode(baseActivity),
                            tempBizSeq, tempBizCode, prodNo, shopCode, distCode, sourceUrl, orderNo, omsOrderNo, omsOrderItemId);
                }
            }
        }
        // Runs after every branch, including those that only hide loading.
        requestFirstLoadCheck();
    }

    private boolean isOnlineBizType(String channelBizType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelBizType}, this, changeQuickRedirect, false, 21986, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // "05" is the only type treated as online. handleChannelBizType tests the same value.
        return "05".equals(channelBizType);
    }

    private boolean isDefaultPageEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21987, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !isFromChannel && "default".equals(mComeFromPage);
    }

    public void updateConversation(ConversationEntity conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 21988, new Class[]{ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.conversation = conversation;
        // A conversation missing contactNo, chatId or channelId is still adopted; the gap is only
        // logged. A null conversation skips the adapter refresh but still reaches refreshChatView.
        if (this.conversation != null && (TextUtils.isEmpty(this.conversation.getContactNo()) || TextUtils.isEmpty(this.conversation.getChatId()) || TextUtils.isEmpty(this.conversation.getChannelId()))) {
            LogStatisticsUtils.getInstance(baseActivity).logFailToBps(baseActivity, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", "2100062"),
                    "updateConversation缺少chatId " + this.conversation.getChatId() + " channelId " + this.conversation.getChannelId());
        }
        if (this.conversation != null) {
            refreshChatAdapter();
        }
        hideLoading();
        refreshChatView();
    }

    private void handleChannelBizType(String bizType) {
        if (PatchProxy.proxy(new Object[]{bizType}, this, changeQuickRedirect, false, 21989, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("05".equals(bizType)) {
            refreshSpecialView();
        }
    }

    private void refreshChatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTitle();
        updateChannelTitleAnim();
        hideNoticeView();
        ViewUtils.setViewsVisibility(View.VISIBLE, chatToolsView);
        ViewUtils.setViewsVisibility(View.VISIBLE, commentLabelView);
        if (conversation != null) {
            chatToolsView.getMoreChatItemMgr().updateMoreItems(chatActivity, conversation.getContactType());
        }
        updateEvaluationItem();
        // Cleared before loadMessages so the first message is taken from the new load.
        firstMsgEntity = null;
        loadMessages(false);
        removeChannelNavigationViewMsg2();
        // Robot first-load runs only with a chat id, while queueing, and outside special service
        // channels. Otherwise the order code is checked.
        if (hasChatId() && isInQueue() && !serviceSpecialChannel) {
            tryLoadRobotFirstLoad();
        } else {
            checkOrderCode();
        }
        addQueueTipMsg(true);
        inputEnabled = ChatUtils.fillSavedQueueText(chatActivity, userInfo, conversation, chatToolsView.getContentEditText(), canTalk);
        NoticeUtil.cancelNotification(chatActivity, conversation.getChannelId());
        // When the conversation is the new channel group and has a sub-channel, the chat id is
        // cleared. Service status is then checked against oldChatId.
        if (!TextUtils.isEmpty(conversation.getSubChannelId()) && !TextUtils.isEmpty(newChannelGroup) && newChannelGroup.equals(conversation.getChannelId())) {
            conversation.setChatId("");
            checkServiceStatus(oldChatId, "", "");
        }
        if (channelBizInfo != null) {

            // With a queue status that is neither empty nor "0", only the sub-channel is copied,
            // and only when the rank channel group matches. Otherwise a chatting id for the same
            // channel copies both the sub-channel and the chat id.
            if (!TextUtils.isEmpty(channelBizInfo.getQueueStatus()) && !"0".equals(channelBizInfo.getQueueStatus())) {
                if (conversation.getChannelId().equals(channelBizInfo.getRankChannelGroup())) {
                    conversation.setSubChannelId(channelBizInfo.getSubChannelId());
                }
            } else if (!TextUtils.isEmpty(channelBizInfo.getChattingId()) && conversation.getChannelId().equals(channelBizInfo.getChannelId())) {
                conversation.setSubChannelId(channelBizInfo.getSubChannelId());
                conversation.setChatId(channelBizInfo.getChattingId());
            }

            // These values are applied once. Clearing them keeps a later refresh from reapplying
            // stale queue or chat data.
            channelBizInfo.setQueueStatus("");
            channelBizInfo.setRankChannelGroup("");
            channelBizInfo.setRankChannelId("");
            channelBizInfo.setChannelId("");
            channelBizInfo.setSubChannelId("");
            channelBizInfo.setChattingId("");
        }
    }

    private void refreshSpecialView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTitle();
        updateChannelTitleAnim();
        hideNoticeView();
        if (conversation != null) {
            // The special view always uses contact type "10" for the more-items menu, whatever the
            // conversation's own type.
            chatToolsView.getMoreChatItemMgr().updateMoreItems(chatActivity, "10");
        }
        ViewUtils.setViewsVisibility(View.GONE, chatLabelView);
        loadMessages(false);
        addQueueTipMsg(true);
        inputEnabled = ChatUtils.fillSavedQueueText(chatActivity, userInfo, conversation, chatToolsView.getContentEditText(), canTalk);
        NoticeUtil.cancelNotification(chatActivity, conversation.getChannelId());
    }

    private boolean hasChatId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21992, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Tests the chat id held in channelBizInfo, not the conversation's, and is false while
        // channelBizInfo is null.
        return channelBizInfo != null && !TextUtils.isEmpty(channelBizInfo.getChatId());
    }
}
