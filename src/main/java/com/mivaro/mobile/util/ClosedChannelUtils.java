/*
 * Keeps a comma-separated list of closed channel names in shared preferences under the key
 * "closed_channel_service". splitToList and join convert between that stored string and a list.
 * They round-trip only for names without commas.
 */
package com.mivaro.mobile.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClosedChannelUtils {
	
	public static ChangeQuickRedirect changeQuickRedirect;

    public static List<String> splitToList(String text){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 20369, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Null or empty text gives an empty ArrayList that can be modified. Otherwise
        // Arrays.asList returns a fixed-size list, so add or remove throws
        // UnsupportedOperationException. Example: "a,,b" gives [a, , b], while "a,b," gives [a, b]
        // because split drops trailing empty pieces.
        List<String> list = new ArrayList<>();
        if(text != null && !text.equals(""))
            list = Arrays.asList(text.split(","));
        return list;
    }

    public static String join(List<String> list){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 20370, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String result = "";
        // A null list throws NullPointerException, and an empty list gives "". Each item gets a
        // trailing comma and the last one is cut off: [a, b] becomes "a,b," and then "a,b".
        if(list.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for(String channel : list) {
                stringBuilder.append(channel);
                stringBuilder.append(",");
            }
            result = stringBuilder.toString();
            result = result.substring(0,result.length() - 1);
        }
        return result;
    }

    public static void setClosedChannels(String closedChannels){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{closedChannels}, null, changeQuickRedirect, true, 20371, new Class[]{String.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("closed_channel_service",closedChannels);
    }

    public static String getClosedChannels(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 20372, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns "" when nothing has been stored, which splitToList turns into an empty list.
        return SuningSP.getInstance().getPreferencesVal("closed_channel_service","");
    }
}
