/*
 * Feeds a list of search-suggestion rows, each a WordItem whose HTML keyword text sits above a
 * ReactAttrFlowView of clickable chips. The chips come from the item's attrs or from its keywords,
 * chosen by an A/B value read once when the adapter is built: an empty value or "A" shows attrs,
 * and "B" shows keywords. A chip click opens NewSearchResultActivity through openSearchResult,
 * then records statistics through trackWordClick or trackAttrClick plus one more setClickEvent
 * call. Most methods first offer the call to the Robust PatchProxy and return the patched result
 * whenever that result is marked supported.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.mivaro.mobile.ebuy.search.custom.ReactAttrFlowView;
import com.mivaro.mobile.ebuy.search.model.AssociateWordResult;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * 联想词适配器
 */
public class AssociateAdapter extends BaseAdapter {
    /**
     * Hot-patch hook that every PatchProxy.proxy call in this class reads. While it is null, the
     * proxy reports no support and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Held by reference, so getCount and getAssociateGroup see the caller's later changes to this
     * list. A null list gives zero rows.
     */
    private List<AssociateWordResult.WordItem> groups;
    /**
     * Typed search text. It is used only in the click-event labels built by the chip listeners and
     * the two track methods.
     */
    private String keyword;
    //搜索联想词AB测实验
    private String abTestValue = SuningSP.getInstance().getPreferencesVal("search_relativeword_ab", "");

    /**
     * The context is kept both for inflating rows and for starting the result activity when a chip
     * is clicked.
     */
    public AssociateAdapter(Context context, List<AssociateWordResult.WordItem> groups, String keyword) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.groups = groups;
        this.keyword = keyword;
    }

    /**
     * The platform requires every getItemViewType result to lie in 0..98 here, so item rank values
     * must stay in that range.
     */
    @Override
    public int getViewTypeCount() {
        return 99;
    }


    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9405, new Class[]{Integer.TYPE}, Integer.TYPE);
        // The view type is the item's rank, so rows of equal rank share recycled views, and
        // getView fills only rows of rank 1.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getAssociateGroup(position).rank;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9406, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getAssociateGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public AssociateWordResult.WordItem getAssociateGroup(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9407, new Class[]{Integer.TYPE}, AssociateWordResult.WordItem.class);
        // Indexes groups directly, so an out-of-range position throws IndexOutOfBoundsException
        // from the list.
        return proxy.isSupported ? (AssociateWordResult.WordItem) proxy.result : groups.get(position);
    }


    @Override
    public View getView(final int groupPosition, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(groupPosition), convertView, parent}, this, changeQuickRedirect, false, 9408, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        int viewType = getItemViewType(groupPosition);
        View stateView = convertView;
        final AssociateWordResult.WordItem wordItem = getAssociateGroup(groupPosition);
        // Only rows of type 1 are built. For any other type, convertView is returned as received.
        if (viewType == 1) {
            AssociateHolder holder;
            // A new row inflates item_associate and stores its two child views in the tag, and a
            // recycled row reads them back. Recycling by view type keeps other layouts out of this
            // branch.
            if (stateView == null) {
                holder = new AssociateHolder();
                stateView = inflater.inflate(R.layout.item_associate, null);
                holder.keywordView = stateView.findViewById(R.id.item_associate_keyword);
                holder.attrView = stateView.findViewById(R.id.associate_attr_view);
                stateView.setTag(holder);
            } else {
                holder = (AssociateHolder) stateView.getTag();
            }
            String keywordText = wordItem.keywordView;
            // keywordView is parsed as HTML, so markup inside it is rendered as styled text rather
            // than shown literally.
            holder.keywordView.setText(Html.fromHtml(keywordText));
            if (wordItem != null) {
                // An exposure event is sent on every bind, including rebinds while scrolling.
                // Names and values are paired in order by the $@$ separator, and eleid gets the
                // zero-based position, e.g. "assword2" for the third row.
                SearchStatisticsTools.clickSPMBase("exposure",
                        "pageid$@$modid$@$eleid$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$eletp$@$text",
                        "aQGvlHAAaa$@$assword$@$assword" + groupPosition + "$@$$@$$@$$@$$@$$@$reckeyword$@$" + wordItem.keyword);
            }
            final List<AssociateWordResult.AttrItem> attrs = wordItem.attrs;//属性联想词
            final List<AssociateWordResult.KeywordItem> keywords = wordItem.keywords;//类目联想词
            // A new adapter and listener are set on every bind, so a recycled flow view shows and
            // reacts to this row's items rather than the previous row's.
            if (!TextUtils.isEmpty(abTestValue) && !abTestValue.equals("A")) {
                if (abTestValue.equals("B")) {
                    if (keywords != null && keywords.size() > 0) {
                        holder.attrView.setVisibility(View.VISIBLE);
                        // Built empty, then filled through reset with the row's keywords and group
                        // position.
                        AttrAdapter wordAdapter = new AttrAdapter();
                        wordAdapter.reset(context, wordItem.keywords, groupPosition);
                        holder.attrView.setAdapter(wordAdapter);
                    } else {
                        holder.attrView.setVisibility(View.GONE);
                    }
                    holder.attrView.setOnFlowItemClickListener(new ReactAttrFlowView.FlowItemClickListener() {
                        @Override
                        public void onFlowItemClick(View view, int position) {
                            if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9413, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Ignores a click index that lies beyond the keyword list.
                            if (position < keywords.size()) {
                                String categoryCf = keywords.get(position).unusedText;
                                // The search keyword joins the row keyword and the chip's
                                // displayText with an underscore, e.g. "phone" and "5G" give
                                // "phone_5G". The chip's unusedText goes in as categoryCf, with
                                // SearchType true.
                                openSearchResult(wordItem.keyword + "_" + keywords.get(position).displayText, categoryCf, true);
                                trackAttrClick(keywords.get(position), groupPosition, position);
                                // Turns a missing or literal "null" type into an empty string on
                                // the shared WordItem, so the label never contains "null" and
                                // later clicks on this row see the empty value.
                                if (wordItem.type == null || wordItem.type.equals("null")) {
                                    wordItem.type = "";
                                }
                                // Extra one-argument click event with a label of the form
                                // inputPage_assword_<keyword>_01-<type>_<chip text><position
                                // suffix>. It is sent alongside the two-argument event inside
                                // trackAttrClick.
                                SearchStatisticsTools.setClickEvent("inputPage_assword_" + keyword + "_01-" + wordItem.type + "_" + keywords.get(position).displayText + SearchStatisticsTools.getAppendPos(groupPosition, position));
                            }
                        }
                    });
                }
            } else {
                if (attrs != null && attrs.size() > 0) {
                    holder.attrView.setVisibility(View.VISIBLE);
                    holder.attrView.setAdapter(new AttrAdapter(context, wordItem.attrs, groupPosition));
                } else {
                    holder.attrView.setVisibility(View.GONE);
                }
                holder.attrView.setOnFlowItemClickListener(new ReactAttrFlowView.FlowItemClickListener() {
                    @Override
                    public void onFlowItemClick(View view, int position) {
                        if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 9412, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (position < attrs.size()) {
                            // Attribute chips keep the row keyword unchanged and pass the
                            // attribute's attrFilterId as categoryCf, with SearchType false.
                            openSearchResult(wordItem.keyword, attrs.get(position).attrFilterId, false);
                            trackWordClick(attrs.get(position), groupPosition, position);
                            if (wordItem.type == null || wordItem.type.equals("null")) {
                                wordItem.type = "";
                            }
                            SearchStatisticsTools.setClickEvent("inputPage_assword_" + keyword + "_01-" + wordItem.type + "_" + attrs.get(position).attrValue + SearchStatisticsTools.getAppendPos(groupPosition, position));
                        }
                    }
                });
            }
        }
        return stateView;
    }


    /**
     * 联想属性点击埋点
     */
    private void trackWordClick(AssociateWordResult.AttrItem wordItem, int groupPosition, int childPosition) {
        if (PatchProxy.proxy(new Object[]{wordItem, new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 9409, new Class[]{AssociateWordResult.AttrItem.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer eventId;
        StringBuffer eventLabel;
        // After the first sum the parts are concatenated, not added: group 0 and child 2 give
        // 1230803, then "0", then "3", i.e. "123080303".
        eventId = new StringBuffer().append(1230803 + groupPosition).append(0).append(childPosition + 1);
        eventLabel = new StringBuffer().append("inputPage_assword_").append(keyword).append("_01_").append(wordItem.attrValue).append(SearchStatisticsTools.getAppendPos(groupPosition, childPosition));
        // Both indices become one-based and zero-padded to two digits, so group 0 and child 2 give
        // "01-03".
        String statCode = String.format("%02d", groupPosition + 1) + "-" + String.format("%02d", childPosition + 1);
        SearchStatisticsTools.setClickEvent(eventId.toString(), eventLabel.toString());
        StatisticsTools.customEvent("click", "pageid$@$modid$@$eleid", "inputPage$@$asswordattr$@$assword" + statCode);
        String ashWord = "assword";
        // Sends the attribute value as the clicked text, with element id "assword" plus statCode,
        // e.g. "assword01-03".
        SearchStatisticsTools.clickSPM(wordItem.attrValue, "aQGvlHAAaa", "asswordattr", ashWord + statCode, null, "reckeyword");
    }

    /**
     * 属性联想词点击埋点
     */
    private void trackAttrClick(AssociateWordResult.KeywordItem wordItem, int groupPosition, int childPosition) {
        if (PatchProxy.proxy(new Object[]{wordItem, new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 9410, new Class[]{AssociateWordResult.KeywordItem.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer eventId;
        StringBuffer eventLabel;
        // Same id and label scheme as trackWordClick, except the chip text comes from the
        // KeywordItem's displayText.
        eventId = new StringBuffer().append(1230803 + groupPosition).append(0).append(childPosition + 1);
        eventLabel = new StringBuffer().append("inputPage_assword_").append(keyword).append("_01_").append(wordItem.displayText).append(SearchStatisticsTools.getAppendPos(groupPosition, childPosition));
        String statCode = String.format("%02d", groupPosition + 1) + "-" + String.format("%02d", childPosition + 1);
        SearchStatisticsTools.setClickEvent(eventId.toString(), eventLabel.toString());
        StatisticsTools.customEvent("click", "pageid$@$modid$@$eleid", "inputPage$@$asswordattr$@$assword" + statCode);
        String ashWord = "assword";
        SearchStatisticsTools.clickSPM(wordItem.displayText, "aQGvlHAAaa", "asswordattr", ashWord + statCode, null, "reckeyword");
    }


    /**
     * 打开搜索结果页
     */
    private void openSearchResult(String key, String categoryCf, boolean searchType) {
        if (PatchProxy.proxy(new Object[]{key, categoryCf, new Byte(searchType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9411, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, NewSearchResultActivity.class);
        intent.putExtra("keyword", key);
        intent.putExtra("categoryCf", categoryCf);
        // Intent extra keys are case-sensitive, so the string "searchType" set to "rec" and the
        // boolean "SearchType" are separate extras. The boolean is true for keyword chips and
        // false for attribute chips.
        intent.putExtra("searchType", "rec");
        intent.putExtra("SearchType", searchType);
        context.startActivity(intent);
    }

    /**
     * Holds the two child views of an item_associate row so that a recycled row skips
     * findViewById.
     */
    public static class AssociateHolder {
        TextView keywordView;
        ReactAttrFlowView attrView;

        AssociateHolder() {
        }
    }
}
