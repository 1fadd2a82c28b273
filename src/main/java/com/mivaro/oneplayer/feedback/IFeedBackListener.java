package com.mivaro.oneplayer.feedback;

/**
 * Result of a feedback send: the feedback id or upload code, or why it failed.
 */
public interface IFeedBackListener {

    void onSuccess(int code);

    void onFail(String msg);
}
