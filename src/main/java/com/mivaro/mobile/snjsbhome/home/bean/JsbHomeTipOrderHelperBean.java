/*
 * Holds a modID, an int eleID and a flag for whether the tip-order manager is on.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import java.io.Serializable;

public class JsbHomeTipOrderHelperBean implements Serializable {

    public String modID;
    public int eleID;
    public boolean isTipsOrderOpen;//是否开启了打赏管家
}
