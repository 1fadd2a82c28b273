/*
 * Submits an evaluation and reports the outcome to a Handler as a message carrying the submitted
 * entity. requestEvaluation ignores null, stores the entity, fills an EvaluationTask from it and
 * runs the task with resultListener. A reply counts as success only when the result is successful
 * and its data is the string "1". Every other case, including a null result, posts the failure
 * code.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.EvaluationTask;

public class EvaluationProcessor {
    private static final String TAG = "EvaluationProcessor";
    private static final int EVALUATION_SUCCESS_RESULT = 458771;
    private static final int EVALUATION_FAILURE_RESULT = 458772;

    private Context context;
    private Handler handler;
    /**
     * Holds the entity of the most recent request. The listener posts this field rather than one
     * tied to its task, so overlapping requests all report the last entity.
     */
    private EvaluationEntity evaluationEntity;

    public EvaluationProcessor(Context context ,Handler handler){
        this.context = context ;
        this.handler = handler;
    }

    public void requestEvaluation(EvaluationEntity evaluationEntity){
        if(evaluationEntity == null){
            return;
        }
        this.evaluationEntity = evaluationEntity;
        EvaluationTask evaluationTask = new EvaluationTask(context);
        evaluationTask.fillFromEntity(evaluationEntity);
        evaluationTask.setOnResultListener(resultListener);
        SuningLog.i(TAG,"_fun#post:task = " + evaluationTask);
        evaluationTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        evaluationTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (result != null && result.isSuccess()) {
                CommonNetResult channelTaskResult = (CommonNetResult) result;
                // Data is expected to be a String. "1" posts success; any other value, including
                // null, posts failure.
                String channelInfo = (String) channelTaskResult.getData();
                SuningLog.i(TAG, "_fun#onResult:result success , channelInfo " + channelInfo);
                if("1".equals(channelInfo)){
                    postResult(EVALUATION_SUCCESS_RESULT,evaluationEntity);
                }else{
                    postResult(EVALUATION_FAILURE_RESULT,evaluationEntity);
                }
            } else {
                SuningLog.w(TAG, "_fun#onResult:result is empty");
                postResult(EVALUATION_FAILURE_RESULT,evaluationEntity);
            }
        }
    };

    /**
     * Posts a new Message with the given code and entity. When the processor was built without a
     * handler, nothing is sent.
     */
    public void postResult(int what, EvaluationEntity evaluationEntity){
        if(handler != null){
            Message message = new Message();
            message.what = what;
            message.obj = evaluationEntity;
            handler.sendMessage(message);
        }

    }
}
