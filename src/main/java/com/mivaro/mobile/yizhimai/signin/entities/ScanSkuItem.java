/*
 * Serializable holder of one item's display strings plus a count.
 */
package com.mivaro.mobile.yizhimai.signin.entities;

import java.io.Serializable;

public class ScanSkuItem  implements  Serializable{

    public static final long serialVersionUID = 1248817001229106372L;

    public String img;

    public String title;

    public String price; //售价

    public String hotSell;//热销数量

    public String tiXian;//提现数量

    /**
     * This is the only numeric field, and it is 0 until set.
     */
    public int left; //剩余数量
}
