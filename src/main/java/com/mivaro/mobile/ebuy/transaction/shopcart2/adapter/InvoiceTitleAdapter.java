/*
 * A RecyclerView adapter lists invoice title strings, colors each literal occurrence of one search
 * string in every title, and reports taps to a listener. setData stores the list and search
 * string, then refreshes. onCreateViewHolder and onBindViewHolder hand off to createTitleHolder
 * and bindTitleHolder, which passes the title and the shared search string to
 * TitleViewHolder.bindTitle, where highlightText builds the spans. Each patched method first calls
 * PatchProxy.proxy with its own numeric id. When the result reports isSupported, the method
 * returns early, or returns the proxy's result, instead of running its body.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.InvoiceTitleLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceTitleAdapter extends RecyclerView.Adapter {
    /**
     * Static and shared by all instances; it is passed to every PatchProxy.proxy call in this
     * adapter and its listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Null until setData runs. The caller's list is kept by reference, not copied.
     */
    List<String> titles;
    InvoiceTitleLayout.TitleItemClickListener listener;
    /**
     * One search string applied to every row, not per title.
     */
    String highlight;

    public InvoiceTitleAdapter(Context context) {
        this.context = context;
    }

    public void setListener(InvoiceTitleLayout.TitleItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> titles, String highlight) {
        if (PatchProxy.proxy(new Object[]{titles,highlight}, this, changeQuickRedirect, false, 14421,
                new Class[]{List.class,String.class}, void.class).isSupported) {
            return;
        }
        this.titles = titles;
        this.highlight = highlight;
        // Every row is rebound because a new search string changes the coloring of all rows, even
        // when the list itself is the same.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTitleHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTitleHolder is the only source of holders, and it ignores
        // the view type.
        bindTitleHolder((TitleViewHolder) holder, position);
    }

    public TitleViewHolder createTitleHolder(ViewGroup parent, int type) {
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[]{parent,type}, this, changeQuickRedirect, false, 14422,
                        new Class[]{ViewGroup.class,int.class}, TitleViewHolder.class);
        if (patchProxyResult.isSupported) {
            return (TitleViewHolder) patchProxyResult.result;
        }
        // Passing parent with attachToRoot false gives the row its layout params without adding it
        // to the parent, which RecyclerView does itself.
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.ts_cart2_item_invoice_company_title_layout, parent, false));
    }

    public void bindTitleHolder(TitleViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder,position}, this, changeQuickRedirect, false, 14423,
                new Class[]{TitleViewHolder.class,int.class}, void.class).isSupported) {
            return;
        }
        // The title is captured as a final value so the click handler reports the text bound here,
        // not a position that may change. getItemCount returns 0 for a null list, so binding only
        // happens after setData.
        final String title = titles.get(position);
        holder.bindTitle(title, highlight);
        // A fresh listener replaces the old one on every bind, so a recycled row reports its
        // current title.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14425,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Taps before setListener is called are ignored, and the statistics click is only
                // sent when a listener exists.
                if (listener != null) {
                    CartUtils.statisticsClick("772094002");
                    listener.onItemClick(title);
                }
            }
        });
    }

    @Override
    public int getItemCount(){
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 14424, new Class[0],
                        int.class);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        return titles == null ? 0 : titles.size();
    }



    /**
     * Non-static so it can read the adapter's context for the highlight color.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.company_title);
        }

        public void bindTitle(String title, String highlight) {
            if (PatchProxy.proxy(new Object[]{title,highlight}, this, changeQuickRedirect, false, 14426,
                    new Class[]{String.class,String.class}, void.class).isSupported) {
                return;
            }
            SpannableString spannableString = highlightText(highlight, title);
            titleView.setText(spannableString);
        }

        /**
         * For example, title "ABC Trading ABC" with highlight "ABC" gets colored spans over [0,3)
         * and [12,15). An empty or absent highlight returns the title uncolored.
         */
        public SpannableString highlightText(String highlight, String title) {
            PatchProxyResult patchProxyResult = PatchProxy
                    .proxy(new Object[]{highlight,title}, this, changeQuickRedirect, false, 14427,
                            new Class[]{String.class,String.class}, SpannableString.class);
            if (patchProxyResult.isSupported) {
                return (SpannableString) patchProxyResult.result;
            }
            SpannableString spannableString = new SpannableString(title);
            // The contains check skips compiling a pattern when there is nothing to color.
            if (TextUtils.isEmpty(highlight) || !title.contains(highlight)) {
                return spannableString;
            }
            try {
                // the search text is matched literally, not as a regular expression
                Pattern pattern = Pattern.compile(Pattern.quote(highlight));
                Matcher matcher = pattern.matcher(spannableString);
                // Each find resumes after the previous match's end, so overlapping matches are not
                // both colored: "aa" in "aaa" colors only [0,2).
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match uncolored.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff5500)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // Any failure is logged, and the spans already applied are kept in the returned
                // text.
                SuningLog.e(this, e);
            }
            return spannableString;
        }
    }
}
