/*
 * Builds and shows the overflow menu of an in-app web page and runs the action the user taps in
 * it. showMenu clears the shared ShareInfo. After a 100 ms delay on the main thread it completes
 * or defaults that ShareInfo and calls showWebViewPopupMenu, which picks one of two builders by
 * mShowNewStyle and keeps the result in mPopupMenu. With no MenuButton list set, each builder lays
 * out a fixed item set; otherwise it mirrors the page-supplied list. Either way its listener maps
 * a tap to share, home, refresh, page routing or a JavaScript callback in the BusyWebView, then
 * reports an SPM click. The setters only store state that the next showMenu reads, while
 * updateMessageNum and onDestory act on the last menu built.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.WebViewModule;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.ucwv.utils.GiftShareUtil;
import com.mivaro.mobile.ucwv.utils.SPMUtil;
import com.mivaro.mobile.ucwv.utils.WebViewShareHelper;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多的菜单控制
 */
public class MenuManager {

    /**
     * Robust patch hook: when a patch is installed here, each PatchProxy.proxy check at the top of
     * a method can run the patched body, and the original body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source tag passed to WebViewShareHelper.toShare for every share started from this menu.
     */
    private static final int SHARE_FROM_WAP = 1000;

    /**
     * Item ids of the fixed default menu; the default listeners switch on these, so they must stay
     * distinct. Custom menus use list indices as ids and never reach those switches.
     */
    private static final int HOME = 10;
    private static final int SHARE = 11;
    private static final int REFRESH = 12;
    private static final int NEWS = 13;
    private static final int FEED_BACK = 14;
    private static final int CATEGORY = 15;
    private static final int SEARCH = 16;

    /**
     * Context for resources, strings, routing and the share screen.
     */
    private Activity mActivity;
    /**
     * Last menu built by showWebViewPopupMenu; each showMenu replaces it, and updateMessageNum and
     * onDestory act on it.
     */
    private IWebViewMoreMenu mPopupMenu;
    /**
     * Data for the Share action; showMenu clears it and then completes or recreates it before any
     * builder reads it, and only appType "1" makes the builders add a Share item.
     */
    protected ShareInfo mShareInfo;
    /**
     * Page-supplied buttons; null or empty selects the fixed default layout.
     */
    private List<MenuButton> mMenuButtonList;
    private BusyWebView mBusyWebView;
    /**
     * True, the default, builds WebViewPopupMenuNew; false builds the older WebViewPopupMenu with
     * its own icon set.
     */
    private boolean mShowNewStyle = true;
    /**
     * May be null, in which case Refresh only records its click event.
     */
    private OnRefreshListener mRefreshListener;

    public MenuManager(Activity activity, BusyWebView busyWebView) {
        mActivity = activity;
        mBusyWebView = busyWebView;
    }

    /**
     * A value set before showMenu is discarded by it; only a value set after showMenu and before
     * its delayed message runs reaches the next menu.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    /**
     * Changes the badge of the menu already built; before the first showMenu there is no menu and
     * only the log lines run. A menu built later takes its badge from showMenu's arguments, not
     * from this call.
     */
    public void updateMessageNum(boolean showDot, String msgNum) {
        if (PatchProxy.proxy(new Object[]{new Byte(showDot ? (byte) 1 : (byte) 0), msgNum}, this, changeQuickRedirect, false, 20075, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("---message---", "MenuManager updateMessageNum into");
            SuningLog.e("---message---", "MenuManager mWebViewPopupMenu = " + this.mPopupMenu);
        }
        if (this.mPopupMenu != null) {
            this.mPopupMenu.updateMsgNum(showDot, msgNum);
        }
    }


    /**
     * Rebuilds the menu from scratch on every show, so the current mShareInfo, mMenuButtonList and
     * badge values are always the ones displayed.
     */
    private void showWebViewPopupMenu(View showAncho, boolean isOnlyShowDot, boolean showDot, boolean showMsgNum, String msgNum, boolean showNewStyle) {
        if (PatchProxy.proxy(new Object[]{showAncho, new Byte(isOnlyShowDot ? (byte) 1 : (byte) 0), new Byte(showDot ? (byte) 1 : (byte) 0), new Byte(showMsgNum ? (byte) 1 : (byte) 0), msgNum, new Byte(showNewStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20076, new Class[]{View.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (showNewStyle) {
            mPopupMenu = createNewWebViewMenu(isOnlyShowDot, showDot, showMsgNum, msgNum);
        } else {
            mPopupMenu = createWebViewMenu(isOnlyShowDot, showDot, showMsgNum, msgNum);
        }
        // A custom list whose entries all carry unrecognised params, or only "100" while appType
        // is not "1", yields zero items; then nothing is shown, though mPopupMenu is still
        // replaced.
        if (mPopupMenu.getSize() != 0) {
            mPopupMenu.show(showAncho);
        }
    }


    /**
     * New-style builder; it shares its layout and dispatch logic with createWebViewMenu and
     * differs only in the menu class and icons, so changes to one usually need mirroring in the
     * other.
     */
    private IWebViewMoreMenu createNewWebViewMenu(boolean isOnlyShowDot, boolean showDot, boolean showMsgNum, String msgNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isOnlyShowDot ? (byte) 1 : (byte) 0), new Byte(showDot ? (byte) 1 : (byte) 0), new Byte(showMsgNum ? (byte) 1 : (byte) 0), msgNum}, this, changeQuickRedirect, false, 20077, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, IWebViewMoreMenu.class);
        if (result.isSupported) {
            return (IWebViewMoreMenu) result.result;
        }
        // Stays 0 when the list is null, which selects the same default layout as an empty list.
        int cnt = 0;
        WebViewPopupMenuNew wvpm = new WebViewPopupMenuNew(mActivity);

        if (mMenuButtonList != null) {
            cnt = mMenuButtonList.size();
        }
        // Default order is message center, Share (only for appType "1"), Home, Refresh, Search,
        // Category, Feedback.
        if (cnt == 0) {
            // Dot mode shows a plain dot per showDot; otherwise the item shows the count text in
            // msgNum when showMsgNum is true.
            if (isOnlyShowDot) {
                wvpm.add(NEWS, R.string.msg_center_tab, showDot).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_msg_tr));
            } else {
                wvpm.add(NEWS, R.string.msg_center_tab, showMsgNum, msgNum).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_msg_tr));
            }
            // mShareInfo is non-null here because the only caller chain, showMenu's delayed
            // message, sets it just before.
            if ("1".equals(mShareInfo.appType)) {
                // The gift variant gets its own icon and also records an exposure SPM event at
                // build time, before any tap.
                if (GiftShareUtil.isShowGiftShare(mShareInfo)) {
                    SPMUtil.setExposureSpmClick("afpjUEfaab", "more_pop", "share_gift");
                    wvpm.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_share_gift_tr));
                } else {
                    wvpm.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_share_tr));
                }
            }
            wvpm.add(HOME, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_home_tr));
            wvpm.add(REFRESH, R.string.act_webview_menu_refresh).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_refresh_tr));
            wvpm.add(SEARCH, R.string.search_tab).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_search_tr));
            wvpm.add(CATEGORY, R.string.category_tab).setIcon(mActivity.getResources().getDrawable(R.drawable.base_navi_cateloge));
            wvpm.add(FEED_BACK, R.string.act_webview_menu_feed_back).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_fdback_tr));
            // Dispatches by the fixed item ids; every handled case runs its action first and then
            // reports the SPM click.
            wvpm.setOnItemSelectedListener(new IWebViewMoreMenu.OnItemSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(MenuItem item, int index) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 20088, new Class[]{MenuItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (item.getItemId()) {
                        case HOME:
                            home();
                            // The SPM position is index plus one, e.g. index 2 is reported as 3.
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case SHARE:
                            share(mShareInfo);
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case REFRESH:
                            refresh();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case NEWS:
                            // Routes through WebViewModule with code 1008 and an empty Bundle, so
                            // the target page gets no extras.
                            WebViewModule.pageRouter(mActivity, 0, 1008, new Bundle());
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case FEED_BACK:
                            feedBack();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case CATEGORY:
                            SuningBaseIntent categoryIntent = new SuningBaseIntent(mActivity);
                            categoryIntent.toCategory();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case SEARCH:
                            toSearchInput();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                    }
                }
            });
        } else {
            // Each added item uses the list index i as its id, so the listener can map a tap back
            // to its MenuButton. Entries whose params match none of the cases add no item, leaving
            // gaps in the ids.
            for (int i = 0; i < cnt; ++i) {
                MenuButton mb = mMenuButtonList.get(i);
                if (!TextUtils.isEmpty(mb.param) && (mb.param.startsWith("http://") || mb.param.startsWith("https://"))) {
                    // Only the entry whose title equals the message-center string resource
                    // exactly, in the current locale, carries the dot or count badge.
                    if (mActivity.getString(R.string.msg_center_tab).equals(mb.title)) {
                        if (isOnlyShowDot) {
                            MenuItem item = wvpm.add(i);
                            item.setIconStr(mb.param);
                            item.setTitle(mb.title);
                            item.setShowCircle(showDot);
                        } else {
                            MenuItem item = wvpm.add(i);
                            item.setIconStr(mb.param);
                            item.setTitle(mb.title);
                            item.setShowMsgNum(showMsgNum, msgNum);
                        }
                    } else {
                        MenuItem item = wvpm.add(i);
                        item.setIconStr(mb.param);
                        item.setTitle(mb.title);
                    }
                } else if ("100".equals(mb.param)) {
                    if ("1".equals(mShareInfo.appType)) {
                        wvpm.add(i, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_share_tr));
                    }
                } else if ("101".equals(mb.param)) {
                    wvpm.add(i, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_home_tr));
                } else if ("102".equals(mb.param)) {
                    wvpm.add(i, R.string.act_webview_menu_refresh).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_iv_refresh_tr));
                }

            }
            // Resolves a tap back to the MenuButton by item id, so built-in params run local
            // actions and every other entry runs its page callback.
            wvpm.setOnItemSelectedListener(new IWebViewMoreMenu.OnItemSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(MenuItem item, int index) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 20089, new Class[]{MenuItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The list is read again at tap time, so a list replaced or cleared after the
                    // menu was built changes or suppresses the action.
                    if (mMenuButtonList != null && !mMenuButtonList.isEmpty()) {
                        int idx = item.getItemId();
                        // Ids come from indices below the list size at build time; if a shorter
                        // list was set since, the id wraps, e.g. id 4 with 3 buttons maps to 4 % 3
                        // = 1.
                        if (idx >= mMenuButtonList.size()) {
                            idx = idx % mMenuButtonList.size();
                        }
                        MenuButton mb = mMenuButtonList.get(idx);
                        if ("100".equals(mb.param)) {
                            share(mShareInfo);
                        } else if ("101".equals(mb.param)) {
                            home();
                        } else if ("102".equals(mb.param)) {
                            refresh();
                        } else {
                            // Any other params, URL-icon buttons included, calls the button's
                            // callBack as a no-argument page function, e.g. callBack "onFav" loads
                            // javascript:onFav().
                            mBusyWebView.loadUrl((("javascript:") + mb.callBack) + "()");
                        }
                        setSpmClickEvent("function", index + 1, item);
                    }
                }
            });
        }
        return wvpm;
    }


    /**
     * Older-style builder with the same layout and dispatch as createNewWebViewMenu, built on
     * WebViewPopupMenu with the light icon set.
     */
    private IWebViewMoreMenu createWebViewMenu(boolean isOnlyShowDot, boolean showDot, boolean showMsgNum, String msgNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isOnlyShowDot ? (byte) 1 : (byte) 0), new Byte(showDot ? (byte) 1 : (byte) 0), new Byte(showMsgNum ? (byte) 1 : (byte) 0), msgNum}, this, changeQuickRedirect, false, 20078, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, IWebViewMoreMenu.class);
        if (result.isSupported) {
            return (IWebViewMoreMenu) result.result;
        }
        int cnt = 0;
        WebViewPopupMenu wvpm = new WebViewPopupMenu(mActivity);

        if (mMenuButtonList != null) {
            cnt = mMenuButtonList.size();
        }
        if (cnt == 0) {
            if (isOnlyShowDot) {
                wvpm.add(NEWS, R.string.msg_center_tab, showDot).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_mes_msg_light));
            } else {
                wvpm.add(NEWS, R.string.msg_center_tab, showMsgNum, msgNum).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_mes_msg_light));
            }
            if ("1".equals(mShareInfo.appType)) {
                if (GiftShareUtil.isShowGiftShare(mShareInfo)) {
                    SPMUtil.setExposureSpmClick("afpjUEfaab", "more_pop", "share_gift");
                    wvpm.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_share_gift));
                } else {
                    wvpm.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_share_light));
                }
            }
            wvpm.add(HOME, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_home_light));
            wvpm.add(REFRESH, R.string.act_webview_menu_refresh).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_refresh));
            wvpm.add(SEARCH, R.string.search_tab).setIcon(mActivity.getResources().getDrawable(R.drawable.base_navi_search_light));
            wvpm.add(CATEGORY, R.string.category_tab).setIcon(mActivity.getResources().getDrawable(R.drawable.base_navi_cateloge_light));
            wvpm.add(FEED_BACK, R.string.act_webview_menu_feed_back).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_feedback_light));

            wvpm.setOnItemSelectedListener(new IWebViewMoreMenu.OnItemSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(MenuItem item, int index) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 20090, new Class[]{MenuItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (item.getItemId()) {
                        case HOME:
                            home();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case SHARE:
                            share(mShareInfo);
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case REFRESH:
                            refresh();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case NEWS:
                            WebViewModule.pageRouter(mActivity, 0, 1008, new Bundle());
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case FEED_BACK:
                            feedBack();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case CATEGORY:
                            SuningBaseIntent categoryIntent = new SuningBaseIntent(mActivity);
                            categoryIntent.toCategory();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                        case SEARCH:
                            toSearchInput();
                            setSpmClickEvent("function", index + 1, item);
                            break;
                    }
                }
            });
        } else {
            // Same index-as-id rule as the new-style builder: unmatched params add nothing and
            // leave a gap in the ids.
            for (int i = 0; i < cnt; ++i) {
                MenuButton mb = mMenuButtonList.get(i);
                if (!TextUtils.isEmpty(mb.param) && (mb.param.startsWith("http://") || mb.param.startsWith("https://"))) {
                    if (mActivity.getString(R.string.msg_center_tab).equals(mb.title)) {
                        if (isOnlyShowDot) {
                            MenuItem item = wvpm.add(i);
                            item.setIconStr(mb.param);
                            item.setTitle(mb.title);
                            item.setShowCircle(showDot);
                        } else {
                            MenuItem item = wvpm.add(i);
                            item.setIconStr(mb.param);
                            item.setTitle(mb.title);
                            item.setShowMsgNum(showMsgNum, msgNum);
                        }
                    } else {
                        MenuItem item = wvpm.add(i);
                        item.setIconStr(mb.param);
                        item.setTitle(mb.title);
                    }
                } else if ("100".equals(mb.param)) {
                    if ("1".equals(mShareInfo.appType)) {
                        wvpm.add(i, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_share_light));
                    }
                } else if ("101".equals(mb.param)) {
                    wvpm.add(i, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.drawable.base_cpt_navi_home_light));
                } else if ("102".equals(mb.param)) {
                    wvpm.add(i, R.string.act_webview_menu_refresh).setIcon(mActivity.getResources().getDrawable(R.drawable.ucwv_navi_refresh));
                }

            }
            wvpm.setOnItemSelectedListener(new IWebViewMoreMenu.OnItemSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(MenuItem item, int index) {
                    if (PatchProxy.proxy(new Object[]{item, new Integer(index)}, this, changeQuickRedirect, false, 20091, new Class[]{MenuItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Maps the tap back to its MenuButton exactly as the new-style listener does,
                    // including the wrap-around of out-of-range ids.
                    if (mMenuButtonList != null && !mMenuButtonList.isEmpty()) {
                        int idx = item.getItemId();
                        if (idx >= mMenuButtonList.size()) {
                            idx = idx % mMenuButtonList.size();
                        }
                        MenuButton mb = mMenuButtonList.get(idx);
                        if ("100".equals(mb.param)) {
                            share(mShareInfo);
                        } else if ("101".equals(mb.param)) {
                            home();
                        } else if ("102".equals(mb.param)) {
                            refresh();
                        } else {
                            mBusyWebView.loadUrl(("javascript:" + mb.callBack) + "()");
                        }
                        setSpmClickEvent("function", index + 1, item);
                    }
                }
            });
        }
        return wvpm;
    }


    /**
     * Records the share click even when shareInfo is null, then returns; otherwise it hands the
     * share fields to WebViewShareHelper.toShare.
     */
    private void share(ShareInfo shareInfo) {
        if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 20079, new Class[]{ShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        setClickEvent("1100103");
        if (shareInfo == null) return;
        // The gift check repeats here so the tap, not just the exposure at build time, is reported
        // for the gift variant.
        if (GiftShareUtil.isShowGiftShare(shareInfo)) {
            SPMUtil.setSpmClick("afpjUEfaab", "more_pop", "share_gift");
        }
        if (SuningLog.logEnabled) {
            SuningLog.e("---share from ... ---", "title:" + shareInfo.title + " content:" + shareInfo.context + " wxcircletitle" + shareInfo.wxCircleTitle);
        }
        // The third argument joins title and context with a comma, e.g. "Sale" and "Today only"
        // give "Sale,Today only". Poster and mini program fields are read from mShareInfo, which
        // every caller here also passes as shareInfo.
        WebViewShareHelper.toShare(mActivity, shareInfo.title, shareInfo.context, shareInfo.title + "," + shareInfo.context, shareInfo.wxCircleTitle, shareInfo.shareurl, shareInfo.shareimg, shareInfo.shareWays, -1, "", "", SHARE_FROM_WAP, "", mShareInfo.posterImgUrl, mShareInfo.posterQrCodeUrl, shareInfo.giftContent, shareInfo.longPostImgUrl, mShareInfo.miniProgramUserName, mShareInfo.miniProgramPath, 20190);
    }

    private void home() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20080, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the statistics click before leaving the page, then opens home through
        // SuningBaseIntent.
        setClickEvent("1100110");
        SuningBaseIntent intent = new SuningBaseIntent(mActivity);
        intent.toHome();
    }

    /**
     * Only records the click and notifies the listener; the reload itself is left to whoever
     * registered it.
     */
    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickEvent("1100109");
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Records no statistics click of its own; the listener's SPM click is the only report for
     * Search.
     */
    private void toSearchInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // fromType "0" is passed to the router page 340002 as its only extra.
        Bundle bundle = new Bundle();
        bundle.putString("fromType", "0");
        BaseModule.pageRouter(mActivity, 0, 340002, bundle);
    }

    /**
     * 用户反馈
     */
    private void feedBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // adId carries the page address, built from the SuningUrl.UEIP_SUNING_COM base followed by
        // wap/index.htm, and is routed with codes 6 and 110001.
        Bundle bundle = new Bundle();
        bundle.putString("adId", SuningUrl.UEIP_SUNING_COM + "wap/index.htm");
        WebViewModule.pageRouter(mActivity, 6, 110001, bundle);
    }

    /**
     * The list is held by reference and read both when a menu is built and again on each tap.
     */
    public void setMenuButtonList(List<MenuButton> menuButtonList) {
        this.mMenuButtonList = menuButtonList;
    }

    /**
     * Entry point for showing the menu; title and url only fill gaps in a ShareInfo supplied after
     * this call, and the badge arguments decide how the message item is marked.
     */
    public void showMenu(final View showAncho, final String title, final String url, final boolean isOnlyShowRedDot, final boolean showMsgNum, final String msgNum) {
        if (PatchProxy.proxy(new Object[]{showAncho, title, url, new Byte(isOnlyShowRedDot ? (byte) 1 : (byte) 0), new Byte(showMsgNum ? (byte) 1 : (byte) 0), msgNum}, this, changeQuickRedirect, false, 20084, new Class[]{View.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared so that the menu only sees share data supplied after this call, within the delay
        // below.
        mShareInfo = null;
        // Posting to the main looper runs the build on the UI thread whichever thread calls
        // showMenu, and the 100 ms delay gives setShareInfo a window to run first.
        new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20092, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no share data supplied, a blank ShareInfo with appType "0" is used, which
                // hides the Share item in both builders.
                if (mShareInfo == null) {
                    mShareInfo = new ShareInfo();
                    mShareInfo.appType = "0";
                } else {
                    // Empty title, shareurl and context are filled from the arguments or defaults,
                    // while fields the page already set are kept; a null title or url becomes "".
                    if (TextUtils.isEmpty(mShareInfo.title)) {
                        String lastTitle = title;
                        if (lastTitle == null) {
                            lastTitle = "";
                        }
                        mShareInfo.title = lastTitle;
                    }
                    String lastUrl = url;
                    if (lastUrl == null) {
                        lastUrl = "";
                    }
                    // Every "_1." in the url becomes "_0.", e.g. item_1.html becomes item_0.html;
                    // a url without that text is used unchanged.
                    if (TextUtils.isEmpty(mShareInfo.shareurl))
                        mShareInfo.shareurl = lastUrl.replace("_1.", "_0.");
                    if (TextUtils.isEmpty(mShareInfo.context)) {
                        // Falls back to the default share text resource when the page gave no
                        // content.
                        mShareInfo.context = mActivity.getString(R.string.act_webview_shareinfo_default);
                    }
                }
                // A count badge is used only when showMsgNum is set and msgNum is non-empty;
                // otherwise the menu runs in dot mode, with the dot shown exactly when
                // isOnlyShowRedDot is true.
                if (showMsgNum && !TextUtils.isEmpty(msgNum)) {
                    showWebViewPopupMenu(showAncho, false, false, showMsgNum, msgNum, mShowNewStyle);
                } else {
                    if (isOnlyShowRedDot) {
                        showWebViewPopupMenu(showAncho, true, isOnlyShowRedDot, false, "", mShowNewStyle);
                    } else {
                        showWebViewPopupMenu(showAncho, true, isOnlyShowRedDot, false, "", mShowNewStyle);
                    }
                }

            }
        }.sendEmptyMessageDelayed(0, 100);
    }


    /**
     * One page-defined menu entry read from a JSON object; the outer builders and listeners read
     * its private fields directly.
     */
    public static class MenuButton {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String callBack;
        private String param;

        /**
         * Reads the keys "title", "callBack" and "params"; the last one is stored in the field
         * param.
         */
        public MenuButton(JSONObject jo) {
            title = getString(jo, "title");
            callBack = getString(jo, "callBack");
            param = getString(jo, "params");
        }

        /**
         * Returns null instead of throwing when the key is absent, since JSONObject.getString
         * throws JSONException for a missing key. The callers then test param with
         * TextUtils.isEmpty or with equals on a literal, and both treat null as no match.
         */
        private String getString(JSONObject jo, String name) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jo, name}, this, changeQuickRedirect, false, 20093, new Class[]{JSONObject.class, String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String res = null;
            try {
                res = jo.getString(name);
            } catch (JSONException e) {
                if (SuningLog.logEnabled)
                    SuningLog.e("getString", e);
            }
            return res;
        }
    }

    /**
     * Empty or null codes are dropped, so only real codes reach StatisticsTools.
     */
    private void setClickEvent(String eventCode) {
        if (PatchProxy.proxy(new Object[]{eventCode}, this, changeQuickRedirect, false, 20085, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(eventCode)) return;
        StatisticsTools.setClickEvent(eventCode);
    }

    /**
     * Reports the item's title as the label, with pos as a decimal string, e.g. 3 becomes "3"; a
     * null item reports nothing.
     */
    private void setSpmClickEvent(String type, int pos, MenuItem item) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(pos), item}, this, changeQuickRedirect, false, 20086, new Class[]{String.class, Integer.TYPE, MenuItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null)
            return;
        SPMUtil.setSpmClick("afpjUEfaab", type, pos + "", item.getTitle());
    }

    /**
     * Forwards to the last menu built, if any; with no menu yet it does nothing.
     */
    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPopupMenu != null)
            mPopupMenu.onDestory();
    }

    /**
     * Read when showMenu's delayed message runs, so a change made within that delay still affects
     * the menu about to appear.
     */
    public void setShowNewStyle(boolean showNewStyle) {
        this.mShowNewStyle = showNewStyle;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Callback for the Refresh item; refresh calls it after recording the click, and only when one
     * is set.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
