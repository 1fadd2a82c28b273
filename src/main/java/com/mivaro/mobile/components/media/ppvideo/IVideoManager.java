package com.mivaro.mobile.components.media.ppvideo;

/**
 * What the app tells the player layer: the signed-in account for error reports, and whether the
 * player may resolve hosts asynchronously.
 */
public interface IVideoManager {

    String getAccount();

    String getUserName();

    boolean enableDnsAsync();
}
