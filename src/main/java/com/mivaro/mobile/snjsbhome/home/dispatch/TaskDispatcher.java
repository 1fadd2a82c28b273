package com.mivaro.mobile.snjsbhome.home.dispatch;

import com.mivaro.mobile.snjsbhome.net.NetTaskExecutor;

/**
 * 数据请求分发器接口
 */
public interface TaskDispatcher {

    /**
     * 任务分发1：请求分类数据
     */
    void dispatchTask(NetTaskExecutor taskManager, String cateId, int tabPosition, String cityCode);

    /**
     * 任务分发2：报名数据
     */
    void dispatchEnrollTask(NetTaskExecutor taskManager, String id, int type, String sortType, String cityCode, int tabPosition);


}
