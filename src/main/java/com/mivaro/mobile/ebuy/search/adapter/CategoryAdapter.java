/*
 * Drives a category filter list whose first row is a fixed "All" entry followed by one row per
 * category. It marks the category whose id equals selectedKey, or marks "All" when none does. List
 * position p maps to category p-1, so getCount adds one and getView and getItem subtract one.
 * update swaps the data and key and triggers a redraw. Binding also records the marked row's
 * position, which getSelectedPosition later returns. A patch proxy may answer any patched method
 * first.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.CategoryItem;

import java.util.Iterator;
import java.util.List;

/**
 * 分类筛选列表适配器，第一项为“全部”
 *
 */
public class CategoryAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    private List<CategoryItem> categories;
    /**
     * Id of the chosen category; an empty or null value means nothing is chosen.
     */
    private String selectedKey;
    /**
     * Written only by getView when it binds the matching row, so it reflects the last such bind
     * rather than the current key until that row is drawn.
     */
    private int selectedPosition;

    public CategoryAdapter(Context context, List<CategoryItem> categories, String selectedKey) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.selectedKey = selectedKey;
    }

    public void update(List<CategoryItem> categories, String selectedKey) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{categories, selectedKey}, this, changeQuickRedirect, false, 9293, new Class[]{List.class, String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        this.categories = categories;
        this.selectedKey = selectedKey;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9294, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (int) patchResult.result;
        }
        // Always one more than the category count to make room for the All row: three categories
        // give four rows, and none give one.
        int size = 0;
        if (categories != null) {
            size = categories.size();
        }

        return size + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the "All" row, which has no category.
        if (position == 0) {
            return null;
        }
        return getCategoryAt(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes an index into categories, not a list position, so callers pass position minus one.
     */
    public CategoryItem getCategoryAt(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9295, new Class[]{Integer.TYPE}, CategoryItem.class);
        if (patchResult.isSupported) {
            return (CategoryItem) patchResult.result;
        }
        CategoryItem category = null;
        if (categories != null) {
            category = categories.get(position);
        }

        return category;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9296, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        CategoryViewHolder holder = null;
        View view;
        // One layout holds both the All frame and the category frame, and binding toggles which
        // one is visible, so any recycled row fits either kind.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            view = inflater.inflate(R.layout.layout_search_all_category_item, null);
            holder.allFrame = (RelativeLayout) view.findViewById(R.id.layout_search_all_cat_sel);
            holder.allText = (TextView) view.findViewById(R.id.tv_search_all_category);
            holder.allCheck = (ImageView) view.findViewById(R.id.img_search_all_cat_check);
            holder.itemFrame = (RelativeLayout) view.findViewById(R.id.layout_search_all_cat_item);
            holder.itemText = (TextView) view.findViewById(R.id.tv_search_all_category_item);
            holder.itemCheck = (ImageView) view.findViewById(R.id.img_search_all_cat_item_check);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CategoryViewHolder) view.getTag();
        }

        if (position == 0) {
            holder.allFrame.setVisibility(View.VISIBLE);
            holder.itemFrame.setVisibility(View.GONE);
            // The All check shows only when no category id matches the key.
            if (hasSelectedCategory()) {
                holder.allCheck.setVisibility(View.GONE);
            } else {
                holder.allCheck.setVisibility(View.VISIBLE);
            }
        } else {
            holder.allFrame.setVisibility(View.GONE);
            holder.itemFrame.setVisibility(View.VISIBLE);
            CategoryItem category = getCategoryAt(position - 1);
            if (category != null) {
                holder.itemText.setText(category.name);
                // Color and check are set in both branches because recycled rows carry the
                // previous state. With key "12" and categories with ids "5" and "12", position 2
                // matches, turns orange with its check, and records selectedPosition 2.
                if (!TextUtils.isEmpty(selectedKey) && selectedKey.equals(category.id)) {
                    selectedPosition = position;
                    holder.itemText.setTextColor(Color.parseColor("#ff6600"));
                    holder.itemCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.itemText.setTextColor(Color.parseColor("#222222"));
                    holder.itemCheck.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    /**
     * Linear scan comparing each id to selectedKey. A null key matches nothing, and a null id in
     * the list throws NullPointerException.
     */
    private boolean hasSelectedCategory() {
        PatchProxyResult booleanPatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9297, new Class[0], Boolean.TYPE);
        if (booleanPatch.isSupported) {
            return (boolean) booleanPatch.result;
        }
        boolean hasSelected = false;
        if (categories != null && !categories.isEmpty()) {
            Iterator<CategoryItem> iterator = categories.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().id.equals(selectedKey)) {
                    hasSelected = true;
                    break;
                }
            }
        }

        return hasSelected;
    }


    /**
     * An empty or null key forces 0, the All row. Otherwise the method returns whatever the last
     * matching bind stored, which keeps its earlier value if no row has matched yet.
     */
    public int getSelectedPosition() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9298, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (int) patchResult.result;
        }
        if (TextUtils.isEmpty(selectedKey)) {
            selectedPosition = 0;
        }
        return selectedPosition;
    }

    public static class CategoryViewHolder {
        RelativeLayout allFrame;
        TextView allText;
        ImageView allCheck;
        RelativeLayout itemFrame;
        TextView itemText;
        ImageView itemCheck;
    }
}
