/*
 * Looks up the chat channel and posts the result to a Handler. requestFindChannel passes its
 * fourteen arguments to FindChannelTask.applyProductInfo and runs the task with resultListener. On
 * success, the returned ChannelInfoEntity and its traceId are stored in channelBizInfo and that
 * object is posted. On any other outcome, an empty message with the failure code is posted.
 * alternateCodes chooses between the regular and robot pairs of message codes.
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
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.FindChannelTask;

public class FindChannelProcessor {
    private static final String TAG = "FindChannelProcessor";
    private static final int GET_CHANNEL_RESULT = 458755;
    private static final int GET_CHANNEL_FAILURE = 458756;
    private static final int GET_ROBOT_CHANNEL_RESULT = 589859;
    private static final int GET_ROBOT_CHANNEL_FAILURE = 589860;

    private Context context;
    private Handler handler;
    /**
     * When passed in, this is the caller's object and is changed in place. Each successful reply
     * overwrites its channel info and trace id and posts the same instance.
     */
    private ChannelBizInfoEntity channelBizInfo;
    /**
     * When true, results are posted with the robot-channel codes instead of the regular ones.
     */
    private boolean alternateCodes = false;
    public FindChannelProcessor(Context context ,Handler handler ,ChannelBizInfoEntity channelBizInfo){
        this.context = context ;
        this.handler = handler;
        this.channelBizInfo = channelBizInfo;
    }

    public void requestFindChannel(String custNum, String userType, String itemNum, ProductsInfoEntity products,
                                   String dialogueFrom, String shopCode, String cityCode, String districtCode,
                                   String chanelId, String deviceId, String templetId,
                                   String dialogueId, String deviceToken, String main){

        FindChannelTask findChannelTask = new FindChannelTask(context);
        // Arguments are passed on in this exact order; products is the only one that is not a
        // String.
        findChannelTask.applyProductInfo(custNum, userType, itemNum, products,dialogueFrom,shopCode,cityCode,districtCode,
                chanelId,deviceId,templetId,dialogueId,deviceToken,main);
        findChannelTask.setOnResultListener(resultListener);
        SuningLog.i(TAG,"_fun#post task = " + findChannelTask);
        findChannelTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        findChannelTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (result != null && result.isSuccess()) {
                CommonNetResult channelTaskResult = (CommonNetResult) result;
                ChannelInfoEntity channelInfo = (ChannelInfoEntity) channelTaskResult
                        .getData();
                SuningLog.i(TAG, "_fun#onResult:result success , channelInfo " + channelInfo);
                // Created on the first success when the constructor got null. Later replies reuse
                // it.
                if (channelBizInfo == null) {
                    channelBizInfo = new ChannelBizInfoEntity();
                }
                channelBizInfo.setChannelInfoEntity(channelInfo);
                // traceId is read straight from the returned entity, so success data must not be
                // null here.
                channelBizInfo.setTraceId(channelInfo.traceId);
                if(alternateCodes){
                    postResult(GET_ROBOT_CHANNEL_RESULT, channelBizInfo);
                }else{
                    postResult(GET_CHANNEL_RESULT, channelBizInfo);
                }

            } else {
                SuningLog.w(TAG, "_fun#onResult:result is empty");
                if(alternateCodes){
                    postResult(GET_ROBOT_CHANNEL_FAILURE, (ChannelBizInfoEntity) null);
                }else{
                    postResult(GET_CHANNEL_FAILURE, (ChannelBizInfoEntity) null);
                }

            }
        }
    };

    /**
     * A non-null payload goes in a Message taken from the handler's pool. A null payload sends an
     * empty message that carries only the code. Without a handler, nothing is sent.
     */
    private void postResult(int what, ChannelBizInfoEntity channelBizInfo) {
        if(handler != null){
            if (channelBizInfo != null) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = channelBizInfo;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(what);
            }
        }

    }
}
