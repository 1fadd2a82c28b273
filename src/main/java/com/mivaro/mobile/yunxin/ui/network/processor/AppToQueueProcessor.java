/*
 * Sends a queue request for a chat session and turns its outcome into a Handler message.
 * sendQueueRequest creates a new task on each call, fills it with the user, conversation, product
 * and routing fields, registers the shared result listener and starts it. When the task reports
 * back, the listener maps success to code 458759 with the result attached and any other outcome to
 * 458760 with no payload. notifyHandler then delivers that message to the handler given at
 * construction.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.AppToQueueTask;

/**
 * 发送排队请求，接收返回数据
 *
 */
public final class AppToQueueProcessor {
    private Context context;

    private Handler handler;

    public AppToQueueProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    /**
     * 发送排队请求
     */
    public void sendQueueRequest(YXUserInfo user, ConversationEntity convEntity, ProductsInfoEntity product, String cityArea,
                                 String channelPageName, String voiceServiceUrl, String messageServiceUrl, String channelCode, String cityCode,
                                 String storeCode, String display, String subscript, String videoServiceUrl, String clientCodeType, String sgmNo, String intentCode) {
        AppToQueueTask task = new AppToQueueTask(context);
        // The sixteen values are forwarded in the order received, so swapping two adjacent String
        // arguments still compiles but fills the wrong request fields.
        task.fillRequestFields(user, convEntity, product, cityArea, channelPageName,
                voiceServiceUrl, messageServiceUrl, channelCode, cityCode, storeCode,
                display, subscript, videoServiceUrl,clientCodeType,sgmNo,intentCode);
        SuningLog.i("AppToQueueProcessor", "post task = " + task);
        // One listener instance is shared by every task this processor starts, so overlapping
        // requests all report to the same handler and cannot be told apart by code alone.
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * With a null handler the outcome is dropped. A null result sends an empty message with only
     * the code, so receivers must not assume msg.obj is set.
     */
    private void notifyHandler(int resultCode, CommonNetResult<ChannelInfoEntity> result) {
        if (handler != null) {
            if (result != null) {
                Message msg = new Message();
                msg.what = resultCode;
                msg.obj = result;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(resultCode);
            }
        }
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A null result is treated exactly like one whose isSuccess is false.
            if (result != null && result.isSuccess()) {
                SuningLog.w("AppToQueueProcessor", "_fun#onResult:result success , result = " + result);
                // The cast is unchecked and is not verified here, so a different payload type only
                // surfaces when the receiver reads msg.obj.
                CommonNetResult<ChannelInfoEntity> channelResult = (CommonNetResult<ChannelInfoEntity>) result;
                notifyHandler(458759, channelResult);
            }
            // 请求失败或其他错误
            else {
                SuningLog.w("AppToQueueProcessor", "_fun#onResult:result is empty");
                notifyHandler(458760, null);
            }
        }

    };
}
