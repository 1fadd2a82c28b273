/*
 * Holds one insurance offer from the response, combining the fields of a product insurance with
 * those of a shipping insurance tied to a shop. The constructor reads both groups from the same
 * JSON object, while prefix, items, shopCode and products are filled in later by setters instead
 * of from JSON. buildKey joins the prefix, a caller-given part and the commodity code into a key,
 * and getOperateInfo serialises the shop, the insurance code and the operation into a JSON string.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

/**
 * 保险信息
 *
 *
 */
public class InsuranceItem extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String supplierCode;// 供应商编码

    public String commodityCode;// 商品编码

    /**
     * 0 when goodsSize is missing or not a number.
     */
    public int goodsSize; // 购买数量

    public String insuredAmount;// 保额

    public String basePrice;// 价格

    public String payType;// 支付类型

    public String singleRetreatFlag;// 是否支持单退

    public String buCode;

    public String operationType;// 操作类型，1添加

    public String insuranceMsg;// 提示

    // 内部数据
    public String prefix;// 内部保险ID前缀
    /**
     * Set through setItems, never from the JSON.
     */
    public List<ShopCartItem> items;

    public InsuranceItem(JSONObject obj) {
        supplierCode = readString(obj, "supplierCode");
        commodityCode = readString(obj, "commodityCode");
        goodsSize = readInt(obj, "goodsSize");
        insuredAmount = readString(obj, "insuredAmount");
        basePrice = readString(obj, "basePrice");
        payType = readString(obj, "payType");
        singleRetreatFlag = readString(obj, "isSingleRetreat");
        buCode = readString(obj, "buCode");
        operationType = readString(obj, "operationType");
        insuranceMsg = readString(obj, "insuranceMsg");
        // The shipping-insurance fields are read from the same JSON object as the fields above;
        // missing keys give empty strings, and type gives 0.
        type = readInt(obj, "type");
        key = readString(obj, "key");
        code = readString(obj, "code");
        desc = readString(obj, "desc");
        content = readString(obj, "content");
        price = readString(obj, "price");
        flag = readString(obj, "flag");
        operateFlag = readString(obj, "operateFlag");
        selectStatus = readString(obj, "selectStatus");
    }

    public void setItems(List<ShopCartItem> items) {
        this.items = items;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    // 生成个保险唯一键值
    public String buildKey(String prefix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefix}, this, changeQuickRedirect, false, 15244, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the field prefix first and the parameter second, although they share a name: with
        // field "INS", argument "A1" and commodity "100" the key is "INS-A1-100". Before setPrefix
        // is called, the field part reads "null".
        return this.prefix + "-" + prefix + "-" + commodityCode;
    }

    // 是否进行添加操作
    public boolean isAddOperation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15245, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "1" counts as an add; setOperationType can change this after
        // parsing.
        return "1".equals(operationType);
    }

    // 设置操作类型
    public void setOperationType(String type) {
        operationType = type;
    }

    // 运费险信息
    public int type;// 匹配商品的值
    public String key;// 匹配方式 0-按保额 1-按标签
    public String code;// 险种编码
    public String desc;// 说明
    public String content;// 内容
    public String price;// 价格
    public String flag;
    public String operateFlag;// 0-不可操作
    /**
     * Private, unlike the fields around it; it is read through isSelected and changed through
     * setSelectStatus.
     */
    private String selectStatus;// 1-已选 2-未选
    public String shopCode;
    public List<ShopCartItem> products;// 所保商品

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setCommodities(List<ShopCartItem> commodities) {
        this.products = commodities;
    }

    public boolean isSelected() {
        // Only "1" is selected; "2", an empty string or any other value reads as not selected.
        return "1".equals(selectStatus);
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    /**
     * The operateInsure request's operateInfo: this insurance of its shop, switched on ("1") or
     * off ("2").
     */
    public String getOperateInfo(String operateCode) {
        // If shopCode was never set, put with a null value leaves the key out, so the string then
        // lacks shopCode. For example, shop S1, code C9 and "1" give an object holding those three
        // values.
        JSONObject info = new JSONObject();
        try {
            info.put("shopCode", shopCode);
            info.put("insuranceCode", code);
            info.put("operateType", operateCode);
        } catch (org.json.JSONException e) {
            // the keys are fixed strings, so put never fails here
        }
        return info.toString();
    }
}
