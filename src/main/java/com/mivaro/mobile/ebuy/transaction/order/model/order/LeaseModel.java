package com.mivaro.mobile.ebuy.transaction.order.model.order;

import com.mivaro.mobile.ebuy.transaction.order.base.event.EventMarker;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;

import java.util.List;

/**
 * 租赁对象
 */
public class LeaseModel extends EventMarker {
    // 租赁期限
    public String leaseTerm;
    // 租金
    public String leaseTermAmount;
    // 融租起始时间
    public String afterRepayTime;
    // 租赁状态
    public String leaseStatusContent;
    //	租赁按钮
    public List<CommBtnModel> btnList;
}
