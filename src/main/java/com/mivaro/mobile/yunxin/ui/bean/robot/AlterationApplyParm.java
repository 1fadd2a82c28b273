/*
 * Holds one defect-refund application as ten string fields, filled field by field through setters
 * or mostly at once by the eight-argument constructor, and rendered as text by toString. Every
 * field starts as a non-null string, so an object built with the empty constructor carries empty
 * values rather than nulls.
 */
package com.mivaro.mobile.yunxin.ui.bean.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @类描述：退款申请信息
 */
public class AlterationApplyParm {

    /**
     * Static hook that toString passes to the patch proxy; when a patch is installed for that
     * method, its result replaces the built-in text.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String omsOrderId = ""; //订单号
    private String omsOrderItemId = "";//商品行号
    private String messageId = "";//消息id
    private String custNum = ""; //会员编号
    /**
     * reqSource and terminal start with fixed values ("reqSource" and "1") instead of empty
     * strings, and the eight-argument constructor leaves both untouched, so only their setters
     * change them.
     */
    private String reqSource = "reqSource";//请求源
    private String terminal = "1";//终端
    /**
     * Quantity and amount are kept as strings, so nothing here parses them or checks their range;
     * an object nobody filled in carries "" for both.
     */
    private String quantity = "";//次品数量
    private String returnAmount = "";//次品款金额
    private String retReasonCode = "";//申请理由代码
    private String returnDesc = "";//申请说明

    public AlterationApplyParm() {
    }

    /**
     * Sets eight of the ten fields in parameter order; passing null for any of them replaces its
     * empty-string default with null.
     */
    public AlterationApplyParm(String omsOrderId, String omsOrderItemId, String messageId, String custNum,
                               String quantity, String returnAmount, String retReasonCode, String returnDesc) {
        this.omsOrderId = omsOrderId;
        this.omsOrderItemId = omsOrderItemId;
        this.messageId = messageId;
        this.custNum = custNum;
        this.quantity = quantity;
        this.returnAmount = returnAmount;
        this.retReasonCode = retReasonCode;
        this.returnDesc = returnDesc;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCustNum() {
        return custNum;
    }

    public void setCustNum(String custNum) {
        this.custNum = custNum;
    }

    public String getReqSource() {
        return reqSource;
    }

    public void setReqSource(String reqSource) {
        this.reqSource = reqSource;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getRetReasonCode() {
        return retReasonCode;
    }

    public void setRetReasonCode(String retReasonCode) {
        this.retReasonCode = retReasonCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    @Override
    public String toString() {
        // When the proxy reports the call as supported, the patched string is returned and the
        // concatenation below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23452, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Every field is wrapped in single quotes, so an empty value shows as '' and a null as
            // 'null', e.g. omsOrderId='' for an object built with the empty constructor.
            return "AlterationApplyParm{" +
                    "omsOrderId='" + omsOrderId + '\'' +
                    ", omsOrderItemId='" + omsOrderItemId + '\'' +
                    ", messageId='" + messageId + '\'' +
                    ", custNum='" + custNum + '\'' +
                    ", reqSource='" + reqSource + '\'' +
                    ", terminal='" + terminal + '\'' +
                    ", quantity='" + quantity + '\'' +
                    ", returnAmount='" + returnAmount + '\'' +
                    ", retReasonCode='" + retReasonCode + '\'' +
                    ", returnDesc='" + returnDesc + '\'' +
                    '}';
        }
    }
}
