/*
 * Describes one order action button: its type code, label, target URL, color, tracking name,
 * prompt text and an optional link, built from a JSON object or restored from a Parcel. The type
 * is kept as the server's string and compared with the BTN_ constants only after
 * TSCommonUtil.parserInt turns it into a number, as isModifyOrder does. writeToParcel and the
 * Parcel constructor must keep the same field order for a button to survive a Parcel round trip.
 * isExposure is a plain public flag that neither JSON nor Parcel fills.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;

import org.json.JSONObject;

/**
 * The BTN_ constants are the numeric values btnType can carry: small numbers for order actions,
 * 100 to 106 for logistics and common contact buttons, 200 and up for invoice actions and 10000
 * for opening a web link. Their values are not contiguous and must stay distinct because a
 * button's type is matched by value.
 */
public class CommBtnModel extends MyOrderBaseModel implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 去支付定金
     */
    public static final int BTN_GO_PAY_DEPOSIT = 1;
    /**
     * 余额支付
     */
    public static final int BTN_GO_PAY_BALANCE = 2;
    /**
     * 电子支付
     */
    public static final int BTN_GO_PAY_EPP = 3;
    /**
     * 支付宝支付
     */
    public static final int BTN_GO_PAY_ALIPAY = 4;
    /**
     * 其他支付
     */
    public static final int BTN_OTHER_OAY = 5;
    /**
     * 确认收货（C店）
     */
    public static final int BTN_CONFIRM_ORDER_CSHOP = 6;
    /**
     * 确认收货（厂家）
     */
    public static final int BTN_CONFIRM_ORDER_FACTORY = 7;
    /**
     * 评价
     */
    public static final int BTN_COMMENT_ORDER = 8;
    /**
     * 再次评价
     */
    public static final int BTN_COMMENT_ORDER_AGAIN = 9;
    /**
     * 物流跟踪
     */
    public static final int BTN_CHECK_LOGISTICS = 10;
    /**
     * 催单
     */
    public static final int BTN_REMIND_ORDER = 11;
    /**
     * 退换货
     */
    public static final int BTN_RETURN_ORDER = 12;
    /**
     * 取消订单
     */
    public static final int BTN_CANCEL_ORDER = 13;
    /**
     * 处方药过期
     */
    public static final int BTN_MEDICA_EXPIRE = 14;
    /**
     * 延迟发货
     */
    public static final int BTN_DELAY_DELIVERY = 15;
    /**
     * 重新发送卡券
     */
    public static final int BTN_CARD_SEND_AGAIN = 16;
    /**
     * 删除订单（客户端标识）
     */
    public static final int BTN_DELETE_ORDER = 17;
    public static final int BTN_JNBT = 18;
    /**
     * 修改订单
     */
    public static final int BTN_MODIFY = 19;
    /**
     * 已支付修改订单
     */
    public static final int BTN_PAID_MODIFY = 21;
    /**
     * 一键转卖
     */
    public static final int BTN_YIJIAN_ZHUANMAI = 22;
    /**
     * 提醒商家发货
     */
    public static final int BTN_NOTIFY_SHIP = 23;
    /**
     * 邀请好友
     */
    public static final int BTN_INVITE_FRIEND = 24;
    /**
     * 拼团
     */
    public static final int BTN_PG_TUAN = 25;
    /**
     * 退换
     */
    public static final int BTN_TUIHUAN = 27;
    /**
     * 去使用
     */
    public static final int BTN_GO_USE = 28;
    /**
     * 延迟修理
     */
    public static final int BTN_DELAY_FIX = 29;
    /**
     * 微信支付
     */
    public static final int BTN_GO_PAY_WX = 32;
    /**
     * 支付宝支付定金
     */
    public static final int BTN_GO_PAY_DEPOSIT_ALIPAY = 31;
    /**
     * 电子订单详情
     */
    public static final int BTN_GO_ELEC_DETAIL = 33;
    /**
     * 厂家催发货
     */
    public static final int BTN_FACTORY_URGE_NOTIFY_SHIP = 34;
    /**
     * 确认收货
     */
    public static final int BTN_FACTORY_CONFIRM = 35;
    /**
     * 微信支付定金
     */
    public static final int BTN_GO_PAY_DEPOSIT_WX = 36;
    /**
     * 新催单
     */
    public static final int BTN_REMIND_NEW_ORDER = 39;
    public static final int BTN_CHANGE_ELEC = 40;
    /**
     * 修改购物车
     */
    public static final int BTN_MODIFY_CART = 41;
    /**
     * 查看卡券
     */
    public static final int BTN_CHECK_CARD = 42;
    /**
     * 激活卡券
     */
    public static final int BTN_ACTIVATION_CARD = 43;
    /**
     * 修改通用发票
     */
    public static final int BTN_CHANGE_GENERAL_INVOICE = 45;
    /**
     * 支付尾款
     */
    public static final int BTN_PAYMENT_OF_TAIL = 46;
    /**
     * 补件
     */
    public static final int BTN_FILL_INFORMATION = 47;
    /**
     * 再次购买
     */
    public static final int BTN_BUY_AGAIN = 48;

    /**
     * 换货进度查看
     */
    public static final int BTN_EXCHANGE_SCHEDULE = 49;

    /**
     * 下载按钮
     */
    public static final int BTN_DOWN_FILE = 52;

    /**
     * 分享按钮
     */
    public static final int BTN_SHARE_FILE = 53;

    /**
     * 通用配送信息按钮
     */
    public static final int BTN_COMMON_DELIVERY = 104;

    /**
     * 电话联系type
     */
    public static final int BTN_COMMON_PHONE = 105;
    /**
     * 通用问题反馈按钮
     */
    public static final int BTN_COMMON_PROBLEM = 103;
    /**
     * 配送信息按钮
     */
    public static final int BTN_C_COMMON_DELIVERY = 106;

    /**
     * 物流  跳转H5开始
     */
    public static final int BTN_LOGISTICS_START = 100;
    /**
     * 物流 跳转客服会话
     */
    public static final int BTN_LOGISTICS_SERVICE = 101;

    /**
     * 物流 跳转H5投诉
     */
    public static final int BTN_LOGISTICS_TOUSU = 102;


    /**
     * 发票 起始
     */
    public static final int BTN_INVOICE_START = 200;

    /**
     * 发票 凭证
     */
    public static final int BTN_INVOICE_CERTIFICATE = 201;
    /**
     * 发票 开票说明页
     */
    public static final int BTN_INVOICE_INSTRUCTION = 202;
    /**
     * 发票 催开中
     */
    public static final int BTN_INVOICE_URGEING = 203;
    /**
     * 发票 催开成功
     */
    public static final int BTN_INVOICE_URGE_SUCCESS = 204;
    /**
     * 发票 补开
     */
    public static final int BTN_INVOICE_COMPENSATE = 206;
    /**
     * 发票 催开进度
     */
    public static final int BTN_INVOICE_RUSH_PROGRESS = 214;
    /**
     * 发票 申请开票
     */
    public static final int BTN_INVOICE_APPLY_TICKET = 216;

    //===跳转H5链接
    public static final int BTN_GO_WEB = 10000;
    /**
     * btnType
     */
    private String btnType;
    /**
     * 按钮文案
     */
    private String btnName;
    /**
     * 按钮跳转url
     */
    private String btnUrl;
    /**
     * 颜色
     */
    private String colorType;
    /**
     * 打标埋点
     */
    private String daName;
    /**
     * 弹框提示语
     */
    private String messageTip;

    /**
     * 链接文字
     */
    private String linkName;
    /**
     * 链接地址
     */
    private String linkUrl;
    /**
     * 是否曝光 true 曝光
     */
    public boolean isExposure;

    /**
     * The no-argument form makes a delete-order button, the type the client marks itself; every
     * other field stays null.
     */
    public CommBtnModel() {
        btnType = String.valueOf(BTN_DELETE_ORDER);
    }

    /**
     * Copies eight string fields through the base getString helper; isExposure keeps its default
     * false.
     */
    public CommBtnModel(JSONObject jObject) {
        btnName = getString(jObject, "btnName");
        btnType = getString(jObject, "btnType");
        btnUrl = getString(jObject, "btnUrl");
        daName = getString(jObject, "daName");
        messageTip = getString(jObject, "messageTip");
        colorType = getString(jObject, "colorType");
        linkName = getString(jObject, "linkName");
        linkUrl = getString(jObject, "linkUrl");

    }

    /**
     * Reads in exactly the order writeToParcel writes: btnName, btnType, btnUrl, colorType,
     * daName, messageTip, linkName, linkUrl. A new field must go at the same position in both
     * methods, or every later field shifts.
     */
    public CommBtnModel(Parcel in) {
        btnName = in.readString();
        btnType = in.readString();
        btnUrl = in.readString();
        colorType = in.readString();
        daName = in.readString();
        messageTip = in.readString();
        linkName = in.readString();
        linkUrl = in.readString();
    }

    /**
     * Required by Parcelable so the platform can rebuild buttons from a Parcel; createFromParcel
     * hands off to the Parcel constructor.
     */
    public static final Creator<CommBtnModel> CREATOR = new Creator<CommBtnModel>() {

        @Override
        public CommBtnModel createFromParcel(Parcel in) {
            // The anonymous Creator passes itself, not a CommBtnModel, as PatchProxy's target.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13131, new Class[]{Parcel.class}, CommBtnModel.class);
            if (result.isSupported) {
                return (CommBtnModel) result.result;
            }
            return new CommBtnModel(in);
        }

        @Override
        public CommBtnModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable array reading
            // expects.
            return new CommBtnModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses only PatchProxy's support flag, since a void method has no result to return.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13129, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // isExposure is not written, so a button read back from a Parcel always starts unexposed.
        dest.writeString(btnName);
        dest.writeString(btnType);
        dest.writeString(btnUrl);
        dest.writeString(colorType);
        dest.writeString(daName);
        dest.writeString(messageTip);
        dest.writeString(linkName);
        dest.writeString(linkUrl);

    }

    @Override
    public int describeContents() {
        // Zero, because no field is a file descriptor.
        return 0;
    }

    public String getBtnName() {
        return btnName;
    }

    /**
     * Returns the raw server text, not a parsed number; compare it with the BTN_ constants only
     * after parsing, as isModifyOrder does.
     */
    public String getBtnType() {
        return btnType;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getDaName() {
        return daName;
    }

    public String getMessageTip() {
        return messageTip;
    }

    /**
     * colorType is stored and passed along as text; this class does not interpret it.
     */
    public String getColorType() {
        return colorType;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * True when btnType parses to BTN_MODIFY (19) or BTN_MODIFY_CART (41); for example "41" gives
     * true, while "21", the paid-modify type, gives false.
     */
    public boolean isModifyOrder() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13130, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TSCommonUtil.parserInt(getBtnType()) == BTN_MODIFY || TSCommonUtil.parserInt(getBtnType()) == BTN_MODIFY_CART;
    }
}
