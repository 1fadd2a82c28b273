/*
 * Serializable entry for one day of the sign-in sheet: an id, a day label, a coin amount and a
 * nullable stage flag.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class SignSheet implements Serializable {

    public static final long serialVersionUID = 3543997587704393854L;

    public String id;
    public String day;
    public int goldCoin;
    public Boolean signStageFlag;
}
