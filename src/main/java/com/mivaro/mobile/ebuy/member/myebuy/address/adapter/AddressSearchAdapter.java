/*
 * Backs an auto-complete list of address suggestions. The owner supplies the full candidate list
 * with setAllAddresses. The Filter from getFilter selects entries that start with the typed text
 * in performFiltering, and publishResults swaps that selection into addresses and refreshes the
 * list. getView then draws each match with the typed prefix in one colour and the rest in grey,
 * using the keyword the filter last stored in highlightKeyword. Most methods first ask PatchProxy
 * whether a patch supplies the result, and return that result instead when isSupported is true.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：地址搜索联想adapter
 */
public class AddressSearchAdapter extends BaseAdapter implements Filterable {
    /**
     * Redirect passed to each PatchProxy.proxy call in this class, including those in the inner
     * filter; when a call is supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    /**
     * Replaced with the filter's result list in publishResults, so the shown data only changes
     * on the UI thread.
     */
    private List<String> addresses = new ArrayList<>();
    /**
     * Candidate list set by reference through setAllAddresses; the filter only reads it, after
     * replacing a null value with an empty list.
     */
    private List<String> allAddresses = new ArrayList<>();
    private AddressFilter filter;
    /**
     * Text of the last non-null constraint; highlightText colours this many leading characters of
     * each row.
     */
    private String highlightKeyword;

    public AddressSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Without a patch, the count is the match count capped at 20, so 35 matches show 20 rows
        // and a null list shows none.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8674, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // 最多显示20条
            return addresses != null ? (addresses.size() > 20 ? 20 : addresses.size()) : 0;
        }
    }

    @Override
    public String getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8675, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return addresses != null ? addresses.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8676, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Rows are recycled: a row is inflated only when the list has no convertView to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.myebuy_address_view_accountchoose_item, null);
            }
            TextView autoTv = ((TextView) convertView.findViewById(R.id.text1));
            // highlightText returns null for an empty keyword or address, and the row text is then
            // cleared so a recycled view does not keep an old address.
            Spannable text = highlightText(addresses.get(position));
            if (text != null) {
                autoTv.setText(text);
            } else {
                autoTv.setText("");
            }
            // The exposure id grows with position, so position 2 gives 13904183; it is recorded on
            // every getView call for the row.
            StatisticsUtil.trackExposure("139", "4", String.valueOf(13904181 + position));
            return convertView;
        }
    }

    @Override
    public Filter getFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8677, new Class[0], Filter.class);
        if (result.isSupported) {
            return (Filter) result.result;
        } else {
            if (filter == null) {
                filter = new AddressFilter();
            }
            return filter;
        }
    }

    /**
     * Only replaces the reference; the shown suggestions change only when the filter runs again.
     */
    public void setAllAddresses(List<String> allAddresses) {
        this.allAddresses = allAddresses;
    }

    /**
     * Applies two colour spans: characters from 0 up to the keyword length get the highlight
     * colour, and the rest get grey. For keyword "ab" and address "abcd", "ab" takes the first
     * span and "cd" the second.
     */
    private Spannable highlightText(String fullText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fullText}, this, changeQuickRedirect, false, 8673, new Class[]{String.class}, Spannable.class);
        if (result.isSupported) {
            return (Spannable) result.result;
        } else {
            if (TextUtils.isEmpty(highlightKeyword) || TextUtils.isEmpty(fullText)) {
                return null;
            } else {
                Spannable sp = new SpannableString(fullText);
                int len = highlightKeyword.length();
                sp.setSpan(new ForegroundColorSpan(0xFFFF5500), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(0xFF666666), len, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sp;
            }
        }
    }

    public class AddressFilter extends Filter {
        /**
         * One results object, refilled by every performFiltering run of this filter.
         */
        Filter.FilterResults results = new Filter.FilterResults();

        private AddressFilter() {
        }

        /**
         * Prefix match over allAddresses that keeps list order and duplicates and skips empty
         * entries. An empty keyword, a keyword containing '*', or a keyword of exactly 11
         * characters yields an empty list. For example, keyword "Bei" over ["Beijing road",
         * "Shanghai", "Beihai"] yields ["Beijing road", "Beihai"].
         */
        public List<String> filterAddresses(String keyword) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 8680, new Class[]{String.class}, List.class);
            if (result.isSupported) {
                return (List) result.result;
            } else {
                if(allAddresses == null) {
                    allAddresses = new ArrayList<>();
                }
                List<String> matched = new ArrayList<>();
                // 含*号或长度为11的输入不做联想
                if (!allAddresses.isEmpty() && !TextUtils.isEmpty(keyword) &&
                        !keyword.contains("*") &&
                        keyword.length() != 11) {
                    int len = allAddresses.size();
                    for (int i = 0; i < len; i++) {
                        String fullAddress = allAddresses.get(i);
                        if (!TextUtils.isEmpty(fullAddress)) {
                            if (fullAddress.startsWith(keyword)) {
                                matched.add(allAddresses.get(i));
                            }
                        }
                    }
                }
                return matched;
            }
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 8678, new Class[]{CharSequence.class}, Filter.FilterResults.class);
            if (result.isSupported) {
                return (Filter.FilterResults) result.result;
            } else {
                if (constraint == null) {
                    List<String> empty = new ArrayList<>();
                    results.values = empty;
                    results.count = empty.size();
                } else {
                    List<String> values = filterAddresses(constraint.toString());
                    highlightKeyword = constraint.toString();
                    if(values != null) {
                        results.values = values;
                        results.count = values.size();
                    }
                }
                return results;
            }
        }

        @Override
        public void publishResults(CharSequence constraint, Filter.FilterResults filterResults) {
            if (PatchProxy.proxy(new Object[]{constraint, filterResults}, this, changeQuickRedirect, false, 8679, new Class[]{CharSequence.class, Filter.FilterResults.class}, Void.TYPE).isSupported) {
                return;
            } else {
                addresses = (List<String>) filterResults.values;
                if (activity != null && !activity.isFinishing()) {
                    try {
                        if (filterResults.count > 0) {
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetInvalidated();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
