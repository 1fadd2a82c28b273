/*
 * Shows a full-width menu popup at the top of the hosting activity's window, laid out as
 * horizontally swiped pages of eight items each. Callers add entries to mItems through the add
 * overloads, and the visibility and badge methods change those entries in place. show copies the
 * visible entries and may insert extra entries with ids 3 and 2, depending on the activity's
 * flags. It then puts the id 0 badge text on the entries, binds a fresh adapter, sizes the action
 * bar spacer to the status bar height and displays the window. preShow dims the activity window
 * and the dismiss listener restores it. The casts require the context to be an Activity, and every
 * item click ends by dismissing the popup.
 */
package com.mivaro.mobile.components.view.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one PopupWindow for its whole life; the content views bound in setContentView are reused
 * across every show call.
 */
public class PopupMenuImp2 implements IPopupMenu {
    private static final String TAG = "PopupMenuImp2";
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RecyclerView mItemsRvView;
    private int mWidth = 180;
    private int mXoff = -143;
    private int mYoff = 8;
    private PopupMenu.OnItemSelectedListener mListener;
    private View bg;
    private View action_bar;
    private float mScale = 1f;
    private boolean isNewStyle = true;
    /**
     * When true, preShow leaves the activity window alpha and dim flag alone; the dismiss listener
     * still resets alpha to 1 but skips clearing the dim flag.
     */
    private boolean alphaNoChange = false;
    /**
     * Read when rows are bound and when show creates its inserted entries, so it must be set
     * before show to affect those icons.
     */
    private boolean blackTheme = false;
    private ImageView close;
    private TextView tv_title0;
    private RecyclerView rv_icons;
    private TextView tv_title1;
    private View root_view;
    private View container_icon;
    /**
     * Read by the item click handler, with the activity flags and the item id, to decide whether a
     * click also opens the category page or the search page.
     */
    private boolean hasCategory = false;
    private boolean hasSearch = false;

    /**
     * Both flags default to false here, which overrides the field initializer of isNewStyle.
     */
    public PopupMenuImp2(Context context) {
        this(context, false);
    }

    /**
     * @param isNewStyle 是否新样例
     */
    public PopupMenuImp2(Context context, boolean isNewStyle) {
        this(context, isNewStyle, false);
    }

    /**
     * Every added item in insertion order, hidden ones included; show copies only the visible ones
     * into its own list.
     */
    private List<MenuItem> mItems;// 条目信息

    /**
     * The context must be an Activity, because the dismiss listener, preShow and show all cast it.
     * The popup window is created before setContentView runs, which attaches the inflated layout
     * to it.
     */
    public PopupMenuImp2(Context context, boolean isNewStyle, boolean alphaNoChange) {
        mContext = context;
        this.isNewStyle = isNewStyle;
        this.alphaNoChange = alphaNoChange;
        mItems = new ArrayList<>();
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal (close button, outside tap or item click), whatever the
                // alphaNoChange value.
                backgroundAlpha(1f);
                if (!PopupMenuImp2.this.alphaNoChange) {
                    ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        });
        // 初始化
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.cpt_layout_satellite_menu_new, null));
    }

    /**
     * The view must contain every id looked up here. Replacing the content view rebinds all view
     * fields, so themes and adapters must be applied after this call.
     */
    @Override
    public void setContentView(View view) {
        mItemsRvView = (RecyclerView) view.findViewById(R.id.items);
        root_view = view.findViewById(R.id.root_view);
        bg = view.findViewById(R.id.bg);
        close = (ImageView) view.findViewById(R.id.close);
        tv_title0 = (TextView) view.findViewById(R.id.tv_title0);
        tv_title1 = (TextView) view.findViewById(R.id.tv_title1);

        action_bar = view.findViewById(R.id.action_bar);
        container_icon = view.findViewById(R.id.container_icon);
        rv_icons = (RecyclerView) view.findViewById(R.id.rv_icons);
        mPopupWindow.setContentView(view);
        // Makes each horizontal swipe settle on exactly one page of eight items, because each
        // adapter position fills the whole page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mItemsRvView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Updates the header views immediately; grid cells take the new colours only when they are
     * bound again.
     */
    @Override
    public void setBlackTheme(boolean blackTheme) {
        this.blackTheme = blackTheme;
        close.setImageResource(blackTheme ? R.drawable.cpt_popover_ic_close_white : R.drawable.cpt_popover_ic_close);
        tv_title0.setTextColor(blackTheme ? 0xffffffff : 0xff222222);
        tv_title1.setTextColor(!blackTheme ? 0xff222222 : 0xffffffff);
        bg.setBackgroundResource(blackTheme ? R.drawable.shape_cpt_satellite_menu_bg2 : R.drawable.shape_cpt_satellite_menu_bg);
    }

    /**
     * Every overload ends in one of the two methods that build and append a MenuItem. Duplicate
     * ids are not checked, so each call adds another entry.
     */
    @Override
    public MenuItem add(int itemId, int titleRes) {
        return add(itemId, mContext.getString(titleRes));
    }

    @Override
    public MenuItem add(int itemId, String title) {
        // An empty icon URL and a null drawable make setItemData hide the icon for this entry.
        return add(itemId, title, "");
    }

    @Override
    public MenuItem add(int itemId, int titleRes, int iconRes) {
        return add(itemId, mContext.getString(titleRes), mContext.getResources().getDrawable(iconRes));
    }

    /**
     * The fourth argument is not read, and the third is loaded as a drawable resource, as in the
     * three-argument overload.
     */
    @Override
    public MenuItem add(int itemId, int titleRes, int iconUrl, int tt) {
        return add(itemId, mContext.getString(titleRes), mContext.getResources().getDrawable(iconUrl));
    }

    /**
     * Returns the new item so the caller can change its fields before the next show.
     */
    @Override
    public MenuItem add(int itemId, String title, Drawable icon) {
        MenuItem menuItem = new MenuItem();
        menuItem.setItemId(itemId);
        menuItem.setTitle(title);
        menuItem.setIcon(icon);
        mItems.add(menuItem);
        return menuItem;
    }

    @Override
    public MenuItem add(int itemId, String title, String iconUrl) {
        MenuItem menuItem = new MenuItem();
        menuItem.setItemId(itemId);
        menuItem.setTitle(title);
        menuItem.setIconUrl(iconUrl);
        mItems.add(menuItem);
        return menuItem;
    }

    /**
     * The popup on screen keeps its own copied list, so the change shows only at the next show.
     */
    @Override
    public void removeAllMenuItems() {
        mItems.clear();
    }

    /**
     * Sets the mark on every entry with this id, because there is no break here, unlike
     * setMenuItemVisible. Then it rebinds the current adapter's pages. A null or empty message
     * hides the badge in setShopcartNum.
     */
    @Override
    public void updateMessageItem(int itemId, String message) {
        if (mItems == null || mItems.isEmpty())
            return;
        for (MenuItem it : mItems) {
            if (it.getItemId() == itemId) {
                it.setMarkText(message);
            }
        }
        if (mItemsRvView != null && mItemsRvView.getAdapter() != null) {
            mItemsRvView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Only the first entry with this id changes. It takes effect at the next show, because the
     * adapter holds a copied list.
     */
    @Override
    public void setMenuItemVisible(int itemId, boolean isVisible) {
        if (mItems == null || mItems.isEmpty())
            return;
        for (MenuItem it : mItems) {
            if (it.getItemId() == itemId) {
                it.setVisible(isVisible);
                break;
            }
        }
    }

    @Override
    public void show(View anchor) {
        // Returns before preShow, so an empty menu never dims the window.
        if (mItems.size() == 0) {
            if (SuningLog.logEnabled) {
                SuningLog.e("PopupMenu", "No menu to display.");
            }
            return;
        }

        preShow();

        // Only visible items are copied. Insertion indices below are counted in this list, so
        // hidden items are not counted.
        List<MenuItem> showItemList = new ArrayList<>();
        int categoryIndex = -1;
        int searchIndex = -1;

        hasCategory = false;
        hasSearch = false;
        // Ids are checked before visibility, so a hidden id 2 or id 3 entry still stops the
        // matching insertion, and its index still counts the visible entries before it.
        for (int i = 0; i < mItems.size(); i++) {
            MenuItem it = mItems.get(i);
            if (it.getItemId() == 2) {
                hasSearch = true;
            }
            if (it.getItemId() == 3) {
                hasCategory = true;
                categoryIndex = showItemList.size();
            }
            if (it.getItemId() == 6) {
                searchIndex = showItemList.size();
            }

            if (it.isVisible()) {
                showItemList.add(it);
            }
        }

        // 分类
        if (!hasCategory && (mContext instanceof SuningBaseActivity && ((SuningBaseActivity) mContext).isShowSatelliteMenuCategory())) {
            // Inserted only when no added entry has id 3 and the activity enables it. It goes just
            // before the id 6 entry, or at the end when there is none.
            MenuItem menuItem = new MenuItem();
            menuItem.setItemId(3);
            menuItem.setTitle(mContext.getString(R.string.category_tab));
            menuItem.setIcon(mContext.getResources().getDrawable(blackTheme ? R.drawable.base_navi_cateloge_light : R.drawable.base_navi_cateloge));
            if (searchIndex == -1) {
                showItemList.add(menuItem);
            } else {
                showItemList.add(searchIndex, menuItem);
            }
        } else {
            hasCategory = false;
        }

        // 搜索
        if (!hasSearch && (mContext instanceof SuningBaseActivity && ((SuningBaseActivity) mContext).isShowSatelliteMenuSearch())) {
            // The search entry goes before an added id 3 entry, otherwise before the id 6 entry,
            // otherwise at the end. Example with visible ids [0, 6, 1]: searchIndex is 1, category
            // is inserted at 1, giving [0, 3, 6, 1]. Search is then inserted at 1, giving [0, 2,
            // 3, 6, 1].
            MenuItem menuItem = new MenuItem();
            menuItem.setItemId(2);
            menuItem.setTitle(mContext.getString(R.string.search_tab));
            menuItem.setIcon(mContext.getResources().getDrawable(blackTheme ? R.drawable.base_cpt_iv_search_tr_light : R.drawable.base_cpt_iv_search_tr));
            if (categoryIndex == -1 && searchIndex == -1) {
                showItemList.add(menuItem);
            } else if (categoryIndex == -1) {
                showItemList.add(searchIndex, menuItem);
            } else {
                showItemList.add(categoryIndex, menuItem);
            }
        } else {
            hasSearch = false;
        }

        // 消息
        updateSatelliteMenuMessage();
        // A new layout manager and adapter are made on every show, so earlier list changes never
        // leak into this list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mItemsRvView.setLayoutManager(layoutManager);
        MenuItemAdapter mItemAdapter = new MenuItemAdapter(showItemList);
        mItemsRvView.setAdapter(mItemAdapter);

        View view = ((Activity) mContext).getWindow().getDecorView();
        // The window opens at the very top with clipping off, so this spacer pushes the content
        // below the status bar.
        int statusBarHeight = getStatusBarHeight((Activity) mContext);

        action_bar.getLayoutParams().height = statusBarHeight;
        action_bar.requestLayout();

        setDarkBg();
        mPopupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }

    /**
     * A non-finishing Activity always gets the flat colour; otherwise the black theme picks the
     * same colour and the light theme picks the drawable.
     */
    private void setDarkBg() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            root_view.setBackgroundColor(0xeee0e1e2);
        } else {
            if (blackTheme) {
                root_view.setBackgroundColor(0xeee0e1e2);
            } else {
                root_view.setBackgroundResource(R.drawable.cpt_navi_menu_popover_bg);
            }
        }
    }

    /**
     * The message is null when messageType is 0, when the activity is not a SuningBaseActivity or
     * when the user is not logged in. Type 2 with text uses that text, and any other case uses "".
     * Both null and "" hide the badge, so only type 2 shows a number; "120" would show as "99+".
     */
    private void updateSatelliteMenuMessage() {
        MessageEvent event = Module.getUserService().getLatestMessage();
        String message = null;
        if (event.messageType != 0 && mContext instanceof SuningBaseActivity && ((SuningBaseActivity) mContext).isLogin()) {
            if (event.messageType == 2
                    && !TextUtils.isEmpty(event.numText)) {
                message = event.numText;
            } else {
                message = "";
            }
        }
        this.updateMessageItem(0, message);
    }

    /**
     * Returns the top of the decor view's visible frame, in pixels, which is taken as the status
     * bar height.
     */
    public int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * some setting before show pop
     */
    private void preShow() {
        // Full width, height fitted to the content, focusable and outside-touchable with a
        // transparent background, so a tap outside the popup dismisses it. Clipping is off so the
        // window may cover the status bar area.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.satelitPopupwindow2);

        if (!alphaNoChange) {
            // Halves the activity window alpha and adds the dim flag; the dismiss listener resets
            // the alpha and clears the flag.
            backgroundAlpha(0.5f);
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * The recommended-channel row shows only when the attention list is not empty and the activity
     * allows it. When the activity disallows it, an exposure event records the activity's class
     * name with "hide".
     */
    private void dealRecChannel() {
        List<HeadIocnBean> attentions = HeadAttentionHelper.getInstance().getAttentionList();
        boolean needShow = true;
        if (mContext instanceof SuningBaseActivity) {
            needShow = ((SuningBaseActivity) mContext).isShowSatelliteMenuChannelRec();
            if (!needShow) {
                setSNPMExpose(mContext.getClass().getSimpleName(), "hide");
            }
        }
        if (attentions.size() > 0 && needShow) {
            container_icon.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rv_icons.setLayoutManager(layoutManager);
            MenuItemAdapter2 adapter2 = new MenuItemAdapter2(attentions);
            rv_icons.setAdapter(adapter2);
        } else {
            container_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Repeated calls do nothing once the popup is hidden; a real dismissal runs the dismiss
     * listener.
     */
    @Override
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void setDropDownOff(int xoff, int yoff) {
        mXoff = xoff;
        mYoff = yoff;
    }

    @Override
    public void setOnItemSelectedListener(PopupMenu.OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Each adapter position is a whole page of eight slots taken from the list.
     */
    public class MenuItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<MenuItem> list;

        public MenuItemAdapter(List<MenuItem> list) {
            this.list = list;
        }

        // 每页显示 8 个条目
        @Override
        public int getItemCount() {
            // Page count is the item count divided by eight, rounded up: 16 items give 2 pages and
            // 9 items give 9/8+1 = 2 pages.
            if (list == null || list.size() == 0) {
                return 0;
            }
            int size = list.size();
            if (size % 8 == 0) {
                size /= 8;
            } else {
                size = size / 8 + 1;
            }
            return size;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cpt_satellite_menu_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Depends on the whole list, not on this page. With 10 items, the second page fills
            // two slots but still shows line2.
            holder.line2.setVisibility(list.size() > 4 ? View.VISIBLE : View.GONE);
            // Page 1 fills list positions 8 to 15 into slots 0 to 7; slots past the end turn
            // INVISIBLE, so the grid keeps its shape.
            for (int i = position * 8; i < position * 8 + 8; i++) {
                setItemData(i, holder.items[i % 8]);
            }
        }

        private void setItemData(final int position, View item) {
            if (list != null && list.size() > position) {
                item.setVisibility(View.VISIBLE);
                ImageView icon = (ImageView) item.findViewById(R.id.icon);
                TextView mark = (TextView) item.findViewById(R.id.mark);
                TextView title = (TextView) item.findViewById(R.id.title);
                if (blackTheme) {
                    // Raw pixel padding is used with the black theme, which also drops the cell
                    // background.
                    icon.setPadding(10, 10, 10, 10);
                    item.setBackgroundDrawable(null);
                } else {
                    icon.setPadding(0, 0, 0, 0);
                    item.setBackgroundResource(R.drawable.shape_cpt_statellite_menu_item_bg);
                }

                title.setTextColor(blackTheme ? 0xffffffff : 0xff222222);

                final MenuItem mi = list.get(position);
                // A drawable wins over a URL; with neither, the icon is hidden.
                if (mi.getIcon() != null) {
                    icon.setImageDrawable(mi.getIcon());
                    icon.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(mi.getIconUrl())) {
                    Meteor.with((Context) mContext).loadImage(mi.getIconUrl(), icon);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
                setShopcartNum(mark, mi.getMarkText());
                title.setText(mi.getTitle());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The listener is called first. Search or category routing may follow,
                        // then the click event, and the popup is dismissed even when there is no
                        // listener.
                        if (mListener != null && mItemsRvView.getAdapter() != null && list != null && list.size() > position) {
                            MenuItem item = list.get(position);
                            mListener.onItemSelected(item);
                            if (!hasSearch && item.getItemId() == 2 && (mContext instanceof SuningBaseActivity) && ((SuningBaseActivity) mContext).isShowSatelliteMenuSearch()) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("adId", "0");
                                BaseModule.pageRouter(mContext, 0, "1022", mBundle);
                                StatisticsTools.setClickEvent("820503");
                            }
                            if (!hasCategory && item.getItemId() == 3 && (mContext instanceof SuningBaseActivity) && ((SuningBaseActivity) mContext).isShowSatelliteMenuCategory()) {
                                SuningBaseIntent suningBaseIntent = new SuningBaseIntent(mContext);
                                suningBaseIntent.toCategory();
                                StatisticsTools.setClickEvent("820504");
                            }
                            // The event uses the one-based list position across all pages.
                            setSNPMClick(item, position);
                        }
                        dismiss();
                    }
                });
            } else {
                item.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Builds four "$@$"-separated values matching the four names given: a fixed prefix,
         * "function", the one-based position and the title.
         */
        private void setSNPMClick(MenuItem item, int position) {
            String extendInfo = "afpjUEfaab$@$function$@$" + (position + 1) + "$@$" + item.getTitle();
            StatisticsProcessor.setCustomEvent("comclick"
                    , "pageid$@$modid$@$eleid$@$text", extendInfo);
            SuningLog.e("----SNPM---Click---->> " + extendInfo);
        }

        /**
         * The choice rests only on string length: "7" uses the narrow dot, "12" the wide dot, and
         * "100" or any longer text shows "99+" on the wide dot.
         */
        public void setShopcartNum(TextView mark, String num) {
            if (TextUtils.isEmpty(num)) {
                mark.setVisibility(View.INVISIBLE);
            } else if (num.length() > 2) {
                mark.setVisibility(View.VISIBLE);
                mark.setText("99+");
                mark.setBackgroundResource(R.drawable.cpt_app_tab_cart_red_dot_2_icon);
            } else {
                mark.setVisibility(View.VISIBLE);
                mark.setText(num);
                if (num.length() == 1) {
                    mark.setBackgroundResource(R.drawable.cpt_app_tab_cart_red_dot_1_icon);
                } else {
                    mark.setBackgroundResource(R.drawable.cpt_app_tab_cart_red_dot_2_icon);
                }
            }
        }
    }

    /**
     * Slot i on a page shows list position page*8+i; items holds the eight slot views in items_ids
     * order.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        int[] items_ids = new int[]{R.id.item0, R.id.item1, R.id.item2, R.id.item3,
                R.id.item4, R.id.item5, R.id.item6, R.id.item7};
        View[] items = new View[items_ids.length];

        View line2;

        public ViewHolder(View itemView) {
            super(itemView);
            line2 = itemView.findViewById(R.id.line2);
            for (int i = 0; i < items.length; i++) {
                items[i] = itemView.findViewById(items_ids[i]);
            }
        }
    }

    /**
     * Makes one cell per attention entry; an entry marked isMore shows a fixed dot icon and the
     * "more" string instead of its own picture and name.
     */
    public class MenuItemAdapter2 extends RecyclerView.Adapter<ViewHolder2> {
        private List<HeadIocnBean> list;

        public MenuItemAdapter2(List<HeadIocnBean> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            if (list == null || list.size() == 0) {
                return 0;
            }
            return list.size();
        }

        @Override
        public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cpt_satellite_menu_list_item2, parent, false);
            return new ViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder2 holder, int position) {
            // The bean and position are captured when the cell is bound, so a click uses the data
            // from that bind.
            final HeadIocnBean item = list.get(position);
            holder.title.setTextColor(blackTheme ? 0xffffffff : 0xff222222);
            if (item.isMore) {
                holder.icon.setImageResource(blackTheme ? R.drawable.cpt_satellite_menu_more_dot_white : R.drawable.cpt_satellite_menu_more_dot);
                holder.title.setText(holder.item.getContext().getString(R.string.cpt_satellite_menu_more));
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startFloorForward(view.getContext(), item.linkUrl);
                        dismiss();
                        // The click event is logged with channel "more" and the localized "more"
                        // text as its title.
                        setSNPMClick(holder.item.getContext().getString(R.string.cpt_satellite_menu_more), "more");
                    }
                });
            } else {
                Meteor.with(holder.item.getContext()).loadImage(item.elePic, holder.icon);

                holder.title.setText(item.eleName);
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startFloorForward(view.getContext(), item.linkUrl);
                        dismiss();
                        // The channel is the one-based position as a string, for example "3" for
                        // the third cell.
                        setSNPMClick(item.eleName, "" + (position + 1));
                    }
                });
            }
        }
    }

    /**
     * Each cell's width is set to 17.5% of the screen width when the holder is created, so
     * rebinding never changes it.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        View item;
        ImageView icon;
        TextView title;

        public ViewHolder2(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);

            initWidgetDimens(itemView.getContext(), item, 0.175f);
        }
    }

    /**
     * The width is rounded to the nearest pixel by adding 0.5: a 1083-pixel screen at 0.175 gives
     * 189.525 + 0.5, so 190. The view must already have layout params.
     */
    private static void initWidgetDimens(Context act, View contenter, float widthScale) {
        if (act instanceof SuningBaseActivity) {
            int screenWidth = ((SuningBaseActivity) act).getDeviceInfoService().getScreenWidth(act);
            contenter.getLayoutParams().width =
                    (int) (((float) screenWidth) * widthScale + 0.5f);
            contenter.setLayoutParams(contenter.getLayoutParams());
        } else {
            DisplayMetrics dm = act.getResources().getDisplayMetrics();
            contenter.getLayoutParams().width = (int) (((float) dm.widthPixels) * widthScale + 0.5f);
            contenter.setLayoutParams(contenter.getLayoutParams());
        }
    }

    /**
     * 按屏幕宽度的比例设置宽和高
     */
    private static void initWidgetDimens(Context act, View contenter, float widScale, float heiScale) {
        // Both the height and the width scale from the screen width, so heiScale is a fraction of
        // the width, not of the height.
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        contenter.getLayoutParams().width = (int) (((float) dm.widthPixels) * widScale + 0.5f);
        contenter.getLayoutParams().height = (int) (((float) dm.widthPixels) * heiScale + 0.5f);
        contenter.setLayoutParams(contenter.getLayoutParams());
    }

    /**
     * ele goes in the text position and eleid in the third position, after the fixed prefix and
     * "channel".
     */
    private void setSNPMExpose(String ele, String eleid) {
        String itemId = "afpjUEfaab";
        String title = ele;
        String channel = eleid;
        String extendInfo = itemId + "$@$" + "channel" + "$@$" + channel + "$@$" + title;
        StatisticsProcessor.setCustomEvent("exposure"
                , "pageid$@$modid$@$eleid$@$text", extendInfo);
        SuningLog.e("----SNPM---Expose---->> " + extendInfo);
    }

    /**
     * Uses the same layout as the exposure event, but is sent as a "comclick" event.
     */
    private void setSNPMClick(String title, String channel) {
        String extendInfo = "afpjUEfaab" + "$@$" + "channel" + "$@$" + channel + "$@$" + title;
        StatisticsProcessor.setCustomEvent("comclick"
                , "pageid$@$modid$@$eleid$@$text", extendInfo);
        SuningLog.e("----SNPM---Click---->> " + extendInfo);
    }

    private void startFloorForward(Context context, String linkUrl) {
        SuningLog.e("--------  startFloorForward--floor  -------------->" + linkUrl);
        // A null link only logs; the callers still dismiss the popup and record the click.
        if (linkUrl != null) {
            BaseModule.homeBtnForward(context, null, linkUrl, "");
        }
    }
}
