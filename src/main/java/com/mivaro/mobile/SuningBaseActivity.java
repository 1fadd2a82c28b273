/*
 * Base activity that wraps each page's layout with a configurable header, builds the header's
 * "more" (satellite) popup menus, fires exposure and click statistics for header buttons, and
 * queues login callbacks until a user event answers them. Every layout-id setContentView overload
 * funnels into one private five-argument method, which records the header mode in mFlagModule. It
 * then either builds a two-pane layout for wide folding screens or wraps the page with
 * getTitleContentView, which creates mHeaderBuilder and calls the overridable onCreateHeader. Most
 * header setters act on mHeaderBuilder, and several satellite-menu helpers read mStatelliteMenu,
 * so they only take effect once a header-building setContentView has run. Message events arriving
 * through onResume or onSuningEvent go through onMessageUpdate to refresh the red mark and the
 * popup's message item. Configuration changes resize or hide the right pane only when the two-pane
 * layout was built.
 */
package com.mivaro.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.header.FollowPopupMenu;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.PopupMenu;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.components.view.header.TopPopupMenu;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.foldingscreen.FoldingScreenLayout;
import com.mivaro.mobile.foldingscreen.FoldingScreenUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.util.UrlUtils2;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: SuningBaseActivity 将header等功能集成到基类中，都可以通过header进行修改
 */

public abstract class SuningBaseActivity extends SuningNetworkActivity {

    private static final int HANDLER_MSG_WHAT_ADD_FLOAT_VIEW = 1000;
    private static final int HANDLER_MSG_WHAT_REMOVE_FLOAT_VIEW = 1001;
    /**
     * Computed per instance from the runtime class, so each subclass logs under its own simple
     * name; onMessageUpdate uses it as the log tag.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Menu item ids carried by each SatelliteMenuActor and compared with MenuItem.getItemId() in
     * the selection listeners, which run the first matching actor in a list; SMNU_ID_MSG is also
     * the id that updateMessageItem uses to show unread text on the message entry.
     */
    protected static final int SMNU_ID_MSG = 0, SMNU_ID_HOME = 1, SMNU_ID_SEARCH = 2, SMNU_ID_CATALORY = 3,
            SMNU_ID_SHOPCART = 4, SMNU_ID_MYEBUY = 5, SMNU_ID_FEEDBACK = 6,
            SMNU_ID_SHARE = 7, SMNU_ID_REFRESH = 8, SMNU_ID_HISTORY = 9;
    private static final long TOAST_INTERVAL = 5000;
    /**
     * 浮层广告
     */
    private boolean mIsFloatViewAdded;
    /**
     * Read from the switch service in onCreate, with "0" as the value when the switch
     * "showAdvFloatView" is not set.
     */
    private String mShowAdvFloatView;
    /**
     * Static redirect consulted by every PatchProxy.proxy guard in this class; when the guard
     * reports isSupported, the method returns or uses the proxy's result and skips its own body.
     * Each anonymous listener class declares its own field of the same name, so its guards consult
     * that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 头部普通模式
     */
    public static final int HEADER_MODULE_NORMAL = 1;
    /**
     * 头部深色模式
     */
    public static final int HEADER_MODULE_DARK = 2;
    /**
     * 头部搜索模式
     */
    public static final int HEADER_MODULE_SEARCH = 3;
    /**
     * 头部搜索深色模式
     */
    public static final int HEADER_MODULE_SEARCH_DARK = 4;

    /**
     * 头部搜索浸没模式
     */
    public static final int HEADER_MODULE_SEARCH_SINK = 5;
    /**
     * 头部搜索浸没深色模式
     */
    public static final int HEADER_MODULE_SEARCH_SINK_DARK = 6;

    /**
     * Header icons that got a dark round background in inspectDarkRoundBottom;
     * setDarkHeaderImageBgAlpha fades exactly these. The list is cleared at the start of each
     * layout-id setContentView so icons of a replaced header are not faded later.
     */
    private ArrayList<ImageView> mTitleRoundBtnList = new ArrayList<>();
    /**
     * Set to this activity in onCreate after super.onCreate, so popup menus and resource lookups
     * that read it need onCreate to have run first.
     */
    protected Context mContext;

    /**
     * Created only in getTitleContentView. Most setters below check it for null and do nothing
     * before a header exists, but setDarkHeaderImageBgAlpha, setHeaderBackgroundAlpha, the
     * search-box listener setters and showFollowAlert call it directly and need a header first.
     */
    private HeaderBuilder mHeaderBuilder;
    /**
     * Header mode, one of the HEADER_MODULE_* values. It stays 0 if only setContentView(View,
     * boolean, LayoutParams) is used, and getTitleContentView then falls to its default branch
     * (header style 1, not dark).
     */
    private int mFlagModule;
    /**
     * 当前模式是否透明bar
     */
    private boolean mIsTransparencyBar;
    /**
     * 当前模式标题栏是否覆盖页面内容
     */
    private boolean mIsOverlap;
    /**
     * 顶部菜单，是否弹出透明的，true 出现不透明的
     */
    private boolean mAlphaNoChange = false;

    /**
     * Created on the first satellite click and reused; its style (new skin, old skin or opaque) is
     * fixed by the flags at that first creation, though items and theme are refreshed on every
     * show.
     */
    private PopupMenu mSatelliteMenu;
    /**
     * Created on the first showTopSatelliteMenu call and reused; its items are removed and
     * re-added on each show.
     */
    private TopPopupMenu mTopSatelliteMenu;
    /**
     * Set only when the header mode is HEADER_MODULE_SEARCH or HEADER_MODULE_SEARCH_DARK.
     */
    private View mSearchModuleIcon;
    /**
     * The header's "more" action view. It stays null in the two plain search modes, where
     * onCreateHeader adds the search icon instead, so setSatelliteMenuMessage and
     * setSatelliteMenuVisible do nothing there; the addActionView overloads move it back to the
     * end after every addition.
     */
    private View mStatelliteMenu;
    /**
     * At most one follow hint is shown: showFollowAlert dismisses the current popup before
     * creating a replacement.
     */
    private FollowPopupMenu mFollowPopupMenu;

    /**
     * Icon resources keyed by ACTION_VIEW_ICON_TYPE_*: light-header icons and dark-header icons.
     * They stay empty until initHeaderIconArray runs, and until then both lookup methods return
     * -1, so no icon image is set.
     */
    private HashMap<Integer, Integer> mHeaderNormIconMap = new HashMap<>(), mHeaderDarkIconMap = new HashMap<>();
    /**
     * Listeners waiting for a login outcome; created lazily by gotoLogin or gotoQuickerLogin and
     * emptied by onSuningEvent(UserEvent) after each listener has been answered.
     */
    private List<LoginListener> mLoginListenerList;
    //展示适配的View
    private LinearLayout leftArea, rightArea;
    /**
     * The page content and the right-pane content, set only by the two-pane branch; the
     * configuration handlers and setRightViewVisible resize or hide them.
     */
    private View leftView, rightView;
    /**
     * Set only in the two-pane branch, so setContentViewBackground does nothing for pages laid out
     * the ordinary way.
     */
    private LinearLayout rootView;
    /**
     * Screen width in dp captured in onCreate and replaced by each folding-screen handler; in this
     * class it is only written to the log.
     */
    private int lastWidthDp;
    /**
     * Keys into both icon maps; createHeaderIcon also uses the type as the ImageView id, and
     * setActionClick chooses a statistics element from it for share, search, shopcart and
     * favourite.
     */
    public static final int ACTION_VIEW_ICON_TYPE_ADD = 1, ACTION_VIEW_ICON_TYPE_BIG_PIC = 2, ACTION_VIEW_ICON_TYPE_DELETE = 3,
            ACTION_VIEW_ICON_TYPE_FAVOURITE = 4, ACTION_VIEW_ICON_TYPE_FD_BACK = 5, ACTION_VIEW_ICON_TYPE_HOME = 6, ACTION_VIEW_ICON_TYPE_LIST = 7,
            ACTION_VIEW_ICON_TYPE_MSG = 8, ACTION_VIEW_ICON_TYPE_PERSION = 9, ACTION_VIEW_ICON_TYPE_SEARCH = 10,
            ACTION_VIEW_ICON_TYPE_SETTING = 11, ACTION_VIEW_ICON_TYPE_SHARE = 12, ACTION_VIEW_ICON_TYPE_SHOPCART = 13,
            ACTION_VIEW_ICON_TYPE_TRACK = 14, ACTION_VIEW_ICON_TYPE_REFRESH = 15, ACTION_VIEW_ICON_TYPE_BACK = 16,
            ACTION_VIEW_ICON_TYPE_MORE = 17, ACTION_VIEW_ICON_TYPE_SHARE_GIFT = 18;
    private static boolean NET_NOT_CONNECT_TOAST_ENABLED = true;


    /**
     * Resets the orientation of translucent or floating windows on API 26 before the base class is
     * created, then caches the context, the float-view switch and the starting width in dp.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Guard used throughout: when a redirect is registered, the proxy handles the call,
        // reports isSupported, and the body is skipped. The integer is this method's own key, and
        // boolean arguments are passed as byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1579, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        //8.0 上透明或浮动窗口时重置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // The orientation stored in the activity info is cleared before super.onCreate runs;
            // setRequestedOrientation below also ignores requests under the same condition, so
            // both paths leave such windows without a fixed orientation.
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so anything the base class does during its own creation
        // cannot rely on mContext yet.
        mContext = this;
        mShowAdvFloatView = SwitchManager.getInstance(mContext).getSwitchValue("showAdvFloatView", "0");
        // Baseline used only for logging in onConfigurationChanged.
        lastWidthDp = getResources().getConfiguration().screenWidthDp;
    }

    /**
     * Replaces Activity's layout-id overload with a header-less call through the private path, so
     * wide folding screens still get the two-pane layout even when no header is wanted.
     */
    public void setContentView(int layoutResID) {
        if (PatchProxy.proxy(new Object[]{layoutResID}, this, changeQuickRedirect, false, 1580, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setContentView(layoutResID, false, HEADER_MODULE_NORMAL);
    }

    /**
     * withheader chooses between wrapping with a normal-mode header and setting the plain layout.
     */
    public void setContentView(int layoutResID, boolean withheader) {
        if (PatchProxy.proxy(new Object[]{layoutResID, withheader ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1581, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setContentView(layoutResID, withheader, HEADER_MODULE_NORMAL);
    }

    /**
     * @param layoutResID
     * @param flagModule  头部显示模式:1普通模式 2深色模式 3搜索模式 4深色搜索模式 5搜索浸没 6搜索浸没深色
     * @see #HEADER_MODULE_NORMAL
     * @see #HEADER_MODULE_DARK
     * @see #HEADER_MODULE_SEARCH
     * @see #HEADER_MODULE_SEARCH_DARK
     */
    public void setContentView(int layoutResID, int flagModule) {
        // Always adds a header, in the given mode, with the header stacked above the content and
        // no translucent status bar.
        if (PatchProxy.proxy(new Object[]{layoutResID, flagModule}, this, changeQuickRedirect, false, 1582, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setContentView(layoutResID, true, flagModule);
    }

    /**
     * @param layoutResID
     * @param flagModule  头部显示模式:1普通模式 2深色模式 3搜索模式 4深色搜索模式 5搜索浸没 6搜索浸没深色
     * @see #HEADER_MODULE_NORMAL
     * @see #HEADER_MODULE_DARK
     * @see #HEADER_MODULE_SEARCH
     * @see #HEADER_MODULE_SEARCH_DARK
     */
    public void setContentView(int layoutResID, int flagModule, boolean overlap) {
        // The overlap flag is passed in the slot stored as mIsOverlap: true puts the header over
        // the page in a FrameLayout instead of above it.
        if (PatchProxy.proxy(new Object[]{layoutResID, flagModule, overlap ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1583, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setContentView(layoutResID, true, flagModule, overlap, false);
    }

    /**
     * @param layoutResID            布局id
     * @param flagModule             头部显示模式:1普通模式 2深色模式 3搜索模式 4深色搜索模式 5搜索浸没 6搜索浸没深色
     * @param alwaysHighlightSatellite 标题栏是否覆盖页面内容
     * @param isTransparencyBar      是否支持透明bar
     * @see #HEADER_MODULE_NORMAL
     * @see #HEADER_MODULE_DARK
     * @see #HEADER_MODULE_SEARCH
     * @see #HEADER_MODULE_SEARCH_DARK
     */
    public void setContentView(int layoutResID, int flagModule, boolean alwaysHighlightSatellite, boolean isTransparencyBar) {
        // The argument named alwaysHighlightSatellite is what becomes mIsOverlap;
        // isTransparencyBar is only applied when the two-pane layout is not used.
        if (PatchProxy.proxy(new Object[]{layoutResID, flagModule, alwaysHighlightSatellite ? (byte) 1 : (byte) 0, isTransparencyBar ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1584, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setContentView(layoutResID, true, flagModule, alwaysHighlightSatellite, isTransparencyBar);
    }

    /**
     * Shorthand for the five-argument path with no overlap and no translucent bar.
     */
    private void setContentView(int layoutResID, boolean withHeader, int flagModule) {
        if (PatchProxy.proxy(new Object[]{layoutResID, withHeader ? (byte) 1 : (byte) 0, flagModule}, this, changeQuickRedirect, false, 1585, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setContentView(layoutResID, withHeader, flagModule, false, false);
    }

    /**
     * Central layout method: records mode and overlap, then picks the two-pane layout (folding
     * screen, wide-phone device, class not opted out) or the ordinary one, wrapping the page with
     * a header when withHeader is true.
     */
    private void setContentView(int layoutResID, boolean withHeader, int flagModule, boolean alwaysHighlightSatellite, boolean isTransparencyBar) {
        if (PatchProxy.proxy(new Object[]{layoutResID, withHeader ? (byte) 1 : (byte) 0, flagModule, alwaysHighlightSatellite ? (byte) 1 : (byte) 0, isTransparencyBar ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1586, new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Must be stored before getTitleContentView runs, because header style, header height and
        // the choice of dark icons all read mFlagModule.
        this.mFlagModule = flagModule;
        this.mIsOverlap = alwaysHighlightSatellite;
        // A new layout replaces the header, so fade targets from the previous header are dropped.
        mTitleRoundBtnList.clear();
        boolean isFoldscreen = FoldingScreenUtil.isFoldingScreen(this);

        //折叠屏对应不同布局处理
        if (!isNoNeedWidePage() && isFoldscreen && isWidePhone()) {
            // Pane width in pixels: on a wide screen each pane gets half the width, for example
            // 2200 px gives two panes of 1100 px; otherwise the left pane takes all 2200 px and
            // the right pane is hidden below.
            int screenWidth = getThisScreenWidth();
            int width;
            if (isWide()) {
                width = screenWidth / 2;
            } else {
                width = screenWidth;
            }
            // Inflated without a parent, so the XML root's layout params are not applied; the
            // explicit params set below size the panes instead.
            rootView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_content,
                    null);
            leftArea = (LinearLayout) rootView.findViewById(R.id.ll_activity_left_area);
            rightArea = (LinearLayout) rootView.findViewById(R.id.ll_activity_right_area);
            leftView = getLayoutInflater().inflate(layoutResID, null);
            if (withHeader) {
                // The icon maps must be filled before the header is built, because onCreateHeader
                // looks up the back and "more" icons in them.
                initHeaderIconArray();
                // In this branch mIsTransparencyBar is not updated, so the header is sized without
                // the status-bar height unless an earlier call set the flag.
                leftView = getTitleContentView(leftView);
            }
            rightView = getLayoutInflater().inflate(R.layout.activity_right_content, null);
            // One params object of the computed width and full height is shared by both areas and
            // both pane views.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(params);
            rightArea.setLayoutParams(params);
            leftView.setLayoutParams(params);
            rightView.setLayoutParams(params);
            leftArea.addView(leftView);
            rightArea.addView(rightView);
            if (isWide()) {
            } else {
                // In narrow mode the right pane stays in the hierarchy but hidden;
                // setRightViewVisible or onConfigurationChanged can show it later.
                rightArea.setVisibility(View.GONE);
                rightArea.setVisibility(View.GONE);
            }
            //处理向右滑动出右侧
            FoldingScreenLayout foldingScreenLayout = new FoldingScreenLayout(this);
            // The FoldingScreenLayout is given the right pane, and this object is not kept in a
            // field.
            foldingScreenLayout.bindRight(rightView);
            // Uses the single-View overload, so the layout-id overloads above are not entered
            // again and the header is not added twice.
            setContentView(rootView);
        } else {
            // The translucent-bar flag is recorded only on this path, before getTitleContentView
            // reads it to size the header.
            this.mIsTransparencyBar = isTransparencyBar;
            if (mIsTransparencyBar) {
                TranslucentBarUtil.setTranslucentBar(this, true);
            }
            if (withHeader) {
                initHeaderIconArray();
                // The page layout is inflated without a parent and handed to getTitleContentView,
                // which returns the container holding header and page.
                setContentView(getTitleContentView(getLayoutInflater().inflate(layoutResID, null)));
            } else {
                // Calls the base implementation directly; calling this class's one-argument
                // overload here would loop back into this method.
                super.setContentView(layoutResID);
            }
        }
    }

    /**
     * Opts out of the two-pane layout any activity whose local class name ends with
     * "InitialActivity", for example a local name such as "launch.InitialActivity"; empty names do
     * not opt out.
     */
    private boolean isNoNeedWidePage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1587, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String localClassName = getLocalClassName();
        if (!TextUtils.isEmpty(localClassName) && localClassName.endsWith("InitialActivity")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 修改ContentView的背景，注意这个方法是修改性的，可以在任意位置调用，但需要在header生成后，去修改
     *
     * @param resId
     */
    public void setContentViewBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 1588, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView != null) {
            //外层rootView又包了一层，修改背景时应从这个子节点开始修改
            View contentLl = rootView.findViewById(R.id.ll_content);
            contentLl.setBackgroundResource(resId);
        }
    }

    /**
     * 初始化头部模块图标资源
     */
    private void initHeaderIconArray() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Light-header icons use the "_tr" resources; the dark map below uses the matching "_cr"
        // resources for the same keys.
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_ADD, R.drawable.base_cpt_iv_add_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_BIG_PIC, R.drawable.base_cpt_iv_big_pic_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_DELETE, R.drawable.base_cpt_iv_delete_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_FAVOURITE, R.drawable.base_cpt_iv_favourite_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_FD_BACK, R.drawable.base_cpt_iv_fdback_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_HOME, R.drawable.base_cpt_iv_home_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_LIST, R.drawable.base_cpt_iv_list_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_MSG, R.drawable.base_cpt_iv_msg_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_PERSION, R.drawable.base_cpt_iv_personal_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SEARCH, R.drawable.base_cpt_iv_search_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SETTING, R.drawable.base_cpt_iv_setting_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SHARE, R.drawable.base_cpt_iv_share_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SHOPCART, R.drawable.base_cpt_iv_shopcart_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_TRACK, R.drawable.base_cpt_iv_track_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_REFRESH, R.drawable.base_cpt_iv_refresh_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_BACK, R.drawable.base_cpt_iv_back_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_MORE, R.drawable.base_cpt_iv_more_tr);
        mHeaderNormIconMap.put(ACTION_VIEW_ICON_TYPE_SHARE_GIFT, R.drawable.base_cpt_iv_share_gift_tr);

        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_ADD, R.drawable.base_cpt_iv_add_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_BIG_PIC, R.drawable.base_cpt_iv_big_pic_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_DELETE, R.drawable.base_cpt_iv_delete_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_FAVOURITE, R.drawable.base_cpt_iv_favourite_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_FD_BACK, R.drawable.base_cpt_iv_fdback_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_HOME, R.drawable.base_cpt_iv_home_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_LIST, R.drawable.base_cpt_iv_list_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_MSG, R.drawable.base_cpt_iv_msg_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_PERSION, R.drawable.base_cpt_iv_personal_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SEARCH, R.drawable.base_cpt_iv_search_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SETTING, R.drawable.base_cpt_iv_setting_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SHARE, R.drawable.base_cpt_iv_share_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SHOPCART, R.drawable.base_cpt_iv_shopcart_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_TRACK, R.drawable.base_cpt_iv_track_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_REFRESH, R.drawable.base_cpt_iv_refresh_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_BACK, R.drawable.base_cpt_iv_back_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_MORE, R.drawable.base_cpt_iv_more_cr);
        mHeaderDarkIconMap.put(ACTION_VIEW_ICON_TYPE_SHARE_GIFT, R.drawable.base_cpt_iv_share_gift_cr);

    }

    /**
     * 以View设置内容，可选择是否添加头部
     *
     * @param view
     * @param isDarkTheme 是否添加头部
     * @param layoutParams
     */
    public void setContentView(View view, boolean isDarkTheme, ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.proxy(new Object[]{view, isDarkTheme ? (byte) 1 : (byte) 0, layoutParams}, this, changeQuickRedirect, false, 1590, new Class[]{View.class, Boolean.TYPE, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDarkTheme) {
            // With null params the single-argument overload is used, so the container is added
            // with default params.
            if (layoutParams != null) {
                setContentView(getTitleContentView(view), layoutParams);
            } else {
                setContentView(getTitleContentView(view));
            }

        } else {
            setContentView(view);
        }
    }

    /**
     * 设置卫星菜单是否不透明
     *
     * @param isTransparency true 不透明
     */
    public void setSatelliteMenuNoAlpha(boolean isTransparency) {
        // Only takes effect if called before the first satellite click, because the popup is
        // created once and then reused.
        mAlphaNoChange = isTransparency;
    }

    /**
     * setContentView(View))核心方法，添加头部到布局中
     *
     * @param view
     * @return
     */
    private View getTitleContentView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1591, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        //状态栏高度
        int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // Modes map in pairs to builder styles: 1 and 2 give style 1, 3 and 4 give style 2, 5 and
        // 6 give style 3; any other value, including 0, gives style 1.
        switch (mFlagModule) {
            case HEADER_MODULE_DARK:
            case HEADER_MODULE_NORMAL:
                mHeaderBuilder = new HeaderBuilder(this, 1, mIsTransparencyBar, statusBarHeight);
                break;
            case HEADER_MODULE_SEARCH:
            case HEADER_MODULE_SEARCH_DARK:
                mHeaderBuilder = new HeaderBuilder(this, 2, mIsTransparencyBar, statusBarHeight);
                break;
            case HEADER_MODULE_SEARCH_SINK:
            case HEADER_MODULE_SEARCH_SINK_DARK:
                mHeaderBuilder = new HeaderBuilder(this, 3, mIsTransparencyBar, statusBarHeight);
                break;
            default:
                mHeaderBuilder = new HeaderBuilder(this, 1, mIsTransparencyBar, statusBarHeight);
                break;
        }
        // Runs before the header view is taken, so subclass changes to the builder appear in the
        // first layout.
        onCreateHeader(mHeaderBuilder);
        View header = mHeaderBuilder.getHeaderView();
        int headerHeight;
        // The two sink modes get the taller 170px dimension; every other mode uses the 96px
        // dimension.
        if (mFlagModule != HEADER_MODULE_SEARCH_SINK && mFlagModule != HEADER_MODULE_SEARCH_SINK_DARK) {
            headerHeight = getResources().getDimensionPixelSize(R.dimen.ios_public_space_96px);
        } else {
            headerHeight = getResources().getDimensionPixelSize(R.dimen.ios_public_space_170px);
        }
        //透明状态栏
        if (mIsTransparencyBar && statusBarHeight > 0) {
            headerHeight += statusBarHeight;
        }
        // Without overlap, header and page are stacked in a LinearLayout inflated from the
        // container layout: header first at its computed height, then the page filling the rest.
        if (!mIsOverlap) {
            LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.base_activity_title_container_ll, null);
            LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight);
            container.addView(header, headerLp);
            LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            container.addView(view, contentLp);
            return container;
        } else {
            //头部覆盖在内容之上
            FrameLayout container = (FrameLayout) getLayoutInflater().inflate(R.layout.base_activity_title_container_fl, null);
            FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(view, contentLp);
            FrameLayout.LayoutParams headerFl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            container.addView(header, headerFl);
            return container;
        }
    }

    /**
     * 创建头部组建，在这里可以随意进行修改头部
     * <p>
     * 默认headerView的左侧是返回键，给出一个Activity在finish时的逻辑<br/>
     * 默认headerView的右侧是卫星菜单，调用到 {@link #onHeaderSatelliteMenuClick} <br/>
     * </p>
     *
     * @param builder header构造器
     * @see HeaderBuilder
     */
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 1592, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        //返回键
        setSNPMClick("position", "return", true);
        builder.setBackActionListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1693, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setSNPMClick("position", "return", false);
                // The inherited onBackKeyPressed can consume the tap; only when it returns false
                // does the page finish.
                if (onBackKeyPressed()) {
                    return;
                }
                finishBtn();
            }
        });
        boolean isDarkMode = isDarkModle();
        // The light icon is set first; in dark modes the dark resource replaces it, and a dark
        // lookup of -1 is passed on as is.
        int normResId = getNormHeaderIconResId(ACTION_VIEW_ICON_TYPE_BACK);
        if (normResId > 0) {
            builder.setBackActionImageResource(normResId);
        }
        if (isDarkMode) {
            builder.setBackActionImageResource(getDarkHeaderIconResId(ACTION_VIEW_ICON_TYPE_BACK));
        }

        //搜索模式添加搜索图标，其它模式添加卫星菜单
        if (mFlagModule == HEADER_MODULE_SEARCH || mFlagModule == HEADER_MODULE_SEARCH_DARK) {
            mSearchModuleIcon = createSearchModuleIcon();
            builder.addActionView(mSearchModuleIcon);
        } else {
            mStatelliteMenu = createSatelliteMenu();
            builder.addActionView(mStatelliteMenu);
        }
    }

    //返回
    public void finishBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1593, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSource == 3) {
            BaseModule.pageRouter(this, 0, 100001, null);
        }
        finish();
    }

    /**
     * 卫星菜单创建
     *
     * @return {@link R.layout#base_view_header_action_view}
     */
    private View createSatelliteMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1594, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View menuView = LayoutInflater.from(this).inflate(R.layout.base_view_header_action_view, null);
        ImageView icon = (ImageView) menuView.findViewById(R.id.iv_action_icon);
        int drawable = getSatelliteMenuDrawable();
        // getSatelliteMenuDrawable returns -1 by default, which selects the built-in "more" icon
        // plus the dark round background in dark modes; any value of 0 or more is set as the image
        // directly and gets no dark background.
        if (drawable < 0) {
            int resId = getNormHeaderIconResId(ACTION_VIEW_ICON_TYPE_MORE);
            if (resId > 0) {
                icon.setImageResource(resId);
            }
            inspectDarkRoundBottom(icon, ACTION_VIEW_ICON_TYPE_MORE);
        } else {
            icon.setImageResource(drawable);
        }
        // Exposure for the "more" button is sent once per header build, before any click.
        setSNPMClick("position", "more", true);
        menuView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1704, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onActionViewClick(v);
            }
        });

        //红点
        TextView markText = (TextView) menuView.findViewById(R.id.tv_action_mark);
        int repeidResId = getSatelliteMenuRedMarkDrawable();
        if (repeidResId > 0) {
            markText.setBackgroundResource(repeidResId);
        }
        //默认消失，数据返回显示
        markText.setVisibility(View.GONE);
        return menuView;
    }

    /**
     * Sends one statistics event whose value is a fixed prefix with modid appended; isExp true
     * sends it as "exposure", false as "comclick", and the same line is logged.
     */
    private void setSNPMClick(String eleid, String modid, boolean isExp) {
        if (PatchProxy.proxy(new Object[]{eleid, modid, isExp ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1595, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String snpm = "aI68zhaAaA$@$position$@$" + modid;
        String eventName;
        if (isExp) {
            eventName = "exposure";
        } else {
            eventName = "comclick";
        }
        StatisticsProcessor.setCustomEvent(eventName, "pageid$@$modid$@$eleid", snpm);
        SuningLog.e("----SNPM---Click---->> " + eventName + " -- " + "pageid$@$modid$@$eleid" + " -- " + snpm);
    }

    /**
     * 右侧卫星菜单点击
     *
     * @param v
     */
    public void onActionViewClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1596, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        setSNPMClick("position", "more", false);
        // Returning true from the hook skips the popup and its click statistic.
        if (onHeaderSatelliteMenuClick(v)) {
            return;
        }
        // Popup style is chosen once: without the opaque flag, onSatelliteMenuNewStyle picks
        // between the one-argument and two-argument constructors; with the flag the three-argument
        // constructor is used.
        if (mSatelliteMenu == null) {//是否卫星菜单透明，false 透明
            if (!mAlphaNoChange) {
                if (onSatelliteMenuNewStyle()) {
                    mSatelliteMenu = new PopupMenu(mContext);
                } else {
                    mSatelliteMenu = new PopupMenu(mContext, false);
                }

            } else {
                mSatelliteMenu = new PopupMenu(mContext, true, true);
            }
        }
        // Theme is applied before every show, so overriding getWeexDarkTheme takes effect on the
        // next tap.
        mSatelliteMenu.setBlackTheme(getWeexDarkTheme());
        // Items are rebuilt on every show, so changes in getSatelliteMenuActorList appear without
        // recreating the popup.
        createSatelliteMenu(mSatelliteMenu);
        // Runs after the items are added so the message entry exists when its text is set.
        updateSatelliteMenuMessage();
        mSatelliteMenu.show(v);
        //首页：更多痕迹
        try {
            StatisticsTools.setClickEvent("820501");
        } catch (Exception e) {
        }
    }

    /**
     * 创建右侧搜索图标
     */
    private View createSearchModuleIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1597, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ImageView search = createHeaderIcon(ACTION_VIEW_ICON_TYPE_BIG_PIC);
        setSNPMClick("position", "search", true);
        search.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1705, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setSNPMClick("position", "search", false);
                onSearchModuleIconClick(v);
            }
        });
        return search;
    }

    /**
     * Uses the standard 5dp left margin.
     */
    private ImageView createHeaderIcon(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1598, new Class[]{Integer.TYPE}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        return createHeaderIcon(type, mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_5dp));
    }

    /**
     * 创建headerView的图标按钮，不设置点击事件
     *
     * @param type       从 以 ACTION_VIEW_ICON_TYPE 开头的属性中都可以找到，
     * @param leftMargin
     * @return
     */
    private ImageView createHeaderIcon(int type, int leftMargin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, leftMargin}, this, changeQuickRedirect, false, 1599, new Class[]{Integer.TYPE, Integer.TYPE}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        ImageView icon = new ImageView(this);
        int normResId = getNormHeaderIconResId(type);
        if (normResId > 0) {
            icon.setImageResource(normResId);
        }
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_32dp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(leftMargin, 0, 0, 0);
        params.gravity = Gravity.CENTER;
        icon.setLayoutParams(params);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        icon.setBackgroundColor(Color.TRANSPARENT);
        icon.setId(type);
        // In dark modes this adds the round dark background and registers the icon for alpha
        // fades.
        inspectDarkRoundBottom(icon, type);
        return icon;
    }

    /**
     * 深色背景
     *
     * @param icon
     * @param type
     */
    private void inspectDarkRoundBottom(ImageView icon, int type) {
        if (PatchProxy.proxy(new Object[]{icon, type}, this, changeQuickRedirect, false, 1600, new Class[]{ImageView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (icon != null && isDarkModle()) {
            int darkResId = getDarkHeaderIconResId(type);
            if (darkResId > 0) {
                icon.setBackgroundResource(darkResId);
                mTitleRoundBtnList.add(icon);
            }
        }
    }

    /**
     * 设置深色动态改变背景着色位置
     * monther：0，表示完全是type图片 255,表示深色控件背景深色
     *
     * @param monther 范围[0,255]，表示从完全是图片到完全是背景
     * @see #ACTION_VIEW_ICON_TYPE_ADD
     */
    public void setDarkHeaderImageBgAlpha(int monther) {
        if (PatchProxy.proxy(new Object[]{monther}, this, changeQuickRedirect, false, 1601, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (monther > 255 || monther < 0) {
            return;
        }
        mHeaderBuilder.setBackActionBackgroundAlpha(monther);
        int maxAlpha = 255;
        // Example: monther 64 gives backgrounds alpha 64 and icons alpha 191; 0 shows pure icons
        // and 255 pure backgrounds.
        int child = maxAlpha - monther;
        mHeaderBuilder.setBackActionAlpha(child);
        //顶部图标底图动态效果
        if (mTitleRoundBtnList.size() > 0) {
            for (ImageView icon : mTitleRoundBtnList) {
                int visible = icon.getVisibility();
                // Hidden or gone icons keep their current alpha.
                if (icon == null || visible != View.VISIBLE) {
                    continue;
                }
                Drawable bgDrawable = icon.getBackground();
                if (bgDrawable != null) {
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not spread to other views that use the same resource.
                    bgDrawable.mutate().setAlpha(monther);
                }
                Drawable iconDrawable = icon.getDrawable();
                if (iconDrawable != null) {
                    iconDrawable.mutate().setAlpha(child);
                }
            }
        }
    }

    /**
     * 顶部透明色
     *
     * @param quantity
     */
    public void setHeaderBackgroundAlpha(int quantity) {
        if (PatchProxy.proxy(new Object[]{quantity}, this, changeQuickRedirect, false, 1602, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.setTitleBackgroundAlpha(quantity);
    }

    /**
     * 顶部PopMenu
     */
    public void showTopSatelliteMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTopSatelliteMenu == null) {
            mTopSatelliteMenu = new TopPopupMenu(mContext);
        }
        //重新赋值
        mTopSatelliteMenu.removeAllMenuItems();

        List<SatelliteMenuActor> twoList = getTopTwoSatelliteMenuActorList();
        List<SatelliteMenuActor> topFiveActorList = getTopSatelliteMenuActorList();

        // The top row is optional: by default getShareRefreshSatelliteMenuActorList returns null
        // and nothing is added.
        if (null != twoList && !twoList.isEmpty()) {
            for (SatelliteMenuActor actor : twoList) {
                // An actor with both a text resource and an icon resource above 0 uses the
                // resource form; otherwise its text and icon URL are used.
                if (actor.menuTextResId > 0 && actor.menuIconResId > 0) {
                    mTopSatelliteMenu.addTop(actor.menuId, actor.menuTextResId, actor.menuIconResId);
                } else {
                    mTopSatelliteMenu.addTop(actor.menuId, actor.menuText, actor.menuIconUrl);
                }
            }
        }
        //5个item
        for (SatelliteMenuActor actor : topFiveActorList) {
            if (actor.menuTextResId > 0 && actor.menuIconResId > 0) {
                mTopSatelliteMenu.add(actor.menuId, actor.menuTextResId, actor.menuIconResId);
            } else {
                mTopSatelliteMenu.add(actor.menuId, actor.menuText, actor.menuIconUrl);
            }
        }
        //每个都加上点击事件
        mTopSatelliteMenu.setOnItemSelectedListener(new TopPopupMenu.OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1706, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                for (SatelliteMenuActor actor : topFiveActorList) {
                    if (actor.menuId == menuItem.getItemId()) {
                        actor.menuClickListener.onMenuClick(menuItem);
                        break;
                    }
                }
                //top two
                if (null != twoList && !twoList.isEmpty()) {
                    for (SatelliteMenuActor actor : twoList) {
                        if (actor.menuId == menuItem.getItemId()) {
                            actor.menuClickListener.onMenuClick(menuItem);
                            break;
                        }
                    }
                }
            }
        });
        // The message entry is updated after the items exist and before the popup appears.
        updateTopSatelliteMenuMessage();
        mTopSatelliteMenu.show(null);
        //首页：更多痕迹
        StatisticsTools.setClickEvent("820501");
    }

    /**
     * 创建卫星菜单
     *
     * @param menu
     * @return
     */
    private void createSatelliteMenu(PopupMenu menu) {
        if (PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 1604, new Class[]{PopupMenu.class}, Void.TYPE).isSupported) {
            return;
        }
        //重新赋值
        menu.removeAllMenuItems();
        List<SatelliteMenuActor> actorList = getSatelliteMenuActorList();
        boolean hasFeedback = false;
        for (SatelliteMenuActor actor : actorList) {
            // Resource actors also pass menuGiftIconResId; text/URL actors have no gift icon.
            if (actor.menuTextResId > 0 && actor.menuIconResId > 0) {
                menu.add(actor.menuId, actor.menuTextResId, actor.menuIconResId, actor.menuGiftIconResId);
                if (!hasFeedback) {
                    // Feedback is detected by comparing the actor's text with the act_about_score
                    // string, so an entry counts even if its id differs.
                    hasFeedback = getString(R.string.act_about_score).equals(getString(actor.menuTextResId));
                }
            } else {
                menu.add(actor.menuId, actor.menuText, actor.menuIconUrl);
                if (!hasFeedback) {
                    hasFeedback = getString(R.string.act_about_score).equals(actor.menuText);
                }
            }
        }
        // The default list already contains feedback, so nothing is appended; a subclass list
        // without it gets getFeedbackMenu appended, which requires that list to accept add().
        if (!hasFeedback) {// 反馈赞
            SatelliteMenuActor feedbackActor = getFeedbackMenu();
            // The appended actor also goes into actorList so the selection listener below can find
            // it.
            actorList.add(feedbackActor);
            menu.add(feedbackActor.menuId, feedbackActor.menuTextResId, feedbackActor.menuIconResId);
        }
        menu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemSelected(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1707, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                for (SatelliteMenuActor actor : actorList) {
                    if (actor.menuId == menuItem.getItemId()) {
                        actor.menuClickListener.onMenuClick(menuItem);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 更新卫星菜单消息项：有未读数时显示数量，否则显示空文本，无消息或未登录时传null
     */
    private void updateSatelliteMenuMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mSatelliteMenu == null) {
            return;
        }
        MessageEvent event = getUserService().getLatestMessage();
        String text = null;
        if (event.messageType == 0) {
            text = null;
        } else if (isLogin()) {
            if (event.messageType == 2 && !TextUtils.isEmpty(event.numText)) {
                text = event.numText;
            } else {
                text = "";
            }
        } else {
            text = null;
        }
        mSatelliteMenu.updateMessageItem(SMNU_ID_MSG, text);
    }

    /**
     * Same rules as updateSatelliteMenuMessage, applied to the top popup.
     */
    private void updateTopSatelliteMenuMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTopSatelliteMenu == null) {
            return;
        }
        MessageEvent event = getUserService().getLatestMessage();
        String text = null;
        if (event.messageType == 0) {
            text = null;
        } else if (isLogin()) {
            if (event.messageType == 2 && !TextUtils.isEmpty(event.numText)) {
                text = event.numText;
            } else {
                text = "";
            }
        } else {
            text = null;
        }
        mTopSatelliteMenu.updateMessageItem(SMNU_ID_MSG, text);
    }

    /**
     * Builds a new list on each call: home, category, search, message, my-ebuy and feedback; the
     * shopcart actor is not included by default.
     */
    public List<SatelliteMenuActor> getSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1607, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<SatelliteMenuActor> list = new ArrayList<SatelliteMenuActor>();
        list.add(getHomeMenu());
        list.add(getCategoryMenu());
        list.add(getSearchMenu());
        list.add(getMessageMenu());
        list.add(getMyEbuyMenu());
        list.add(getFeedbackMenu());
        return list;
    }

    public boolean isShowSatelliteMenuSearch() {
        return true;
    }

    public boolean isShowSatelliteMenuCategory() {
        return true;
    }

    public boolean isShowSatelliteMenuChannelRec() {
        return true;
    }


    /**
     * Subclass list is used only with at least five actors, otherwise the five defaults are used;
     * longer lists are cut to five. Example: three actors fall back to the defaults, seven actors
     * keep the first five.
     */
    private List<SatelliteMenuActor> getTopSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1608, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        int actorCount = 5;
        List<SatelliteMenuActor> list = getTopFiveSatelliteMenuActorList();
        if (list == null || list.isEmpty() || list.size() < 5) {
            list = getDefaultSatelliteMenuActorList();
        }
        if (list.size() > actorCount) {
            // subList returns a view backed by the subclass's list rather than a copy.
            return list.subList(0, actorCount);
        }
        return list;
    }

    /**
     * Top-row actors from the subclass, cut to two; a null or empty list is returned as is.
     * Example: three actors keep the first two.
     */
    private List<SatelliteMenuActor> getTopTwoSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1609, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        int actorCount = 2;
        List<SatelliteMenuActor> list = getShareRefreshSatelliteMenuActorList();
        if (null != list && !list.isEmpty() && list.size() > actorCount) {
            return list.subList(0, actorCount);
        }
        return list;

    }

    /**
     * Default five top actors: home, search, message, history and feedback, using the light "_tr"
     * icons.
     */
    private List<SatelliteMenuActor> getDefaultSatelliteMenuActorList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1610, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<SatelliteMenuActor> list = new ArrayList<SatelliteMenuActor>();
        list.add(getTopHomeMenu());
        list.add(getTopSearchMenu());
        list.add(getTopMessageMenu());
        // 默认历史
        list.add(getTopHistoryMenu());
        // 默认反馈赞
        list.add(getTopFeedbackMenu());
        return list;
    }

    /**
     * 头部顶部消息菜单
     *
     * @return
     */
    public final SatelliteMenuActor getTopMessageMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1611, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_MSG, R.string.msg_center_tab, R.drawable.base_cpt_iv_msg_tr, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1708, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Returning true from the hook skips the default navigation to the message centre.
                if (onSatelliteMessageClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toMsgCenter();
            }
        });
    }

    /**
     * 消息
     *
     * @return 对应菜单项actor
     */
    public final SatelliteMenuActor getMessageMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1612, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_MSG, R.string.act_msg_center_tab, R.drawable.base_cpt_navi_mes_msg, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1709, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteMessageClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toMsgCenter();
            }
        });
    }

    /**
     * 头部顶部首页菜单
     *
     * @return
     */
    public final SatelliteMenuActor getTopHomeMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1613, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_HOME, R.string.home_tab, R.drawable.base_cpt_iv_home_tr, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1710, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHomeClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toHome();
                StatisticsTools.setClickEvent("820502");
            }
        });
    }

    /**
     * 首页
     *
     * @return 对应菜单项actor
     */
    public final SatelliteMenuActor getHomeMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1614, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_HOME, R.string.home_tab, R.drawable.base_cpt_navi_home, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1711, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHomeClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toHome();
                StatisticsTools.setClickEvent("820502");
            }
        });
    }

    /**
     * 头部顶部搜索菜单
     *
     * @return
     */
    public final SatelliteMenuActor getTopSearchMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1615, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_SEARCH, R.string.search_tab, R.drawable.base_cpt_iv_search_tr, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1694, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteSearchClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toSearch();
                StatisticsTools.setClickEvent("820503");
            }
        });
    }

    /**
     * 搜索
     *
     * @return 对应菜单项actor
     */
    public final SatelliteMenuActor getSearchMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1616, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_SEARCH, R.string.search_tab, R.drawable.base_cpt_navi_search, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1695, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteSearchClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toSearch();
                StatisticsTools.setClickEvent("820503");
            }
        });
    }

    /**
     * 分类
     *
     * @return 对应菜单项actor
     */
    public final SatelliteMenuActor getCategoryMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1617, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_CATALORY, R.string.category_tab, R.drawable.base_navi_cateloge, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1696, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteCategoryClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toCategory();
                StatisticsTools.setClickEvent("820504");
            }
        });
    }

    /**
     * 购物车
     *
     * @return 对应菜单项actor
     */
    public final SatelliteMenuActor getShopcartMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1618, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_SHOPCART, R.string.cart_tab, R.drawable.base_navi_shopcart, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1697, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteShopcartClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toShopcart();
                StatisticsTools.setClickEvent("820505");
            }
        });
    }

    /**
     * 我的易购
     *
     * @return 对应菜单项actor
     */
    public final SatelliteMenuActor getMyEbuyMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1619, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_MYEBUY, R.string.act_my_ebuy_tab, R.drawable.base_navi_myebuy, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1698, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteMyEbuyClick(menuItem)) {
                    return;
                }
                new SuningBaseIntent(SuningBaseActivity.this).toMyEbuy();
                StatisticsTools.setClickEvent("820506");
            }
        });
    }

    /**
     * 头部顶部反馈赞
     *
     * @return
     */
    public final SatelliteMenuActor getTopFeedbackMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1620, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_FEEDBACK, R.string.act_about_score, R.drawable.base_cpt_iv_fdback_tr, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1699, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteFeedbackClick(menuItem)) {
                    return;
                }
                String strfeedHelpUrl = SuningUrl.S_SUNING_COM + "app.htm";
                strfeedHelpUrl = UrlUtils2.toHttps(strfeedHelpUrl);
                new SuningBaseIntent(SuningBaseActivity.this).toWebView(strfeedHelpUrl);
            }
        });
    }

    /**
     * 反馈赞
     *
     * @return 对应菜单项actor
     */
    public SatelliteMenuActor getFeedbackMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1621, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_FEEDBACK, R.string.act_about_score, R.drawable.base_cpt_navi_feedback, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1700, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteFeedbackClick(menuItem)) {
                    return;
                }
                String strfeedHelpUrl = SuningUrl.UEIP_SUNING_COM + "wap/index.htm";
                strfeedHelpUrl = UrlUtils2.toHttps(strfeedHelpUrl);
                new SuningBaseIntent(SuningBaseActivity.this).toWebView(strfeedHelpUrl);
            }
        });
    }

    /**
     * 头部顶部浏览历史
     *
     * @return
     */
    public final SatelliteMenuActor getTopHistoryMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1622, new Class[0], SatelliteMenuActor.class);
        if (result.isSupported) {
            return (SatelliteMenuActor) result.result;
        }
        return new SatelliteMenuActor(SMNU_ID_HISTORY, R.string.act_top_history, R.drawable.base_cpt_iv_track_tr, new SatelliteMenuActor.MenuClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMenuClick(MenuItem menuItem) {
                if (PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1701, new Class[]{MenuItem.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (onSatelliteHistoryClick(menuItem)) {
                    return;
                }
                BaseModule.pageRouter(mContext, 0, 1139, new Bundle());
            }
        });
    }

    /**
     * Gives the inherited onBackKeyPressed the first press of the back key; held-key repeats and
     * unconsumed presses go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 1623, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && onBackKeyPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击header卫星菜单键时调用，用于拦截卫星菜单默认点击事件，并自行处理本次点击<br/>
     *
     * @param view header卫星菜单键
     * @return 是否拦截事件
     */
    public boolean onHeaderSatelliteMenuClick(View view) {
        return false;
    }

    /**
     * 卫星菜单中消息项被点击时调用，用于拦截默认点击事件，并自行处理本次点击<br/>
     *
     * @param item <ul>
     *             <li>itemId : 0</li>
     *             <li>tittle : 消息</li>
     *             </ul>
     * @return 是否拦截事件
     */
    public boolean onSatelliteMessageClick(MenuItem item) {
        return false;
    }

    /**
     * 卫星菜单中首页项被点击时调用，用于拦截默认点击事件，并自行处理本次点击<br/>
     *
     * @param item <ul>
     *             <li>itemId : 1</li>
     *             <li>tittle : 首页</li>
     *             </ul>
     * @return 是否拦截事件
     */
    public boolean onSatelliteHomeClick(MenuItem item) {
        return false;
    }

    /**
     * 卫星菜单中搜索项被点击时调用，用于拦截默认点击事件，并自行处理本次点击<br/>
     *
     * @param item <ul>
     *             <li>itemId : 2</li>
     *             <li>tittle : 搜索</li>
     *             </ul>
     * @return 是否拦截事件
     */
    public boolean onSatelliteSearchClick(MenuItem item) {
        return false;
    }

    /**
     * 卫星菜单中分类项被点击时调用，用于拦截默认点击事件，并自行处理本次点击<br/>
     *
     * @param item <ul>
     *             <li>itemId : 3</li>
     *             <li>tittle : 分类</li>
     *             </ul>
     * @return 是否拦截事件
     */
    public boolean onSatelliteCategoryClick(MenuItem item) {
        return false;
    }

    /**
     * 卫星菜单中购物车项被点击时调用，用于拦截默认点击事件，并自行处理本次点击<br/>
     *
     * @param menuItem <ul>
     *                 <li>itemId : 4</li>
     *                 <li>tittle : 购物车</li>
     *                 </ul>
     * @return 是否拦截事件
     */
    public boolean onSatelliteShopcartClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 卫星菜单中我的易购项被点击时调用，用于拦截默认点击事件，并自行处理本次点击<br/>
     *
     * @param menuItem <ul>
     *                 <li>itemId : 5</li>
     *                 <li>tittle : 我的易购</li>
     *                 </ul>
     * @return 是否拦截事件
     */
    public boolean onSatelliteMyEbuyClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 卫星菜单中反馈赞项被点击时调用，用于拦截默认点击事件，并自行处理本次点击<br/>
     *
     * @param menuItem <ul>
     *                 <li>itemId : 6</li>
     *                 <li>tittle : 反馈赞</li>
     *                 </ul>
     * @return 是否拦截事件
     */
    public boolean onSatelliteFeedbackClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 卫星菜单中浏览历史项被点击时调用，用于拦截默认点击事件，并自行处理本次点击<br/>
     *
     * @param menuItem <ul>
     *                 <li>itemId : 9</li>
     *                 <li>tittle : 浏览历史</li>
     *                 </ul>
     * @return 是否拦截事件
     */
    public boolean onSatelliteHistoryClick(MenuItem menuItem) {
        return false;
    }

    /**
     * 当搜索键被点击时调用，一般在拥有搜索功能的地方都支持这个功能<br/>
     *
     * @param v 搜索键
     */
    public void onSearchModuleIconClick(View v) {

    }

    /**
     * 顶部搜索模块调用{@link #onCreateHeader}中设置后，补充定制，扩展搜索
     *
     * @param editorActionListener 回调
     * @see HeaderBuilder#setOnEditorActionListener(TextView.OnEditorActionListener)
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        if (PatchProxy.proxy(new Object[]{editorActionListener}, this, changeQuickRedirect, false, 1648, new Class[]{TextView.OnEditorActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.setOnEditorActionListener(editorActionListener);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        if (PatchProxy.proxy(new Object[]{textWatcher}, this, changeQuickRedirect, false, 1649, new Class[]{TextWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.addTextChangedListener(textWatcher);
    }

    public void setOnSearchInputClickListener(View.OnClickListener onSearchInputClickListener) {
        if (PatchProxy.proxy(new Object[]{onSearchInputClickListener}, this, changeQuickRedirect, false, 1650, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.setOnSearchInputClickListener(onSearchInputClickListener);
    }

    public void setOnSearchIconClickListener(View.OnClickListener onSearchIconClickListener) {
        if (PatchProxy.proxy(new Object[]{onSearchIconClickListener}, this, changeQuickRedirect, false, 1651, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mHeaderBuilder.setOnSearchIconClickListener(onSearchIconClickListener);
    }

    /**
     * 设置卫星菜单是否可见
     *
     * @param visible {@code true} 可见 {@code false} 不可见
     */
    public void setSatelliteMenuVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1652, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mStatelliteMenu != null) {
            mStatelliteMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //========================================以下是HeaderBuilder提供的方法，可根据实际情况加功能==============================================================

    /**
     * 设置 Header 背景色
     *
     * @param color
     */
    public void setHeaderBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 1624, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundColor(color);
        }
    }

    public void setTopHeaderBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 1625, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTopHeaderBackgroundColor(color);
        }
    }

    public void setSearchBarBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 1626, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setSearchBarBackgroundColor(color);
        }
    }

    public void setHeaderBackgroundResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 1627, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setHeaderBackgroundResource(resId);
        }
    }

    public void setHeaderBackgroundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1628, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackgroundBitmap(bitmap);
        }
    }

    /**
     * 设置左侧ActionView背景
     *
     * @param bitmap
     */
    public void setHeaderBackActionBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1629, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionBitmap(bitmap);
        }
    }

    /**
     * Adds a caller-made view to the left side as is, without the sizing applied by
     * addActionView(View).
     */
    public void addLeftActionView(View actionView) {
        if (PatchProxy.proxy(new Object[]{actionView}, this, changeQuickRedirect, false, 1630, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.addLeftActionView(actionView);
        }
    }

    /**
     * 添加图标到头部左侧
     *
     * @param type
     * @param onClickListener
     * @see #ACTION_VIEW_ICON_TYPE_ADD
     */
    public void addLeftActionView(int type, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{type, onClickListener}, this, changeQuickRedirect, false, 1631, new Class[]{Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            ImageView action = createHeaderIcon(type);
            if (onClickListener != null) {
                setActionClick(type, onClickListener, action);
            }
            mHeaderBuilder.addLeftActionView(action);
        }
    }

    /**
     * 调用标题{@link #onCreateHeader(HeaderBuilder)} 中设置后，补充定制，扩展右侧View
     *
     * @param actionView
     * @see HeaderBuilder#addActionView(View)
     */
    public void addActionView(View actionView) {
        if (PatchProxy.proxy(new Object[]{actionView}, this, changeQuickRedirect, false, 1632, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_32dp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.cpt_space_5dp), 0, 0, 0);
            params.gravity = Gravity.CENTER;
            actionView.setLayoutParams(params);
            actionView.setBackgroundColor(Color.TRANSPARENT);
            mHeaderBuilder.addActionView(actionView);
            //永远在右边
            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
        }
    }

    /**
     * 调用标题{@link #onCreateHeader(HeaderBuilder)} 中设置后，补充定制，扩展右侧View
     *
     * @param type
     * @param onClickListener
     * @see HeaderBuilder#addActionView(View)
     */
    public ImageView addActionView(int type, View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, onClickListener}, this, changeQuickRedirect, false, 1633, new Class[]{Integer.TYPE, View.OnClickListener.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        if (mHeaderBuilder != null) {
            ImageView action = createHeaderIcon(type);
            if (onClickListener != null) {
                setActionClick(type, onClickListener, action);
            }
            mHeaderBuilder.addActionView(action);
            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
            return action;
        }
        return null;
    }

    /**
     * Wraps the caller's listener so its statistic is sent after it runs, and sends the matching
     * exposure event right away; types other than share, search, shopcart and favourite record
     * nothing.
     */
    private void setActionClick(final int type, final View.OnClickListener onClickListener, ImageView action) {
        if (PatchProxy.proxy(new Object[]{type, onClickListener, action}, this, changeQuickRedirect, false, 1634, new Class[]{Integer.TYPE, View.OnClickListener.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        action.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1702, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onClickListener.onClick(v);
                if (type == ACTION_VIEW_ICON_TYPE_SHARE) {
                    setSNPMClick("position", "share", false);
                } else if (type == ACTION_VIEW_ICON_TYPE_SEARCH) {
                    setSNPMClick("position", "search", false);
                } else if (type == ACTION_VIEW_ICON_TYPE_SHOPCART) {
                    setSNPMClick("position", "shopping", false);
                } else if (type == ACTION_VIEW_ICON_TYPE_FAVOURITE) {
                    setSNPMClick("position", "attention", false);
                }

            }
        });
        if (type == ACTION_VIEW_ICON_TYPE_SHARE) {
            setSNPMClick("position", "share", true);
        } else if (type == ACTION_VIEW_ICON_TYPE_SEARCH) {
            setSNPMClick("position", "search", true);
        } else if (type == ACTION_VIEW_ICON_TYPE_SHOPCART) {
            setSNPMClick("position", "shopping", true);
        } else if (type == ACTION_VIEW_ICON_TYPE_FAVOURITE) {
            setSNPMClick("position", "attention", true);
        }
    }

    /**
     * 调用标题{@link #onCreateHeader(HeaderBuilder)} 中设置后，补充定制，扩展右侧View
     *
     * @param type
     * @param actionRightMargin
     * @param onClickListener
     * @return ImageView
     * @see HeaderBuilder#addActionView(View)
     */
    public ImageView addActionView(int type, int actionRightMargin, View.OnClickListener onClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, actionRightMargin, onClickListener}, this, changeQuickRedirect, false, 1635, new Class[]{Integer.TYPE, Integer.TYPE, View.OnClickListener.class}, ImageView.class);
        if (result.isSupported) {
            return (ImageView) result.result;
        }
        if (mHeaderBuilder != null) {
            ImageView imageView = createHeaderIcon(type, actionRightMargin);
            if (onClickListener != null) {
                setActionClick(type, onClickListener, imageView);
            }
            mHeaderBuilder.addActionView(imageView);
            if (mStatelliteMenu != null) {
                mHeaderBuilder.removeActionView(mStatelliteMenu);
                mHeaderBuilder.addActionView(mStatelliteMenu);
            }
            return imageView;
        }
        return null;
    }

    /**
     * 是否深色模式
     *
     * @return
     */
    private boolean isDarkModle() {
        return mFlagModule == HEADER_MODULE_DARK || mFlagModule == HEADER_MODULE_SEARCH_DARK
                || mFlagModule == HEADER_MODULE_SEARCH_SINK_DARK;
    }

    /**
     * Returns -1 when the type is missing, which includes every type before initHeaderIconArray
     * has run.
     */
    private int getDarkHeaderIconResId(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1636, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mHeaderDarkIconMap.containsKey(type)) {
            return mHeaderDarkIconMap.get(type);
        }
        return -1;
    }

    /**
     * Presence is tested in the dark map and the value read from the light map;
     * initHeaderIconArray fills both with the same keys, so the test matches.
     */
    private int getNormHeaderIconResId(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 1637, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mHeaderDarkIconMap.containsKey(type)) {
            return mHeaderNormIconMap.get(type);
        }
        return -1;
    }

    public void setHeaderBackActionDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1638, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionDrawable(drawable);
        }
    }

    public void setHeaderBackActionImageResource(int drawableId) {
        if (PatchProxy.proxy(new Object[]{drawableId}, this, changeQuickRedirect, false, 1639, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionImageResource(drawableId);
        }
    }

    public void setHeaderBackClickListener(View.OnClickListener backClickListener) {
        if (PatchProxy.proxy(new Object[]{backClickListener}, this, changeQuickRedirect, false, 1640, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setBackActionListener(backClickListener);
        }
    }

    public void setHeaderBackVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1641, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            int showVisible = visible ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setBackActionVisibility(showVisible);
        }
    }

    public void setHeaderTitle(int titleStringResId) {
        if (PatchProxy.proxy(new Object[]{titleStringResId}, this, changeQuickRedirect, false, 1642, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // getText keeps any styling in the string resource, which the CharSequence overload passes
        // on.
        setHeaderTitle(getText(titleStringResId));
    }

    public void setHeaderTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1643, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitle(title);
        }
    }

    public void setHeaderTitleStyle(int style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 1644, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextStyle(style);
        }
    }

    public void setHeaderTitleTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 1645, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextColor(color);
        }
    }

    public void setHeaderTitleTextSize(int pixelSize) {
        if (PatchProxy.proxy(new Object[]{pixelSize}, this, changeQuickRedirect, false, 1646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleTextSize(pixelSize);
        }
    }

    public void setHeaderTitleVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1647, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            int showVisible = visible ? View.VISIBLE : View.GONE;
            mHeaderBuilder.setTitleVisibility(showVisible);
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1653, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            if (bitmap != null) {
                mHeaderBuilder.setBackgroundBitmap(bitmap);
            }
        }
    }

    public void setTitleBackground(int backgroundId) {
        if (PatchProxy.proxy(new Object[]{backgroundId}, this, changeQuickRedirect, false, 1654, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleBackground(backgroundId);
        }
    }

    public void setTitleBackground(Drawable backgroundDrawable) {
        if (PatchProxy.proxy(new Object[]{backgroundDrawable}, this, changeQuickRedirect, false, 1655, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setTitleBackground(backgroundDrawable);
        }
    }

    /**
     * Reads mStatelliteMenu without a null check, so it needs a built header in a mode that has
     * the "more" view.
     */
    public void setSatelliteMenuDrawable(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 1656, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView icon = (ImageView) mStatelliteMenu.findViewById(R.id.iv_action_icon);
        icon.setImageResource(resId);
    }

    /**
     * 设置标题栏可见性
     */
    public void setHeaderVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 1657, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.getHeaderView().setVisibility(visibility);
        }
    }

    public void setHeaderUnderlineVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 1658, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setUnderlineViewVisibility(visibility);
        }
    }

    /**
     * The header's measured height, which is 0 before the first layout pass and when no header
     * exists.
     */
    public int getHeaderTitleHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1659, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mHeaderBuilder != null ? mHeaderBuilder.getHeaderView().getHeight() : 0;
    }

    public int getTopToolBarHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1660, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return mHeaderBuilder != null ? mHeaderBuilder.getTopToolBarHeight() : 0;
    }

    public void setfocusableInTouchMode(boolean enable) {
        if (PatchProxy.proxy(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1661, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setSearchFocusableInTouchMode(enable);
        }
    }

    public void setCaptureOnClick(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 1662, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setCaptureOnClick(onClickListener);
        }
    }

    /**
     * 仅当设置了卫星菜单时，调用才有效
     *
     * @param event
     */
    public void setSatelliteMenuMessage(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1663, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mStatelliteMenu != null) {
            if (event != null) {
                TextView markText = (TextView) mStatelliteMenu.findViewById(R.id.tv_action_mark);
                if (event.messageType == 0) {
                    markText.setVisibility(View.GONE);
                } else if (getUserService().isLogin()) {
                    markText.setVisibility(View.VISIBLE);
                    int repeidResId = getSatelliteMenuRedMarkDrawable();
                    if (repeidResId > 0) {
                        markText.setBackgroundResource(repeidResId);
                    }
                    if (event.messageType == 1) {
                        markText.setText("");
                    } else if (!TextUtils.isEmpty(event.numText)) {
                        markText.setText(event.numText);
                    } else {
                        markText.setVisibility(View.GONE);
                    }
                } else {
                    markText.setVisibility(View.GONE);
                }
            }
        }
        updateSatelliteMenuMessage();
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    /**
     * Each resume refreshes the red mark and popup message from the user service's latest message.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        //update message
        onMessageUpdate(getUserService().getLatestMessage());
    }

    /**
     * The gotoLogin overloads are synchronized on this activity, so two callers do not both create
     * or change the listener list at once.
     */
    public synchronized void gotoLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(null);
    }

    public synchronized void gotoLogin(LoginListener loginListener) {
        if (PatchProxy.proxy(new Object[]{loginListener}, this, changeQuickRedirect, false, 1667, new Class[]{LoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoLogin(loginListener, null, null);
    }

    /**
     * When logged out, the listener is queued once (a null listener can be queued and is skipped
     * later) and route 1052 opens with loginId and targetUrl included only when non-empty; when
     * logged in, the listener is answered at once with result 1.
     */
    public synchronized void gotoLogin(LoginListener loginListener, String loginId, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{loginListener, loginId, targetUrl}, this, changeQuickRedirect, false, 1668, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<>();
        } else if (!mLoginListenerList.isEmpty() && !mLoginListenerList.contains(loginListener)) {
            mLoginListenerList.add(loginListener);
        }
        if (!isLogin()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(loginId)) {
                bundle.putString("loginId", loginId);
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                bundle.putString("targetUrl", targetUrl);
            }
            BaseModule.pageRouter(this, 0, 1052, bundle);
        } else {
            if (loginListener != null) {
                loginListener.onLoginResult(1);
            }
        }
    }

    /**
     * Same queuing as gotoLogin, but loginId is stored under "quickerloginSource" and a different
     * route is opened.
     */
    public synchronized void gotoQuickerLogin(LoginListener loginListener, String loginId, String targetUrl) {
        if (PatchProxy.proxy(new Object[]{loginListener, loginId, targetUrl}, this, changeQuickRedirect, false, 1669, new Class[]{LoginListener.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mLoginListenerList == null) {
            mLoginListenerList = new ArrayList<>();
        } else if (!mLoginListenerList.isEmpty() && !mLoginListenerList.contains(loginListener)) {
            mLoginListenerList.add(loginListener);
        }
        if (!isLogin()) {
            if (!mLoginListenerList.contains(loginListener)) {
                mLoginListenerList.add(loginListener);
            }
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(loginId)) {
                bundle.putString("quickerloginSource", loginId);
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                bundle.putString("targetUrl", targetUrl);
            }
            BaseModule.pageRouter(this, 0, 280001, bundle);
        } else {
            if (loginListener != null) {
                loginListener.onLoginResult(1);
            }
        }

    }

    /**
     * 若调用登录比较频繁，可使用 @link#gotoLogin 统一处理回调
     *
     * @param event
     */
    public void onSuningEvent(UserEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1670, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        //1.当登录事件发生时，如果有登录回调
        if (event.getEventType() == UserEvent.TYPE_LOGIN || event.getEventType() == UserEvent.TYPE_LOGIN_CANCEL) {
            if (mLoginListenerList != null && !mLoginListenerList.isEmpty()) {
                int result = isLogin() ? 1 : 3;
                for (LoginListener loginListener : mLoginListenerList) {
                    if (loginListener == null) {
                        continue;
                    }
                    loginListener.onLoginResult(result);
                }
                mLoginListenerList.clear();
            }
        }
    }

    public void searchBoxChangeBig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.changeBig();
        }
    }

    public void searchBoxChangeSmall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.changeSmall();
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1673, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null && drawable != null) {
            mHeaderBuilder.setBackgroundDrawable(drawable);
        }
    }

    public void setBackgroundScaleType(ImageView.ScaleType scaleType) {
        if (PatchProxy.proxy(new Object[]{scaleType}, this, changeQuickRedirect, false, 1674, new Class[]{ImageView.ScaleType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null && scaleType != null) {
            mHeaderBuilder.setBackgroundScaleType(scaleType);
        }
    }

    /**
     * Message events from the event bus take the same path as the refresh in onResume.
     */
    public void onSuningEvent(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1675, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        onMessageUpdate(event);
    }

    /**
     * The event is dereferenced for the log line before setSatelliteMenuMessage checks it, so
     * callers must pass a non-null event.
     */
    public void onMessageUpdate(MessageEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1676, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e(TAG, "message [" + event.messageType + ", " + event.numText + "]");
        setSatelliteMenuMessage(event);
    }

    public void setHeaderFollowTitleStyle(boolean followStyle) {
        if (PatchProxy.proxy(new Object[]{followStyle ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1677, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setFollowTitleStyle(followStyle);
        }
    }

    public void setHeaderFollowListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 1678, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setFollowListener(onClickListener);
        }
    }

    public void setHeaderFollowImg(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1679, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setFollowImg(drawable);
        }
    }

    public void setHeaderLeftTitle(CharSequence title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1680, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeaderBuilder != null) {
            mHeaderBuilder.setLeftTitle(title);
        }
    }

    /**
     * 设置关注图标
     *
     * @param isWhiteStyle true 白色图标，false 灰色图标
     * @param isFollowed   是否已关注
     */
    public void setHeaderFollow(boolean isWhiteStyle, boolean isFollowed) {
        if (PatchProxy.proxy(new Object[]{isWhiteStyle ? (byte) 1 : (byte) 0, isFollowed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1681, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isWhiteStyle) {
            if (isFollowed) {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_white_followd));
            } else {
                setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_white_follow));
            }
        } else if (isFollowed) {
            setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_gray_followd));
        } else {
            setHeaderFollowImg(ContextCompat.getDrawable(this, R.drawable.cpt_header_gray_follow));
        }
    }

    /**
     * 显示或关闭关注图标上的提示
     *
     * @param alertText 提示文字
     * @param show      是否显示
     */
    public void showFollowAlert(final String alertText, boolean show) {
        if (PatchProxy.proxy(new Object[]{alertText, show ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1682, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            if (!TextUtils.isEmpty(alertText)) {
                if (mFollowPopupMenu != null) {
                    mFollowPopupMenu.dismiss();
                }
                mFollowPopupMenu = new FollowPopupMenu(mContext);
                ((ImageView) mHeaderBuilder.getHeaderView().findViewById(R.id.cpt_iv_follow)).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1703, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ImageView followIcon = (ImageView) mHeaderBuilder.getHeaderView()
                                .findViewById(com.mivaro.mobile.components.R.id.cpt_iv_follow);
                        mFollowPopupMenu.show(followIcon, alertText);
                    }
                });
            }
        } else {
            if (mFollowPopupMenu != null) {
                mFollowPopupMenu.dismiss();
            }
        }
    }

    /**
     * Current display width in pixels, not dp.
     */
    public int getThisScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1683, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adjusts the two-pane layout on a configuration change; pages without it, non-folding screens
     * and a missing device info service return early. This callback only fires for changes the
     * activity declares it handles.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1684, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        if (leftArea != null && rightArea != null) {
            SuningLog.i("SuningBaseActivity", "onConfigurationChanged original ");
            if (!FoldingScreenUtil.isFoldingScreen(this)) {
                return;
            }
            int screenWidth = getThisScreenWidth();
            SuningLog.i("SuningBaseActivity", "onConfigurationChanged newConfig.screenWidthDp width: " + newConfig.screenWidthDp);
            SuningLog.i("SuningBaseActivity", "onConfigurationChanged lastWidthDp width: " + lastWidthDp);
            SuningLog.i("SuningBaseActivity", "onConfigurationChanged original width: " + screenWidth);
            if (getDeviceInfoService() == null) {
                return;
            }
            if (getDeviceInfoService().isHuaWeiX()) {
                handleHuawei(newConfig, screenWidth);
            } else if (getDeviceInfoService().isSamsungFold()) {
                handleSamsung(newConfig, screenWidth);
            }
        }
    }

    /**
     * Toggles both the right area and its content view together; does nothing outside the two-pane
     * layout.
     */
    public void setRightViewVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 1685, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (rightArea != null && rightView != null) {
            if (visible) {
                rightArea.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
            } else {
                rightArea.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按折叠屏当前宽度(dp)切换左右分栏的显示
     */
    private void handleHuawei(Configuration newConfig, int width) {
        if (PatchProxy.proxy(new Object[]{newConfig, width}, this, changeQuickRedirect, false, 1686, new Class[]{Configuration.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newConfig.screenWidthDp == 733) {
            width = width / 2;
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            SuningLog.i("SuningBaseActivity", "onConfigurationChanged calculate width: " + width);
        }
        if (newConfig.screenWidthDp == 363) {
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
        if (newConfig.screenWidthDp == 382) {
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(params);
            leftView.setLayoutParams(params);
        }
        lastWidthDp = newConfig.screenWidthDp;
    }

    /**
     * 按折叠屏当前宽度(dp)区间切换左右分栏的显示
     */
    private void handleSamsung(Configuration newConfig, int width) {
        if (PatchProxy.proxy(new Object[]{newConfig, width}, this, changeQuickRedirect, false, 1687, new Class[]{Configuration.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (newConfig.screenWidthDp >= 580 && newConfig.screenWidthDp <= 590) {
            width = width / 2;
            rightArea.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            SuningLog.i("SuningBaseActivity", "onConfigurationChanged calculate width: " + width);
        }
        if (newConfig.screenWidthDp == 363) {
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
        if (newConfig.screenWidthDp >= 315 && newConfig.screenWidthDp <= 325) {
            rightArea.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            leftArea.setLayoutParams(params);
            leftView.setLayoutParams(params);
        }
        lastWidthDp = newConfig.screenWidthDp;
        SuningLog.i("SuningBaseActivity", "onConfigurationChanged calculate width2: " + width);
    }

    //======================可重写的修改区====================================================================================================================

    /**
     * 卫星菜单是否需要使用新皮肤
     *
     * @return
     */
    public  boolean onSatelliteMenuNewStyle(){
        return true;
    };
    /**
     * Passed to setBlackTheme each time the satellite popup is shown.
     */
    public boolean getWeexDarkTheme() {
        return false;
    };

    /**
     * false when there is no device info service; otherwise that service decides for this
     * activity.
     */
    public boolean isWide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1688, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getDeviceInfoService() != null && getDeviceInfoService().isWide(this);
    }

    /**
     * Also false without a device info service; together with the folding-screen check it gates
     * the two-pane layout.
     */
    public boolean isWidePhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getDeviceInfoService() != null && getDeviceInfoService().isWidePhone();
    }

    /**
     * 8.0 透明或浮动窗口下重置屏幕方向
     *
     * @return
     */
    private boolean fixOrientation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1690, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the internal Window styleable array by reflection, obtains those attributes from the
     * current theme and asks ActivityInfo.isTranslucentOrFloating; any failure leaves the answer
     * false, so orientation handling then stays normal.
     */
    private boolean isTranslucentOrFloating() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1691, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * On API 26, orientation requests from translucent or floating windows are dropped; all other
     * cases go to the base class.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (PatchProxy.proxy(new Object[]{requestedOrientation}, this, changeQuickRedirect, false, 1692, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 自定义卫星菜单图标，不自定义用Android默认
     *
     * @see R.drawable#base_cpt_iv_more_cr
     * @see R.drawable#base_cpt_iv_more_tr
     */
    public int getSatelliteMenuDrawable() {
        return -1;
    }

    /**
     * 自定义卫星菜单右上角角标，不自定义用Android默认
     */
    public int getSatelliteMenuRedMarkDrawable() {
        return -1;
    }

    /**
     * 顶部卫星菜单 shareRefresh 两个，扩展
     * <p>
     * 分享、刷新
     */
    public List<SatelliteMenuActor> getShareRefreshSatelliteMenuActorList() {
        return null;
    }

    /**
     * 头部顶部卫星菜单，扩展5个，默认5个菜单，当调用{@link SuningBaseActivity#showTopSatelliteMenu()} 时才会加载
     *
     * @return
     */
    public List<SatelliteMenuActor> getTopFiveSatelliteMenuActorList() {
        return null;
    }

    public boolean isShowNetErrorView() {
        return true;
    }

}
