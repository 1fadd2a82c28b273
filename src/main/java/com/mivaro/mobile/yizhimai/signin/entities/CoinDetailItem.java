/*
 * Serializable holder of three display strings; keeping serialVersionUID fixed keeps earlier
 * serialized copies readable.
 */
package com.mivaro.mobile.yizhimai.signin.entities;

import java.io.Serializable;

public class CoinDetailItem implements Serializable {

    public static final long serialVersionUID = 272567279953579588L;

    public String name;

    public String date;

    public String goldCoinShow;
}
