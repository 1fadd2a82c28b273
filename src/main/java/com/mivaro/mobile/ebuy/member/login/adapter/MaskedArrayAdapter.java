/*
 * Builds an ArrayAdapter whose getItem hands back String entries masked and other entries
 * untouched. A number of 11 digits with a leading 1 keeps its first three and last two digits. An
 * address with '@' keeps the first and last character of the part before it, joined by three
 * asterisks. Every other string, including one that starts with '@', is returned as stored, and
 * null or empty input becomes an empty string.
 */
package com.mivaro.mobile.ebuy.member.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.regex.Pattern;

public class MaskedArrayAdapter<T> extends ArrayAdapter<T> {
    /**
     * Robust patch hook: when PatchProxy reports isSupported, the patch's result replaces the
     * method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MaskedArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7772, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        } else if (super.getItem(position) instanceof String) {
            try {
                return (T) maskAccount((String) super.getItem(position));
            } catch (Exception e) {
                return super.getItem(position);
            }
        } else {
            return super.getItem(position);
        }
    }


    private String maskAccount(String account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 7770, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(account)) {
            return "";
        } else {
            try {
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
                    // isPhoneNumber ensures 11 characters, so 13812345678 becomes 138******78.
                    return account.substring(0, 3) + "******" + account.substring(9, 11);
                }
            } catch (Exception e) {
                ;
            }

            return account;
        }
    }

    private boolean isPhoneNumber(String mobiles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobiles}, this, changeQuickRedirect, false, 7771, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The string must be exactly 11 digits with a leading 1; the pattern is compiled on
            // every call.
            Pattern p = Pattern.compile("^1\\d{10}$");
            return !TextUtils.isEmpty(mobiles) && p.matcher(mobiles).matches();
        }
    }
}
