/*
 * Manages the list of SearchTextItem terms behind a search: plain keywords carry only a key, the
 * category term also carries its id in value, and filter terms carry the filter value in desc plus
 * defaultValue "1". The add and delete methods change the list they are given in place and return
 * it, building a new list only in some empty-list cases, so callers should keep the returned
 * reference. getNewWord and getAllNewWord turn the list into a space-separated query, and the has
 * methods test which kinds of term are present, with hasDeleteCi matching the conditions under
 * which deleteCatWord removes a term.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.model.DirectoryModel;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.SearchTextItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchWordUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<SearchTextItem> addSearchWord(List<SearchTextItem> items,
                                                     String keyword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, keyword}, null, changeQuickRedirect, true, 10488, new Class[]{List.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A non-null list with a non-empty keyword gets it appended in place, even when the list
        // is empty; a null list, or an empty list with an empty keyword, is replaced by a new
        // one-item list; a non-empty list with an empty keyword comes back unchanged.
        if (items != null && !TextUtils.isEmpty(keyword)) {
            // 关键字搜索
            SearchTextItem item = new SearchTextItem();
            item.key = keyword;
            items.add(item);
        } else if (items == null || items.size() <= 0) {
            items = new ArrayList<SearchTextItem>();
            SearchTextItem item = new SearchTextItem();
            item.key = keyword;
            items.add(item);
        }
        return items;
    }

    public static String getNewWord(List<SearchTextItem> items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, null, changeQuickRedirect, true, 10489, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer newWord = new StringBuffer();
        if (items == null || items.isEmpty()) {
            return newWord.toString();
        }
        for (SearchTextItem item : items) {
            // Only plain keywords count: category terms (non-empty value) and filter terms
            // (defaultValue "1") are left out, so keys "tv", category "Phones" and "4k" give "tv
            // 4k".
            if (!TextUtils.isEmpty(item.key)
                    && TextUtils.isEmpty(item.value) && !"1".equals(item.defaultValue)) {
                newWord.append(item.key);
                newWord.append(" ");
            }
        }
        // Each key is followed by a space and trim drops the last one; a null or empty list yields
        // "".
        return newWord.toString().trim();
    }

    public static String getAllNewWord(List<SearchTextItem> items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, null, changeQuickRedirect, true, 10490, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer newWord = new StringBuffer();
        if (items == null || items.isEmpty()) {
            return newWord.toString();
        }
        for (SearchTextItem item : items) {
            // Unlike getNewWord, category and filter keys are included too, in list order.
            if (!TextUtils.isEmpty(item.key)) {
                newWord.append(item.key);
                newWord.append(" ");
            }
        }
        return newWord.toString().trim();
    }

    public static List<SearchTextItem> addTipSearchWord(List<SearchTextItem> items,
                                                        String keyword) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, keyword}, null, changeQuickRedirect, true, 10491, new Class[]{List.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The list is replaced by a single keyword term only when it already has items; a null or
        // empty list is returned as is, without the keyword.
        if (items != null && !items.isEmpty()) {
            items.clear();
            SearchTextItem item = new SearchTextItem();
            item.key = keyword;
            items.add(item);
        }
        return items;
    }

    public static List<SearchTextItem> addCategoryWord(List<SearchTextItem> items,
                                                       DirectoryModel category) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, category}, null, changeQuickRedirect, true, 10492, new Class[]{List.class, DirectoryModel.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Only the first category term is removed, and the loop breaks right after the removal so
        // the for-each iterator is not advanced over the changed list. A null or empty list is
        // returned without adding the category.
        if (items != null && !items.isEmpty()) {
            for (SearchTextItem item : items) {
                if (!TextUtils.isEmpty(item.value)) {
                    items.remove(item);
                    break;
                }
            }
        } else {
            return items;
        }
        // The new category term goes to the end, so [tv, Phones(c1)] with category TV/c2 becomes
        // [tv, TV(c2)]; a category without dirId only removes the old term.
        if (category != null && !TextUtils.isEmpty(category.dirId)) {
            // 类别搜索
            SearchTextItem item = new SearchTextItem();
            item.key = category.dirName;
            item.value = category.dirId;
            items.add(item);
        }
        return items;
    }

    /**
     * 构建筛选搜索词
     */
    public static List<SearchTextItem> addChooseToSeeSearchWord(List<SearchTextItem> chooseToSeeList, FilterModel.FilterValueModel filterValueModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chooseToSeeList, filterValueModel}, null, changeQuickRedirect, true, 10493, new Class[]{List.class, FilterModel.FilterValueModel.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (chooseToSeeList != null && !chooseToSeeList.isEmpty()) {

            // A filter without a value leaves the list as it is.
            if (filterValueModel == null || TextUtils.isEmpty(filterValueModel.value)) {
                return chooseToSeeList;
            }
            SearchTextItem filterTextItem = new SearchTextItem();
            filterTextItem.key = filterValueModel.description;
            filterTextItem.desc = filterValueModel.value;
            filterTextItem.defaultValue = "1";
            boolean isExist = false;
            // Filters are matched by desc, so a filter with value "red" is not added while a term
            // with desc "red" exists, even if its description differs.
            for (SearchTextItem item : chooseToSeeList) {
                if (!TextUtils.isEmpty(item.desc) && item.desc.equals(filterTextItem.desc)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                chooseToSeeList.add(filterTextItem);
            }
        } else if (chooseToSeeList == null || chooseToSeeList.size() <= 0) {
            // A null or empty list is not reused here; a new list is returned, holding the filter
            // term only when the filter has a value.
            chooseToSeeList = new ArrayList<SearchTextItem>();
            if (filterValueModel == null || TextUtils.isEmpty(filterValueModel.value)) {
                return chooseToSeeList;
            }
            SearchTextItem filterTextItem = new SearchTextItem();
            filterTextItem.key = filterValueModel.description;
            filterTextItem.desc = filterValueModel.value;
            filterTextItem.defaultValue = "1";
            chooseToSeeList.add(filterTextItem);
        }
        return chooseToSeeList;
    }

    /**
     * 清除筛选数据
     */
    public static void clearChooseToSeeWord(List<SearchTextItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, null, changeQuickRedirect, true, 10494, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (items != null && items.size() > 0) {

            // Removing through the iterator lets several filter terms go in one pass, where
            // removing from the list inside a for-each can make the next step throw
            // ConcurrentModificationException.
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                SearchTextItem item = (SearchTextItem) iterator.next();
                if ("1".equals(item.defaultValue)) {
                    iterator.remove();
                }
            }
        }
    }

    public static List<SearchTextItem> deleteCatWord(
            List<SearchTextItem> items, SearchParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, params}, null, changeQuickRedirect, true, 10495, new Class[]{List.class, SearchParams.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (items == null || items.isEmpty()) {
            return items;
        }

        // The category term is dropped only when params exist and carry no categoryId; with a
        // categoryId set the list is kept unchanged.
        if (params == null || !TextUtils.isEmpty(params.categoryId)) {
            return items;
        }
        // Only the first term with a value is removed, and the loop stops right after so iteration
        // never continues over the modified list.
        for (SearchTextItem item : items) {
            if (!TextUtils.isEmpty(item.value)) {
                items.remove(item);
                break;
            }
        }
        return items;
    }

    public static boolean hasDeleteCi(List<SearchTextItem> items,
                                      SearchParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items, params}, null, changeQuickRedirect, true, 10496, new Class[]{List.class, SearchParams.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns true under the same conditions in which deleteCatWord removes a term: a
        // non-empty list, non-null params with an empty categoryId, and at least one item with a
        // value.
        if (items == null || items.isEmpty()) {
            return false;
        }

        if (params == null) {
            return false;
        }
        // 类别搜索有关键字
        if (!TextUtils.isEmpty(params.categoryId)) {
            return false;
        }
        for (SearchTextItem item : items) {
            if (!TextUtils.isEmpty(item.value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有类目搜索词
     */
    public static boolean hasCi(List<SearchTextItem> items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, null, changeQuickRedirect, true, 10497, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A term counts as a category term when its value is non-empty.
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (SearchTextItem item : items) {
            if (!TextUtils.isEmpty(item.value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有筛选搜索词
     */
    public static boolean hasChooseToSeeWord(List<SearchTextItem> items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, null, changeQuickRedirect, true, 10498, new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (items == null || items.isEmpty()) {
            return false;
        }
        for (SearchTextItem item : items) {
            // Filter terms are recognised only by defaultValue "1", the marker set by
            // addChooseToSeeSearchWord.
            if ("1".equals(item.defaultValue)) {
                return true;
            }
        }
        return false;
    }
}
