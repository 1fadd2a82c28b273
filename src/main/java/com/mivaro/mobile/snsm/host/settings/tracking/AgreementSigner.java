/*
 * Produces MD5 signatures for agreement requests by joining labelled fields into one string,
 * appending a sign key and hashing the result. One lazily created instance is shared through
 * getInstance. Both signing methods keep no state, and each first defers to an installed Robust
 * patch.
 */
package com.mivaro.mobile.snsm.host.settings.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

public class AgreementSigner {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static AgreementSigner instance;

    public static AgreementSigner getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18609, new Class[0], AgreementSigner.class);
        if (result.isSupported) {
            return (AgreementSigner) result.result;
        } else {
            // Checks instance once outside the lock and again inside it, so only early callers
            // take the lock and a single instance is created.
            if (instance == null) {
                synchronized (AgreementSigner.class) {
                    if (instance == null) {
                        instance = new AgreementSigner();
                    }
                }
            }
            return instance;
        }
    }

    public String signAgreementInfo(String agreementKey, String channel, String userId, String signKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{agreementKey, channel, userId, signKey}, this, changeQuickRedirect, false, 18610, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The labels and their order make up the signed text, so changing either changes every
            // signature. For example, key "A", channel "c", user "u" and sign key "k" give
            // "agreementInfoAauthorizeSourceccustNumuk" before hashing.
            StringBuilder builder = new StringBuilder();
            builder.append("agreementInfo").append(agreementKey);
            builder.append("authorizeSource").append(channel);
            builder.append("custNum").append(userId);
            // The sign key goes last with no label. A null argument is appended as the text
            // "null".
            builder.append(signKey);
            String md5sign = SNEncryptionUtil.getMD5Str(builder.toString());
            return md5sign;
        }
    }

    public String signAgreementType(String agreementType, String channel, String userId, String versionCode, String signKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{agreementType, channel, userId, versionCode, signKey}, this, changeQuickRedirect, false, 18611, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("agreementType").append(agreementType);
            builder.append("authorizeSource").append(channel);
            builder.append("custNum").append(userId);
            // The version is the only extra field compared with signAgreementInfo and sits between
            // the user id and the sign key. For example, type "T", channel "c", user "u", version
            // "9" and key "k" give "agreementTypeTauthorizeSourceccustNumuversionNo9k".
            builder.append("versionNo").append(versionCode);
            builder.append(signKey);
            String md5sign = SNEncryptionUtil.getMD5Str(builder.toString());
            return md5sign;
        }
    }
}
