/*
 * Queries channel information for a chat and sends the result to a Handler wrapped in a
 * ChannelBizInfoEntity. queryChannelById and queryChannel both build a ChannelInfoQueryByIdTask,
 * tag it with the ChatFragment page name and execute it with resultListener. On success the
 * listener stores the ChannelInfoEntity and its traceId into channelBizInfo, creating one if the
 * constructor got null, and sends it. On failure it sends an empty message. The extended flag
 * chooses which pair of message codes is used.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.ChannelInfoQueryByIdTask;

public class NewChannelInfoQueryByIDProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Handler handler;
    private Context context;
    private ChannelBizInfoEntity channelBizInfo;
    /**
     * false sends 458755 on success and 458756 on failure; true sends 589859 and 589860 instead.
     */
    private boolean extended = false;

    public NewChannelInfoQueryByIDProcessor(Context context, Handler handler, ChannelBizInfoEntity channelBizInfo) {
        this.context = context;
        this.handler = handler;
        this.channelBizInfo = channelBizInfo;
    }

    /**
     * Returns this so calls can chain, as in new NewChannelInfoQueryByIDProcessor(c, h,
     * null).setExtended(true).queryChannelById(a, b). The flag is read only when the response
     * arrives, so changing it while a request is in flight changes the code that request reports
     * with.
     */
    public NewChannelInfoQueryByIDProcessor setExtended(boolean extended) {
        this.extended = extended;
        return this;
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23493, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result != null && result.isSuccess()) {
                CommonNetResult netResult = (CommonNetResult) result;
                ChannelInfoEntity channelInfo = (ChannelInfoEntity) netResult.getData();
                SuningLog.i("NewChannelInfoQueryByIDProcessor", "_fun#onResult:result success , channelInfo " + channelInfo);
                // The same entity is updated and sent for every result, so a Handler that keeps an
                // earlier message's object will see later updates to it.
                if (channelBizInfo == null) {
                    channelBizInfo = new ChannelBizInfoEntity();
                }
                channelBizInfo.setChannelInfoEntity(channelInfo);
                channelBizInfo.setTraceId(channelInfo.traceId);
                if (extended) {
                    sendResult(589859, channelBizInfo);
                } else {
                    sendResult(458755, channelBizInfo);
                }
            } else {
                SuningLog.w("NewChannelInfoQueryByIDProcessor", "_fun#onResult:result is empty");
                if (extended) {
                    sendResult(589860, null);
                } else {
                    sendResult(458756, null);
                }
            }
        }
    };

    public void queryChannelById(final String custId, final String serviceId) {
        if (PatchProxy.proxy(new Object[]{custId, serviceId}, this, changeQuickRedirect, false, 23490, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // serviceId goes into the merchantCode slot and custId into the custId slot; every other
        // parameter is empty, and productsInfoEntity is null.
        queryChannel(serviceId, custId, "", null, "", "", "",
                "", "", "", "", "");
    }

    /**
     * All twelve values go unchanged, in the same order, to setProductParams.
     */
    public void queryChannel(String merchantCode, String custId, String source, ProductsInfoEntity productsInfoEntity,
                             String storeCode, String assortType, String venderId, String phone,
                             String businissMark, String cusInfo, String channelType, String invokeTag) {
        if (PatchProxy.proxy(new Object[]{merchantCode, custId, source, productsInfoEntity, storeCode, assortType, venderId, phone, businissMark, cusInfo, channelType, invokeTag}, this, changeQuickRedirect, false, 23491, new Class[]{String.class, String.class, String.class, ProductsInfoEntity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChannelInfoQueryByIdTask queryByIdTask = new ChannelInfoQueryByIdTask(context);
        queryByIdTask.setProductParams(merchantCode, custId, source, productsInfoEntity, storeCode, assortType, venderId, phone, businissMark, cusInfo, channelType, invokeTag);
        queryByIdTask.setOnResultListener(resultListener);
        SuningLog.i("NewChannelInfoQueryByIDProcessor", "_fun#post task = " + queryByIdTask);
        // The page name is set after the parameters and listener and before execute, so it goes
        // with this request.
        queryByIdTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        queryByIdTask.execute();
    }

    private void sendResult(int msgEvent, ChannelBizInfoEntity channelBizInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgEvent), channelBizInfo}, this, changeQuickRedirect, false, 23492, new Class[]{Integer.TYPE, ChannelBizInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (handler == null) {
            return;
        }
        // obtainMessage takes a Message from the Handler's pool; a null entity is sent as an empty
        // message with just the event code.
        if (channelBizInfo != null) {
            Message message = handler.obtainMessage();
            message.what = msgEvent;
            message.obj = channelBizInfo;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(msgEvent);
        }
    }
}
