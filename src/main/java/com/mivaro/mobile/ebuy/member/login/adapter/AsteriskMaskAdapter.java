/*
 * Builds an ArrayAdapter whose getItem returns String entries in masked form, so any code that
 * reads items through it sees accounts with their middle hidden rather than the stored text.
 * maskAccount picks one of three shapes. An 11-digit number starting with 1 keeps its first three
 * and last two digits. A string with '@' keeps the first and last character before the '@'. Any
 * other string of three or more characters keeps only its two ends, with one asterisk per hidden
 * character. The backing list is left as given.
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

public class AsteriskMaskAdapter<T> extends ArrayAdapter<T> {
    /**
     * Robust patch hook: when a patch is installed, each method's PatchProxy.proxy call reports
     * isSupported, and its result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AsteriskMaskAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7776, new Class[]{Integer.TYPE}, Object.class);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 7773, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(account)) {
            // TextUtils.isEmpty is true for both null and "", so either one yields an empty
            // string.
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
                    } else {
                        int accountLength = account.length();
                        // The asterisk count equals the hidden length, so 'abcde' becomes 'a' +
                        // '***' + 'e'; one- and two-character strings are returned as they are.
                        if (accountLength >= 3) {
                            String asterisks = this.createAsterisks(accountLength - 2);
                            return account.substring(0, 1) + asterisks + account.substring(accountLength - 1, accountLength);
                        }

                        return account;
                    }
                } else {
                    // isPhoneNumber guarantees exactly 11 characters here, so 13812345678 becomes
                    // 138******78, which is again 11 characters long.
                    return account.substring(0, 3) + "******" + account.substring(9, 11);
                }
            } catch (Exception e) {
                ;
            }

            return account;
        }
    }

    private String createAsterisks(int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 7775, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A count of zero or less skips the loop and returns an empty string.
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < count; ++i) {
                sb.append("*");
            }

            return sb.toString();
        }
    }

    private boolean isPhoneNumber(String mobiles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobiles}, this, changeQuickRedirect, false, 7774, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The string must be exactly 11 digits with a leading 1; the pattern is compiled anew
            // on every call.
            Pattern p = Pattern.compile("^1\\d{10}$");
            return !TextUtils.isEmpty(mobiles) && p.matcher(mobiles).matches();
        }
    }
}
