/*
 * Builds a horizontally scrolling row of top-menu tabs and restyles them as the selection moves.
 * setItems, which willIndicate also reaches, clears the scroll view and hands the items to the
 * base indicator. Each tab view comes from createTabView, which inflates the layout, shows a
 * shortened label and appends a TabViewHolder to the inherited mViewHolders list. onTabSelected,
 * onTabUnSelected and updateTabColors then look holders up by position. They style the title and
 * underline with sizes and colors from the title decorator of mDecorators. Most methods first let
 * PatchProxy take over the call.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStringUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;
import com.mivaro.service.ebuy.view.tabswitcher.indicator.AbstractIndicator;

import java.util.ArrayList;

/**
 * 顶部菜单栏
 */
public class TopMenuIndicator<D extends TopMenuIndicator.TabItem> extends AbstractIndicator {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; a method runs its own body
     * only when the proxy reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A label is the only thing asked of an item, and as a functional interface it can be supplied
     * as a lambda.
     */
    @FunctionalInterface
    public interface TabItem {
        String getLabel();
    }

    /**
     * Keeps each tab's title text and underline image so that selection changes can restyle them
     * without looking the views up again.
     */
    public static class TabViewHolder {
        TextView title;
        ImageView indicator;
    }

    public AbstractIndicator<Decorators, D, TabViewHolder> setItems(HorizontalScrollView horizontalScrollView, D... items) {
        // When a patch takes the call, its result is returned as the indicator and the body below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{horizontalScrollView, items}, this, changeQuickRedirect, false, 17762, new Class[]{HorizontalScrollView.class, TabItem[].class}, AbstractIndicator.class);
        if (result.isSupported) {
            return (AbstractIndicator) result.result;
        }
        // Null or empty items leave the scroll view and the current tabs untouched, and the method
        // just returns this.
        if (items != null && items.length > 0) {
            if (horizontalScrollView != null) {
                // Old tab views are removed before the base indicator adds the new ones; a null
                // scroll view is still passed on.
                horizontalScrollView.removeAllViews();
            }
            // This calls super.willIndicate rather than willIndicate, because this class's
            // willIndicate routes back into setItems and would recurse without end.
            super.willIndicate(horizontalScrollView, items);
        }
        return this;
    }

    @Override
    public Decorators getDefaultDecorators(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 17764, new Class[]{Context.class}, Decorators.class);
        if (result.isSupported) {
            return (Decorators) result.result;
        }
        // A new Decorators is built for the given context on each call rather than shared.
        return new Decorators(context);
    }

    @Override
    public View getView(int position, Object item) {
        // D erases to TabItem, so at run time the cast only checks for TabItem, and an item of any
        // other type throws ClassCastException here.
        return createTabView(position, (D) item);
    }

    @Override
    public void onTabSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 17765, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabSelected(position);
        // Holders are looked up by position while addViewHolder appends them, so this lines up
        // only when tabs were created in position order; a position not below the list size is
        // ignored.
        ArrayList<TabViewHolder> viewHolders = mViewHolders;
        if (viewHolders != null && viewHolders.size() > position) {
            TabViewHolder holder = viewHolders.get(position);
            int selectedTextSize = mDecorators.getTitleDecorator().getSelectedTextSize();
            // The size is applied in sp, so it scales with the user's font setting; a decorator
            // value of 16 becomes 16sp.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTextSize);
            int selectedTextColor = mDecorators.getTitleDecorator().getSelectedTextColor();
            holder.title.setTextColor(selectedTextColor);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // A new rounded drawable is made on each selection, with a 2dp corner radius converted
            // to pixels, and filled with the selected text color so the underline matches the
            // title.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(DimenUtils.dip2px(holder.indicator.getContext(), 2.0F));
            shape.setColor(selectedTextColor);
            holder.indicator.setImageDrawable(shape);
            holder.indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 17766, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onTabUnSelected(position);
        ArrayList<TabViewHolder> viewHolders = mViewHolders;
        if (viewHolders != null && viewHolders.size() > position) {
            TabViewHolder holder = viewHolders.get(position);
            int unSelectedTextSize = mDecorators.getTitleDecorator().getUnSelectedTextSize();
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectedTextSize);
            int unSelectedTextColor = mDecorators.getTitleDecorator().getUnSelectedTextColor();
            holder.title.setTextColor(unSelectedTextColor);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE rather than GONE keeps the underline's space, so a tab keeps its height
            // when the selection moves.
            holder.indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public AbstractIndicator willIndicate(HorizontalScrollView horizontalScrollView, Object[] items) {
        // The array must really be a TabItem array or a subtype of one; a plain Object[] makes
        // this cast throw ClassCastException.
        return setItems(horizontalScrollView, (D[]) items);
    }

    public View createTabView(int position, final D item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), item}, this, changeQuickRedirect, false, 17763, new Class[]{int.class, TabItem.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // This uses the scroll view's context, so mHorizontalScrollView must already be set, and
        // inflating with a null parent drops the root's layout params from the XML.
        View v = LayoutInflater.from(mHorizontalScrollView.getContext()).inflate(R.layout.jsb_home_top_menu, null);
        LinearLayout mLayoutContent = (LinearLayout) v.findViewById(R.id.layout_content);
        TextView name = (TextView) v.findViewById(R.id.txt_name);
        ImageView mIvBottomLine = (ImageView) v.findViewById(R.id.iv_bottom_line);
        // Every tab starts with its underline hidden until onTabSelected or updateTabColors shows
        // it.
        mIvBottomLine.setVisibility(View.INVISIBLE);
        // The label is passed through JsbHomeStringUtil with a limit of 4 before it is displayed.
        name.setText(JsbHomeStringUtil.cutLengthTo4CNChar(item.getLabel(), 4));
        // Registering the holder here is what lets the selection methods find this tab later.
        addViewHolder(mLayoutContent, name, mIvBottomLine, position);
        return v;
    }

    private TabViewHolder addViewHolder(LinearLayout tabRoot, TextView title, ImageView indicator, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabRoot, title, indicator, new Integer(position)}, this, changeQuickRedirect, false, 17761, new Class[]{LinearLayout.class, TextView.class, ImageView.class, int.class}, TabViewHolder.class);
        if (result.isSupported) {
            return (TabViewHolder) result.result;
        }
        TabViewHolder holder = new TabViewHolder();
        holder.title = title;
        holder.indicator = indicator;
        // The holder is appended rather than stored at its position, so list order is creation
        // order.
        mViewHolders.add(holder);
        return holder;
    }

    /**
     * Unlike onTabSelected, this changes only colors and underline visibility, not text size or
     * typeface. With three holders and position 1, holder 1 gets the selected color and a visible
     * underline, and holders 0 and 2 get the unselected color and a hidden one. A position outside
     * the list leaves every tab unselected, and an empty list does nothing.
     */
    public void updateTabColors(Context context, int position) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(position)}, this, changeQuickRedirect, false, 17767, new Class[]{Context.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<TabViewHolder> viewHolders = mViewHolders;
        if (viewHolders != null && viewHolders.size() > 0) {
            int selectedTextColor = mDecorators.getTitleDecorator().getSelectedTextColor();
            int unSelectedTextColor = mDecorators.getTitleDecorator().getUnSelectedTextColor();
            for (int i = 0; i < viewHolders.size(); i++) {
                TabViewHolder holder = viewHolders.get(i);
                // Every underline, hidden or shown, gets a fresh drawable in the current selected
                // color, so a changed decorator color reaches all of them.
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(DimenUtils.dip2px(context, 2.0F));
                shape.setColor(selectedTextColor);
                holder.indicator.setImageDrawable(shape);
                if (i == position) {
                    holder.title.setTextColor(selectedTextColor);
                    holder.indicator.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setTextColor(unSelectedTextColor);
                    holder.indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
