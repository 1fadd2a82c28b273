package com.mivaro.hps.entrance.callback;

import com.mivaro.hps.entrance.HPSResponseBean;

/**
 * 回调
 */
public interface DecodeCallback<T> {
    /**
     * 如果有结果，走结果逻辑
     */
    void onResult(HPSResponseBean<T> response);

    /**
     * 如果没有扫描到结果，走此逻辑
     */
    void onError(HPSResponseBean response);
}
