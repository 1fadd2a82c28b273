/*
 * Keeps the search screen's filter selections in maps from a field name to a list of selected
 * strings, and derives request text and state from them. matchAllCheckValue walks the filter model
 * tree and feeds each checked entry to checkHighFilter, which toggles a value in a map, while
 * addFilter only adds. getCf and getCfNew flatten a map into one comma-joined string, and the
 * clear, swap and reset methods empty maps, copy them or restore SearchParams defaults.
 * clearAllFilter writes the same default values that isFilterNoResult reads as "no filter set".
 * Every method except swapSearchParam first offers the call to PatchProxy and returns the proxied
 * result when it reports the call as supported.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.model.CategoryItem;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.SearchTextItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Title: 筛选工具类
 */
public class FilterUtil {
    /**
     * Shared redirect handle passed to each PatchProxy.proxy call in this class; the isSupported
     * flag of that call decides whether the method body below runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rebuilds selections from the models: checkValues receives each checked child's value and
     * tempCheckValues its description, both under the group's fieldName. Because it goes through
     * checkHighFilter, which toggles, an entry already in a map is removed instead of added, so
     * the result depends on what the maps held before the call.
     */
    public static void matchAllCheckValue(Map<String, List<String>> tempCheckValues,
                                   Map<String, List<String>> checkValues, List<FilterModel> list) {
        if (PatchProxy.proxy(new Object[]{tempCheckValues, checkValues, list}, null,
            changeQuickRedirect, true, 10263,
            new Class[]{Map.class, Map.class, List.class},
            void.class).isSupported) {
            return;
        }
        // A null or empty model list leaves both maps untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        String key;
        String key2;
        boolean isMulitSel;
        for (int i = 0, size = list.size(); i < size; i++) {
            FilterModel filterModel = list.get(i);
            key = filterModel.fieldName;
            isMulitSel = filterModel.isMultiSel;
            List<FilterModel.FilterValueModel> childList = filterModel.filterChildList;
            // Groups without children add nothing and create no key.
            if (childList == null || childList.size() <= 0) {
                continue;
            }
            for (int j = 0, m = childList.size(); j < m; j++) {
                FilterModel.FilterValueModel filterValueModel = childList.get(j);
                key2 = filterValueModel.value;
                String description = filterValueModel.description;
                // Example with empty maps and a single-select group whose children "a" and "b" are
                // both checked: "a" is added, then "b" is absent, so the list is cleared and ends
                // as [b]; in a multi-select group the list ends as [a, b].
                if (filterValueModel.isChecked) {
                    checkHighFilter(key, key2, checkValues, isMulitSel);
                    checkHighFilter(key, description, tempCheckValues, isMulitSel);
                }
            }
        }
    }

    /**
     * Toggles secondKey in the list stored under key. In multi-select mode it is added when absent
     * and its first occurrence removed when present. In single-select mode an absent value
     * replaces the whole list, and a present one empties the list, which acts as deselection.
     */
    public static void checkHighFilter(String key, String secondKey,
                                       Map<String, List<String>> checkValues,
                                       boolean isMultiSel) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{key, secondKey, checkValues, new Byte(
            isMultiSel ? (byte) 1 : (byte) 0)}, null,
            changeQuickRedirect, true, 10264,
            new Class[]{String.class, String.class, Map.class,
                boolean.class}, void.class).isSupported) {
            return;
        }
        // A null map makes the call a no-op.
        if (checkValues != null) {
            List<String> firstList = checkValues.get(key);
            if (firstList == null) {
                firstList = new ArrayList<String>();
            }
            if (isMultiSel) {
                if (!firstList.contains(secondKey)) {
                    firstList.add(secondKey);
                } else {
                    firstList.remove(secondKey);
                }
            } else {
                // Example: list [x] with secondKey y becomes [y]; with secondKey x it becomes [].
                if (!firstList.contains(secondKey)) {
                    firstList.clear();
                    firstList.add(secondKey);
                } else {
                    firstList.clear();
                }
            }

            // The list is written back even when empty, so the key stays mapped to an empty list;
            // this put is also what stores a list newly created above.
            checkValues.put(key, firstList);
        }
    }

    /**
     * 吊起筛选的key：value
     */
    public static void addFilter(String key, String secondKey,
                                 Map<String, List<String>> checkValues,
                                 boolean isMultiSel) {
        if (PatchProxy.proxy(new Object[]{key, secondKey, checkValues, new Byte(
            isMultiSel ? (byte) 1 : (byte) 0)}, null,
            changeQuickRedirect, true, 10265,
            new Class[]{String.class, String.class, Map.class,
                boolean.class}, void.class).isSupported) {
            return;
        }
        // Same lookup as checkHighFilter, but it never removes: a value already present leaves the
        // list as it is, so repeating a call with the same arguments gives the same map.
        if (checkValues != null) {
            List<String> firstList = checkValues.get(key);
            if (firstList == null) {
                firstList = new ArrayList<String>();
            }

            if (isMultiSel) {
                if (!firstList.contains(secondKey)) {
                    firstList.add(secondKey);
                }
            } else {
                // In single-select mode an absent value replaces the list's contents with itself
                // alone.
                if (!firstList.contains(secondKey)) {
                    firstList.clear();
                    firstList.add(secondKey);
                }
            }
            // As in checkHighFilter, this put is what stores a list created above.
            checkValues.put(key, firstList);
        }
    }

    /**
     * Joins every value of every non-empty list in the map's iteration order. It then appends the
     * desc of each search text item whose defaultValue is "1" and whose desc is non-empty, with a
     * comma between all parts.
     */
    public static String getCfNew(Map<String, List<String>> map,
                            List<SearchTextItem> searchTextItems) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map, searchTextItems},
            null,
            changeQuickRedirect, true, 10266,
            new Class[]{Map.class, List.class},
            String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder cfBuilder = new StringBuilder();
        if (map != null && !map.isEmpty()) {
            Set<Entry<String, List<String>>> entrySet = map.entrySet();
            for (Entry<String, List<String>> entry : entrySet) {
                List<String> vlaueList = entry.getValue();
                if (vlaueList != null && !vlaueList.isEmpty()) {
                    for (String value : vlaueList) {
                        cfBuilder.append(value);
                        cfBuilder.append(",");
                    }
                }
            }
        }
        if (searchTextItems != null && searchTextItems.size() > 0){
            for (SearchTextItem searchTextItem:searchTextItems) {
                // The duplicate check is a substring test on everything built so far, so a desc is
                // also skipped when it appears inside an earlier, longer value, for example desc
                // "red" after the value "darkred".
                if ("1".equals(searchTextItem.defaultValue) && !TextUtils.isEmpty(searchTextItem.desc) && !cfBuilder.toString().contains(searchTextItem.desc)){
                    cfBuilder.append(searchTextItem.desc);
                    cfBuilder.append(",");
                }
            }
        }
        String cf = cfBuilder.toString();
        // Each part was followed by a comma, so only the final one is cut: map {a:[x, y]} plus an
        // item with desc "z" gives "x,y,z", and with nothing selected the result is the empty
        // string.
        if (!TextUtils.isEmpty(cf) && cf.endsWith(",")) {
            cf = cf.substring(0, cf.lastIndexOf(","));
        }
        return cf;
    }

    /**
     * Same joining as the first half of getCfNew, without the search text items. Example: {a:[x],
     * b:[]} gives "x", because an empty list adds nothing.
     */
    public static String getCf(Map<String, List<String>> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map},
            null,
            changeQuickRedirect, true, 10267,
            new Class[]{Map.class},
            String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder cfBuilder = new StringBuilder();
        if (map != null && !map.isEmpty()) {
            Set<Entry<String, List<String>>> entrySet = map.entrySet();
            for (Entry<String, List<String>> entry : entrySet) {
                List<String> vlaueList = entry.getValue();
                if (vlaueList != null && !vlaueList.isEmpty()) {
                    for (String value : vlaueList) {
                        cfBuilder.append(value);
                        cfBuilder.append(",");
                    }
                }
            }
        }

        String cf = cfBuilder.toString();
        if (!TextUtils.isEmpty(cf) && cf.endsWith(",")) {
            cf = cf.substring(0, cf.lastIndexOf(","));
        }
        return cf;
    }

    /**
     * 判断搜索条件是否有结果
     */
    public static boolean isFilterNoResult(SearchParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(
            new Object[]{params}, null, changeQuickRedirect,
            true, 10268, new Class[]{SearchParams.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // changeKeyWord is true when params is null or every filter is at its default: both prices
        // "-1", sortOrder "0", and empty sortField and brandId. An empty categoryId is required as
        // well, but only when keyword is non-empty; without a keyword, categoryId is not checked.
        boolean changeKeyWord = params == null ? true : !TextUtils
            .isEmpty(params.keyword) ? "-1".equals(params.maxPrice)
            && "-1".equals(params.minPrice)
            && "0".equals(params.sortOrder)
            && TextUtils.isEmpty(params.sortField)
            && TextUtils.isEmpty(params.categoryId)
            && TextUtils.isEmpty(params.brandId)
            : "-1".equals(params.maxPrice)
            && "-1".equals(params.minPrice)
            && "0".equals(params.sortOrder)
            && TextUtils.isEmpty(params.sortField)
            && TextUtils.isEmpty(params.brandId);
        // The result is true when some filter differs from its default. Example: keyword "shoe",
        // prices "-1", sortOrder "0", empty sortField and brandId, but categoryId "12" gives true;
        // the same params with an empty keyword give false, and null params give false.
        return !changeKeyWord;
    }

    public static void swapValue(Map<String, List<String>> source,
                                 Map<String, List<String>> target) {
        if (PatchProxy.proxy(new Object[]{source, target}, null,
            changeQuickRedirect, true, 10269,
            new Class[]{Map.class, Map.class}, void.class).isSupported) {
            return;
        }

        // A null target leaves everything unchanged. Otherwise target is cleared first, so it ends
        // up holding only what source provides, and entries whose list is null or empty are
        // dropped.
        if (target != null) {
            target.clear();
            if (source == null || source.isEmpty()) {
                return;
            }
            Set<Entry<String, List<String>>> set = source.entrySet();
            for (Map.Entry<String, List<String>> entry : set) {
                List<String> list = entry.getValue();
                if (list == null || list.isEmpty()) {
                    continue;
                }
                // Each kept list is copied into a new ArrayList, so later edits to target's lists
                // leave source's lists unchanged.
                List<String> toList = new ArrayList<String>();
                toList.addAll(list);
                target.put(entry.getKey(), toList);
            }
        }
    }

    public static void swapSearchParam(SearchParams source,
                                       SearchParams target) {
        // Copies these twelve fields from source to target by plain assignment, and other fields
        // of target keep their values. Unlike the other methods it has no PatchProxy check, and a
        // null on either side does nothing.
        if (source == null || target == null) {
            return;
        }
        target.keyword = source.keyword;
        target.maxPrice = source.maxPrice;
        target.shopId = source.shopId;
        target.sortOrder = source.sortOrder;
        target.minPrice = source.minPrice;
        target.categoryId = source.categoryId;
        target.brandId = source.brandId;
        target.sortField = source.sortField;
        target.extraParamL = source.extraParamL;
        target.extraParamO = source.extraParamO;
        target.extraParamM = source.extraParamM;
        target.priceSort = source.priceSort;
    }

    /**
     *
     * @param clearFilterValues
     *            需要清理的Map
     */
    public static void clearFilter(Map<String, List<String>> clearFilterValues) {
        if (PatchProxy.proxy(new Object[]{clearFilterValues}, null,
            changeQuickRedirect, true, 10270,
            new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        // The map is emptied in place, so every holder of the same instance sees the change; null
        // or empty maps are skipped.
        if (clearFilterValues == null || clearFilterValues.isEmpty()) {
            return;
        }
        clearFilterValues.clear();
    }

    /**
     * @param checkValues
     *            高级筛选需要清理的所有Map
     * @param currentCheckValues
     *            高级筛选需要清理的平铺Map
     */
    public static void clearFilter(Map<String, List<String>> checkValues,
                                   Map<String, List<String>> currentCheckValues) {
        if (PatchProxy.proxy(new Object[]{checkValues, currentCheckValues}, null,
            changeQuickRedirect, true, 10271,
            new Class[]{Map.class, Map.class}, void.class).isSupported) {
            return;
        }
        // Each map is cleared independently, so a null first map does not stop the second from
        // being cleared.
        if (checkValues != null && !checkValues.isEmpty()) {
            checkValues.clear();
        }
        if (currentCheckValues != null && !currentCheckValues.isEmpty()) {
            currentCheckValues.clear();
        }
    }

    public static void clearAllFilter(Map<String, List<String>> checkValues,
                                      Map<String, List<String>> currentCheckValues,
                                      SearchParams params) {
        if (PatchProxy.proxy(new Object[]{checkValues, currentCheckValues, params}, null,
            changeQuickRedirect, true, 10272,
            new Class[]{Map.class, Map.class, SearchParams.class}, void.class).isSupported) {
            return;
        }
        if (checkValues != null && !checkValues.isEmpty()) {
            checkValues.clear();
        }
        if (currentCheckValues != null && !currentCheckValues.isEmpty()) {
            currentCheckValues.clear();
        }
        // Resets params to the values isFilterNoResult treats as unset, so that method returns
        // false for these params after this call.
        if (params != null) {
            params.maxPrice = "-1";
            params.minPrice = "-1";
            params.shopId = "-1";
            params.sortOrder = "0";
            params.extraParamO = "";
            // categoryId is cleared only in a keyword search. Without a keyword it is kept, which
            // matches isFilterNoResult ignoring categoryId in that case.
            if (!TextUtils.isEmpty(params.keyword)) {
                params.categoryId = "";
            }

            // extraParamM and priceSort are not reset here.
            params.brandId = "";
            params.sortField = "";
            params.extraParamL = "";
        }
    }

    public static String getAllCateCheckName(List<CategoryItem> list,
                                             String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, code}, null,
            changeQuickRedirect, true, 10273,
            new Class[]{List.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns an empty string for a null or empty list.
        if (list == null || list.isEmpty()) {
            return "";
        }
        // Linear search: the name of the first item whose id equals code is returned, and an empty
        // string comes back when nothing matches.
        for (CategoryItem item : list) {
            if (item.id.equals(code)) {
                return item.name;
            }
        }
        return "";
    }

    public static boolean hasValue(String key, Map<String, List<String>> curMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, curMap}, null,
            changeQuickRedirect, true, 10274,
            new Class[]{String.class, Map.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Searches the values, not the map keys: the result is true as soon as any list contains
        // key. curMap and every list in it must be non-null, since both are dereferenced without
        // checks.
        Set<Map.Entry<String, List<String>>> enties = curMap.entrySet();
        for (Map.Entry<String, List<String>> entry : enties) {
            List<String> list = entry.getValue();
            if (list.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public static boolean deleteValue(String value, Map<String, List<String>> curMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value, curMap}, null,
            changeQuickRedirect, true, 10275,
            new Class[]{String.class, Map.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Removes every occurrence of value from every list, and emptied lists stay mapped under
        // their keys. value and each list must be non-null.
        Set<Map.Entry<String, List<String>>> headTagEntries = curMap.entrySet();
        for (Map.Entry<String, List<String>> entry : headTagEntries) {
            List<String> values = entry.getValue();
            Iterator<String> iterator = values.iterator();
            while (iterator.hasNext()) {
                String v = iterator.next();
                if (value.equals(v)) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that List.remove inside this loop would cause.
                    iterator.remove();
                }
            }
        }
        return false;
    }
}
