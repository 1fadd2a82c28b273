/*
 * Turns one CouponsInfo record into display texts, a drawable, colors and flags for a coupon row,
 * all computed once in the constructor. Afterwards only subTitle, moneyText and selected can be
 * changed from outside. The constructor stores the record first, then branches on getAmount():
 * value 3 hands everything to bindUnusedState and returns, while 1, 2 and 5 set the icon and
 * button and then share the common binding of discount, footer, date and color fields. Start and
 * end times come from getCouponId() and getCouponName() as yyyy-MM-dd HH:mm:ss strings, which
 * updateValidityState and formatRemainTime turn into notices and clickability. Every private
 * helper other than the accessors first defers to the Robust PatchProxy when it reports
 * isSupported.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.DateUtil2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponItem {

    /**
     * Shared by all instances and passed to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 折扣金额
     */
    private String discountText;

    private String conditionText;

    /**
     * Holds the use rule for amount 2 in the constructor, or for any record reaching
     * bindUnusedState; otherwise it is set to "".
     */
    private String timeText;

    /**
     * For amounts 1, 2 and 5 this is the reformatted start date; for amount 3 it is the
     * remaining-time text from formatRemainTime.
     */
    private String subTitle;

    /**
     * Reformatted end date taken from getCouponName(); it is not set on the amount-3 path.
     */
    private String moneyText;

    /**
     * 额外文案
     */
    private String extraText;

    /**
     * Footer left text from getShopId(), normalized to "" by bindFooterTexts.
     */
    private String statusText;

    /**
     * 背景图片
     */
    private int iconRes;

    /**
     * 领取按钮文案
     */
    private String buttonText;

    /**
     * Set only for amounts 1 and 5: the coupon code inside the cmody_act_goods_had_take_coupon
     * string, or "" when there is no usable code.
     */
    private String countdownText;

    /**
     * 是否高亮显示
     */
    private boolean highlighted;

    /**
     * 是否可点击
     */
    private boolean clickable;

    /**
     * 是否可选择
     */
    private boolean selectable;

    /**
     * Footer right text from getDescription(), normalized to "" by bindFooterTexts.
     */
    private String expireText;

    /**
     * 主要标题颜色
     */
    private int primaryColor;

    /**
     * 次要标题颜色
     */
    private int secondaryColor;

    /**
     * 使用规则
     */
    private String ruleText;

    /**
     * 原始数据
     */
    private CouponsInfo couponInfo;

    /**
     * Requires a non-null item. Every derived value is computed here once, so later changes to
     * item's fields do not update this object.
     */
    public CouponItem(CouponsInfo item) {
        // 原始优惠券数据
        setCouponInfo(item);

        // Amounts 1, 2 and 5 set the icon and button, then fall through to the shared binding
        // below. Amount 3 returns early. Any other value skips straight to the shared binding,
        // leaving iconRes 0 and buttonText null.
        if (1 == item.getAmount()) {
            setIconRes(R.drawable.cmody_goodsdetal_coupons_item_collar_bg);
            setButtonText(Module.getApplication().getString(R.string.cmody_cart1_coupon_receive));
            // A code of "0" counts as none. Otherwise the raw code string fills the countdown
            // text, and the row is selectable only when useRule is "2".
            if (!TextUtils.isEmpty(item.getCouponCode()) && !"0".equals(item.getCouponCode())) {
                setCountdownText(String.format(Module.getApplication().getString(R.string.cmody_act_goods_had_take_coupon), item.getCouponCode()));
                setSelectable("2".equals(item.getUseRule()));

            } else {
                setCountdownText("");
                setSelectable(false);
            }
            // Only amount 1 marks the item selected here. Amount 5 clears it, and other amounts
            // keep the default false.
            setSelected(true);
        } else if (2 == item.getAmount()) {
            setIconRes(R.drawable.cmody_goodsdetal_coupons_item_collar_bg);

            // endTime2 "1" picks the financial button text. Both branches call trackClick with two
            // empty strings, so it fires for every amount-2 item.
            if ("1".equals(item.getEndTime2())) {
                setButtonText(CommodityModule.getApplication().getString(R.string.cmody_coupon_center_financial_brounght_up));
                StatisticsTracker.trackClick("", "");
            } else {
                setButtonText(CommodityModule.getApplication().getString(R.string.cmody_act_goods_goto_use_coupon));
                StatisticsTracker.trackClick("", "");
            }
        } else if (5 == item.getAmount()) {
            setIconRes(R.drawable.cmody_goodsdetal_coupons_item_click_goods);

            setButtonText(CommodityModule.getApplication().getString(R.string.cmody_coupon_center_financial_brounght_up));
            setSelected(false);
            // Unlike amount 1, the code is parsed as an int first. For example, "007" is shown as
            // 7, and a non-numeric code clears the countdown.
            bindReceivedText(item);
        } else if (3 == item.getAmount()) {
            // Reads the couponInfo field, which the first statement of the constructor has already
            // set. Nothing below this branch runs for amount 3.
            bindUnusedState();
            return;
        }

        // brandName "2" shows the rate from getBrandId() with the discount label. Any other value
        // shows getStartTime() with no label.
        if ("2".equals(item.getBrandName())) {
            setConditionText(CommodityModule.getApplication().getResources().getString(R.string.cmody_discount));
            // 折扣率
            setDiscountText(item.getBrandId());
        } else {
            setDiscountText(item.getStartTime());
            setConditionText("");
        }
        // Only amount 2 shows the use rule here; amounts 1, 5 and others get an empty timeText.
        if (!TextUtils.isEmpty(item.getUseRule()) && 2 == item.getAmount()) {
            // 使用说明
            setTimeText(item.getUseRule());
        } else {
            setTimeText("");
        }
        bindFooterTexts(item);
        setRuleText(item.getCondition());
        // 优惠券开始时间
        String id = item.getCouponId();
        // getCouponId() carries the start time string and getCouponName() the end time. Each is
        // reformatted for display and becomes "" when parsing fails.
        setSubTitle(formatDisplayDate(id));
        // 优惠券结束时间
        String name = item.getCouponName();
        setMoneyText(formatDisplayDate(name));
        // 设置字体颜色
        setPrimaryColor(ContextCompat.getColor(Module.getApplication().getApplicationContext(), R.color.color_f03426));
        setSecondaryColor(ContextCompat.getColor(Module.getApplication().getApplicationContext(), R.color.color_f03426));

        // scope must be exactly "" to match; null takes the else path. The highlighted branch
        // forces selectable false, overriding the value set earlier from useRule.
        if ("".equals(item.getScope()) && (1 == item.getAmount() || 5 == item.getAmount())) {
            setHighlighted(true);
            setSelectable(false);
        } else {
            // A true result means a start or expiry notice was written to extraText. Only the
            // false path keeps an earlier selectable value, while clickable ends false.
            if (updateValidityState(item)) {
                setHighlighted(false);
                setSelectable(false);
            } else {
                setHighlighted(false);
                setClickable(false);
            }
        }
    }

    /**
     * 绑定未使用优惠券状态
     */
    private void bindUnusedState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs couponInfo already set. The button text is the raw getEndTime2() value, the use
        // rule is shown whenever it is non-empty, and the subtitle is a remaining-time text.
        // moneyText, secondaryColor, highlighted and selectable are not set on this path.
        setIconRes(R.drawable.cmody_coupons_unused_bg);
        setButtonText(couponInfo.getEndTime2());
        if ("2".equals(couponInfo.getBrandName())) {
            setConditionText(Module.getApplication().getResources().getString(R.string.cmody_discount));
            // 折扣率
            setDiscountText(couponInfo.getBrandId());
        } else {
            setDiscountText(couponInfo.getStartTime());
            setConditionText("");
        }
        if (!TextUtils.isEmpty(couponInfo.getUseRule())) {
            // 使用说明
            setTimeText(couponInfo.getUseRule());
        } else {
            setTimeText("");
        }
        bindFooterTexts(couponInfo);
        setRuleText(couponInfo.getCondition());
        // 设置有效期文本
        setSubTitle(formatRemainTime(couponInfo));

    }

    /**
     * 绑定已领取状态文本
     *
     * @param info 优惠券原始数据
     */
    private void bindReceivedText(CouponsInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5217, new Class[]{CouponsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or "0" code clears only the countdown and leaves selectable unchanged. A parse
        // failure also clears selectable and logs the exception.
        if (!TextUtils.isEmpty(info.getCouponCode()) && !"0".equals(info.getCouponCode())) {
            try {
                int code = Integer.parseInt(info.getCouponCode());
                setCountdownText(String.format(Module.getApplication().getString(R.string.cmody_act_goods_had_take_coupon), String.valueOf(code)));
                setSelectable("2".equals(info.getUseRule()));
            } catch (NumberFormatException e) {
                setCountdownText("");
                setSelectable(false);
                SuningLog.e(this, e);
            }
        } else {
            setCountdownText("");
        }
    }


    /**
     * Compares seconds until start and until end, then sets extraText, clickable and a color for
     * the first matching case. Returns true whenever a notice was set. Returns false with
     * clickable false when either time is missing or unparseable, or when, for example, the coupon
     * has started and ends more than a day away.
     */
    private boolean updateValidityState(CouponsInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5218, new Class[]{CouponsInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // 获取当前系统时间
        long now = System.currentTimeMillis() / 1000L;
        long start = 0;
        long end = 0;
        try {
            // 获取优惠券开始时间
            start = parseTimestamp(info.getCouponId(), "yyyy-MM-dd HH:mm:ss") / 1000L;
            // 获取优惠券结束时间
            end = parseTimestamp(info.getCouponName(), "yyyy-MM-dd HH:mm:ss") / 1000L;
        } catch (ParseException e) {
            SuningLog.e(this, e);
            // A parse failure zeroes both times, and the start > 0 && end > 0 test then treats the
            // coupon as having no valid period.
            end = 0;
            start = 0;
        }
        // 剩余开始时间
        long remainStartTime = start - now;
        // 剩余结束时间
        long remainEndTime = end - now;
        if (start > 0 && end > 0) {
            int hour;
            // Example: a start 200000 s away gives 200000 / 86400 = 2 days in the day-begin text.
            if (remainStartTime > 24 * 60 * 60) {
                // 优惠券未开始时间大于一天
                hour = (int) remainStartTime / (24 * 60 * 60);
                setClickable(true);
//                天
                setExtraText(Module.getApplication().getString(R.string.cmody_ebuy_ticket_day_begin, String.valueOf(hour)));
                setPrimaryColor(ContextCompat.getColor(Module.getApplication().getApplicationContext(), R.color.color_f03426));

            } else if (remainStartTime > 60 * 60 && remainStartTime < 24 * 60 * 60) {
//               时
                hour = (int) remainStartTime / (60 * 60);
                setClickable(true);
                setExtraText(Module.getApplication().getString(R.string.cmody_ebuy_ticket_hour_begin, String.valueOf(hour)));
                setPrimaryColor(ContextCompat.getColor(Module.getApplication().getApplicationContext(), R.color.color_f03426));

            } else if (remainStartTime > 0 && remainStartTime < 60 * 60) {
//                即将开始
                setClickable(true);
                setExtraText(Module.getApplication().getString(R.string.cmody_ebuy_ticket_soon_begin));
                setPrimaryColor(ContextCompat.getColor(Module.getApplication().getApplicationContext(), R.color.color_f03426));

            } else if (remainEndTime < 24 * 60 * 60 && remainEndTime > 0) {
//                即将过期
                setClickable(true);
                setExtraText(Module.getApplication().getString(R.string.cmody_ebuy_ticket_soon_expire));
                setSecondaryColor(ContextCompat.getColor(Module.getApplication().getApplicationContext(), R.color.color_f03426));

            } else if (remainEndTime < 0) {
//                即将结束
                setClickable(true);
                setExtraText(Module.getApplication().getString(R.string.cmody_ebuy_ticket_soon_finish));
                setSecondaryColor(ContextCompat.getColor(Module.getApplication().getApplicationContext(), R.color.color_f03426));

            } else {
                setClickable(false);
                return false;
            }
            return true;

        } else {
            setClickable(false);
            return false;
        }
    }

    /**
     * Builds the subtitle for amount-3 coupons. It greys the primary color, sets an expiry notice
     * when the end is under a day away or already past, and returns either the start date or an
     * hours-and-minutes countdown.
     */
    private String formatRemainTime(CouponsInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5219, new Class[]{CouponsInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        long now = System.currentTimeMillis() / 1000L;
        long start = 0;
        long end = 0;
        try {
            // 获取优惠券的开始时间
            start = parseTimestamp(info.getCouponId(), "yyyy-MM-dd HH:mm:ss") / 1000L;
            // 获取优惠券的结束时间
            end = parseTimestamp(info.getCouponName(), "yyyy-MM-dd HH:mm:ss") / 1000L;
        } catch (ParseException e) {
            SuningLog.e(this, e);
            end = 0;
            start = 0;
        }
        // 剩余开始时间
        long remainStartTime = start - now;
        // 剩余结束时间
        long remainEndTime = end - now;
        String returnMsg = "";
        // This grey is the only color set on the amount-3 path.
        setPrimaryColor(ContextCompat.getColor(Module.getApplication().getApplicationContext(), R.color.color_999999));

        // There is no else branch, so for an end more than a day away extraText and clickable stay
        // unset.
        if (remainEndTime < 24 * 60 * 60 && remainEndTime > 0) {
            //                即将过期
            setClickable(true);
            setExtraText(Module.getApplication().getString(R.string.cmody_ebuy_ticket_soon_expire));
        } else if (remainEndTime < 0) {
//                即将结束
            setClickable(true);
            setExtraText(Module.getApplication().getString(R.string.cmody_ebuy_ticket_soon_finish));
        }
        // 判断优惠券是否开始可用
        if (remainStartTime >= 24 * 60 * 60) {

            // 优惠券未开始时间大于一天时
            returnMsg = formatDateString(info.getCouponId(), "");
            return Module.getApplication().getString(R.string.cmody_ebuy_unused_hour_before, String.valueOf(returnMsg));
        } else {
//            优惠券未开始时间小于一天
            StringBuilder stringBuilder = new StringBuilder();
            // Example: 5400 s gives hour 1 and minute 30, so both parts precede the can-use text.
            // A zero or negative value from a past or unparseable start adds neither part, leaving
            // only the can-use text.
            int hour = (int) remainStartTime / (60 * 60);
            // 剩余分钟
            int minute = (int) (remainStartTime % (60 * 60)) / 60;

            if (hour > 0) {
                stringBuilder.append(Module.getApplication().getString(R.string.cmody_ebuy_unused_hour_begin, String.valueOf(hour)));
            }
            if (minute > 0) {
                stringBuilder.append(Module.getApplication().getString(R.string.cmody_ebuy_unused_min_begin, String.valueOf(minute)));
            }
            stringBuilder.append(Module.getApplication().getString(R.string.cmody_ebuy_unused_min_canuse));
            return stringBuilder.toString();
        }

    }


    /**
     * The format argument is not used: the input is parsed with the fixed yyyy-MM-dd HH:mm:ss
     * pattern, and the pattern passed to formatDate is fixed here too. An exception thrown inside
     * formatDate is also caught, logged and turned into "".
     */
    private String formatDateString(String dateString, String format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateString, format}, this, changeQuickRedirect, false, 5220, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String returnFormat = "";
        try {
            Date date = DateUtil2.parseDate(dateString, "yyyy-MM-dd HH:mm:ss");
            returnFormat = formatDate(date, "");
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return returnFormat;
    }

    /**
     * Returns null when SimpleDateFormat rejects the pattern s. The format call sits outside the
     * try, so its exceptions reach the caller.
     */
    private String formatDate(Date date, String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date, s}, this, changeQuickRedirect, false, 5221, new Class[]{Date.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat simpleDateFormat;
        try {
            simpleDateFormat = new SimpleDateFormat(s);
        } catch (Exception e) {
            SuningLog.e(this, e);
            return null;
        }
        return simpleDateFormat.format(date);
    }


    /**
     * Replaces a null or empty shopId or description with "", so both footer texts are non-null
     * after this runs.
     */
    private void bindFooterTexts(CouponsInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5222, new Class[]{CouponsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 底部左侧文本
        if (!TextUtils.isEmpty(info.getShopId())) {
            setStatusText(info.getShopId());
        } else {
            setStatusText("");
        }

        // 底部右侧文本
        if (!TextUtils.isEmpty(info.getDescription())) {
            setExpireText(info.getDescription());
        } else {
            setExpireText("");
        }
    }


    /**
     * Parses with the fixed pattern and reformats through DateUtil2.formatDate. Any exception is
     * logged and "" is returned.
     */
    private String formatDisplayDate(String dateStr) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{dateStr}, this, changeQuickRedirect, false, 5223, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String result = "";
        try {
            Date dateTime = DateUtil2.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
            result = DateUtil2.formatDate(dateTime);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return result;
    }

    /**
     * Receives both the start string from getCouponId() and the end string from getCouponName(). A
     * null parse result becomes 0, which callers treat as no time. ParseException propagates to
     * the caller's catch.
     */
    private long parseTimestamp(String couponId, String format) throws ParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{couponId, format}, this, changeQuickRedirect, false, 5224, new Class[]{String.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        Date date = DateUtil2.parseDate(couponId, format);
        return date == null ? 0 : DateUtil2.toMillis(date);
    }

    public String getDiscountText() {
        return discountText;
    }

    private void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public String getConditionText() {
        return conditionText;
    }

    private void setConditionText(String conditionText) {
        this.conditionText = conditionText;
    }

    public String getTimeText() {
        return timeText;
    }

    private void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Public, unlike most setters, so callers can replace the date text the constructor computed.
     */
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public void setMoneyText(String moneyText) {
        this.moneyText = moneyText;
    }

    public String getExtraText() {
        return extraText;
    }

    private void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getStatusText() {
        return statusText;
    }

    private void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getIconRes() {
        return iconRes;
    }

    private void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getButtonText() {
        return buttonText;
    }

    private void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCountdownText() {
        return countdownText;
    }

    private void setCountdownText(String countdownText) {
        this.countdownText = countdownText;
    }

    private void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isClickable() {
        return clickable;
    }

    private void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    private void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public String getExpireText() {
        return expireText;
    }

    private void setExpireText(String expireText) {
        this.expireText = expireText;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    private void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    private void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    private void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    private void setCouponInfo(CouponsInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    private int index = -1;

    public int getIndex() {
        return index;
    }

    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Public. The constructor sets true for amount 1 and false for amount 5; other amounts keep
     * the field's false default.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
