/*
 * Holds the invoice choice of an order: its type code, title, taxpayer and bank details, and
 * display flags. It is built either from a JSON object or from one of the per-type constructors.
 * The type code each constructor sets decides which fields copyFrom carries over and which
 * resource text getInvoiceTypeText and getDisplayText return. isInvoiceSpecial, isShopSpecial and
 * isShowInvoiceEmail each test one flag string for an exact value, and clone delegates to
 * super.clone.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

import org.json.JSONObject;

/**
 * 发票信息
 */
public class InvoiceInfo2 extends JsonModel implements Cloneable {
    /**
     * invoiceType decides which fields are used. "01" uses the full set built from Cart2VATInfo,
     * "02" and "04" use title, taxpayer number and content, "11" uses the title only, and "05" uses none.
     */
    public String invoiceType;
    public String invoiceTitle;
    private String invoiceProperty;
    public String taxPayerNo;//纳税人识别号
    public String registerAddress;
    public String registerPhone;
    public String accountBank;
    public String bankAccountNum;
    public String taxPayerAddress;
    public String taxPayerName;
    public String taxPayerPhone;
    public String invoiceContent;
    // VAT_Specialized_Invoices_Flag
    public String invoiceSpecialFlag;//增专增普标记 01
    public String shopSpecialFlag;
    public String showInvoiceEmailFlag;//是否展示发票邮箱 1
    public String taxPayerEmail;//邮箱
    public String taxIdentityCard;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the exact string "1" enables the email; null, empty or any other value gives false.
     */
    public boolean isShowInvoiceEmail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15473, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "1".equals(this.showInvoiceEmailFlag);
    }

    /**
     * Package-private; reads each field through JsonModel.getString. Several keys differ from the
     * field names (regAddr, regPhone, accntBank, bankAccntNum, taxPayerAddr), so renaming a field
     * must keep the key strings as they are.
     */
    InvoiceInfo2(JSONObject json) {
        this.invoiceType = getString(json, "invoiceType");
        this.invoiceTitle = getString(json, "invoiceTitle");
        this.invoiceProperty = getString(json, "invoiceProperty");
        this.taxPayerNo = getString(json, "taxPayerNo");
        this.registerAddress = getString(json, "regAddr");
        this.registerPhone = getString(json, "regPhone");
        this.accountBank = getString(json, "accntBank");
        this.bankAccountNum = getString(json, "bankAccntNum");
        this.taxPayerAddress = getString(json, "taxPayerAddr");
        this.taxPayerName = getString(json, "taxPayerName");
        this.taxPayerPhone = getString(json, "taxPayerPhone");
        this.invoiceContent = getString(json, "invoiceContent");
        this.invoiceSpecialFlag = getString(json, "invoiceSpecialFlag");
        this.shopSpecialFlag = getString(json, "shopSpecialFlag");
        this.showInvoiceEmailFlag = getString(json, "showInvoiceEmailFlag");
        this.taxPayerEmail=getString(json,"taxPayerEmail");
        this.taxIdentityCard = getString(json, "taxIdentityCard");

    }

    /**
     * Builds a type "11" invoice that carries only the title; every other field stays null.
     */
    public InvoiceInfo2(String invoiceTitle) {
        this.invoiceType = "11";
        this.invoiceTitle = invoiceTitle;
    }

    /**
     * Builds a type "02" invoice; the registration, bank and consignee fields stay null.
     */
    public InvoiceInfo2(String invoiceTitle, String taxPayerNo, String invoiceContent) {
        this.invoiceType = "02";// 普通发票
        this.invoiceTitle = invoiceTitle;
        this.taxPayerNo = taxPayerNo;
        this.invoiceContent = invoiceContent;
    }

    /**
     * Builds a type "04" invoice with a title and taxpayer number; invoiceContent stays null.
     */
    public InvoiceInfo2(String invoiceTitle, String taxPayerNo) {
        this.invoiceType = "04";// 电子发票
        this.invoiceTitle = invoiceTitle;
        this.taxPayerNo = taxPayerNo;
    }

    /**
     * Builds a type "05" invoice with no title. Passing true sets invoiceSpecialFlag to "01",
     * which isInvoiceSpecial then reports; passing false leaves the flag null.
     */
    public InvoiceInfo2(boolean isSpecial) {
        this.invoiceType = "05";// 无需发票
        if (isSpecial) {
            this.invoiceSpecialFlag = "01";
        }
    }

    /**
     * Builds a type "01" invoice from VAT details. A null vatInfo gives empty strings instead of
     * nulls, so getDisplayText falls back to the to-write text for the title.
     */
    public InvoiceInfo2(Cart2VATInfo vatInfo) {
        this.invoiceType = "01";
        if (vatInfo != null) {
            this.invoiceTitle = vatInfo.orgPartyName;
            this.invoiceProperty = "";
            this.taxPayerNo = vatInfo.certNo;
            this.registerAddress = vatInfo.regAddress;
            this.registerPhone = vatInfo.regPhone;
            this.accountBank = vatInfo.bankName;
            this.bankAccountNum = vatInfo.bankDepositAccount;
            // The address is getFullAddress() with address appended directly, with no separator
            // between them.
            this.taxPayerAddress = vatInfo.getFullAddress() + vatInfo.address;
            this.taxPayerName = vatInfo.consigneeName;
            this.taxPayerPhone = vatInfo.consigneeMobile;
            this.invoiceContent = "";
        } else {
            this.invoiceTitle = "";
            this.invoiceProperty = "";
            this.taxPayerNo = "";
            this.registerAddress = "";
            this.registerPhone = "";
            this.accountBank = "";
            this.bankAccountNum = "";
            this.taxPayerAddress = "";
            this.taxPayerName = "";
            this.taxPayerPhone = "";
            this.invoiceContent = "";
        }
    }

    /**
     * Takes over the other object's type, then only the fields that type uses, and leaves this
     * object's remaining fields as they were. For example, copying a "11" invoice onto a "01" one
     * replaces the title but keeps the old taxpayer and bank fields. invoiceSpecialFlag is copied
     * for every type, while invoiceProperty, shopSpecialFlag, showInvoiceEmailFlag, taxPayerEmail
     * and taxIdentityCard are never copied.
     */
    public void copyFrom(InvoiceInfo2 other) {
        if (PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 15474, new Class[]{InvoiceInfo2.class}, Void.TYPE).isSupported) {
            return;
        }
        this.invoiceType = other.invoiceType;
        if ("02".equals(this.invoiceType) || "04".equals(this.invoiceType)) {
            this.invoiceTitle = other.invoiceTitle;
            this.taxPayerNo = other.taxPayerNo;
            this.invoiceContent = other.invoiceContent;
        } else if ("01".equals(this.invoiceType)) {
            this.invoiceTitle = other.invoiceTitle;
            this.taxPayerNo = other.taxPayerNo;
            this.registerAddress = other.registerAddress;
            this.registerPhone = other.registerPhone;
            this.accountBank = other.accountBank;
            this.bankAccountNum = other.bankAccountNum;
            this.taxPayerAddress = other.taxPayerAddress;
            this.taxPayerName = other.taxPayerName;
            this.taxPayerPhone = other.taxPayerPhone;
        } else if ("11".equals(this.invoiceType)) {
            this.invoiceTitle = other.invoiceTitle;
        }
        this.invoiceSpecialFlag = other.invoiceSpecialFlag;
    }

    /**
     * True for a null or an empty type, since TextUtils.isEmpty treats both the same.
     */
    public boolean isInvoiceTypeEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15475, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return TextUtils.isEmpty(this.invoiceType);
    }

    public boolean isInvoiceSpecial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15476, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "01".equals(this.invoiceSpecialFlag);
    }

    /**
     * Maps the type code to a resource string. Only type "02" looks at isElectronicIcon, choosing
     * the second common-invoice text when it is exactly "1". An unknown or null type gives an
     * empty string.
     */
    public String getInvoiceTypeText(String isElectronicIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{isElectronicIcon}, this, changeQuickRedirect, false, 15477, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if ("11".equals(this.invoiceType)) {
            return TSCommonUtil.getString(R.string.act_cart2_invoice_motor_invoice);
        } else if ("04".equals(this.invoiceType)) {
            return TSCommonUtil.getString(R.string.act_cart2_invoice_electronic_invoice);
        } else if ("01".equals(this.invoiceType)) {
            return TSCommonUtil.getString(R.string.act_cart2_invoice_vat_invoice);
        } else if ("05".equals(this.invoiceType)) {
            return TSCommonUtil.getString(R.string.act_shopping_cart2_no_ticket);
        } else if ("02".equals(this.invoiceType)) {
            if ("1".equals(isElectronicIcon)) {
                return TSCommonUtil.getString(R.string.act_cart2_invoice_common_invoice2);
            } else {
                return TSCommonUtil.getString(R.string.act_cart2_invoice_common_invoice);
            }
        } else {
            return "";
        }

    }

    /**
     * Builds a one-line summary from a format resource and parses it with Html.fromHtml, so the
     * resources may carry HTML markup. An empty title is replaced by the to-write text before
     * formatting, and a type that matches none of the cases keeps the select-default text.
     */
    public Spanned getDisplayText(String isElectronicIcon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{isElectronicIcon}, this, changeQuickRedirect, false, 15478, new Class[]{String.class}, Spanned.class);
        if (result.isSupported) {
            return (Spanned) result.result;
        }

        String displayText = TSCommonUtil.getString(R.string.act_shopping_cart2_select_default);
        String strTitle = !TextUtils.isEmpty(this.invoiceTitle) ? this.invoiceTitle : TSCommonUtil.getString(R.string.ts_cart2_to_write);

        if ("11".equals(this.invoiceType)) {
            displayText = TSCommonUtil.getString(R.string.ts_cart2_invoice_motor_driven, strTitle);
        } else if ("01".equals(this.invoiceType)) {
            displayText = TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_vat, strTitle);
        } else if ("02".equals(this.invoiceType)) {
            // For type "02", a non-empty invoiceContent picks the format that takes the content
            // and then the title. For example, content "Office" with an empty title fills the
            // format with "Office" and the to-write text.
            if ("1".equals(isElectronicIcon)) {
                displayText = !TextUtils.isEmpty(this.invoiceContent) ?
                        TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_com_content2, this.invoiceContent, strTitle) :
                        TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_com2, strTitle);
            } else {
                displayText = !TextUtils.isEmpty(this.invoiceContent) ?
                        TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_com_content, this.invoiceContent, strTitle) :
                        TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_com, strTitle);
            }
        } else if ("04".equals(this.invoiceType)) {
            displayText = TSCommonUtil.getString(R.string.act_shopping_cart2_invoice_elc1, strTitle);
        } else if ("05".equals(this.invoiceType)) {
            // Type "05" ignores the title and shows the no_ticket text.
            displayText = TSCommonUtil.getString(R.string.act_shopping_cart2_no_ticket);
        }
        return Html.fromHtml(displayText);
    }

    /**
     * Only the exact string "01" counts, as with isInvoiceSpecial.
     */
    public boolean isShopSpecial() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15479, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "01".equals(this.shopSpecialFlag);
    }

    /**
     * Returns the result of super.clone, or the proxied result when PatchProxy reports
     * isSupported.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15480, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return super.clone();
    }
}
