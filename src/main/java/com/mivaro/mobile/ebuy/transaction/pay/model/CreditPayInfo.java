/*
 * Holds one credit installment option: totals, period count, per-period amount and subsidy, rate,
 * and two "1"/"0" flags, all kept as strings. It is built from a JSON object or restored from a
 * Parcel, and both paths fill the same eight string fields. payType is neither read from JSON nor
 * written to or read from a Parcel, so it must be set with setPayType after construction or after
 * unparceling. Until then isHuabeiType returns false.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import org.json.JSONObject;

/**
 * 信用卡支付详情
 *
 */
public class CreditPayInfo implements Parcelable {

    /**
     * Robust patch hook shared by the instance methods. While it is null they use their own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelable的实现
     */
    public static final Parcelable.Creator<CreditPayInfo> CREATOR = new Parcelable.Creator<CreditPayInfo>() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CreditPayInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13708, new Class[]{Parcel.class}, CreditPayInfo.class);
            if (result.isSupported) {
                return (CreditPayInfo) result.result;
            } else {
                return new CreditPayInfo(source);
            }
        }

        @Override
        public CreditPayInfo[] newArray(int size) {
            return new CreditPayInfo[size];
        }
    };

    /**
     * Amounts are unparsed strings. Callers must convert them before doing arithmetic.
     */
    private String realPayTotalAmount;  // 分期付款金额
    private String interestTotalAmout;  //总的可用信用分期优惠券补贴金额
    private String periodNum;           // 分期付款期数
    private String payAmount;           // 每期分期付款金额
    private String interestAmount;      // 每期总的可用信用分期优惠券补贴金额
    /**
     * Stored as a fraction string. For example, "0.01" means 1% per period.
     */
    private String rate;                // 每期利率(比如1%,显示格式值为0.01)
    private String freeInterestFlag;    // 是否显示免息标识(0:不显示;1:显示)
    private String defaultChecked;      // 是否默认选中(0:不选中;1:选中)
    private PayType payType;            // 支付对应付款方式

    /**
     * Leaves every field null, including payType.
     */
    public CreditPayInfo() {}

    /**
     * optString yields "" for a missing key, so parsed fields are never null. jsonObject itself
     * must not be null. payType is left null here.
     */
    public CreditPayInfo(JSONObject jsonObject) {
        this.realPayTotalAmount = jsonObject.optString("realPayTotalAmount");
        this.interestTotalAmout = jsonObject.optString("interestTotalAmout");
        this.periodNum = jsonObject.optString("periodNum");
        this.payAmount = jsonObject.optString("payAmount");
        this.interestAmount = jsonObject.optString("interestAmount");
        this.rate = jsonObject.optString("rate");
        this.freeInterestFlag = jsonObject.optString("freeInterestFlag");
        this.defaultChecked = jsonObject.optString("defaultChecked");
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both methods together, or values land in the wrong fields.
     */
    public CreditPayInfo(Parcel in) {
        this.realPayTotalAmount = in.readString();
        this.interestTotalAmout = in.readString();
        this.periodNum = in.readString();
        this.payAmount = in.readString();
        this.interestAmount = in.readString();
        this.rate = in.readString();
        this.freeInterestFlag = in.readString();
        this.defaultChecked = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supporting patch replaces the whole write, so none of the fields below are written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13705, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.realPayTotalAmount);
        dest.writeString(this.interestTotalAmout);
        dest.writeString(this.periodNum);
        dest.writeString(this.payAmount);
        dest.writeString(this.interestAmount);
        dest.writeString(this.rate);
        dest.writeString(this.freeInterestFlag);
        dest.writeString(this.defaultChecked);
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors, so 0 is returned.
        return 0;
    }

    public String getRealPayTotalAmount() {
        return realPayTotalAmount;
    }

    public void setRealPayTotalAmount(String realPayTotalAmount) {
        this.realPayTotalAmount = realPayTotalAmount;
    }

    public String getInterestTotalAmout() {
        return interestTotalAmout;
    }

    public void setInterestTotalAmout(String interestTotalAmout) {
        this.interestTotalAmout = interestTotalAmout;
    }

    public String getPeriodNum() {
        return periodNum;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public String getRate() {
        return rate;
    }

    /**
     * Only the exact string "1" gives true. "0", "", null and values such as "01" give false.
     */
    public boolean hasFreeInterestFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13706, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return  "1".equals(freeInterestFlag);
    }

    public String getFreeInterestFlag() {
        return freeInterestFlag;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    /**
     * 判断是否是花呗分期
     */
    public boolean isHuabeiType() {
        // Identity comparison on the enum constant. A null payType, as after JSON parsing or
        // unparceling, gives false.
        return PayType.AL_HUABEI_PAY == payType;
    }

    public boolean isDefaultChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13707, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same rule as hasFreeInterestFlag: only "1" counts as checked.
        return "1".equals(defaultChecked);
    }
}
