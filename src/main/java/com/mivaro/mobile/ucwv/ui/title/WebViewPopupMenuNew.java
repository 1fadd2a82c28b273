package com.mivaro.mobile.ucwv.ui.title;

import android.app.Activity;

/**
 * The more-menu in the new style (the new icon set the menu manager picks); it behaves as the
 * list menu.
 */
public class WebViewPopupMenuNew extends WebViewPopupMenu {

    public WebViewPopupMenuNew(Activity activity) {
        super(activity);
    }
}
