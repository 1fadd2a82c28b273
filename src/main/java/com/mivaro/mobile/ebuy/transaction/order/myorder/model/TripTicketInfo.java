/*
 * Holds four ticket details as strings read from a JSON object: use date, quantity, service phone
 * and collector. It has no setters and is not Parcelable.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class TripTicketInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String useDate;
    private String qty;
    private String serviceTel;
    private String ticketCollector;


    /**
     * optString gives an empty string for any absent key. qty is kept as text and is never parsed
     * into a number here.
     */
    public TripTicketInfo(JSONObject jsonObject) {
        this.useDate = jsonObject.optString("useDate");
        this.qty = jsonObject.optString("qty");
        this.serviceTel = jsonObject.optString("serviceTel");
        this.ticketCollector = jsonObject.optString("ticketCollector");
    }

    public String getUseDate() {
        return useDate;
    }

    public String getQty() {
        return qty;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getTicketCollector() {
        return ticketCollector;
    }
}
