/*
 * Serializable share statistics: totals for shares and coins, an array of image URLs and the last
 * share id.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class ShareInfoVo implements Serializable {

    public static final long serialVersionUID = 4747143706792856433L;

    public Integer numberTotal;
    public Integer goldCoinTotal;
    public String[] imgList;
    public String lastShareId;
}
