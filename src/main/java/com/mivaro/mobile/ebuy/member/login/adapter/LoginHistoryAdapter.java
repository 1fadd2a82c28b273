/*
 * Renders rows from a shared list of account Strings and MyMail entries, using its own row layout.
 * getView shows String entries masked and MyMail entries as their full mail address, while getItem
 * returns the unmasked value, so what is displayed and what is handed out differ. The Filter it
 * supplies does no narrowing: each pass returns the whole list and only tells observers to
 * refresh, or invalidates them when the list is empty. Callers fill the list through getItems.
 * maskAccount masks only phone-style numbers and strings containing '@', and shows any other
 * string as stored.
 */
package com.mivaro.mobile.ebuy.member.login.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.mivaro.mobile.ebuy.member.login.common.model.MyMail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LoginHistoryAdapter extends BaseAdapter implements Filterable {
    /**
     * Robust patch hook: a supported PatchProxy result replaces the body of the method that asked.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to inflate rows, and checked in publishResults so that no refresh happens once the
     * activity is finishing.
     */
    private Activity activity;

    /**
     * Created lazily by getFilter and reused after that.
     */
    private HistoryFilter filter;

    /**
     * Shared with HistoryFilter and returned by getItems; entries may be String or MyMail. The
     * null checks in getCount, getItem and the filter guard it.
     */
    private List<Object> items;

    public LoginHistoryAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<Object>();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7779, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return items != null ? items.size() : 0;
        }
    }

    @Override
    public Filter getFilter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7782, new Class[0], Filter.class);
        if (result.isSupported) {
            return (Filter) result.result;
        } else {
            if (filter == null) {
                filter = new HistoryFilter();
            }
            return filter;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7780, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else if (items == null) {
            return null;
        } else {
            // MyMail entries are reduced to their mail string, and Strings come back unmasked,
            // unlike the text getView shows.
            if (items.get(position) instanceof MyMail) {
                return ((MyMail) items.get(position)).getMail();
            }
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7781, new Class[]{Integer.TYPE, android.view.View.class, android.view.ViewGroup.class}, android.view.View.class);
        if (result.isSupported) {
            return (android.view.View) result.result;
        } else {
            // A recycled row is reused when one is given. New rows are inflated with no parent, so
            // the root's layout params from the XML are not applied at inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.login_view_history_account, null);
            }
            // The row layout must contain a TextView with the platform id text1.
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            // Only String entries go through masking; MyMail entries are shown in full.
            if (items.get(position) instanceof String) {
                tv.setText(maskAccount((String) items.get(position)));
            } else if (items.get(position) instanceof MyMail) {
                tv.setText(((MyMail) items.get(position)).getMail());
            }
            return convertView;
        }
    }

    private boolean isPhoneNumber(String mobiles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobiles}, this, changeQuickRedirect, false, 7778, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            Pattern p = Pattern.compile("^1\\d{10}$"); // 验证手机号
            return !TextUtils.isEmpty(mobiles) && p.matcher(mobiles).matches();
        }
    }

    /**
     * @return the items
     */
    public List<Object> getItems() {
        // Returns the live list rather than a copy, so entries that callers add appear after the
        // next notify or filter pass.
        return items;
    }


    /**
     * Non-static inner class, so it reads and writes the enclosing adapter's items and activity.
     */
    public class HistoryFilter extends Filter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so getFilter is the only place that creates it.
         */
        private HistoryFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{constraint}, this, changeQuickRedirect, false, 7783, new Class[]{CharSequence.class}, FilterResults.class);
            if (result.isSupported) {
                return (FilterResults) result.result;
            } else {
                // The constraint is ignored: the results always hold the full list and its size.
                // Android's Filter runs this method on a worker thread.
                FilterResults results = new FilterResults();
                if (items == null) {
                    items = new ArrayList<Object>();
                }
                results.values = items;
                results.count = items.size();
                return results;
            }

        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            if (PatchProxy.proxy(new Object[]{constraint, results}, this, changeQuickRedirect, false, 7784, new Class[]{CharSequence.class, FilterResults.class}, Void.TYPE).isSupported) {
                return;
            } else if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                // A non-empty result redraws the rows, and an empty one invalidates the data set;
                // any exception raised while notifying is swallowed.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            } catch (Exception e) {

            }


        }
    }

    private String maskAccount(String account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 7777, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(account)) {
            return "";
        } else {
            try {
                // The phone and '@' rules match the other masking adapters, but a string that fits
                // neither skips every branch and is returned unchanged, so 'abcde' stays 'abcde'.
                if (!isPhoneNumber(account)) {
                    if (account.contains("@")) {
                        String sub = account.substring(0, account.indexOf('@'));
                        if (sub.length() == 1) {
                            return "***" + account;
                        }

                        if (sub.length() == 2) {
                            return sub.substring(0, 1) + "***" + sub.substring(1, 2) + account.substring(account.indexOf('@'), account.length());
                        }

                        if (sub.length() > 0) {
                            return sub.substring(0, 1) + "***" + sub.substring(sub.length() - 1, sub.length()) + account.substring(account.indexOf('@'), account.length());
                        }
                    }
                } else {
                    // 13812345678 becomes 138******78.
                    return account.substring(0, 3) + "******" + account.substring(9, 11);
                }
            } catch (Exception e) {
                ;
            }

            return account;
        }
    }
}
