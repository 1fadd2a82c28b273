/*
 * Backs an AdapterView with category entries, each shown as a title and an image loaded by URL
 * through Meteor. setData copies the entries into the adapter's own list and calls
 * notifyDataSetChanged, so the widget asks again for getCount and getView. getView inflates a new
 * row on every call, sets the title, and loads the image with a drawable resource passed
 * alongside. CategoryItem is a plain holder filled through its setters. Robust's PatchProxy can
 * take over setData, getCount and getView, returning its own result.
 */
package com.mivaro.mobile.snjsbhome.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryMenuAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once and never reassigned, so setData's copy keeps later changes to the caller's
     * list out of this adapter.
     */
    private List<CategoryItem> items = new ArrayList<>();
    private Context context;

    public CategoryMenuAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CategoryItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 17374, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument keeps the current entries, yet the widget is still notified.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17375, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return items != null ? items.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 17376, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // With a null root, the layout_* attributes on the item layout's root are not applied,
            // since no parent supplies layout params here.
            convertView = LayoutInflater.from(context).inflate(R.layout.jsb_tab_grid_menu_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            ImageView grid_img = (ImageView) convertView.findViewById(R.id.logo);
            // position must be below items.size(); title is read as a field because CategoryItem
            // has no getter for it.
            title.setText(items.get(position).title);
            Meteor.with(context).loadImage(items.get(position).getImgUrl(), grid_img, R.drawable.jsb_home_bg_cates_pop_item);
            return convertView;
        }
    }

    /**
     * Both fields stay null until their setters run; getView passes them on as they are.
     */
    static public class CategoryItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        String title;
        String imgUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
