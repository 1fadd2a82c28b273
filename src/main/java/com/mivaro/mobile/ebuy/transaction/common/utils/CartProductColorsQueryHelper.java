/*
 * Keeps product color data in memory across calls and fetches only the keys not yet cached, in
 * network batches of at most twenty. queryProductColors filters the requested keys against the
 * shared mColorMaps and hands each batch to queryRealProductColors, which starts a
 * Cart1ProductColorsTaskNew whose listener stores every returned model under its color key. The
 * callback always receives the whole shared map, not just the requested keys: once right away when
 * nothing is missing, otherwise once per batch as each task reports back.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.model.EigenvalueVOModelNew;
import com.mivaro.mobile.ebuy.transaction.common.task.Cart1ProductColorsTaskNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存缓存商品颜色数据
 * 避免一次性查询过多的商品颜色
 */

public class CartProductColorsQueryHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Singleton created on the first getInstance call, without synchronization.
     */
    private static CartProductColorsQueryHelper mColorsQueryHelper;

    private CartProductColorsQueryHelper() {

    }

    public static CartProductColorsQueryHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11145, new Class[0], CartProductColorsQueryHelper.class);
        if (result.isSupported) {
            return (CartProductColorsQueryHelper) result.result;
        }
        if (mColorsQueryHelper == null) {
            mColorsQueryHelper = new CartProductColorsQueryHelper();
        }
        return mColorsQueryHelper;
    }

    /**
     * Shared cache from color key to model; created on the first query, only ever added to, and
     * passed to callbacks as the same object, so a caller holding it sees entries added by later
     * batches.
     */
    private Map<String, EigenvalueVOModelNew> mColorMaps;

    /**
     * 查询商品的颜色
     */
    public void queryProductColors(List<String> colorKeys, QueryColorsCallback callback) {
        if (PatchProxy.proxy(new Object[]{colorKeys, callback}, this, changeQuickRedirect, false, 11146, new Class[]{List.class, QueryColorsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty key lists and a null callback end the call without the callback ever being
        // invoked.
        if (colorKeys == null || colorKeys.isEmpty()) {
            return;
        }

        if (callback == null) {
            return;
        }

        if (mColorMaps == null) {
            mColorMaps = new HashMap<>();
        }

        List<String> queryColors = null;
        // A key listed twice and not cached is queued twice, so it is requested twice.
        for (String colorKey : colorKeys) {
            if (!mColorMaps.containsKey(colorKey)) {
                if (queryColors == null) {
                    queryColors = new ArrayList<>();
                }
                queryColors.add(colorKey);
            }
        }

        // queryColors stays null unless at least one requested key is missing from the cache.
        if (queryColors == null) {
            // 全部已缓存
            callback.onQueryResult(mColorMaps);
            return;
        }
        // 按每批20个分批查询，最后一批为剩余部分
        List<String> tempList = new ArrayList<>();
        int executeColors = queryColors.size();
        final int MAX_PRODUCT_NUM = 20;
        // Example: 45 missing keys give num = 2 full batches (keys 0-19 and 20-39, indexes 0 and
        // 1) and yu = 5, so a last batch covers keys 40-44 with index 2.
        int num = executeColors / MAX_PRODUCT_NUM;
        int yu = executeColors % MAX_PRODUCT_NUM;
        tempList.clear();
        tempList.addAll(queryColors);
        for (int i = 0; i < num; i++) {
            // Each batch is a subList view over tempList, which is not modified after it is
            // filled.
            List<String> subList = tempList.subList(i * MAX_PRODUCT_NUM, (i + 1) * MAX_PRODUCT_NUM);
            queryRealProductColors(subList, i, callback);
        }

        if (yu > 0) {
            // The remainder is cut from queryColors directly; it holds the same elements as the
            // matching range of tempList.
            List<String> subList = queryColors.subList(num * MAX_PRODUCT_NUM, queryColors.size());
            queryRealProductColors(subList, num, callback);
        }
    }

    public interface QueryColorsCallback {
        void onQueryResult(Map<String, EigenvalueVOModelNew> colorMaps);
    }

    private void queryRealProductColors(List<String> subList, int index, final QueryColorsCallback callback) {
        if (PatchProxy.proxy(new Object[]{subList, Integer.valueOf(index), callback}, this, changeQuickRedirect, false, 11147, new Class[]{List.class, Integer.TYPE, QueryColorsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 没有数据
        if (subList == null || subList.isEmpty()) {
            return;
        }
        // 没有回调
        if (callback == null) {
            return;
        }
        // One task per batch, tagged with its batch index.
        Cart1ProductColorsTaskNew cart1ProductColorsTaskNew = new Cart1ProductColorsTaskNew();
        cart1ProductColorsTaskNew.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 11148, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On success each returned model is stored under getNumColorsKey(), replacing any
                // earlier entry for that key; on failure the current map is still delivered, so
                // the caller gets whatever was cached before.
                if (result.isSuccess()) {

                    List<EigenvalueVOModelNew> eigenvalueVOModels = (List<EigenvalueVOModelNew>) result.getData();
                    for (EigenvalueVOModelNew eigenvalueVOModel : eigenvalueVOModels) {
                        if (mColorMaps == null) {
                            mColorMaps = new HashMap<>();
                        }
                        mColorMaps.put(eigenvalueVOModel.getNumColorsKey(), eigenvalueVOModel);
                    }
                    callback.onQueryResult(mColorMaps);
                } else {
                    if (mColorMaps != null) {
                        callback.onQueryResult(mColorMaps);
                    }
                }
            }
        });
        // The batch index is set as the tag but is not read by the listener above.
        cart1ProductColorsTaskNew.setTag(index);
        cart1ProductColorsTaskNew.setParams(subList);
        cart1ProductColorsTaskNew.setQueryFlag(true);
        cart1ProductColorsTaskNew.execute();
    }
}
