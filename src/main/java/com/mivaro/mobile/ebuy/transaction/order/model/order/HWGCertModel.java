/*
 * Carries a certification info URL and its content text, and is an EventMarker subtype.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import com.mivaro.mobile.ebuy.transaction.order.base.event.EventMarker;

/**
 * 行邮类 认证信息
 */
public class HWGCertModel extends EventMarker {

    public String certInfoUrl;

    public String certContent;

}
