/*
 * Implements the info listener with every value null. Registered with FeedBackManager, its null
 * feedback URL makes sendFeedBack report that the module's parameter is null and send nothing, so
 * each method must return real values before reports can be sent.
 */
package com.mivaro.oneplayer.feedback;

public class SampleFeedBackInfoListener implements IFeedBackInfoListener {

    @Override
    public String feedBackURL() {
        return null;
    }

    @Override
    public String feedBackUploadURL() {
        return null;
    }

    @Override
    public String getPlayer() {
        return null;
    }

    @Override
    public String getLogPath() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getDiskID() {
        return null;
    }

    @Override
    public String getErrorCode() {
        return null;
    }

    @Override
    public String getIdentifyCode() {
        return null;
    }

    @Override
    public String getExtra1() {
        return null;
    }

    @Override
    public String getExtra2() {
        return null;
    }

    @Override
    public String getBackUrl() {
        return null;
    }
}
