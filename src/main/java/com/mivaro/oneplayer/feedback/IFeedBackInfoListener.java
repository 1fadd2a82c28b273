package com.mivaro.oneplayer.feedback;



/**
 * What a feedback report carries, as the host app gives it: urls, device and user data, and where the logs are.
 */
public interface IFeedBackInfoListener {

    String feedBackURL();

    String feedBackUploadURL();

    String getPlayer();

    String getLogPath();

    String getPhone();

    String getChannel();

    String getDiskID();

    String getErrorCode();

    String getIdentifyCode();

    String getExtra1();

    String getExtra2();

    String getBackUrl();
}
