/*
 * Provides static helpers for the login screens: it stores the last login type in SuningSP,
 * validates phone numbers, maps server error codes to localized messages, reads two preference
 * flags, and opens the soft keyboard. There are two error-message methods. The Context version
 * covers many codes and uses the caller's resources. The other covers three codes plus a fallback
 * and resolves text through ResourceUtils. isPhoneCardLockedError combines the remote kefuphone
 * switch from LoginSwitches with those same three codes. Each method first lets PatchProxy supply
 * a patched result.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import java.util.regex.Pattern;

public class LoginHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setLastLoginType(int type) {
        if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 8527, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Written under "last_login_type", the same key both getters read; they differ only in the
        // default returned when nothing is stored.
        SuningSP.getInstance().putPreferencesVal("last_login_type", type);
    }

    public static int getLastLoginType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8528, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 when nothing is stored, so an unset value cannot be told apart from a stored
        // 0; getLastLoginTypeOrNone returns -1 for that case.
        return SuningSP.getInstance().getPreferencesVal("last_login_type", 0);
    }

    public static int getLastLoginTypeOrNone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8529, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return SuningSP.getInstance().getPreferencesVal("last_login_type", -1);
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 8530, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compiled on every call; the rule matches PhoneValidator's: exactly 11 digits starting
        // with 1, so "13812345678" passes while "1381234567" (10 digits) and "+8613812345678"
        // fail.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        // Null or empty input returns false before the matcher runs.
        if (TextUtils.isEmpty(phoneNumber) || !pattern.matcher(phoneNumber).matches()) {
            return false;
        }
        return true;
    }

    public static String getLoginErrorMessageWithContext(String errorCode, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode, context}, null, changeQuickRedirect, true, 8531, new Class[]{String.class, Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Codes are compared case-insensitively; a null errorCode matches none of them and gets
        // the generic fallback. The context must be non-null because every branch calls getString
        // on it.
        String errorMsg;
        if ("E4700A40".equalsIgnoreCase(errorCode)) {
            errorMsg = context.getString(R.string.login_act_register_error_35);
        } else if ("E4700451".equalsIgnoreCase(errorCode)) {
            errorMsg = context.getString(R.string.login_act_logon_error_3);
        } else if ("E4700464".equalsIgnoreCase(errorCode)) {
            errorMsg = context.getString(R.string.login_act_logon_error_5);
        } else if (!"E4700480".equalsIgnoreCase(errorCode) && !"E4700487".equalsIgnoreCase(errorCode)) {
            if (!"E4700000".equalsIgnoreCase(errorCode) && !"E4700013".equalsIgnoreCase(errorCode)) {
                if ("E4700450".equalsIgnoreCase(errorCode)) {
                    errorMsg = context.getString(R.string.login_act_logon_error_8);
                } else if ("E4700443".equalsIgnoreCase(errorCode)) {
                    errorMsg = context.getString(R.string.login_act_logon_error_9);
                } else if (!"E4700B02".equalsIgnoreCase(errorCode) && !"badPassword.msg1".equalsIgnoreCase(errorCode)) {
                    if (!"serviceNotAvailable".equalsIgnoreCase(errorCode) && !"unsupportedCredentials".equalsIgnoreCase(errorCode)) {
                        if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
                            errorMsg = context.getString(R.string.login_act_logon_error_12);
                        } else if (!"badVerifyCode".equalsIgnoreCase(errorCode) && !"needVerifyCode".equalsIgnoreCase(errorCode)) {
                            if ("lockedByManual".equalsIgnoreCase(errorCode)) {
                                errorMsg = context.getString(R.string.login_act_logon_error_14);
                            } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) {
                                errorMsg = context.getString(R.string.login_act_logon_error_19_new);
                            } else if ("uncategorized".equalsIgnoreCase(errorCode)) {
                                errorMsg = context.getString(R.string.login_act_logon_error_15);
                            } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
                                errorMsg = context.getString(R.string.login_act_logon_error_16);
                            } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
                                errorMsg = context.getString(R.string.login_act_logon_error_17);
                            } else if (!"sopSuspiciousLogin".equalsIgnoreCase(errorCode) && !"sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                                if ("noAliasName".equalsIgnoreCase(errorCode)) {
                                    errorMsg = context.getString(R.string.login_act_logon_error_27);
                                } else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode)) {
                                    errorMsg = context.getString(R.string.login_act_logon_error_hk);
                                } else {
                                    // Any code not listed above, including null, falls through to
                                    // this generic message.
                                    errorMsg = context.getString(R.string.login_flight_info_pay_error);
                                }
                            } else {
                                errorMsg = context.getString(R.string.login_act_logon_error_25);
                            }
                        } else {
                            errorMsg = context.getString(R.string.login_act_logon_error_13);
                        }
                    } else {
                        errorMsg = context.getString(R.string.login_act_logon_error_11);
                    }
                } else {
                    errorMsg = context.getString(R.string.login_act_logon_error_4);
                }
            } else {
                errorMsg = context.getString(R.string.login_act_logon_error_7);
            }
        } else {
            errorMsg = context.getString(R.string.login_act_logon_error_6);
        }
        return errorMsg;
    }

    public static String getLoginErrorMessage(String errorCode) {
        String errorMsg;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode}, null, changeQuickRedirect, true, 8532, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A short mapping without a Context: "E4700464", "E4700443" and "lockedByManual" get their
        // own messages and anything else gets the generic fallback. These are the same three codes
        // isPhoneCardLockedError checks, and the text comes through ResourceUtils, which needs
        // LoginApplication to be set up.
        if (!"E4700464".equalsIgnoreCase(errorCode)) {
            if ("E4700443".equalsIgnoreCase(errorCode)) {
                errorMsg = ResourceUtils.getString(R.string.login_act_logon_error_member_card_locked);
            } else if ("lockedByManual".equalsIgnoreCase(errorCode)) {
                errorMsg = ResourceUtils.getString(R.string.login_act_logon_error_account_locked);
            } else {
                errorMsg = ResourceUtils.getString(R.string.login_flight_info_pay_error);
            }
        } else {
            errorMsg = ResourceUtils.getString(R.string.login_act_logon_error_member_exception);
        }
        return errorMsg;
    }

    public static boolean isOneKeyLoginEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8536, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The literal is the receiver, so this tests whether the stored value is a suffix of "1";
        // a stored "1" gives true, and the default "0" used when the key is unset gives false.
        return "1".endsWith(SuningSP.getInstance().getPreferencesVal("snOneKey", "0"));
    }

    public static boolean isSmsLoginFlowEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8535, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same suffix test, but the default is "1", so the SMS flow counts as enabled until a
        // different value is stored.
        return "1".endsWith(SuningSP.getInstance().getPreferencesVal("smsLoginFlow", "1"));
    }

    public static boolean isPhoneCardLockedError(String errorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorCode}, null, changeQuickRedirect, true, 8533, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The remote switch is checked first and defaults to off, so while it is off the error
        // code never matters; once it is on, only the three listed codes return true.
        if (LoginSwitches.isKefuPhoneEnabled() && ("E4700464".equalsIgnoreCase(errorCode) || "E4700443".equalsIgnoreCase(errorCode) || "lockedByManual".equalsIgnoreCase(errorCode))) {
            return true;
        }
        return false;
    }

    public static void showSoftKeyboard(Context context, View editText) {
        if (PatchProxy.proxy(new Object[]{context, editText}, null, changeQuickRedirect, true, 8534, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE; a null manager skips both
        // calls.
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null) {
            imm.showSoftInput(editText, 0);
            // Flag 2 is SHOW_FORCED for showing and flag 1 is HIDE_IMPLICIT_ONLY for hiding, in
            // InputMethodManager's constants.
            imm.toggleSoftInput(2, 1);
        }
    }

}
