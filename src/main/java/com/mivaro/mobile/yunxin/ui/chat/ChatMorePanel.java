/*
 * Builds and toggles the chat's extra-actions panel. populateItems picks a fixed set of album,
 * camera, order or red-packet entries from a group-type string and installs them in a GridView
 * through a new MoreItemAdapter. setPanelVisible, dismiss and hideGrid switch the container and
 * the grid on and off. Both views are looked up once by bindViews, so every later call works on
 * those two views. Enable states live on the MoreItem objects inside the current adapter, and
 * ChatItemShowListener is told when the grid mode is decided, when the panel opens and when item 4
 * changes.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.StateDrawableFactory;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天更多功能Panel
 */
public class ChatMorePanel {
    /**
     * Shared static handle passed to every PatchProxy.proxy check in this class; when such a check
     * reports isSupported, the method returns (or returns the proxy's result) without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Group type that gets album, camera and red-packet entries in populateItems.
     */
    private static final String CHAT_ITEM_FOR_CLOUD_NETWORK = "8";
    /**
     * Group type that gets only the order entry. The same value also sets shouldShowGrid in
     * populateItems, but this branch is tested before the fallback that reads shouldShowGrid.
     */
    private static final String CHAT_ITEM_TYPE_RESTSERVIVE_NAME = "10";
    private static final String ALBUM_NAME = "相册";
    private static final String CAMERA_NAME = "拍照";
    private static final String HB_NAME = "发红包";
    private static final String ORDER_NAME = "订单";
    /**
     * Item id of the red-packet entry; album, camera and order use ids 0, 1 and 2, and
     * setItemEnabled looks entries up by these ids.
     */
    private static final int CAMERA_HB = 10;
    /**
     * May stay null; every call site checks it before use.
     */
    private ChatItemShowListener chatItemShowListener;
    
    /**
     * Container of the whole panel; its visibility is what isPanelShowing reports.
     */
    private View moreLayout;
    /**
     * Null until bindViews finds it; setItemEnabled, getGridAdapter and setOnItemClickListener
     * guard against null here, while populateItems, setPanelVisible and hideGrid use it directly.
     */
    private GridView itemGrid;

    private boolean pendingShow,pendingHide;
    private boolean showGridImmediatelyAfterShow =true;

    /**
     * Binds at once, so anchorRoot must already contain rl_more_item and gv_items.
     */
    public ChatMorePanel(View anchorRoot) {
        pendingShow = pendingHide = false;
        bindViews(anchorRoot);
    }

    /**
     * Can be called again with another root; the newly found grid then has no adapter or click
     * listener until populateItems and setOnItemClickListener run again.
     */
    public void bindViews(View anchorRoot) {
        if (PatchProxy.proxy(new Object[]{anchorRoot}, this, changeQuickRedirect, false, 22859, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        moreLayout = anchorRoot.findViewById(R.id.rl_more_item);
        itemGrid = (GridView) anchorRoot.findViewById(R.id.gv_items);
    }


    public void setGridVisibleOnShow(boolean shouldShow) {
        showGridImmediatelyAfterShow = shouldShow;
    }

    /**
     * Same as populateItems with forceShow false; forceShow only reaches the PatchProxy check and
     * does not change which items are built.
     */
    public void showForType(Context context, String type) {
        if (PatchProxy.proxy(new Object[]{context, type}, this, changeQuickRedirect, false, 22860, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        populateItems(context, type, false);
    }

    /**
     * Chooses items in four branches: "8" gives album, camera, red packet; "10" gives order only;
     * "2", "3" or "9" give album, camera, order; any other value, including null, gives album and
     * camera for "4" and album, camera, order otherwise.
     */
    public void populateItems(Context context, String groupType, boolean forceShow) {
        if (PatchProxy.proxy(new Object[]{context, groupType, new Byte(forceShow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22861, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // shouldShowGrid is true only for "4" or "10".
        boolean shouldShowGrid = false;
        if (!TextUtils.isEmpty(groupType) && ("4".equals(groupType) || "10".equals(groupType))) {
            shouldShowGrid = true;
        }

        // The listener receives the inverse, so "4" and "10" report false. This runs before the
        // context check, so it fires even when no items are built.
        if (chatItemShowListener != null) {
            chatItemShowListener.onGridStateChanged(!shouldShowGrid);
        }
        // With a null context the grid keeps whatever adapter it already had.
        if (context == null) {
            return;
        }
        // Insertion order is the display order and the adapter position used by click callbacks.
        List<MoreItem> dataList = new ArrayList<ChatMorePanel.MoreItem>();
        if (!TextUtils.isEmpty(groupType) && CHAT_ITEM_FOR_CLOUD_NETWORK.equals(groupType)) {
            MoreItem showAlbum = new MoreItem(ALBUM_NAME,
                    StateDrawableFactory
                            .createStateDrawable(context, R.drawable.chat_online_album_n,R.drawable.chat_online_album_p,
                                    R.drawable.chat_online_album_p, R.drawable.chat_online_album_p), 0);
            MoreItem showCamera = new MoreItem(CAMERA_NAME,
                    StateDrawableFactory
                            .createStateDrawable(context, R.drawable.chat_online_camera_n,R.drawable.chat_online_camera_p,
                                    R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p), 1);
            MoreItem showHB = new MoreItem(HB_NAME,
                    StateDrawableFactory
                            .createStateDrawable(context,
                            R.drawable.chat_online_send_red_packet_n,
                            R.drawable.chat_online_send_red_packet_p,
                            R.drawable.chat_online_send_red_packet_p, R.drawable.chat_online_send_red_packet_p), CAMERA_HB);
            dataList.add(showAlbum);
            dataList.add(showCamera);
            dataList.add(showHB);
        }else if (!TextUtils.isEmpty(groupType) && CHAT_ITEM_TYPE_RESTSERVIVE_NAME.equals(groupType)) {
            MoreItem showAlbum = new MoreItem(ORDER_NAME,
                    StateDrawableFactory
                            .createStateDrawable(context, R.drawable.chat_online_order_n, R.drawable.chat_online_order_p,
                                    R.drawable.chat_online_order_p,R.drawable.chat_online_order_p), 2);
            dataList.add(showAlbum);
        }else if ((!TextUtils.isEmpty(groupType) && ("3".equals(groupType) || "2".equals(groupType))) || "9".equals(groupType)) {
            MoreItem showAlbum = new MoreItem(ALBUM_NAME,
                    StateDrawableFactory.createStateDrawable(context, R.drawable.chat_online_album_n, R.drawable.chat_online_album_p, R.drawable.chat_online_album_p,
                            R.drawable.chat_online_album_p), 0);
            MoreItem showCamera = new MoreItem(CAMERA_NAME,
                    StateDrawableFactory
                            .createStateDrawable(context, R.drawable.chat_online_camera_n, R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p,
                                    R.drawable.chat_online_camera_p), 1);
            MoreItem showOrder = new MoreItem(ORDER_NAME,
                    StateDrawableFactory
                            .createStateDrawable(context, R.drawable.chat_online_order_n, R.drawable.chat_online_order_p, R.drawable.chat_online_order_p,
                                    R.drawable.chat_online_order_p), 2);
            dataList.add(showAlbum);
            dataList.add(showCamera);
            dataList.add(showOrder);
        } else {
            // Reached with shouldShowGrid true only for "4", because "10" was taken by the
            // order-only branch above. Example: "4" yields two entries, while an unknown type such
            // as "7" yields three.
            if (shouldShowGrid) {
                MoreItem showAlbum = new MoreItem(ALBUM_NAME,
                        StateDrawableFactory.createStateDrawable(context, R.drawable.chat_online_album_n, R.drawable.chat_online_album_p,
                                R.drawable.chat_online_album_p, R.drawable.chat_online_album_p), 0);
                MoreItem showCamera = new MoreItem(CAMERA_NAME,
                        StateDrawableFactory
                                .createStateDrawable(context, R.drawable.chat_online_camera_n, R.drawable.chat_online_camera_p,
                                        R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p), 1);
                dataList.add(showAlbum);
                dataList.add(showCamera);
            } else {
                MoreItem showAlbum = new MoreItem(ALBUM_NAME,
                        StateDrawableFactory.createStateDrawable(context, R.drawable.chat_online_album_n, R.drawable.chat_online_album_p,
                                R.drawable.chat_online_album_p,R.drawable.chat_online_album_p), 0);
                MoreItem showCamera = new MoreItem(CAMERA_NAME,
                        StateDrawableFactory
                                .createStateDrawable(context, R.drawable.chat_online_camera_n,
                                        R.drawable.chat_online_camera_p,
                                        R.drawable.chat_online_camera_p, R.drawable.chat_online_camera_p), 1);
                MoreItem showOrder = new MoreItem(ORDER_NAME,
                        StateDrawableFactory
                                .createStateDrawable(context, R.drawable.chat_online_order_n,
                                        R.drawable.chat_online_order_p, R.drawable.chat_online_order_p,
                                        R.drawable.chat_online_order_p), 2);
                dataList.add(showAlbum);
                dataList.add(showCamera);
                dataList.add(showOrder);
            }
        }
        // A fresh adapter with fresh MoreItem objects replaces the old one, so states set through
        // setItemEnabled go back to enabled on each call; the click listener is held by the grid
        // and is kept.
        itemGrid.setAdapter(new MoreItemAdapter(dataList, context));
    }

    /**
     * The argument controls only the grid; the container always ends up visible.
     */
    public void setPanelVisible(boolean shouldShowGridInContainer) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldShowGridInContainer ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22862, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // onPanelShown fires only when the container was not visible before this call, so repeated
        // calls while open do not notify again. This check must come before the container is made
        // VISIBLE below.
        if (chatItemShowListener != null && !isPanelShowing()) {
            chatItemShowListener.onPanelShown();
        }

        if (shouldShowGridInContainer) {
            itemGrid.setVisibility(View.VISIBLE);
        } else {
            itemGrid.setVisibility(View.GONE);
        }

        moreLayout.setVisibility(View.VISIBLE);

    }
    
    /**
     * Hides only the container; the grid keeps its visibility until setPanelVisible or hideGrid
     * sets it.
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        moreLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the container visible and sends no listener callback.
     */
    public void hideGrid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        itemGrid.setVisibility(View.GONE);
    }
    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
     */
    public boolean isPanelShowing() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22865, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : moreLayout.getVisibility() == View.VISIBLE;
    }
    /**
     * Matches MoreItem.getId, not the adapter position, and changes every entry with that id.
     * notifyDataSetChanged runs even when none matched, so getView rebinds enabled state. Example:
     * id 1 disables the camera entry in every branch that has one.
     */
    public void setItemEnabled(int itemId, boolean enableState) {
        if (PatchProxy.proxy(new Object[]{new Integer(itemId), new Byte(enableState ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22866, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (itemGrid != null) {
            // Cast assumes the grid's adapter was installed by populateItems.
            MoreItemAdapter adapter = (MoreItemAdapter) itemGrid.getAdapter();
            if (adapter != null) {
                List<MoreItem> items = adapter.getItems();
                if (items != null && !items.isEmpty()) {
                    for (MoreItem moreItem : items) {
                        if (moreItem != null && moreItem.getId() == itemId) {
                            moreItem.setEnable(enableState);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Id 4 also notifies the listener, whether or not any entry in the grid carries that id.
        if (itemId == 4) {
            if (chatItemShowListener != null) {
                chatItemShowListener.onItemEnabledChanged(enableState);
            }
        }
    }



    /**
     * Returns null when no grid is bound, and also while the grid has no adapter yet.
     */
    public MoreItemAdapter getGridAdapter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22867, new Class[0], MoreItemAdapter.class);
        return proxy.isSupported ? (MoreItemAdapter) proxy.result : itemGrid != null ? (MoreItemAdapter) itemGrid.getAdapter() : null;
    }

    /**
     * Ignored without error when no grid is bound. The position in the callback is the index in
     * the list built by populateItems, and getItemId returns that same position.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 22868, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemGrid == null) {
            return;
        }
        itemGrid.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Replaces any previous listener; passing null stops all three callbacks.
     */
    public void setOnChatItemShowListener(ChatItemShowListener chatItemShowListener) {
        this.chatItemShowListener = chatItemShowListener;
    }

    /**
     * One grid entry. The id is what setItemEnabled matches, enabled starts true, and the adapter
     * compares itemName against fixed literals to choose special handling.
     */
    public static class MoreItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String itemName;
        private Drawable drawable;
        private int id;
        /**
         * Read directly by MoreItemAdapter.getView.
         */
        private boolean enabled = true;

        public MoreItem(String itemName, Drawable drawable, int id) {
            this.itemName = itemName;
            this.drawable = drawable;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setEnable(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * onGridStateChanged receives the negation of populateItems' shouldShowGrid; onPanelShown is
     * sent on a hidden-to-visible change in setPanelVisible; onItemEnabledChanged only for id 4.
     */
    public interface ChatItemShowListener {
        void onGridStateChanged(boolean expanded);
        void onPanelShown();
        void onItemEnabledChanged(boolean enabled);
    }

    /**
     * Holds the list by reference, so changes made through getItems appear after
     * notifyDataSetChanged.
     */
    public static class MoreItemAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        List<MoreItem> items;
        Context context;

        public List<MoreItem> getItems() {
            return items;
        }

        public MoreItemAdapter(List<MoreItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22869, new Class[0], Integer.TYPE);
            // A null list gives an empty grid instead of an exception.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22870, new Class[]{Integer.TYPE}, Object.class);
            return proxy.isSupported ? proxy.result : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position-based id, separate from MoreItem.id.
            return position;
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convert, parent}, this, changeQuickRedirect, false, 22871, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // Inflates only when there is no view to reuse. With a null parent the inflated root's
            // layout params are not applied.
            if (convert == null) {
                convert = LayoutInflater.from(context).inflate(R.layout.item_chat_online_gridview, null);
            }
            MoreItem moreItem = items.get(position);
            // The row and its icon both get the item's enabled state, so a disabled entry is drawn
            // in its disabled state.
            convert.setEnabled(moreItem.enabled);
            ImageView vImg = (ImageView) convert.findViewById(R.id.ivImg);
            // The red dot is set VISIBLE only when the name equals the literal shown.
            if (!TextUtils.isEmpty(moreItem.itemName) && "红包".equals(moreItem.itemName)) {
                ImageView red_point = (ImageView) convert.findViewById(R.id.red_point);
                red_point.setVisibility(View.VISIBLE);
            }
            TextView vText = (TextView) convert.findViewById(R.id.tvStr);
            vText.setText(moreItem.itemName);
            vImg.setEnabled(moreItem.enabled);
            // A disabled entry with this name gets a fixed disabled resource instead of its own
            // drawable; every other case, including the enabled one, uses the item's drawable.
            if ("评价".equals(moreItem.itemName) && !moreItem.enabled) {
                vImg.setBackgroundResource( R.drawable.chat_online_evaluation_d );
            } else if ("评价".equals(moreItem.itemName) && moreItem.enabled) {
                ViewUtils2.setViewBackground(vImg, moreItem.drawable);
            } else {
                ViewUtils2.setViewBackground(vImg, moreItem.drawable);
            }
            return convert;
        }
    }
}
