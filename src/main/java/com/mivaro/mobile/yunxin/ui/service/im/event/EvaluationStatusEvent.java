/*
 * An event that tells listeners whether a channel can be evaluated. Like ActionMsg, it keeps its
 * own channelId field behind overridden accessors. canEvaluation is false until set.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

public class EvaluationStatusEvent extends ImEvent {

    private boolean canEvaluation;
    private String channelId;

    public EvaluationStatusEvent(ImAction action, String id) {
        super(action, id);
    }

    public boolean isCanEvaluation() {
        return canEvaluation;
    }

    public void setCanEvaluation(boolean canEvaluation) {
        this.canEvaluation = canEvaluation;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return "EvaluationEvent [channelId=" + channelId + ", canEvaluation="
                + canEvaluation + "]";
    }

}
