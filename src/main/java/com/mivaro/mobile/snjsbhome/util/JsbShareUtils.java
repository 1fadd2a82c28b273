/*
 * Starts the app's share flow for one FloorData entry, taking its title, image and share text and
 * passing them to SuningBaseIntent.toShare with a mode chosen from SuningUrl.ENVIRONMENT. The
 * image URL is first passed through CMSUtil.getCMSUrl.
 */
package com.mivaro.mobile.snjsbhome.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.snjsbhome.superredpackage.model.FloorData;
import com.mivaro.service.ebuy.config.SuningUrl;

public class JsbShareUtils {
    /**
     * Static hook that PatchProxy consults to see whether a patch replaces a method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void toShare(Context context, FloorData data) {
        // When a patch handles the call, its result stands in for the body below.
        if (PatchProxy.proxy(new Object[]{context, data}, null, changeQuickRedirect, true, 17706, new Class[]{Context.class, FloorData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data shares nothing.
        if (data != null) {
            String tittle = data.getTjbxbt();
            String imageurl = data.getImageUrl();
            String content = data.getTjbfx();
            // The same getTjbfx text is fetched twice and passed both as the main content and as a
            // later toShare argument.
            String content1 = data.getTjbfx();

            // Non-production environments share with mode 2, production with mode 0
            int share = 2;
            if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                share = 0;
            }
            new SuningBaseIntent(context).toShare(data.getName(), tittle, content, CMSUtil.getCMSUrl(imageurl), "1", -1, "", "", "", "", "YOUR_WECHAT_MINI_PROGRAM_ID", content1, true, "", share);
        }
    }
}
