/*
 * Fills a list of category rows from a list of CategorySwitchEntity, each row showing a name, an
 * on/off switch image and an optional tip in parentheses. Tapping a row's switch image only
 * reports the row position to the OnSwitchClickListener. The adapter never changes the entity
 * itself, so for the image to flip, the listener's owner must update the entity and refresh the
 * list. Each public method first calls PatchProxy.proxy, and when the result is supported it is
 * returned in place of the method body.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.CategorySwitchEntity;

import java.util.List;

/**
 * 会话分类开关设置的适配器
 */
public class CategorySwitchAdapter extends BaseAdapter {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Holds the caller's list reference, not a copy, so the caller's edits show after a refresh.
     */
    private List<CategorySwitchEntity> categories;
    /**
     * Optional; while it is null, taps on a switch are ignored.
     */
    private OnSwitchClickListener switchClickListener;

    public CategorySwitchAdapter(Context context, List<CategorySwitchEntity> categories) {
        this.mContext = context;
        this.categories = categories;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22579, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list counts as zero rows, so getView is asked for no position.
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22580, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return categories.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 22581, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        CategorySwitchViewHolder categorySwitchViewHolder;
        // A recycled row already carries its holder in its tag, so the three child lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_switch, null);
            categorySwitchViewHolder = new CategorySwitchViewHolder();
            categorySwitchViewHolder.switchIcon = (ImageView) convertView.findViewById(R.id.categorySwitch);
            categorySwitchViewHolder.nameText = (TextView) convertView.findViewById(R.id.categorySwitchName);
            categorySwitchViewHolder.tipText = (TextView) convertView.findViewById(R.id.categorySwitchTip);
            convertView.setTag(categorySwitchViewHolder);
        } else {
            categorySwitchViewHolder = (CategorySwitchViewHolder) convertView.getTag();
        }
        CategorySwitchEntity entity = this.categories.get(position);
        categorySwitchViewHolder.nameText.setText(entity.getCategoryName());
        categorySwitchViewHolder.switchIcon.setBackgroundResource(entity.isCategorySwitch() ? R.drawable.yunxin_switch_open : R.drawable.yunxin_switch_off);
        // A new listener is attached on every bind, so a recycled row reports the position it was
        // last bound to rather than the one it was created for.
        categorySwitchViewHolder.switchIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22582, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (switchClickListener != null) {
                    switchClickListener.onSwitchClick(position);
                }
            }
        });
        // The empty branch is needed because a recycled row would otherwise keep the previous
        // row's tip; a description d is shown as "(d)".
        if (!TextUtils.isEmpty(entity.getCatalogDesc())) {
            categorySwitchViewHolder.tipText.setText("(" + entity.getCatalogDesc() + ")");
        } else {
            categorySwitchViewHolder.tipText.setText("");
        }
        return convertView;
    }

    public void setOnSwitchClickListener(OnSwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(int position);
    }

    /**
     * Caches the three child views of one row and is stored as that row's tag.
     */
    public static class CategorySwitchViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView switchIcon;
        private TextView nameText;
        private TextView tipText;

        private CategorySwitchViewHolder() {
        }
    }
}
