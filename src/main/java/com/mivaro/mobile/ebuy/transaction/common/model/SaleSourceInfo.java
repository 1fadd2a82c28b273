/*
 * ORMLite entity that stores, for each commodity code, the sale-source attribution captured at
 * creation: event source, detail id, store and channel. The four-argument constructor fills these
 * values from a SaleService, and the getters expose them to code that reads the table.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.salesource.SaleSourceTools;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivaro.service.ebuy.service.sale.SaleService;

@DatabaseTable(tableName = "table_sale_source")
public class SaleSourceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id = true makes the commodity code the primary key, so the table keeps at most one row per
     * code.
     */
    @DatabaseField(id = true)
    private String cmmdtyCode; // 商品编码
    @DatabaseField
    private String shopCode; // 店铺编码
    @DatabaseField
    private String source; // 事件流(一级黄标)
    @DatabaseField
    private String sourceDetail; // 详细 Id (二级黄标)
    @DatabaseField
    private String storeID;
    @DatabaseField
    private String channeltype; // 渠道

    /**
     * Kept for ORMLite, which builds rows through a no-argument constructor when it reads the
     * table.
     */
    public SaleSourceInfo() {
    }

    public SaleSourceInfo(String cmmdtyCode, String shopCode, String sourceDetail, SaleService saleService) {
        this.cmmdtyCode = cmmdtyCode;
        this.shopCode = shopCode;
        source = saleService.getOneLevelSource();
        // A null or empty sourceDetail falls back to the last recorded source id from
        // SaleSourceTools.
        this.sourceDetail = TextUtils.isEmpty(sourceDetail) ? SaleSourceTools.getLastSourceId(TransactionApplication.getApplication()) : sourceDetail;
        storeID = saleService.getStoreId();
        this.channeltype = saleService.getChannelType();
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getSource() {
        return source;
    }

    public String getSourceDetail() {
        return sourceDetail;
    }

    public String getStoreID() {
        return storeID;
    }

    public String getChanneltype() {
        return channeltype;
    }

}
