/*
 * Lists replacement search words, one TextView row per RelatedWord. Each time a row is bound it
 * logs an exposure statistics event, but only if the original keyword is non-empty. getRelatedWord
 * supplies both the displayed word and the logged word, and getCount treats a null list as empty.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.RelatedWord;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;

import java.util.List;

/**
 * 相关换词适配器
 */
public class RelatedWordAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    private List<RelatedWord> words;
    private String keyword;//原来的关键词
    /**
     * First value of the exposure record, placed before the fixed "changeword" module value.
     */
    private String statPrefix;

    public RelatedWordAdapter(Context context, List<RelatedWord> words, String keyword, String statPrefix) {
        inflater = LayoutInflater.from(context);
        this.words = words;
        this.keyword = keyword;
        this.statPrefix = statPrefix;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9414, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : words != null ? words.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getRelatedWord(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public RelatedWord getRelatedWord(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9415, new Class[]{Integer.TYPE}, RelatedWord.class);
        // Indexes the list directly, so it needs a non-null list and a position below its size.
        return proxy.isSupported ? (RelatedWord) proxy.result : words.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9416, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        RelatedWordHolder holder;
        if (convertView == null) {
            holder = new RelatedWordHolder();
            convertView = inflater.inflate(R.layout.layout_related_word_item, null);
            holder.wordView = convertView.findViewById(R.id.tv_related_word_item);
            convertView.setTag(holder);
        } else {
            holder = (RelatedWordHolder) convertView.getTag();
        }
        holder.wordView.setText(getRelatedWord(position).word);
        //埋点
        if (!TextUtils.isEmpty(keyword)) {
            // Names and values are split on "$@$" and paired in order, so the related word lands
            // in text and the original keyword in searchvalue. The element id is one-based, e.g.
            // "word3" for position 2, and the event fires on every bind, including rebinds while
            // scrolling.
            String data = "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue";
            String customData = statPrefix + "$@$changeword$@$word" + (position + 1)
                    + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                    + getRelatedWord(position).word + "$@$"
                    + keyword;
            SearchStatisticsTools.clickSPMBase("exposure", data, customData);
        }
        return convertView;
    }


    /**
     * Caches the row's TextView so that recycled rows skip findViewById.
     */
    public static class RelatedWordHolder {
        TextView wordView;

        RelatedWordHolder() {
        }
    }
}
