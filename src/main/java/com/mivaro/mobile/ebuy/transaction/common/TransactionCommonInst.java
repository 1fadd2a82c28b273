/*
 * Process-wide holder that fetches product colour models and O2O store information through network
 * tasks and keeps them in two in-memory maps, so repeat queries can be answered without a request.
 * Results arrive through callback interfaces. A colour query is split into pages of up to 20
 * uncached codes, each run as its own task. A store query is answered from the map when present,
 * or else by one task whose successful non-null result is stored.
 */
package com.mivaro.mobile.ebuy.transaction.common;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.model.Cart1O2OStoreInfo;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModel;
import com.mivaro.mobile.ebuy.transaction.common.task.Cart1O2OQueryStoreInfoTask;
import com.mivaro.mobile.ebuy.transaction.common.task.Cart1ProductColorsTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionCommonInst {
    /**
     * Created lazily on the first getInstance call and kept for the process.
     */
    private static TransactionCommonInst transactionCommonInst;
    /**
     * Keyed by each returned model's getNumColorsKey, filled only by successful colour tasks and
     * passed as the same map object to every callback.
     */
    private Map<String, EigenvalueVOModel> mColorMaps;
    /**
     * Keyed by store code; only non-null successful results are stored, so failures are retried on
     * the next query.
     */
    private Map<String, Cart1O2OStoreInfo> mO2OStoreInfoMaps;

    private TransactionCommonInst() {

    }

    public static TransactionCommonInst getInstance() {
        if (transactionCommonInst == null) {
            transactionCommonInst = new TransactionCommonInst();
        }
        return transactionCommonInst;
    }

    /**
     * 获取颜色
     *
     * @param productCodes
     * @param callback
     */
    public void queryProductColors(List<String> productCodes, QueryColorsCallback callback) {
        // Null or empty input, or a null callback, returns without ever invoking the callback.
        if (productCodes == null || productCodes.isEmpty()) {
            return;
        }

        if (callback == null) {
            return;
        }

        if (mColorMaps == null) {
            mColorMaps = new HashMap<>();
        }

        List<String> queryColorsCodeList = null;
        for (String code : productCodes) {
            // Only codes not already keys of the cache are collected for querying.
            if (!mColorMaps.containsKey(code)) {
                if (queryColorsCodeList == null) {
                    queryColorsCodeList = new ArrayList<>();
                }
                queryColorsCodeList.add(code);
            }
        }
        // Every code was cached, so the callback runs synchronously and no task starts.
        if (queryColorsCodeList == null) {
            callback.onQueryResult(mColorMaps);
            return;
        }

        // query in pages of 20 codes
        List<String> list = new ArrayList<>();
        int index = 0;
        // Example: 45 missing codes give page 2 and remb 5, so tasks get subList(0,20) tag 0,
        // subList(20,40) tag 1 and subList(40,45) tag 2; the callback then fires once per
        // successful page, each time with the whole map.
        int page = queryColorsCodeList.size() / 20;
        int remb = queryColorsCodeList.size() % 20;
        list.clear();
        list.addAll(queryColorsCodeList);

        for (int i = 0; i < page; ++i) {
            index++;
            queryRealProductColors(list.subList(i * 20, index * 20), i, callback);
        }

        if (remb > 0) {
            queryRealProductColors(queryColorsCodeList.subList(page * 20, queryColorsCodeList.size()),
                    page, callback);
        }
    }

    private void queryRealProductColors(List<String> list, int tag, final QueryColorsCallback callback) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (callback == null) {
            return;
        }

        Cart1ProductColorsTask colorsTask = new Cart1ProductColorsTask();
        colorsTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // A failed result leaves the map untouched and does not call back.
                if (result.isSuccess()) {
                    List<EigenvalueVOModel> list = (List<EigenvalueVOModel>) result.getData();
                    for (EigenvalueVOModel model : list) {
                        if (mColorMaps == null) {
                            mColorMaps = new HashMap<>();
                        }
                        mColorMaps.put(model.getNumColorsKey(), model);
                    }
                    callback.onQueryResult(mColorMaps);
                }
            }
        });
        colorsTask.setTag(tag);
        colorsTask.setParams(list);
        colorsTask.execute();
    }

    public void queryProdcutNum(String productCode) {

    }

    public void queryProdcutNum(String productCode, String specCode) {

    }

    /**
     * 查询O2O店铺信息
     *
     * @param storeCode 店铺code
     * @param callback
     */
    public void queryO2OStoreInfo(final String storeCode, final QueryO2OStoreInfoCallback callback) {
        if (callback == null) {
            return;
        }
        // A null or empty store code is answered with null synchronously, without a request.
        if (TextUtils.isEmpty(storeCode)) {
            callback.onQueryResult(null);
            return;
        }

        if (mO2OStoreInfoMaps != null && mO2OStoreInfoMaps.containsKey(storeCode)) {
            // A cached store is returned synchronously; otherwise the callback runs later from the
            // task result.
            callback.onQueryResult(mO2OStoreInfoMaps.get(storeCode));
        } else {
            Cart1O2OQueryStoreInfoTask task = new Cart1O2OQueryStoreInfoTask();
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result.isSuccess()) {
                        Cart1O2OStoreInfo model = (Cart1O2OStoreInfo) result.getData();
                        if (model != null) {
                            if (mO2OStoreInfoMaps == null) {
                                mO2OStoreInfoMaps = new HashMap<>();
                            }
                            mO2OStoreInfoMaps.put(storeCode, model);
                            callback.onQueryResult(model);
                        } else {
                            callback.onQueryResult(null);
                        }
                    } else {
                        callback.onQueryResult(null);
                    }
                }
            });
            task.setParams(storeCode);
            task.execute();
        }
    }

    /**
     * Receives the shared colour cache, not a copy, so entries from earlier queries are included.
     */
    public interface QueryColorsCallback {
        void onQueryResult(Map<String, EigenvalueVOModel> queryColorMaps);
    }

    /**
     * 查询O2O店铺信息回调
     */
    public interface QueryO2OStoreInfoCallback {
        void onQueryResult(Cart1O2OStoreInfo model);
    }
}
