/*
 * Holds one term of a phone lease: term label, amount, status text and repayment time, all as raw
 * strings, plus the buttons offered for that term. Values are read once from JSON in the
 * constructor and then only exposed through getters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机租赁期数信息
 */
public class LeasePhoneModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String leaseTerm;// 租赁期数
    private String leaseTermAmount;// 期数金额
    private String leaseStatusContent;// 当期状态
    private String afterRepayTime;// 期款时间
    private List<CommBtnModel> btnList;

    /**
     * btnList stays null when the array is absent or empty, so getBtnList can return null. Each
     * object entry becomes a CommBtnModel in array order, and other entries are skipped.
     */
    public LeasePhoneModel(JSONObject obj) {
        this.leaseTerm = obj.optString("leaseTerm");
        this.leaseTermAmount = obj.optString("leaseTermAmount");
        this.leaseStatusContent = obj.optString("leaseStatusContent");
        this.afterRepayTime = obj.optString("afterRepayTime");
        JSONArray btnArray = obj.optJSONArray("btnList");
        if (btnArray != null && btnArray.length() > 0) {
            btnList = new ArrayList<>();
            int lengh = btnArray.length();
            for (int i = 0; i < lengh; i++) {
                JSONObject btn = btnArray.optJSONObject(i);
                if (btn != null) {
                    btnList.add(new CommBtnModel(btn));
                }
            }
        }
    }

    public String getLeaseTerm() {
        return leaseTerm;
    }

    public String getLeaseTermAmount() {
        return leaseTermAmount;
    }

    public String getLeaseStatusContent() {
        return leaseStatusContent;
    }

    public String getAfterRepayTime() {
        return afterRepayTime;
    }

    public List<CommBtnModel> getBtnList() {
        return btnList;
    }
}
