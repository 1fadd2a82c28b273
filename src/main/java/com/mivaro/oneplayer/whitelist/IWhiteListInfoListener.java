package com.mivaro.oneplayer.whitelist;



/**
 * What the white-list check and its feedback upload need from the host app.
 */
public interface IWhiteListInfoListener {

    String getPfkw();

    String getVersion();

    String getUsername();

    boolean isFeedBackFlagOne();

    boolean isFeedBackFlagTwo();

    String getFeedBackTag();

    String getFeedBackExtra();

    String getFeedBackContact();

    String getServerUrl();
}
