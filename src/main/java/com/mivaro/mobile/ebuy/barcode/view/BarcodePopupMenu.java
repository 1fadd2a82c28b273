/*
 * Builds and shows a dropdown popup menu whose rows come from MenuItem objects added before
 * showing. Callers add items, optionally set a click listener, then call show; show sizes the
 * PopupWindow, keeps only visible items, binds them through MenuItemAdapter and anchors the popup
 * below a view or centres it on the activity window. A row tap reports the item to the listener
 * and dismisses the popup, as does a touch outside it. Every method first asks PatchProxy.proxy
 * whether another handler takes the call; when isSupported is true, that result is returned and
 * the body is skipped.
 */
package com.mivaro.mobile.ebuy.barcode.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

public class BarcodePopupMenu {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按钮点击事件
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem item);
    }

    private Context context;
    /**
     * Uses scaledDensity, which includes the user's font scale, so the width and X offset grow
     * with larger text settings.
     */
    private float density;

    private PopupWindow popupWindow;
    private ListView listView;
    /**
     * Holds every added item, visible or not, in insertion order; filtering by visibility happens
     * only inside show.
     */
    private List<MenuItem> menuItems;

    private OnMenuItemClickListener onItemSelectedListener;

    /**
     * Width and X offset are in dp and get multiplied by density; offsetY is passed to
     * showAsDropDown unscaled, in pixels.
     */
    private int widthDp = 145;
    private int offsetX = -106;
    private int offsetY = 9;

    public BarcodePopupMenu(Context context) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.scaledDensity;
        menuItems = new ArrayList<MenuItem>();
        popupWindow = new PopupWindow(context);
        popupWindow
                .setTouchInterceptor(new View.OnTouchListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public boolean onTouch(View v, MotionEvent event) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4445, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        // ACTION_OUTSIDE reaches this listener because configurePopup enables
                        // outside touches; returning true consumes the touch after dismissing.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popupWindow.dismiss();

                            return true;
                        }
                        return false;
                    }
                });

        // The inflated layout must contain a ListView with id items, or listView stays null and
        // show fails when it sets the adapter.
        setContentView(LayoutInflater.from(this.context).inflate(
                R.layout.barcode_layout_satellite_menu, null));
    }

    public void setContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 4433, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the list used by show, so a custom content view must also provide a ListView
        // with id items.
        listView = (ListView) contentView.findViewById(R.id.items);
        popupWindow.setContentView(contentView);
    }

    /**
     * Resolves the title and icon from resources, then defers to addMenuItem, so both paths build
     * identical items.
     */
    public MenuItem addMenuItemRes(int id, int menuStringResourceId, int menuDrawableResourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), new Integer(menuStringResourceId), new Integer(menuDrawableResourceId)}, this, changeQuickRedirect, false, 4436, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        return addMenuItem(id, context
                .getString(menuStringResourceId), context.getResources().getDrawable(menuDrawableResourceId));
    }

    public MenuItem addMenuItem(int id, String title, Drawable icon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id), title, icon}, this, changeQuickRedirect, false, 4437, new Class[]{Integer.TYPE, String.class, Drawable.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        MenuItem menuItem = new MenuItem();
        menuItem.setItemId(id);
        menuItem.setTitle(title);
        menuItem.setIcon(icon);
        // The stored object is the one returned, so later changes such as hiding it still take
        // effect at the next show.
        menuItems.add(menuItem);

        return menuItem;
    }

    public void clearMenuItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only clears the list; a popup already showing keeps its current adapter until the next
        // show.
        menuItems.clear();
    }

    public void show(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4442, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no items at all nothing is shown; if items exist but none is visible, the popup
        // still opens with an empty list.
        if (menuItems.size() == 0) {
            SuningLog.e("PopupMenu", "No menu to display.");
            return;
        }
        configurePopup();

        // A fresh list is built on each show, so visibility changes made between shows are picked
        // up.
        List<MenuItem> visibleMenuItems = new ArrayList<MenuItem>();

        for (MenuItem menuItem : menuItems) {
            if (menuItem.isVisible()) {
                visibleMenuItems.add(menuItem);
            }
        }

        MenuItemAdapter adapter = new MenuItemAdapter(context, visibleMenuItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 4446, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is called only when one is set and the row holds a MenuItem; the
                // popup is dismissed in either case.
                if (onItemSelectedListener != null && listView.getAdapter() != null) {
                    Object itemObj = listView.getAdapter().getItem(position);
                    if (itemObj != null && itemObj instanceof MenuItem) {
                        MenuItem item = (MenuItem) itemObj;
                        onItemSelectedListener.onMenuItemClick(item);
                    }
                }
                popupWindow.dismiss();
            }
        });
        if (v == null) {
            // With no anchor, context must be an Activity or this cast throws ClassCastException.
            View cRV = ((Activity) context).getWindow().getDecorView();
            popupWindow.showAtLocation(cRV, Gravity.CENTER, 0, 0);
        } else {
            // For example, with density 3.0 the popup shifts -106 × 3.0 = -318 px left and 9 px
            // down from the anchor's bottom-left corner.
            popupWindow.showAsDropDown(v, (int) (offsetX * density), offsetY);
        }
    }

    private void configurePopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With density 3.0 this gives (int)(145 × 3.0) = 435 px; the cast truncates any fraction.
        int width = (int) (widthDp * density);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Together with setFocusable, this lets touches outside the popup reach the interceptor
        // set in the constructor.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
        // A background drawable is set here; the popup's appearance otherwise comes from the
        // content layout.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.color.cpt_transparent));
    }

    public void setOnMenuItemClickListener(
            OnMenuItemClickListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Adapter for the visible items; resource id 0 is passed because getView inflates its own row
     * layout.
     */
    public class MenuItemAdapter extends ArrayAdapter<MenuItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MenuItemAdapter(Context context, List<MenuItem> values) {
            super(context, 0, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemHolder holder;

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4447, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A new row is inflated on every call; convertView is never reused, and the holder is
            // not kept as a tag.
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.barcode_list_item_menu, parent, false);

            holder = new MenuItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.mark = (TextView) convertView.findViewById(R.id.mark);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            MenuItem menuItem = getItem(position);

            // A null item yields a row with all three child views gone.
            if (menuItem == null) {
                holder.icon.setVisibility(View.GONE);
                holder.mark.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
                return convertView;
            }

            // Icon source order: a Drawable wins, then a non-empty URL loaded through Meteor,
            // otherwise the icon takes no space.
            if (menuItem.getIcon() != null) {
                holder.icon.setImageDrawable(menuItem.getIcon());
                holder.icon.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(menuItem.getIconUrl())) {
                Meteor.with(context).loadImage(menuItem.getIconUrl(), holder.icon);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            // A null mark uses INVISIBLE, not GONE, so the mark's space stays reserved and titles
            // stay aligned across rows.
            if (menuItem.getMarkText() == null) {
                holder.mark.setVisibility(View.INVISIBLE);
            } else {
                holder.mark.setVisibility(View.VISIBLE);
                if (menuItem.getMarkText() == "") {
                    holder.mark.setText("");
                } else {
                    holder.mark.setText(menuItem.getMarkText());
                }
            }

            holder.title.setText(menuItem.getTitle());
            return convertView;
        }
    }

    /**
     * Groups the three row views found by id during one getView call.
     */
    public static class MenuItemHolder {
        ImageView icon;
        TextView mark;
        TextView title;

        MenuItemHolder() {}
    }
}
