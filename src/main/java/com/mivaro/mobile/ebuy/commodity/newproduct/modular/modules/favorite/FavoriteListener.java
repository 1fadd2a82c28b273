/*
 * Callback used to report a favorite state change, passing a tip string.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.favorite;

/**
 * 收藏按钮监听器，当收藏状态如更新后回调此接口
 */
public interface FavoriteListener {

    void onFavoriteStateChanged(String tip);
}
