/*
 * Holds a response's realCount string and its list of EnrollListModel entries, with no logic.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.response;

import com.mivaro.mobile.ebuy.transaction.order.model.common.EnrollListModel;

import java.util.List;

public class ChannelEnrollsResult {

    public String realCount;

    public List<EnrollListModel> list;


}
