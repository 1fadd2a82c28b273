/*
 * Runs a self-check that compares Java encryption routines with their counterparts in the
 * jiaguUtils package and reports the outcomes through BPSTools under one fixed category.
 * checkEncryption is the entry point: when the switch check passes, it runs the RSA step on the
 * caller's message and then the PBE step on the device id. Every outcome, match or mismatch, goes
 * out through reportFailure, so that channel carries successes too. Exceptions inside both checks
 * are swallowed, and the empty strings left behind are still reported.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.login.utils.jiaguUtils.BaseApiJava2CUtil;
import com.mivaro.mobile.ebuy.member.login.utils.jiaguUtils.Java2COnlyUtil;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.PBECoder;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

public class EncryptionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
   
    public static void checkEncryption(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 8522, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The default passed here is "1", so the check runs unless the switch service returns a
        // different value.
        if ("1".equals(SwitchManager.getInstance(Module.getApplication()).getSwitchValue("", "1"))) {
            checkRsaEncryption(message);
            checkPbeEncryption();
        }
    }

    
    private static void reportResult(String pbeHardcodedResult, String pbeDynamicResult) {
        if (PatchProxy.proxy(new Object[]{pbeHardcodedResult, pbeDynamicResult}, null, changeQuickRedirect, true, 8524, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty Java-side result (for example when PBECoder threw) or any difference sends both
        // values joined by "####", such as "abc####abd"; only an exact, non-empty match sends the
        // literal "success".
        if (TextUtils.isEmpty(pbeHardcodedResult) || !TextUtils.equals(pbeHardcodedResult, pbeDynamicResult)) {
           
            reportFailure("java2cBaseApiPBE", pbeHardcodedResult + "####" + pbeDynamicResult);
        } else {
           
            reportFailure("java2cBaseApiPBE", "success");
        }
    }

    // Encodes the device id with the Java and the native PBE implementation and reports whether they agree.
    private static void checkPbeEncryption() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both results start empty so a report is still sent when encoding throws: if PBECoder
        // throws, both stay empty; if only the second encoder throws, the first result is kept and
        // the second stays empty, which reportResult treats as a mismatch.
        String pbeHardcodedResult = "";
        String pbeDynamicResult = "";
        String pbePassword = "PBE_PASSWORD_PLACEHOLDER";
        try {
            String deviceId = Module.getDeviceInfoService().deviceId;
            
            pbeHardcodedResult = PBECoder.encode(pbePassword, deviceId);
            pbeDynamicResult = BaseApiJava2CUtil.encode(pbePassword, deviceId);
        } catch (Exception e) {
            // The exception is discarded; each result keeps whatever was assigned before the
            // throw.
            e.getMessage();
        }
        reportResult(pbeHardcodedResult, pbeDynamicResult);
    }

    
    private static void checkRsaEncryption(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 8525, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty defaults mean a throw from either encryptor still produces a report, with one or
        // both sides blank around the separator.
        String javaResult = "";
        String jniResult = "";
        try {
            
            javaResult = SNEncryptionUtil.encryptRSA(message
                    , "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCvj0zjThVvVhXQ7umY9/BoKcxoj1+9CGy2gdA4cx8mbVE+Dpy/AUAKEmS7otQ/klAQo4r9YwFDmN0yDytny+NZOIGqtUVRg09MYbh/0CjASyFTerAt2j4a0G1pMU4eDvQfy5YpSNtCLeW/4uqqBVZm5vHu8AxzDMluWwfWnTcM9QIDAQAB");
            jniResult = Java2COnlyUtil.getPassPortEncry(message);
        } catch (Exception e) {
            e.getMessage();
        }

        // Unlike the PBE step, nothing is compared here: the pair is always sent joined by "####",
        // so whoever reads the report must judge whether they agree.
        reportFailure("java2cMember", javaResult + "####" + jniResult);
    }

    private static void reportFailure(String type, String message) {
        if (PatchProxy.proxy(new Object[]{type, message}, null, changeQuickRedirect, true, 8526, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every report uses the same fixed category and an empty third argument; the type,
        // "java2cMember" or "java2cBaseApiPBE", tells the RSA step from the PBE step.
        BPSTools.fail(Module.getApplication(), "加固验证", "", type, message);
    }

}
