/*
 * Holds the shared string keys, numeric limits, shop codes and switch names used by the cart and
 * order flows, and reads feature switches at runtime. Each reader method first calls
 * PatchProxy.proxy with the static changeQuickRedirect, and when the result reports isSupported it
 * returns that result instead of running its own body. Otherwise most boolean readers fetch a
 * value through getSwitchValue, which asks SwitchManager for the application from
 * TransactionApplication, and return true only when the value is exactly "1". Some readers go to
 * ConfigManager, SwitchConfigManager or ABTestManager instead, and the environment-dependent
 * getters pick a constant from SuningUrl.ENVIRONMENT.
 */
package com.mivaro.mobile.ebuy.transaction.common.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.abtest.ABTestManager;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.manager.abtest.ConfigManager;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import org.json.JSONObject;

/**
 * ts常量类
 */
public class CartConstants {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class. No code in this
     * class assigns it, so whether the redirect path is ever taken depends on what PatchProxy
     * makes of this value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Plain numeric limits. No method in this class reads them, so changing one affects only code
     * that reads the constant directly.
     */
    public static final int MAX_NUMBER = 99;
    public static final int MAX_DONATE_NUMBER = 99999;
    public static final int MIN_NUMBER = 1;
    public static final int COMPANY_MAX_NUMBER = 999;
    /**
     * Each key holds a distinct string value. Giving two keys the same value would make them
     * collide wherever both are stored together under their values.
     */
    public static final String KEY_CART1_MAKE_SHOP_ID = "cart1_make_order_shop_id";
    public static final String KEY_CART1_MAKE_SHOP_NAME = "cart1_make_order_shop_name";
    public static final String KEY_CART1_MAKE_PRODUCT = "cart1_make_order_product";
    public static final String KEY_CART1_MAKE_ORDER_PRICE = "cart1_make_order_snMainProductPrice";
    public static final String KEY_CART1_MAKE_ORDER_RECOMMANDS = "cart1_make_order_recommands";
    public static final String KEY_CART1_MAKE_ORDER_PROMOTION_DESC = "cart1_make_order_promotionDesc";
    public static final String KEY_CART1_IS_BIG_SALE = "cart1_is_big_sale";
    public static final String KEY_CART1_IS_RUSH_BUY = "cart1_is_rush_buy";
    public static final String KEY_CART1_IS_LOW_STORAGE = "cart1_is_low_storage";
    public static final String KEY_CART1_IS_ALREADY_DOWN = "cart1_is_alreadydown";
    //联动距离
    public static final String KEY_CART1_MAKE_ORDER_DISTANCE = "cart1_make_order_distance";

    // 1 新增商品 2更新商品
    public static final int ACTION_TYPE_ADD = 1;
    /**
     * The two action codes are distinct ints, so a reader can tell an add from an update by
     * comparing against these constants rather than the raw numbers.
     */
    public static final int ACTION_TYPE_UPDATE = 2;

    public static final String KEY_ACTION_TYPE = "action_type";

    public static final String KEY_PAGE_TYPE = "key_type";
    public static final String KEY_SCODE_PAGE_TYPE = "scode_page_type";

    /**
     * Three distinct delivery type codes, 1 through 3. Code that switches on them must cover each
     * value separately.
     */
    public final static int DELIVERY_TYPE_SHIP = 1;
    public final static int DELIVERY_TYPE_PICK = 2;
    public final static int DELIVERY_TYPE_CENTER_PICK = 3;

    public final static String KEY_UPDATE_AREA = "update_area";
    //是否允许修改包含店取的配送类型
    public final static String KEY_PICK_SUPPORT="pick_support";
    //是否允许修改配送类型
    public final static String KEY_PICK_SUPPORT_CSHOP="pick_support_cshop";
    //是否展示店取标识
    public final static String KEY_CART2_SHOW_PICK_FLAG="cart2_show_pick_flag";
    //店取的地址列表
    public final static String KEY_CART2_TO_SPICK_ADDRESS_LIST="cart2_to_pick_address_list";
    //是否来自购物车1
    public final static String KEY_IS_FROM_CART1="is_from_cart1";
    /**
     * Marker strings rather than keys. Their values differ from one another, so equals checks
     * against them cannot confuse one with another.
     */
    public final static String TYPE_NO_STOCK="type_no_stock";
    public final static String TYPE_NO_ACTIVITY="type_no_activity";
    public final static String FROM_CART2="cart2";
    public final static String TO_CART2="to_cart2";
    public final static String EXIT_CART2="exit_cart2";

    public final static String KEY_IS_STORE_PICK = "is_store_pick";
    public final static String KEY_IS_OTHER_PAY = "is_other_pay";
    public final static String KEY_PAY_INTEREST = "pay_interest";
    public final static String KEY_PAY_PERIODS = "pay_periods";
    //挑选了的门店取货门店code
    public final static String KEY_CART2_SELECTED_SPICK_CODE="cart2_selected_spick_code";

    // 购物车2
    public final static String KEY_CART2_INFO = "cart2_info";
    public final static String KEY_CART2_NO = "cart2_no";
    public final static String KEY_CART2_COMMDTY_TYPE = "cart2_commdty_type";
    public final static String KEY_CART2_PICK_SUPPORT_CSHOP = "cart2_pick_support_cshop";

    public final static String KEY_CART2_VAT_INFO = "cart2_vat_info";
    //购物车2信息变更标识
    public final static String KEY_CART2_INFO_CHANGED="cart2_info_changed";

    // 购物车2 电子卡券联系人列表
    public final static String KEY_CART2_CONTACT_LIST = "cart2_contact_list";

    //  电子卡券信息
    public final static String KEY_CART2_CARD_NUM = "cart2_card_num";

    // 代金券
    public final static String KEY_CART2_COUPON_NUM = "cart2_coupon_num";

    //运费
    public final static String KEY_CART2_FARE_AMOUNT = "cart2_fare_amount";

    // vip卡
    public final static String KEY_CART2_VIP_CARD = "cart2_vip_card";
    //购物车2 店取信息
    public final static String KEY_CART2_SELF_PICK_ADDRESS_INFO = "cart2_self_pick_address_info";
    public final static String KEY_CART2_RECOM_SELF_PICK_ADDRESS = "cart2_recom_self_pick_address";
    public final static String KEY_CART2_SELF_PICK_ADDRESS_LIST = "cart2_self_pick_address_list";
    public final static String KEY_CART2_SELF_PICK_IS_CHECKED = "cart2_self_pick_is_checked";
    public final static String KEY_CART2_SELF_PICK_RECEIVER_PHONE = "cart2_self_pick_receiver_phone";
    public final static String KEY_CART2_SELF_PICK_RECEIVER_NAME = "cart2_self_pick_receiver_name";
    public final static String KEY_CART2_SELF_PICK_LONGITUDE = "cart2_self_pick_longitude";
    public final static String KEY_CART2_SELF_PICK_LATITUDE = "cart2_self_pick_latitude";

    //落单之前保存购物车相关信息时用到的
    public final static String KEY_CART_RESTORE_COMMDY_CODE = "key_cart_restore_commdy_code";
    public final static String KEY_CART_RESTORE_SHOP_CODE = "key_cart_restore_shop_code";
    /**
     * Shop codes are kept as strings so leading zeros survive. Parsed as a number, a code such as
     * the one below would lose its leading zeros and no longer match.
     */
    public final static String SHOP_CODE_LAOX = "0070088095";
    public static final String YGSX_SHOP_CODE = "0010128947";

    //Cshop下单的时候，要用到shopcode
    public final static String KEY_CSHOP_MAKE_ORDER_SHOPCODE = "key_cshop_make_order_shopcode";

    //替换地址时使用的配送方式
    public static final String KEY_DELIVERY_TYPE = "delivery_type";
    public static final String TO_DELIVERY_ADDR = "to_delivery_addr";

    public static final String IS_FROM_COMM_SOURCE_DATA = "is_from_comm_source_data";
    public static final String TWO_SOURCE_DATA = "two_source_data";

    public static final String PAGECODE_CART1 = "androidCart1";
    public static final String PAGECODE_CART4 = "androidCart4";
    //查询凑单页开关
    public static final String SWITCH_ORDER_SEARCH = "orderSearch";
    public static final String SWITCHS_SN_XIAODIAN = "Switch_SNxiaodian";
    public static final String SWITCHS_ALWAYS_BUY = "Switch_alwaysbuy";

    //平台固定的店铺code
    public static final String SUNING_SHOP_CODE = "0000000000";

    public static final String SUNING_OVERSEA_SHOP_URL = "http://g.m.shop.example/HWG.html";
    //prd环境全球购shopCode
    private static final String SUNING_OVERSEA_SHOP_CODE = "0070088237";
    //非prd环境全球购shopCode
    private static final String SUNING_OVERSEA_SHOP_CODE_DEBUG = "0070057365";

    public static final String SUNING_FAMOUS_SHOP_CODE = "suning_famous_shop";

    public static final String SUNING_SN_OVERSEA_SHOP_CODE = "suning_oversea_shop";

    public static final String PAGE_ID_TRADE = "10009";
    //运费规则页面地址
    public static final String SUNING_FARE_RULE_URL = "https://res.shop.example/project/suc/wap/myServiceStation/show-program-7.html#7-7";

    /**
     * ts配置开关 true开启 false关闭
     */
    //扫码支付接口开关
    private static final String MSG_SCAN_PAY = "scanToPayPromotion";
    /**
     * Private switch names, read only by the boolean getters further down. Each getter compares
     * the fetched value with "1".
     */
    private static final String CART3_ENABLE = "Cart3Enabled";
    private static final String TO_EPP_SDK = "ToEppSDKPay";
    private static final String QUERY_ALIPAY = "Switch_QueryAlipay";
    private static final String SDK_ALIPY = "SDKalipy";
    private static final String ALIPAY_V0 = "zfbpay_v0";
    private static final String ALIPAY_V1 = "zfbpay_v1";
    private static final String ALIPAY_V2 = "zfbpay_v2";
    private static final String ALIPAY_V3 = "zfbpay_v3";
    private static final String ALIPAY_V4 = "zfbpay_v4";
    private static final String REASON_RETURN = "limit_return";
    private static final String CHANGE_HUODAO = "change_huodao";
    private static final String ORDER_LOGISTICS = "Switch_logistics";
    private static final String RETURN_COUPON = "return_coupon";
    /**
     * Public switch names with no reader method in this class. Any lookup by these names goes
     * through getSwitchValue or a manager directly.
     */
    public static final String CART1_MAKE_ORDER_ON = "Cart1_Make_Order_on";
    public static final String CART1_POP_LABEL_ON = "Cart1_Pop_Label_on";
    public static final String CART_AUTO_COUPON_ON = "Cart_Auto_Coupon_on";
    public final static String CART4_PLUGIN = "Cart4_Plugin";
    public final static String CART4_LAYOUT = "Cart4_Layout";
    public final static String SWITCH_CART4 = "Switch_Cart4";
    public final static String ORDER_PG_TIP = "order_pgtip";
    public final static String ORDER_PG_TIP_HAS_CLOSE = "order_pgtip_has_close";
    public static final String ORDER_PG_TIP_SWITCHNAME_1 = "order_pgtip_switchname1";
    public final static String ORDER_PG_TIP_SWITCHNAME_2 = "order_pgtip_switchname2";
    public final static String ORDER_PG_TIP_SWITCHNAME_3 = "order_pgtip_switchname3";
    public static final String EPP_CONTENT = "CIFEppContent_a";
    public static final String EPP_PAY = "CIFEppPay_a";
    public static final String EPP_SDK = "CIFEppSDKPay_a";
    public static final String EPP_SDK_CONTENT = "CIFEppSDKContent_a";
    public static final String UNION_PAY = "CIFUnionPay_Na";
    public static final String UNION_CONTENT = "CIFUnionContent_a";
    //福袋
    public static final String LUCKY_BAG = "Lucky_bag";
    public static final String LUCKY_SWITCHNAME_1 = "lucky_switchname1";
    public static final String LUCKY_SWITCHNAME_2 = "lucky_switchname2";
    public static final String LUCKY_SWITCHNAME_3 = "lucky_switchname3";
    //cpf2
    public static final String CPF2_ENTER1_ON = "cpf_enter5_On";
    public static final String CPF2_SWITCHNAME_1 = "cpf5_switchname1";
    public static final String CPF2_SWITCHNAME_2 = "cpf5_switchname2";
    public static final String CPF2_SWITCHNAME_3 = "cpf5_switchname3";
    public static final String CPF2_SWITCHNAME_4 = "cpf5_switchname4";
    public static final String CPF2_SWITCHNAME_5 = "cpf5_switchname5";
    public static final String CPF2_SWITCHNAME_6 = "cpf5_switchname6";
    //订单红包
    public static final String ORDER_RED_PACKAGE = "dingdanhongbao_A";
    //字段区分
    public static final String SWITCHNAME_1 = "switchname1";
    /**
     * Generic suffix names numbered 2 to 6 following SWITCHNAME_1. No method here reads them.
     */
    public static final String SWITCHNAME_2 = "switchname2";
    public static final String SWITCHNAME_3 = "switchname3";
    public static final String SWITCHNAME_4 = "switchname4";
    public static final String SWITCHNAME_5 = "switchname5";
    public static final String SWITCHNAME_6 = "switchname6";
    /**
     * The four cart1_m_switchname values are numbered 1 to 4 in order. The fourth is declared
     * separately below with its own comment.
     */
    public static final String CART1_UPDATE_IS_OPEN_CONFIG = "cart1_m_switchname1";
    public static final String CART1_UPDATE_NUM_CONFIG = "cart1_m_switchname2";
    public static final String CART1_UPDATE_TICK_CONFIG = "cart1_m_switchname3";
    //cart1种品最大限制数
    public static final String CART1_PRODUCT_NUM_CONFIG = "cart1_m_switchname4";
    public static final String CART1_UPDATE_TIME_SWITCH = "cart1_updateTime";
    public static final String CART1_COUPON = "cartlingquan_an";
    //实名
    public static final String OFS_REAL_NAME = "OFS_Real_name";
    public static final String OFS_REAL_NAME_SWITCHNAME_1 = "ofs_real_name_switchname1";
    public static final String OFS_REAL_NAME_SWITCHNAME_2 = "ofs_real_name_lucky_switchname2";
    public static final String OFS_REAL_NAME_SWITCHNAME_3 = "ofs_real_name_lucky_switchname3";

    /**
     * Private switch names read by isShowCART_B16000_ON, getSwitchSettleOn and
     * getSwitchFareBubbleOn respectively.
     */
    private final static String CART_B16000_ON = "cart1_B1600";
    private final static String CART_SETTLE_TYPE_ON = "qujiesuan_temai";
    private final static String CART_FARE_BUBBLE_ON = "cart_is_fare_bubble";

    public final static String CART_SMART_BANNER_ON = "cart_smart_banner_on";
    /**
     * Version string returned by the deprecated getCartVersion(). It is also the fallback of
     * getCartVersion(TSSystemProperty) when the property is not CCF, CPF or OFS.
     */
    private final static String CART_NET_TASK_VERSION = "20180625";
    /**
     * Read through ConfigManager by getSwitchGSou. getSwitchGSouOrderList passes a literal with
     * this same value as its second argument instead of referring to this constant.
     */
    public final static String OFS_AND_GSOU = "ofs_And_GSOU_AB";
    /**
     * Per-system version strings picked by getCartVersion(TSSystemProperty): CPF maps here, CCF
     * and OFS to the two lines below.
     */
    private static final String NET_VERSION_CPF = "20200114";
    private static final String NET_VERSION_CCF = "20200520";
    private static final String NET_VERSION_OFS = "20200319";


    /**
     * Switch name read by getSwitchCart4RecAd.
     */
    public static final String OFS_CART4_REC_AD = "ofs_Cart4_REC_ad";
    /**
     * Three opaque Base64 strings. getPublicKey returns one of them according to
     * SuningUrl.ENVIRONMENT, and nothing else in this class reads them.
     */
    private static final String KEY_PRD = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCquSzTv8w+zsaHjdMUUeBuak1ZTlUiTwDreEuW8fHMW/W2wpJPXZDtNxX3tZ+JIfWnQ4yO2W27aiQcCLNdJTiz2Vd2IgCL3+j9CIKPDt3Gwl+luiXQMvVfnOeyIxcbJJkmPVF5bXXL1igUvpr1ESXLEF9zYABIIGdNJWC4cOJe1wIDAQAB";
    private static final String KEY_PRE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPjK29RXWvPqpfOGFNj4YG8EJLM5/phCaaHjXkXkslRVbeoY9oS11dDWhrjEu4F/EOmjSCBO3kmlWmMuQNyWcGNZqzIoAuzv5clNjKRJAMFqPwC6Rqxdel/7uW3TQVyavcH3jeS0SwlXwCrYjG08JFtp4LJxKhESWSntSuWpc2eQIDAQAB";
    private static final String KEY_SIT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVsDkO6upy0nKDu6mUCasDyyzqTo8peOZOeEJ1aKcOqBbzalVRUPuZV7vVmhsVJLgwyUf+gcjQvx6+QIpn39H2BlfntGhPn1PxOruFFQs5S1ALiuUSsbpKhbREwoC5TjsOFY2q1QfIUhS7SzJ8576KDjoNAPXahbqQzFY7wY2AwwIDAQAB";

    public static final String SWITCH_SUPPORT_PAY = "zrdf_fqdf";

    /**
     * Switch name read by getSwitchChanggouTicket.
     */
    public static final String SWITCHS_CHANGGOU_TICKE = "Switch_ChangGouTicke";

    //类型来源
    public interface TypeFrom {
        /**
         * Fields declared in an interface are implicitly public, static and final, so these behave
         * as constants even without those modifiers.
         */
        public String FROM_CART4_NEW = "CART4_NEW";//cart4
        public String FROM_LOGISTICS_NEW = "LOGISTICS_NEW";//物流
    }


    /**
     * Returns true only when the switch named by MSG_SCAN_PAY reads exactly "1". Any other value,
     * such as "0", "true" or " 1", gives false.
     */
    public static boolean showScanPayMsg() {
        // The call passes the method's arguments (none here), a null instance, the redirect
        // handle, an integer id and Boolean.TYPE as the expected return type. Each proxied method
        // in this class uses its own id, from 10929 up to 10961.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10929,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            // The redirected result must be a non-null Boolean. Any other type makes the cast
            // throw ClassCastException, and null makes booleanValue throw NullPointerException.
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Putting the literal first keeps equals from throwing if the manager returns null; a null
        // value simply reads as false.
        return "1".equals(getSwitchValue(MSG_SCAN_PAY, "0"));
    }

    /**
     * Reads the CART3_ENABLE switch and is true only for "1".
     */
    public static boolean toCart3() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10930,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(CART3_ENABLE, "0")); //开关_关闭
    }

    /**
     * Reads TO_EPP_SDK. Like the other readers, a redirect result wins over the switch value.
     */
    public static boolean toEppSdk() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10931,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(TO_EPP_SDK, "0")); //开关_关闭
    }

    /**
     * True only when the QUERY_ALIPAY switch value equals "1".
     */
    public static boolean queryAlipay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10932,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(QUERY_ALIPAY, "0")); //开关_关闭
    }

    /**
     * Reads the switch named by SDK_ALIPY and compares it with "1".
     */
    public static boolean sdkAlipay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10933,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(SDK_ALIPY, "0")); //开关_关闭
    }

    /**
     * Package-private, as are alipayV1 through alipayV4, so only classes in this package can call
     * them. Each reads its own zfbpay_vN switch.
     */
    static boolean alipayV0() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10934,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V0, "0")); //开关_关闭
    }

    /**
     * Same pattern as alipayV0 with the ALIPAY_V1 switch.
     */
    static boolean alipayV1() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10935,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V1, "0")); //开关_关闭
    }

    /**
     * Same pattern with the ALIPAY_V2 switch.
     */
    static boolean alipayV2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10936,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V2, "0")); //开关_关闭
    }

    /**
     * Same pattern with the ALIPAY_V3 switch.
     */
    static boolean alipayV3() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10937,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V3, "0")); //开关_关闭
    }

    /**
     * Same pattern with the ALIPAY_V4 switch.
     */
    static boolean alipayV4() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10938,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ALIPAY_V4, "0")); //开关_关闭
    }

    /**
     * True only when the REASON_RETURN switch reads "1".
     */
    public static boolean reasonReturn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10939,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(REASON_RETURN, "0")); //开关_关闭
    }

    /**
     * The switch read here is CHANGE_HUODAO, whose name differs from this method's. Anyone
     * renaming either should keep the pairing.
     */
    public static boolean codPay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10940,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(CHANGE_HUODAO, "0")); //开关_关闭
    }

    /**
     * Reads ORDER_LOGISTICS and compares it with "1".
     */
    public static boolean orderLogistics() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10941,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(ORDER_LOGISTICS, "0")); //开关_关闭
    }

    /**
     * Reads RETURN_COUPON and compares it with "1".
     */
    public static boolean returnCoupon() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10942,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(getSwitchValue(RETURN_COUPON, "0")); //开关_关闭
    }


    /**
     * Only the exact environment "prd" yields SUNING_OVERSEA_SHOP_CODE. Any other value, including
     * "pre", "sit" or null, yields the _DEBUG code. For example, ENVIRONMENT "prexg" returns
     * SUNING_OVERSEA_SHOP_CODE_DEBUG.
     */
    public static String getSnOverSeaShopCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10943,new Class[0],String.class);
        return proxyResult.isSupported?
                (String)proxyResult.result:
                "prd".equals(SuningUrl.ENVIRONMENT) ? SUNING_OVERSEA_SHOP_CODE: SUNING_OVERSEA_SHOP_CODE_DEBUG;
    }

    /**
     * Central switch read that most boolean getters above and below go through. A SwitchManager
     * instance is fetched for the application on every call, and the key and default are handed to
     * it unchanged. Because the proxy receives both arguments, a redirect here affects every
     * getter that calls this method.
     */
    public static String getSwitchValue(String key, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key,defaultValue},null,changeQuickRedirect,true,10944,new Class[]{String.class,String.class},String.class);
        return proxyResult.isSupported? (String)proxyResult.result :
                SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue(key, defaultValue);
    }

    /**
     * The ternaries nest to the right, and || binds tighter than ?:. So "sit" gives KEY_SIT, "pre"
     * or "prexg" gives KEY_PRE, and every other value gives KEY_PRD. That includes "prd", an
     * unknown environment and null. For example, "prexg" returns KEY_PRE.
     */
    public static String getPublicKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10945,new Class[0],String.class);
        return proxyResult.isSupported?(String)proxyResult.result:
                "sit".equals(SuningUrl.ENVIRONMENT) ? KEY_SIT : "pre".equals(SuningUrl.ENVIRONMENT)
                || "prexg".equals(SuningUrl.ENVIRONMENT) ? KEY_PRE
                : KEY_PRD;
    }

    /**
     * Enum constants are compared by reference with ==. CCF returns NET_VERSION_CCF, CPF returns
     * NET_VERSION_CPF and OFS returns NET_VERSION_OFS. Anything else, including null, falls
     * through to the deprecated no-argument getCartVersion() and so returns CART_NET_TASK_VERSION.
     */
    public static String getCartVersion(TSSystemProperty systemProperty) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{systemProperty},null,changeQuickRedirect,true,10946, new Class[]{TSSystemProperty.class},String.class);
        return proxyResult.isSupported?
                (String)proxyResult.result:
                systemProperty == TSSystemProperty.CCF ? NET_VERSION_CCF : systemProperty == TSSystemProperty.CPF ? NET_VERSION_CPF :
                 systemProperty == TSSystemProperty.OFS ? NET_VERSION_OFS: getCartVersion();
    }
    /**
     * 从新的开关配置获取字段
     */
    public static String getSwitchConfigValue(String key) {
        // Uses SwitchConfigManager rather than SwitchManager and passes "" as the default. Its
        // result is the raw string, not a boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key},null,changeQuickRedirect,true,10947,new Class[]{String.class},String.class);
        return proxyResult.isSupported?(String)proxyResult.result:SwitchConfigManager.getInstance(
                TransactionApplication.getApplication()).getSwitchValue(key, "");
    }

    /**
     * The only method here without a PatchProxy check. It always returns the fixed
     * CART_NET_TASK_VERSION string.
     */
    @Deprecated
    public static String getCartVersion() {
        return CART_NET_TASK_VERSION;

    }

    /**
     * True only when the CART_B16000_ON switch reads "1". The missing braces after the if still
     * cover exactly the single return beneath it.
     */
    public static boolean isShowCART_B16000_ON() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10948,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();

        return "1".equals(getSwitchValue(CART_B16000_ON, "0")); //开关_关闭
    }

    // 去结算开关
    public static boolean getSwitchSettleOn() {
        // Reads CART_SETTLE_TYPE_ON and compares it with "1".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10949,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        return "1".equals(getSwitchValue(CART_SETTLE_TYPE_ON, "0")); //开关_关闭
    }

    // 是否展示运费气泡的开关
    public static boolean getSwitchFareBubbleOn() {
        // Reads CART_FARE_BUBBLE_ON and compares it with "1".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10950,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        return "1".equals(getSwitchValue(CART_FARE_BUBBLE_ON, "0")); //开关_关闭
    }

    // 必买推荐开关
    public static boolean getSwitchAlwaysBuy() {
        // Reads SWITCHS_ALWAYS_BUY through getSwitchValue. getSwitchNewAlwaysBuy below decides the
        // same feature from an A/B plan code instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10951,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        return "1".equals(getSwitchValue(SWITCHS_ALWAYS_BUY, "0")); //开关_关闭
    }

    // 小店开关
    public static boolean getSwitchSnXiaodian() {
        // Reads SWITCHS_SN_XIAODIAN and compares it with "1".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10952,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        return "1".equals(getSwitchValue(SWITCHS_SN_XIAODIAN, "0")); //开关_关闭
    }

    // 常购票开关
    public static boolean getSwitchChanggouTicket() {
        // Reads SWITCHS_CHANGGOU_TICKE and compares it with "1".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10953,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        return "1".equals(getSwitchValue(SWITCHS_CHANGGOU_TICKE, "0")); //开关_关闭
    }

    // 新的cart4 开关
    public static boolean getSwitchCart4Coupon() {
        // The switch name is a literal here rather than a constant.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10954,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // Unlike most getters, the default passed here is "1". The result is true whenever the
        // manager hands back that default, and false only when it returns some value other than
        // "1".
        return "1".equals(getSwitchValue("NEWcart4jl", "1")); //开关_默认展示
    }

    public static boolean getSwitchCart4RecAd() {
        // Reads OFS_CART4_REC_AD and compares it with "1".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10955,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        return "1".equals(getSwitchValue(OFS_CART4_REC_AD, "0")); //开关_关闭
    }

    // 查询凑单页开关
    public static boolean getSwitchOrderSearch() {
        // Reads SWITCH_ORDER_SEARCH. The extra indentation on the return does not change control
        // flow; it runs whenever the redirect is not supported.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10956,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
            return "1".equals(getSwitchValue(SWITCH_ORDER_SEARCH, "0")); //开关_关闭

    }

    // 观数搜ab实验
    public static boolean getSwitchGSou() {
        // Reads through ConfigManager.getProgramme, not SwitchManager, passing the application,
        // OFS_AND_GSOU and "0" as the default.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10957,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
            return "1".equals(ConfigManager.getInstance().getProgramme(TransactionApplication.getApplication(), OFS_AND_GSOU, "0")); //开关_关闭

    }

    // ofs 新 cart4 开关
    public static boolean getSwitchCart4New() {
        // Calls SwitchManager directly instead of getSwitchValue, so a redirect installed on
        // getSwitchValue does not affect this method; only its own redirect does.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10958,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // Passes "1" as the default, the same as the thumbnail switch at the end of the class.
        return  "1".equals(SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue(
                "Ofs_Cart4_New", "1"));//开关_默认开启

    }

    //必买推荐 ab开关
    public static boolean getSwitchNewAlwaysBuy() {
        // Decides the result from an ABTestManager plan code rather than a switch value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10959,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // The programme value is expected to be JSON text carrying a planCode field.
        String value = ABTestManager.getInstance().getProgramme("alwaysBuyAB", "alwaysBuy_AB");
        // Starts empty, so any failure below leaves the method returning false.
        String planCode = "";
        try {
            // Malformed text makes the JSONObject constructor throw, and the catch below absorbs
            // it.
            JSONObject json = new JSONObject(value);
            // When planCode is absent, planCode stays "". For {"planCode":"alwaysBuyB"} it becomes
            // "alwaysBuyB".
            if (json.has("planCode")){
                planCode= json.optString("planCode");
            }
        } catch (Exception e) {
            // The error is only logged under the tag "alwaysBuyAB" and not rethrown, so callers
            // never see a parse failure.
            SuningLog.e("alwaysBuyAB", "ts_common_line 505 err");
        }
        // Exact, case-sensitive match. "alwaysBuyB" gives true, while "alwaysBuyA", "alwaysbuyb"
        // or "" give false.
        return "alwaysBuyB".equals(planCode);
    }

    //订单列表 gsou ab开关
    public static boolean getSwitchGSouOrderList() {
        // Same JSON plan-code pattern as getSwitchNewAlwaysBuy, using a different experiment and
        // target plan.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10960, new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // The second argument has the same value as OFS_AND_GSOU but is written as a literal, so
        // renaming the constant's value would not change this lookup.
        String value = ABTestManager.getInstance().getProgramme("ofs_And_GSOUAB", "ofs_And_GSOU_AB");
        String planCode = "";
        try {
            // Invalid or non-JSON text throws here and leaves planCode empty.
            JSONObject json = new JSONObject(value);
            if (json.has("planCode")){
                planCode= json.optString("planCode");
            }
        } catch (Exception e) {
            // Only logs under the tag "OrderListAB"; the method still returns false afterwards.
            SuningLog.e("OrderListAB", "line 505 err");
        }
        // True only for the exact plan code "GSOUB". A missing field or any other plan gives
        // false.
        return "GSOUB".equals(planCode);
    }
    // 订单列表商品缩略图开关
    public static boolean getSwitchOrderListThumbnail() {
        // Like getSwitchCart4New, this reads SwitchManager directly and defaults to "1".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10961,new Class[0],Boolean.TYPE);
        if (proxyResult.isSupported)
            return ((Boolean) proxyResult.result).booleanValue();
        // The literal switch name "Ofs_orderList_tb" is not declared as a constant in this class.
        return  "1".equals(SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue(
                "Ofs_orderList_tb", "1"));//开关展示

    }

}
