package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

/**
 * Desc  : 待点评商品ListInfo
 */
public class WaitEvaListInfo {

    /**
     * 待点评商品数
     */
    public int waitEvaNum;
}
