package com.mivaro.mobile.ebuy.evaluate.listener;

import android.util.SparseArray;

import com.mivaro.mobile.ebuy.evaluate.model.EvaSatisfyDataNew;

import java.util.Map;

/**
 * The list state that review holders read while binding: where each review's pictures start,
 * where each review sits, and the satisfaction data by review.
 */
public interface EvaluateCallback {

    SparseArray<Integer> getPicPositionMap();

    SparseArray<Integer> getItemPositionMap();

    Map<String, EvaSatisfyDataNew> getSatisfyDataMap();
}
