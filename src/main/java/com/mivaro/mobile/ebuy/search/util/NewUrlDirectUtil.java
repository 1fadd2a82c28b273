/*
 * Matches a search term against three lists held statically by NewSearchActivity. Direct entries
 * match on the whole word, ignoring case, and need a non-empty url. Fuzzy direct entries match
 * when the input contains the entry's word and the entry has a url. Core entries need an exact,
 * case-sensitive word. The list-based overloads first build a query by joining the keys of
 * SearchTextItems whose value is empty, either adding a typed word or leaving out one position,
 * and then pass that query to getCoreModel or getDirectModel. Every lookup returns the first match
 * in list order, or null when the list is null, empty or has no match.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.model.HotWordModel;
import com.mivaro.mobile.ebuy.search.model.SearchTextItem;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;

import java.util.List;

/**
 * 匹配底层数据
 */
public class NewUrlDirectUtil
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * get direct model by input word 根据搜索词，获取直达URL
     */
    public static HotWordModel getDirectModel(String inputWord)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputWord}, null, changeQuickRedirect, true, 10319, new Class[]{String.class}, HotWordModel.class);
        if (proxy.isSupported)
        {
            return (HotWordModel) proxy.result;
        }
        HotWordModel model = null;
        List<HotWordModel> mDirectList = NewSearchActivity.mDirectList;
        if (null != mDirectList && !mDirectList.isEmpty())
        {
            for (HotWordModel m : mDirectList)
            {
                // inputWord must be non-null whenever the list has entries, since equalsIgnoreCase
                // is called on it. An entry whose word matches but whose url is empty is skipped
                // and the search goes on; for example, "Apple" matches an entry with word "apple"
                // and a url.
                if (inputWord.equalsIgnoreCase(m.word) && !TextUtils.isEmpty(m.url))
                {
                    model = m;
                    break;
                }
            }
        }
        return model;
    }

    /**
     * get direct model by input word 根据搜索词，获取模糊直达URL
     */
    public static HotWordModel getfuzzyDirectModel(String inputWord)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputWord}, null, changeQuickRedirect, true, 10320, new Class[]{String.class}, HotWordModel.class);
        if (proxy.isSupported)
        {
            return (HotWordModel) proxy.result;
        }
        HotWordModel model = null;
        List<HotWordModel> mfuzzyDirectList = NewSearchActivity.mfuzzyDirectList;
        if (null != mfuzzyDirectList && !mfuzzyDirectList.isEmpty())
        {
            for (HotWordModel m : mfuzzyDirectList)
            {
                // The containment test runs from the input side: input "new phone case" matches an
                // entry with word "phone". The first hit in list order wins, so an earlier,
                // shorter word can shadow a later, more specific one.
                if (inputWord.contains(m.word) && !TextUtils.isEmpty(m.url))
                {
                    model = m;
                    break;
                }
            }
        }
        return model;
    }

    /**
     * get core model by input word 根据搜索词，获取type模型
     */
    public static HotWordModel getCoreModel(String inputWord)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputWord}, null, changeQuickRedirect, true, 10321, new Class[]{String.class}, HotWordModel.class);
        if (proxy.isSupported)
        {
            return (HotWordModel) proxy.result;
        }
        HotWordModel model = null;
        List<HotWordModel> mCoreList = NewSearchActivity.mCoreList;
        if (null != mCoreList && !mCoreList.isEmpty())
        {
            for (HotWordModel m : mCoreList)
            {
                // Unlike the direct lookups, case matters here and no url is required.
                if (inputWord.equals(m.word))
                {
                    model = m;
                    break;
                }
            }
        }
        return model;
    }

    /*********************************新查询逻辑**********************************/

    /**
     * 通过传入的词段组合获取搜索词
     */
    public static String getNewSearchWord(List<SearchTextItem> keyList, String word)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyList, word}, null, changeQuickRedirect, true, 10322, new Class[]{List.class, String.class}, String.class);
        if (proxy.isSupported)
        {
            return (String) proxy.result;
        }
        StringBuffer word_sb = new StringBuffer();
        if (keyList != null && !keyList.isEmpty())
        {
            for (SearchTextItem item : keyList)
            {
                // Only items that have a key and no value add to the text. Example: items (key
                // "red", empty value) and (key "shoes", value "s1") with word "nike" give "red
                // nike".
                if (!TextUtils.isEmpty(item.key) && TextUtils.isEmpty(item.value))
                {
                    word_sb.append(item.key).append(" ");
                }
            }
        }
        if (!TextUtils.isEmpty(word))
        {
            word_sb.append(word);
        }
        // trim removes the trailing space left after the last key when word is empty.
        return word_sb.toString().trim();
    }

    /**
     * 移除脚标位置后获取搜索词
     */
    public static String getNewSearchWord(List<SearchTextItem> keyList, int index)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyList, new Integer(index)}, null, changeQuickRedirect, true, 10323, new Class[]{List.class, Integer.TYPE}, String.class);
        if (proxy.isSupported)
        {
            return (String) proxy.result;
        }
        StringBuffer word_sb = new StringBuffer();
        // An index at or past the list size gives an empty string instead of the full join. A
        // negative index never equals i, so every eligible key is kept.
        if (keyList != null && !keyList.isEmpty() && index < keyList.size())
        {
            for (int i = 0, size = keyList.size(); i < size; i++)
            {
                SearchTextItem item = keyList.get(i);
                // Example: keys "red", "nike" and "shoes", all with empty values, and index 1 give
                // "red shoes".
                if (!TextUtils.isEmpty(item.key) && TextUtils.isEmpty(item.value) && i != index)
                {
                    word_sb.append(item.key).append(" ");
                }
            }
        }
        return word_sb.toString().trim();
    }

    /**
     * 通过传入的词段组合获取核心词
     */
    public static HotWordModel getNewCoreWordModel(List<SearchTextItem> keyList, String word)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyList, word}, null, changeQuickRedirect, true, 10324, new Class[]{List.class, String.class}, HotWordModel.class);
        if (proxy.isSupported)
        {
            return (HotWordModel) proxy.result;
        }
        StringBuffer word_sb = new StringBuffer();
        if (keyList != null && !keyList.isEmpty())
        {
            for (SearchTextItem item : keyList)
            {
                if (!TextUtils.isEmpty(item.key) && TextUtils.isEmpty(item.value))
                {
                    word_sb.append(item.key).append(" ");
                }
            }
        }
        if (!TextUtils.isEmpty(word))
        {
            word_sb.append(word);
        }
        String keyword = word_sb.toString().trim();
        // The query is the same joined text that getNewSearchWord(keyList, word) builds, looked up
        // exactly in the core list.
        return getCoreModel(keyword);
    }

    /**
     * 移除脚标位置后获取核心词
     */
    public static HotWordModel getNewCoreWordModel(List<SearchTextItem> keyList, int index)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyList, new Integer(index)}, null, changeQuickRedirect, true, 10325, new Class[]{List.class, Integer.TYPE}, HotWordModel.class);
        if (proxy.isSupported)
        {
            return (HotWordModel) proxy.result;
        }
        StringBuffer word_sb = new StringBuffer();
        if (keyList != null && !keyList.isEmpty() && index < keyList.size())
        {
            for (int i = 0, size = keyList.size(); i < size; i++)
            {
                SearchTextItem item = keyList.get(i);
                if (!TextUtils.isEmpty(item.key) && TextUtils.isEmpty(item.value) && i != index)
                {
                    word_sb.append(item.key).append(" ");
                }
            }
        }
        // An out-of-range index gives an empty string, which is still passed to getCoreModel.
        String newCoreWord = word_sb.toString().trim();
        return getCoreModel(newCoreWord);
    }

    /**
     * 通过传入的词段组合获取直达地址词
     */
    public static HotWordModel getNewDirectModel(List<SearchTextItem> keyList, String word)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyList, word}, null, changeQuickRedirect, true, 10326, new Class[]{List.class, String.class}, HotWordModel.class);
        if (proxy.isSupported)
        {
            return (HotWordModel) proxy.result;
        }
        StringBuffer word_sb = new StringBuffer();
        if (keyList != null && !keyList.isEmpty())
        {
            for (SearchTextItem item : keyList)
            {
                if (!TextUtils.isEmpty(item.key) && TextUtils.isEmpty(item.value))
                {
                    word_sb.append(item.key).append(" ");
                }
            }
        }
        if (!TextUtils.isEmpty(word))
        {
            word_sb.append(word);
        }
        String keyword = word_sb.toString().trim();
        // Uses the direct lookup, which ignores case and requires the match to have a url.
        return getDirectModel(keyword);
    }
}
