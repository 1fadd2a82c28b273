/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper: items of view types 1, 4 and
 * 5 stay fixed, all others can be dragged in four directions, and swiping is off. Each move, each
 * drag start and each clear are forwarded to an ItemDragListener, and long-press dragging stays
 * off until setLongPressDragEnabled(true) is called.
 */
package com.mivaro.mobile.ebuy.community.image;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *  拖拽管理回调
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every move, selection and clear event; it is never null-checked, so the constructor
     * must be given a real listener.
     */
    private ItemDragListener listener;
    // 拖拽功能开关
    private boolean longPressDragEnabled = false;

    /**
     * ItemTouchHelper reads isLongPressDragEnabled when a long press happens, so the value set at
     * that moment decides whether a drag starts.
     */
    public void setLongPressDragEnabled(boolean enable) {
        this.longPressDragEnabled = enable;
    }

    public ItemDragCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, 6555, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 类型1、4、5的条目不可拖拽
        if (1 == viewHolder.getItemViewType() || 4 == viewHolder.getItemViewType() || 5 == viewHolder.getItemViewType()) {
            return makeMovementFlags(0, 0);
        }
        // Swipe flags are 0, matching isItemViewSwipeEnabled returning false, so no swipe can
        // start and onSwiped is not reached.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView,
                          final RecyclerView.ViewHolder source,
                          final RecyclerView.ViewHolder target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, source, target}, this, changeQuickRedirect, false, 6556, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the dragged item's view type is checked, not the target's; returning true tells
        // ItemTouchHelper the move took place after onItemMove has run.
        if (1 == source.getItemViewType() || 4 == source.getItemViewType() || 5 == source.getItemViewType()) {
            return false;
        }
        listener.onItemMove(source, target);
        return true;
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    }

    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder,
                                  final int actionState) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(actionState)}, this, changeQuickRedirect, false, 6557, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSelectedChanged(viewHolder, actionState);
        // ItemTouchHelper passes a null holder when the state returns to idle, so the null check
        // and the idle test together limit onItemSelected to a drag starting on a movable item.
        if (viewHolder != null && 1 != viewHolder.getItemViewType() &&
                4 != viewHolder.getItemViewType() &&
                5 != viewHolder.getItemViewType()
                && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            listener.onItemSelected(viewHolder);
        }
    }

    @Override
    public void clearView(final RecyclerView recyclerView,
                          final RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, 6558, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.clearView(recyclerView, viewHolder);
        // When a layout pass is running, onItemClear is skipped entirely for this drag, so the
        // listener cannot count on one clear call after every drag.
        if (!recyclerView.isComputingLayout()) {
            listener.onItemClear(viewHolder);
        }
    }
}
