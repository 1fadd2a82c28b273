/*
 * Answers feature-flag questions for the chat module from two sources: remote switch values
 * fetched through SwitchManager and kept in instance fields, and booleans persisted in the private
 * "group_sp" preferences file. Callers take the shared object from getInstance and call the
 * isNeed... methods, which fetch a value on first use and compare it with "1". The set.../get...
 * methods write and read preference keys, most suffixed with the current customer number so each
 * account keeps its own values. Every method except the three constant ones at the end first
 * offers the call to the Robust PatchProxy and returns the patched result when one is supplied.
 * Read and write failures are swallowed and replaced by fixed fallback values rather than
 * propagated.
 */
package com.mivaro.mobile.yunxin.ui.switches;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * 开关配置读取，远程开关值读取后缓存在内存中
 */
public class YxSwitchConfig {
    /**
     * Created lazily by getInstance. The null check is repeated inside the class lock, so two
     * threads racing on first use still create only one object.
     */
    private static YxSwitchConfig instance = null;
    /**
     * Preferences file used by all the set/get methods below. It is reopened with MODE_PRIVATE on
     * each call rather than held in a field.
     */
    private static String prefsName = "group_sp";
    private String spareSwitchValue1 = "";
    private String spareSwitchValue2 = "";
    private String spareSwitchValue3 = "";
    private String spareSwitchValue4 = "";
    /**
     * Raw remote value for the queue switch. The empty string means not yet fetched, and every
     * cache field read by an isNeed... method follows this rule; nothing in this class clears a
     * filled field.
     */
    private String needQueueJsSwitch = "";
    private String needProductShadowJsSwitch = "";
    private String spareSwitchValue5 = "";
    private String needYxMsgSinkSwitch = "";
    private String yxDowngradeSwitch = "";
    private String yxO2OChatSwitch = "";
    private String yxConnectPortSwitch = "";
    private String spareSwitchValue6 = "";
    private String yxRouteOrderSwitch = "";
    private String spareSwitchValue7 = "";
    private String newRobotSwitch = "";
    private String yxRichTextSwitch = "";
    private String yxProductIconSwitch = "";
    private String yxShowUnreadSwitch = "";
    private String yxOrderListSwitch = "";
    private String yxAnimateSwitch = "";
    private String yxNewUploadSwitch = "";
    /**
     * Consulted by PatchProxy.proxy at the start of every patchable method to decide whether a
     * patch replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "YxSwitchManager";

    public static YxSwitchConfig getInstance() {
        // When a patch claims the call, its result is returned as the instance and the singleton
        // field below is never touched.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22835, new Class[0], YxSwitchConfig.class);
        if (result.isSupported) {
            return (YxSwitchConfig) result.result;
        }
        if (instance == null) {
            synchronized (YxSwitchConfig.class) {
                if (instance == null) {
                    instance = new YxSwitchConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the remote "isneedqueueJS" value is "1". Because SwitchManager is asked
     * with default "1", the feature stays on unless the server sends another value. Unlike most
     * methods below, this one has no null-context branch.
     */
    public boolean isNeedQueueJs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22836, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A value is fetched only while the field is empty. Once a value such as "0" is cached,
        // later calls skip SwitchManager, so a later remote change is not seen by this object. If
        // SwitchManager returns "" or null, the fetch repeats on every call.
        if (TextUtils.isEmpty(needQueueJsSwitch)) {
            needQueueJsSwitch = SwitchManager.getInstance(context).getSwitchValue("isneedqueueJS", "1");
        }
        // Any value other than exactly "1" counts as off; for example "0", "true" and " 1" all
        // give false.
        return "1".equals(needQueueJsSwitch);
    }

    /**
     * Uses the same load-once pattern as isNeedQueueJs, for the "isNeedProductShadowJS" key and
     * also without a null-context branch.
     */
    public boolean isNeedProductShadowJs(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22837, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(needProductShadowJsSwitch)) {
            needProductShadowJsSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedProductShadowJS", "1");
        }
        return "1".equals(needProductShadowJsSwitch);
    }

    public boolean isNeedYxMsgSink(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22838, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With a null context the method answers true without reading or filling the cache, so a
        // later call with a real context still fetches the value.
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(needYxMsgSinkSwitch)) {
            needYxMsgSinkSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedYXMsgSinkJS", "1");
        }
        // Logs the cached raw value on every call, including calls served from the cache.
        SuningLog.i(TAG, "_fun#getNeedShowPopMessageSwitch: needShowPopMessageSwitch = " + needYxMsgSinkSwitch);
        return "1".equals(needYxMsgSinkSwitch);
    }

    /**
     * Answers from the remote key "switchYXDowngradeJS". It has the same null-context result of
     * true and the same load-once caching as isNeedYxMsgSink.
     */
    public boolean isNeedEffectSocketDowngrade(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22839, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxDowngradeSwitch)) {
            yxDowngradeSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXDowngradeJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedEffectSocketDowngradeSwitch: needEffectSocketDowngrade = " + yxDowngradeSwitch);

        return "1".equals(yxDowngradeSwitch);
    }

    /**
     * Same pattern for "isNeedYXO2OChatJS": a null context gives true, otherwise the cached value
     * must equal "1".
     */
    public boolean isNeedYxO2OChat(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22840, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxO2OChatSwitch)) {
            yxO2OChatSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedYXO2OChatJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedTemplateSwitch: isNeedYXO2OChat = " + yxO2OChatSwitch);
        return "1".equals(yxO2OChatSwitch);
    }

    public boolean isNeedYxConnectPort(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22841, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxConnectPortSwitch)) {
            // Only Error is caught here, not Exception. If the fetch throws an Error, the field
            // stays empty, this call returns false, and the next call tries the fetch again. An
            // exception still reaches the caller.
            try {
                yxConnectPortSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXConnectPortJS", "1");
            } catch (Error e) {
            }
        }
        SuningLog.i(TAG, "_fun#getNeedTemplateSwitch: needSwitchConnectPort = " + yxConnectPortSwitch);
        return "1".equals(yxConnectPortSwitch);
    }

    /**
     * Same pattern for "switchYXRouteOrderJS": true for a null context, otherwise true only for a
     * cached "1".
     */
    public boolean isNeedRouteOrder(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22842, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxRouteOrderSwitch)) {
            yxRouteOrderSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXRouteOrderJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedRouteOrderSwitch: needRouteOrderSwitch = " + yxRouteOrderSwitch);
        return "1".equals(yxRouteOrderSwitch);
    }

    /**
     * Same pattern for "switchYXProductIconJS", with a null context giving true.
     */
    public boolean isNeedProductIcon(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22843, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxProductIconSwitch)) {
            yxProductIconSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXProductIconJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedProductUrlSwitch: needProductIconSwitch = " + yxProductIconSwitch);
        return "1".equals(yxProductIconSwitch);
    }

    /**
     * Same pattern for "switchYXShowUnreadJS", with a null context giving true.
     */
    public boolean isNeedShowUnread(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22844, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxShowUnreadSwitch)) {
            yxShowUnreadSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXShowUnreadJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedProductUrlSwitch: needShowUnReadSwitch = " + yxShowUnreadSwitch);
        return "1".equals(yxShowUnreadSwitch);
    }

    /**
     * The sense is inverted: this returns true when the remote "isNeedNewRobotJS" value is
     * anything but "1". A null context returns false, meaning not closed, which matches the true
     * fallback of the isNeed... methods. For example, a cached "0" gives true and a cached "1"
     * gives false.
     */
    public boolean isNewRobotSwitchClosed(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22845, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(newRobotSwitch)) {
            newRobotSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedNewRobotJS", "1");
        }
        SuningLog.i(TAG, "_fun#isNewRobotSwitchClosed: isNeedNewRobot = " + newRobotSwitch);
        return !"1".equals(newRobotSwitch);
    }

/**
 * Same pattern for "switchYXRichTextJS", with a null context giving true.
 */
public boolean isNeedYxRichText(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22846, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxRichTextSwitch)) {
            yxRichTextSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXRichTextJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedYXRichTextSwitch: needYXRichTextSwitch = " + yxRichTextSwitch);
        return "1".equals(yxRichTextSwitch);
    }

    /**
     * Returns a boxed Boolean, so the patch hook is given Boolean.class rather than Boolean.TYPE
     * as the return type. The body below returns only autoboxed true or false.
     */
    public Boolean isNeedOrderList(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22847, new Class[]{Context.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxOrderListSwitch)) {
            yxOrderListSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXOrderJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedShowOrderListSwitch: needShowOrderListDialogSwitch = " + yxOrderListSwitch);
        return "1".equals(yxOrderListSwitch);
    }

    /**
     * Same pattern for "switchYXAnimateJS", with a null context giving true.
     */
    public boolean isNeedActivityAnim(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22848, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxAnimateSwitch)) {
            yxAnimateSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXAnimateJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedActivityAnimSwitch: needActivityAnimSwitch = " + yxAnimateSwitch);
        return "1".equals(yxAnimateSwitch);
    }

    /**
     * Same pattern for "switchYXNewUploadJS", with a null context giving true.
     */
    public boolean isNeedNewUploader(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22849, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(yxNewUploadSwitch)) {
            yxNewUploadSwitch = SwitchManager.getInstance(context).getSwitchValue("switchYXNewUploadJS", "1");
        }
        SuningLog.i(TAG, "_fun#getNeedUseNewUploaderSwitch: useNewUploader = " + yxNewUploadSwitch);
        return "1".equals(yxNewUploadSwitch);
    }

    /**
     * Stores the flag under "group_switch" plus the current customer number. For example, customer
     * number 123 writes key "group_switch123". A null context writes nothing.
     */
    public void setGroupSwitch(Context context, boolean isOn) {
        // The patch hook receives the boolean boxed as a Byte, 1 for true and 0 for false; the
        // other setters and getSwitch use the same encoding.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isOn ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22850, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                // commit() writes synchronously on the calling thread. Any exception in this
                // block, including one from getCustNum, is swallowed, so a failed save gives no
                // signal to the caller.
                sharedPreferences.edit().putBoolean("group_switch" + ConversationDao.getCustNum(context), isOn).commit();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Reads the per-account value written by setGroupSwitch. An absent key, a null context and any
     * exception all give true, so the switch is on unless it was explicitly saved as false.
     */
    public boolean getGroupSwitch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22851, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context == null) {
            return true;
        } else {
            try {
                return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("group_switch" + ConversationDao.getCustNum(context), true);
            } catch (Exception e) {
                return true;
            }

        }
    }

    /**
     * Stores under "red_rain_switch" plus the customer number. Reading it back through getSwitch
     * requires passing that same suffixed key.
     */
    public void setRedRainSwitch(Context context, boolean isOn) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isOn ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22852, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("red_rain_switch" + ConversationDao.getCustNum(context), isOn).commit();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Stores under "modifyUserNick_switch" plus the customer number, with the same null-context
     * and swallowed-exception behaviour as setGroupSwitch.
     */
    public void setModifyUserNickSwitch(Context context, boolean isOn) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isOn ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22853, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("modifyUserNick_switch" + ConversationDao.getCustNum(context), isOn).commit();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Stores under "quicklyLabelsSwitch" plus the customer number, following the same write
     * pattern.
     */
    public void setQuicklyLabelsSwitch(Context context, boolean isOn) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isOn ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22854, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("quicklyLabelsSwitch" + ConversationDao.getCustNum(context), isOn).commit();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Stores under "SpringFestivalSwitch" plus the customer number. getSpringFestivalSwitch reads
     * the same key back.
     */
    public void setSpringFestivalSwitch(Context context, boolean isOn) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isOn ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22855, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("SpringFestivalSwitch" + ConversationDao.getCustNum(context), isOn).commit();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Unlike getGroupSwitch, every fallback here is false: a null context, an absent key and any
     * exception.
     */
    public boolean getSpringFestivalSwitch(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22856, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context == null) {
            return false;
        } else {
            try {
                return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("SpringFestivalSwitch" + ConversationDao.getCustNum(context), false);
            } catch (Exception e) {
                return false;
            }

        }
    }

    /**
     * 保存开关：值为"0"时关闭，其余值均视为打开
     */
    public void setSwitch(Context context, String key, String value) {
        // Declared before the patch check and starts as true, so only the exact string "0" turns
        // it off. For example, "1", "" and null all store true.
        boolean isOn = true;
        if (PatchProxy.proxy(new Object[]{context, key, value}, this, changeQuickRedirect, false, 22857, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                if ("0".equals(value)) {
                    isOn = false;
                }
                // The key is used exactly as given, without the customer-number suffix, so values
                // saved here are shared across accounts unless the caller adds one.
                sharedPreferences.edit().putBoolean(key, isOn).commit();
            } catch (Exception e) {
            }

        }
    }

    /**
     * defaultValue is used only as the preferences default when the key is absent.
     */
    public boolean getSwitch(Context context, String key, boolean defaultValue) {
        // Reads the raw key with no customer-number suffix, matching setSwitch. Keys written by
        // the per-account setters must be passed here with their suffix already appended.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22858, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context == null) {
            // A null context returns false, not defaultValue. The same holds when the read throws, for
            // example because the key holds a non-boolean value.
            return false;
        } else {
            try {
                return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
            } catch (Exception e) {
                return false;
            }

        }
    }

    /**
     * Returns a constant, ignores the context, and never consults the patch hook.
     */
    public boolean isOnByDefault(Context context) {
        return true;
    }

    /**
     * Returns a constant false, ignores the context, and never consults the patch hook.
     */
    public boolean isOffByDefault(Context context) {
        return false;
    }

    /**
     * Same as isOffByDefault: always false, with no context use and no patch check.
     */
    public boolean isOffByDefaultAlt(Context context) {
        return false;
    }
}
