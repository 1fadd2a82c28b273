/*
 * Asks the server whether a chat may start for a given user and item, then reduces the reply to
 * one integer code posted on the supplied Handler. requestChatInfo builds and runs a
 * CheckChattingTask whose reply arrives in resultListener. The listener picks a code from the
 * reply's promote and reset switches and passes it to sendResult, together with the parsed entity
 * when there is one. Receivers read the code from Message.what and the entity, if any, from
 * Message.obj.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.task.CheckChattingTask;

public class ChatCheckProcessor {
    private Handler handler;
    private Context context;

    public ChatCheckProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Each call creates and runs its own task, so overlapping calls each end in a separate message
     * to the handler.
     */
    public void requestChatInfo(String userId, String itemId) {
        CheckChattingTask task = new CheckChattingTask(context);
        task.setParams(userId, itemId);
        task.setOnResultListener(resultListener);
        SuningLog.i("NewCheckChattingProcessor", "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A missing or failed reply posts code 458837 with no object, the same code used below
            // for null data and for a null channel info.
            if (result == null || !result.isSuccess()) {
                SuningLog.w("NewCheckChattingProcessor", "_fun#onResult:result is empty");
                sendResult(458837, null);
                return;
            }
            ChannelBizInfoEntity entity = (ChannelBizInfoEntity) result.getData();
            SuningLog.i("NewCheckChattingProcessor", "_fun#onResult:result success , ChannelBizInfo" + entity);
            if (entity == null) {
                sendResult(458837, null);
                return;
            }
            // A promote switch of "0" is checked before the channel info is read, and posts 589906
            // with the entity. Otherwise a reset switch of "0" posts 458838, and any other reset
            // value posts 458837, this time with the entity attached.
            if ("0".equals(entity.getPromoteSwitch())) {
                sendResult(589906, entity);
            } else {
                ChannelInfoEntity channelInfoEntity = entity.getChannelInfoEntity();
                if (channelInfoEntity == null) {
                    sendResult(458837, null);
                } else if ("0".equals(channelInfoEntity.getResetSwitch())) {
                    sendResult(458838, entity);
                } else {
                    sendResult(458837, entity);
                }
            }
        }
    };

    /**
     * A null info turns into an empty message with the same code, so a receiver cannot rely on obj
     * being set for 458837.
     */
    private void sendResult(int what, ChannelBizInfoEntity info) {
        if (handler != null) {
            if (info != null) {
                Message msg = handler.obtainMessage();
                msg.what = what;
                msg.obj = info;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }
}
