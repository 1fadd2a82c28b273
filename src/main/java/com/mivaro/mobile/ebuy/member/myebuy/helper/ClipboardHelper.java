package com.mivaro.mobile.ebuy.member.myebuy.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * Clipboard text for the address form, and the codes and key its address parsing uses.
 */
public class ClipboardHelper {

    // the app's RSA public key, the same one the login requests encrypt with
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOuozMgVH/glMcCOIDKjXP83zDmgi6hKvwB9VLQG6RWcxm/lNmB/Uq3LGdKUnm+JBFy1GeHA8oNKLFROF/ebzSqr6kOkuSsAZmcvsvgaigD7cSzIipdfJpE3bZd9y7X8Mq+uDhNKpvlH9lR+OmTgMFAKq8w6QMYY+ksHjWINSDIwIDAQAB";

    private ClipboardHelper() {
    }

    /**
     * The text of the first clipboard item, trimmed; "" when the clipboard holds no text.
     */
    public static String getClipboardText(Context context) {
        if (context == null) {
            return "";
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString().trim();
    }

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    /**
     * The full district code: the city code followed by the district's own code, unless the code
     * already starts with the city code.
     */
    public static String joinSuffix(String cityCode, String districtCode) {
        if (TextUtils.isEmpty(districtCode)) {
            return "";
        }
        if (TextUtils.isEmpty(cityCode) || districtCode.startsWith(cityCode)) {
            return districtCode;
        }
        return cityCode + districtCode;
    }

    /**
     * A code as the address request sends it: "" for none.
     */
    public static String convert(String code) {
        return code == null ? "" : code.trim();
    }
}
