/*
 * Shared constants for the evaluation module: handler message and request task codes, camera and
 * upload action codes, A/B switch keys, tracking page and module ids, limits and one URL.
 * Interface fields are implicitly public static final, so they are read as EvaluateConstant.X or
 * inherited by implementing classes. Some numeric codes repeat across groups, so code that
 * receives them must know which group it is handling.
 */
package com.mivaro.mobile.ebuy.community.evaluate.config;

import com.mivaro.service.ebuy.config.SuningUrl;

public interface EvaluateConstant {
    /**
     * Goods-detail handler messages in the 2000s; 2001 and 2004 are also the values of
     * CMTY_EVAMODIFY_CAMERA and CMTY_EVAMODIFY_AUDIO.
     */
    int MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK = 2000; // 当前商品已售罄
    int MSG_GOODS_DETAIL_LOAD_FAIL = 2001; // 获取商品详情失败
    int MSG_GOODS_DETAIL__NOT_CHANGECITYED = 2004;
    int MSG_GOODS_DETAIL_ADD_FAVOR_LOGIN_ERROR = 2005;
    int MSG_GOODS_DETAIL_ADD_FAVOR_ERROR = 2006;
    int MSG_GOODS_DETAIL_ADD_FAVOR_SUCCESS = 2007;
    int MSG_GOODS_DETAIL_CHANGECITYED = 2008;
    int MSG_GOODS_DETAIL_DEM_PRO_ERROE= 3002;
    int MSG_GOODS_DETAIL_FU_SHU_FAIL= 3003;
    int MSG_ADD_GOONSALE_FAIL = 3006;
    int MSG_HISTORY_LIST = 3008;
    int MSG_HISTORY_DELETE_ITEM = 3009;
    int MSG_GOODS_RESERVATION_CHECK_FAIL = 2025;
    int MSG_GOODS_CHECK_BOOK_ZIGE_FAIL = 2026;
    /**
     * Same values as EVA_TASK_COURIER and EVA_TASK_HASEVA below.
     */
    int MSG_WEATHER_GETINFO_FAIL = 5002;
    int MSG_WEATHER_RECOMMEND_FAIL = 5004;
    /**
     * Codes 256 to 278 in this interface are all distinct from one another, so they can share one
     * handler switch.
     */
    int GET_CONSULTLIST_SUCESS_EMPTY = 257;
    int GET_SIMILAR_GOODS_ZERO = 2037;// 根据商品id获取相关商品返回异常
    int MSG_GOODS_ADD_CAT_SUCCESS = 2039; // 商品加入购物车成功
    int MSG_GOODS_ADD_CAT_FAIL = 2040; // 商品加入购物车失败
    int MSG_FAVORITY_DEL_SUCCESS = 2043; // 删除收藏成功
    int MSG_FAVORITY_DEL_FAIL = 2044; // 删除收藏失败
    int MSG_TARGET_TO_NEXT = 270; //验证返回码是否在其他接口使用
    /**
     * Camera request codes; submit actions use 17 and add actions use 19 as a prefix (17001–17004,
     * 19001–19004).
     */
    int CMTY_EVA_CAMERA_AUDIO = 17;
    int CMTY_EVA_CAMERA = 19;
    int CMTY_EVAMODIFY_CAMERA = 2001;
    //已修改的商品评价action ---图片
    int CMTY_EVAMODIFY_PHOTO = 2002;
    //已修改的商品评价action---录音
    int CMTY_EVAMODIFY_RECORD = 2003;
    //已修改的商品评价action(后续做)
    int CMTY_EVAMODIFY_AUDIO = 2004;
    int CMTY_EVASUBMIT_CAMERA = 17001;
    int CMTY_EVASUBMIT_PHOTO = 17002;
    int CMTY_EVASUBMIT_RECORD = 17003;
    int CMTY_EVASUBMIT_AUDIO = 17004;

    /**
     * Both audio codes equal 26, so a comparison cannot tell them apart.
     */
    int CMTY_EVASERVER_AUDIO = 26;//声音
    int CMTY_EVASERVERNEW_AUDIO = 26;//声音
    int CMTY_EVASHARE_STORAGE = 28;
    long EVA_MODELS_UID = 1;
    long PRODUCT_MODELS_UID = 11;
    long THEME_CLUB_MODELS_UID = 16;
    //待评价商品列表
    int EVA_TASK_WAITEVA = 5001;
    //待评价物流列表
    int EVA_TASK_COURIER = 5002;
    //待评价服务列表
    int EVA_TASK_SETTER = 5003;
    //已评价列表
    int EVA_TASK_HASEVA = 5004;
    //评论详情页
    int EVA_TASK_COMMENT = 5005;
    //评论详情页-畅购
    int EVA_TASK_COMMENTCHANGGOU = 5006;
    //待评价列表-活动推荐
    int EVA_TASK_ACTIVITY = 5007;
    //评论详情页-自营
    int EVA_TASK_COMMENTZTHEAD = 5009;
    //待评价页面的评价数量
    int EVA_TASK_WAITEVANUM = 5008;//待评价页面的评价数量
    //评论详情页-自营(具体信息)
    int EVA_TASK_COMMENTZT = 5010;
    //评论详情页-满意拎好货
    int EVA_TASK_COMMENTMLYM = 5011;
    /**
     * Task ids cover 5001 to 5021 with no gaps, though they are declared out of numeric order
     * (5009 before 5008).
     */
    int EVA_TASK_SHARESUCCESS = 5012;
    //评论详情页-学生街视觉化模块
    int EVA_TASK_SCHOOLBANNER = 5013;
    //被邀评价请求欢迎页广告图接口
    int EVA_TASK_ADS = 5014;
    //待评价页面上的猜商品图片
    int EVA_TASK_RECOMMEND_QUAN = 5015;
    //追加评价页面上的猜商品图片
    int EVA_TASK_ADDITIONAL_LIST = 5016;
    //待评价页面上的zuan魔术
    int EVA_TASK_MAGIC_ZUAN = 5017;
    //待评价页面上的zuan纵队
    int EVA_TASK_TOTAL_ZUAN = 5018;
    //待评价页面获取默认和推荐商品的转换总字段
    int EVA_TASK_DEFAULT_GOOD = 5019;
    //待评价页面获取默认和推荐商品 多件商品
    int EVA_TASK_DEFAULT_GOOD_LIST = 5020;
    //评价订单页面的批量补充详情页接口需要data字段
    int EVA_TASK_ORDER_DEFAULT_GOOD_LIST = 5021;

    String QUALITYSTAR = "qualitystar";
    String LABEL = "label";
    String COMMUNITY_AB = "pjzxgbAB";
    String COMMUNITY_FB_AB = "review_spfbAB";
    String COMMUNITY_JH_AB = "review_pjjhAB";
    String COMMUNITY_SERVERSUBMIT_AB = "review_fwfbAB";

    /**
     * PAGECODE and PAGE_ID_TRADE hold the same string, so either gives the same page id.
     */
    String PAGECODE = "10009";
    String PAGE_ID_TRADE = "10009";//交易版的埋点page id

    String EvaluteListVersion = "evaappversion";
    String EvaluteListSwitch = "ccalertshow";
    String PAGELAYER3 = "100052/null";

    int CMTY_EVAADD_CAMERA = 19001;
    int CMTY_EVAADD_PHOTO = 19002;
    int CMTY_EVAADD_AUDIO = 19003;
    int CMTY_EVAADD_RECORDTOTAL = 19004;
    /**
     * Picture upload types 1 to 3 and voice upload types 1 to 2 share numbers; the kind of upload
     * decides the meaning.
     */
    int PICUPLOADTYPE_SUBMIT = 1;//提交评价上传图片
    int PICUPLOADTYPE_MODIFY = 2;//修改评价上传图片
    int PICUPLOADTYPE_ADD = 3;//追加评价上传图片
    int VOICEUPLOADTYPE_SUBMIT = 1;//提交评价上传录音
    int VOICEUPLOADTYPE_MODIFY = 2;//修改未提交评价上传录音

    int PICMAXNUM = 6;//图片最大数目
    /**
     * MIN is below MAX (3 vs 6), the order that any range check between them relies on.
     */
    int CMTYLABELMINLINE = 3;
    int CMTYLABELMAXLINE = 6;
    int SEND_LOGON = 256;// 发表咨询/评价前检查登录（内部，固定值）
    int UPLOAD_IMAGE_SUCCESS = 262;//图片上传返回值（后续需改）
    int UPLOAD_IMAGE_FILED = 263;// 上传图片失败（后续需改）
    int UPLOAD_IMAGE_REPEAT = 271;
    //评价成功添加选中标签 标识
    int EVA_ADDEVA_RETURN = 264;
    int UPLOAD_VOICE_SUCCESS = 265;// 上传录音成功
    /**
     * Voice states are three consecutive values, 266 to 268, starting from the default.
     */
    int VOICE_STATE_DEFAULT = 266;// 录音状态 默认
    int VOICE_STATE_DOWNLOADING = 267;// 录音状态 缓冲
    int VOICE_STATE_DOWNLOADED = 268;// 录音状态 播放
    //物流评价返回值
    int EVA_COURIEREVA_RETURN = 269;
    int EVA_SETTEREVA_RETURN = 272;
    /**
     * Plain concatenation adds no separator, so the imported base URL must end with a slash for
     * the path to join.
     */
    String URL_PPTV_GET_TOKEN = SuningUrl.REVIEW_SUNING_COM + "mobile/getToken.do";
    int NO_SHOPSCONTENT_MSG = 259;
    int EVA_WAIT_DEFAULT_GOOD = 276;
    int EVA_HAS_DEFAULT_GOOD = 277;
    int EVA_DEFAULT_GOOD_LIST = 278;

    /**
     * 用户发表商品评价数据库信息存储版本号
     * 用户版本号变化 清空评价相关信息
     */
    int dataBaseVersion = 283;
    /**
     * Module ids are strings; the numbering skips 12 to 18 before "19".
     */
    String SPM_MODID_EVA_CENTER = "1";// 评价中心
    String SPM_MODID_EVA_CHANGGOU = "2";
    String SPM_MODID_EVA_RECOMMEND = "3";// 你可能也喜欢
    String SPM_MODID_EVA_WAITPRO = "4";// 待评价商品

    String SPM_MODID_EVA_WAITSERVE = "5";// 待评价服务
    String SPM_MODID_EVA_WAITMIN = "6";// 待评价零散商品
    String SPM_MODID_EVA_EVAPUBLISH = "7";// 商品评价
    String SPM_PAGEID_EVA = "122";// PAGE_ID
    String SPM_MODID_EVA_EVASUCCESS = "8";// 评价成功
    String SPM_MODID_EVA_EVAADD = "9";// 评价追加
    String SPM_MODID_EVA_SERVE_PUBLISH = "10";// 服务评价
    String SPM_MODID_EVA_EVALIST = "11";// 评价列表
    String SPM_MODID_EVA_EVAADD_NEW = "19";// 追加评价

    /**
     * Serve result codes 273 to 275 are declared out of order: return, error, result.
     */
    int EVA_SERVE_RETURN = 273;
    int EVA_SERVE_ERROR = 275;//服务评价
    int EVA_SERVE_RESULT = 274;
    //标记总计达标的标签
    int EVA_LIST_SELECT_LABEL = 258;
    //评论成功返回我的评论列表
    int PUBLISHEVALUATE_SUCESS_BACK = 260;
    //等待评价广告刷新图片
    int WAIT_EVA_ADS_REFRESH = 261;
    String SPM_ELETP_PRD = "prd";
    String SPM_ELETP_ADDTOCART = "addtocart";
    String SPM_ELETP_BUYNOW = "buynow";
    /**
     * Six-digit page codes, a different numbering from the four-digit task ids above.
     */
    int PAGE_MY_COUPON_PAGE = 272402;

    int ALWAYS_BUY_LIST_ACTIVITY = 270008;
    int ORDER_LIST_ALL_PAGE = 270001;
    /**
     * Each reward activity type equals its numeric suffix, 0 to 12.
     */
    int REWARDACTIVITY_TYPE0 = 0;
    int REWARDACTIVITY_TYPE1 = 1;
    int REWARDACTIVITY_TYPE2 = 2;
    int REWARDACTIVITY_TYPE3 = 3;
    int REWARDACTIVITY_TYPE4 = 4;
    int REWARDACTIVITY_TYPE5 = 5;
    int REWARDACTIVITY_TYPE6 = 6;
    int REWARDACTIVITY_TYPE7 = 7;
    int REWARDACTIVITY_TYPE8 = 8;
    int REWARDACTIVITY_TYPE9 = 9;
    int REWARDACTIVITY_TYPE10 = 10;
    int REWARDACTIVITY_TYPE11 = 11;
    int REWARDACTIVITY_TYPE12 = 12;

    /**
     * PIN_GOU Start Home Page
     */
    int COMMODITY_MAIN_PAGE = 252013;
    /**
     * System message request PIN_GOU goods details
     */
    int NEW_PIN_GOU_GOODS_DETAIL_ACTIVITY = 1214;

}
