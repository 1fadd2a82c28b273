package com.mivaro.mobile.yunxin.ui.service.task;

import android.content.Context;

import com.mivaro.mobile.yunxin.ui.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

import java.util.List;

/**
 * The goods-shadow lookup of a message the user sent (see GoodsShadowMsgRunnable).
 */
public class GoodsShadowTask extends GoodsShadowMsgRunnable {

    public GoodsShadowTask(Context context, List<GoodsShadowResultEntity> links, MsgEntity message) {
        super(context, links, message);
    }
}
