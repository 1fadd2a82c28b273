/*
 * Returns the account last entered at login. It reads the encrypted value stored in SuningSP
 * preferences under the key loginEntryAccount and decrypts it with PBECoder.
 */
package com.mivaro.mobile.ebuy.member.login.session.source;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocalAccountProvider extends BaseAccountProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LocalAccountProvider() {
        new CopyOnWriteArrayList<>();
    }

    @Override
    public String getUsername() {
        // Default result when nothing is stored; it is set before the patch check but only used on
        // the normal path.
        String loginEntryAccount = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8007, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any failure while reading, decrypting or cutting off the prefix yields an empty string
        // instead of an exception. One example is a decrypted value shorter than eight characters.
        try {
            String storedAccount = SuningSP.getInstance().getPreferencesVal("loginEntryAccount", "");
            // An empty or missing entry skips decryption and leaves the result empty.
            if (!TextUtils.isEmpty(storedAccount)) {
                // the decrypted value carries an 8-character prefix before the account
                loginEntryAccount = PBECoder.decrypty("<pbe-password>", storedAccount).substring(8);
            }
        } catch (Exception e) {
            return "";
        }
        return loginEntryAccount;
    }

}
