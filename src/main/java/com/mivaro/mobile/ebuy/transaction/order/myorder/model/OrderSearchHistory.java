/*
 * Keeps a short list of search terms that round-trips through one comma-joined string. The
 * constructor and updateHistory split such a string into the list, and getHistoryByComma joins it
 * back. addHistory moves or appends a term at the end and drops the oldest once six are held.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderSearchHistory implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a non-empty string is parsed or a term is added, so getHistoryList may return
     * null.
     */
    private List<String> historyList;

    public OrderSearchHistory(String history) {
        if (!TextUtils.isEmpty(history)) {
            // split drops trailing empty pieces, so "a,b," gives [a, b]; a term that contains a
            // comma comes back as two terms.
            historyList = new ArrayList<>(Arrays.asList(history.split(",")));
        }
    }

    public List<String> getHistoryList() {
        return historyList;
    }

    public String getHistoryByComma() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13176, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // A null or empty list gives an empty string, which the constructor reads back as no
        // history.
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                sb.append(historyList.get(i));
                if (i != historyList.size() - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    public void addHistory(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 13177, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // Removing first moves a repeated term to the end. Example: [a,b,c,d,e,f] plus c gives
        // [a,b,d,e,f,c]; then adding g drops a for [b,c,d,e,f,g].
        historyList.remove(value);
        if (historyList.size() >= 6) {
            historyList.remove(0);
            historyList.add(value);
        } else {
            historyList.add(value);
        }
    }

    public void updateHistory(String history) {
        if (PatchProxy.proxy(new Object[]{history}, this, changeQuickRedirect, false, 13178, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        // Clearing in place keeps the same list instance that getHistoryList may already have
        // handed out, so holders of it see the new contents.
        historyList.clear();
        if (!TextUtils.isEmpty(history)) {
            List<String> list = new ArrayList<>(Arrays.asList(history.split(",")));
            historyList.addAll(list);
        }
    }
}
