/*
 * Holds a name, description and URL as strings. OrderListModel exposes this as offShoreTrace.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import com.mivaro.mobile.ebuy.transaction.order.base.event.EventMarker;

public class ShoreTrace extends EventMarker {
    public String shoreTraceName;
    public String shoreTraceDesc;
    public String shoreTraceUrl;
}
