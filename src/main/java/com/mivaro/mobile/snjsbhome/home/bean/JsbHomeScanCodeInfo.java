/*
 * Serializable holder of modID, eleID and preScanUsers strings, held by JsbHomeMainDataBean as
 * preScanCodeInfo.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import java.io.Serializable;

public class JsbHomeScanCodeInfo implements Serializable {
    private static final long serialVersionUID = 5905430221897876424L;
    public String modID;
    public String eleID;
    public String preScanUsers;

}
