package com.mivaro.mobile.ebuy.couponsearch.statistics;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 券商品页筛选条件的工具：选中值按筛选字段存放在 Map 中
 */
public class CouponFilterHelper {

    /**
     * Toggles value under field: a multi-select field adds or removes it; a single-select field
     * keeps only it, or nothing when it was already the choice. The field stays mapped, to an
     * empty list after the last value is removed.
     */
    public static void updateCheckedValue(String field, String value, Map<String, List<String>> checkValues,
                                          boolean isMultiSel) {
        if (checkValues == null) {
            return;
        }
        List<String> values = checkValues.get(field);
        if (values == null) {
            values = new ArrayList<String>();
        }
        if (values.contains(value)) {
            values.remove(value);
        } else {
            if (!isMultiSel) {
                values.clear();
            }
            values.add(value);
        }
        checkValues.put(field, values);
    }

    /**
     * Makes target a copy of source (each list copied; empty lists left out).
     */
    public static void copyMap(Map<String, List<String>> source, Map<String, List<String>> target) {
        if (target == null) {
            return;
        }
        target.clear();
        if (source == null) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : source.entrySet()) {
            List<String> values = entry.getValue();
            if (values != null && !values.isEmpty()) {
                target.put(entry.getKey(), new ArrayList<String>(values));
            }
        }
    }

    public static void clearMaps(Map<String, List<String>> checkValues, Map<String, List<String>> checkDesc) {
        if (checkValues != null) {
            checkValues.clear();
        }
        if (checkDesc != null) {
            checkDesc.clear();
        }
    }

    /**
     * Copies the query fields of source into target.
     */
    public static void copyParam(DeliveryAddress source, DeliveryAddress target) {
        if (source == null || target == null) {
            return;
        }
        target.address = source.address;
        target.contactName2 = source.contactName2;
        target.addressType = source.addressType;
        target.defaultFlag = source.defaultFlag;
        target.detailAddress = source.detailAddress;
        target.areaCode = source.areaCode;
        target.cityName = source.cityName;
        target.streetName = source.streetName;
        target.isDefault = source.isDefault;
        target.postalCode = source.postalCode;
        target.contactName = source.contactName;
        target.receiverName = source.receiverName;
        target.phone = source.phone;
    }

    /**
     * Every checked value, joined with commas in the map's order: {brand:[a,b], color:[c]} gives
     * "a,b,c"; nothing checked gives "".
     */
    public static String buildFilterValue(Map<String, List<String>> checkValues) {
        StringBuilder builder = new StringBuilder();
        if (checkValues != null) {
            for (List<String> values : checkValues.values()) {
                if (values == null) {
                    continue;
                }
                for (String value : values) {
                    if (!TextUtils.isEmpty(value)) {
                        if (builder.length() > 0) {
                            builder.append(',');
                        }
                        builder.append(value);
                    }
                }
            }
        }
        return builder.toString();
    }
}
