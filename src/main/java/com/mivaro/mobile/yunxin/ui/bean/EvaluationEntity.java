/*
 * Holds one evaluation submission: a message id, a company id, a chat id, an opinion, a custom
 * label and a description, plus five shared option-value strings. Apart from msgId, the fields
 * start as empty strings, so a default instance has no nulls except msgId. toString prints every
 * field unless PatchProxy, through changeQuickRedirect, supplies the text.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EvaluationEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The five option values are distinct strings from "1" to "5". Their numeric order does not
     * follow their declaration order.
     */
    public static String OPTION_VALUE_VERY_MANYI = "5";
    public static String OPTION_VALUE_MANYI = "1";
    public static String OPTION_VALUE_YIBAN = "4";
    public static String OPTION_VALUE_FMANYI = "2";
    public static String OPTION_VALUE_VERY_FMANYI = "3";

    /**
     * Unlike the other fields, it has no initial value, so it is null until it is set.
     */
    private String msgId;// 评价对应msgID

    private String companyId = "";// 商家ID

    private String chatId = "";// 服务会话ID

    private String opinion = "";// 评价选项ID

    private String unsatisfy = "";// 评价时自定义评价标签

    private String desp = "";// 评价描述

    public EvaluationEntity() {

    }

    /**
     * Sets four fields and leaves unsatisfy and desp at "". If null arguments are passed,
     * companyId, chatId or opinion become null even though they otherwise default to "".
     */
    public EvaluationEntity(String msgId, String companyId, String chatId,
                            String opinion) {
        super();
        this.msgId = msgId;
        this.companyId = companyId;
        this.chatId = chatId;
        this.opinion = opinion;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getUnsatisfy() {
        return unsatisfy;
    }

    public void setUnsatisfy(String unsatisfy) {
        this.unsatisfy = unsatisfy;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Fields are joined without quotes. For example, a default instance prints as EvaluationEntity
     * [msgId=null, companyId=, chatId=, opinion=, unsatisfy=, desp=], so an empty string and a
     * missing value look different only for msgId.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 23305,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "EvaluationEntity [msgId=" + msgId + ", companyId=" + companyId + ", chatId="
                + chatId + ", opinion=" + opinion + ", unsatisfy=" + unsatisfy + ", desp=" + desp
                + "]";
    }
}
