/*
 * Binds a list of CategoryGroup entries to the rows of a vertical first-level category list,
 * styling one row as selected and shaping the rows around it. getView inflates or reuses a row and
 * caches its child views in a ViewHolder. It then picks text size, colour, weight and background
 * from how the row's position relates to selectedPosition and to the list ends, and reports an
 * exposure event for the row. Callers move the highlight through setSelectedPosition, which
 * redraws every row. All methods but getItemId first ask PatchProxy whether a patch supplies their
 * result, and run their own body only when it does not.
 */
package com.mivaro.mobile.ebuy.category.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.category.R;
import com.mivaro.mobile.ebuy.category.model.CategoryGroup;
import com.mivaro.mobile.ebuy.category.util.ClickReporter;

import java.util.List;

/**
 * 一级类目Adapter
 */
public class FirstCategoryAdapter extends BaseAdapter {
    /**
     * Robust patch redirect read by PatchProxy.proxy; while it offers no result for a method id
     * such as 4578, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    /**
     * 一级类目
     */
    private List<CategoryGroup> categories;
    /**
     * Index of the highlighted row; it starts at 0, so the first category is selected before any
     * call to setSelectedPosition, and nothing here checks it against the list size.
     */
    private int selectedPosition = 0;

    public FirstCategoryAdapter(Activity activity, List<CategoryGroup> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // The same check repeats in the methods below: when result.isSupported is true, the
        // patched value is returned and the local logic is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4578, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return categories.size();
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4579, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            return position;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 4580, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            ViewHolder holder;
            // A new row is inflated only when the list has no view to recycle; its children are
            // looked up once and kept in the tag, so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.layout_channel_category_first, parent, false);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_category_container);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_first_category_name);
                holder.logoView = convertView.findViewById(R.id.v_first_category_logo);
                holder.aboveView = (TextView) convertView.findViewById(R.id.tv_first_category_above);
                holder.belowView = (TextView) convertView.findViewById(R.id.tv_first_category_below);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Every branch below sets size, colour, boldness, logo visibility and the above and
            // below strips, because a recycled view still carries whatever its previous position
            // left on it.
            if (selectedPosition == position) {
                holder.nameView.setTextSize(14);
                // A server colour is used only when it has exactly six characters, and gets a '#'
                // prefix, so "1A2B3C" becomes "#1A2B3C"; an empty value or any other length falls
                // back to the fixed red.
                if (TextUtils.isEmpty(categories.get(position).color) || categories.get(position).color.length() != 6) {
                    holder.nameView.setTextColor(Color.parseColor("#F03426"));
                    holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.logoView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameView.setTextColor(Color.parseColor("#" + categories.get(position).color));
                    holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.logoView.setVisibility(View.VISIBLE);
                }

                holder.nameView.getPaint().setFakeBoldText(true);
                // The above and below strips cap the selected row at the list ends: a single-item
                // list shows both, the first row only the top one, the last row only the bottom
                // one, and a middle row neither.
                if (categories.size() == 1 && position == 0) {
                    holder.aboveView.setVisibility(View.VISIBLE);
                    holder.aboveView.setBackgroundResource(R.drawable.category_first_item_top_bg);
                    holder.belowView.setVisibility(View.VISIBLE);
                    holder.belowView.setBackgroundResource(R.drawable.category_first_item_bottom_bg);
                } else if (position == 0) {
                    holder.aboveView.setVisibility(View.VISIBLE);
                    holder.aboveView.setBackgroundResource(R.drawable.category_first_item_top_bg);
                    holder.belowView.setVisibility(View.GONE);
                } else if (position == categories.size() - 1) {
                    holder.aboveView.setVisibility(View.GONE);
                    holder.belowView.setVisibility(View.VISIBLE);
                    holder.belowView.setBackgroundResource(R.drawable.category_first_item_bottom_bg);
                } else {
                    holder.aboveView.setVisibility(View.GONE);
                    holder.belowView.setVisibility(View.GONE);
                }
            } else {
                holder.nameView.setTextSize(13);
                holder.nameView.setTextColor(this.activity.getResources().getColor(R.color.search_color_three));
                holder.logoView.setVisibility(View.INVISIBLE);
                holder.nameView.getPaint().setFakeBoldText(false);
                // Unselected rows touching the selection take the top or bottom drawable so the
                // highlight's edges look joined; with selectedPosition 3, row 2 gets the top
                // drawable, row 4 the bottom one, and other rows the flat grey.
                if (selectedPosition - 1 >= 0 && position == selectedPosition - 1) {
                    holder.container.setBackgroundResource(R.drawable.category_first_item_top_bg);
                } else if (selectedPosition + 1 < categories.size() && position == selectedPosition + 1) {
                    holder.container.setBackgroundResource(R.drawable.category_first_item_bottom_bg);
                } else {
                    holder.container.setBackgroundColor(Color.parseColor("#f2f2f2"));
                }

                // For unselected rows, the strip above the first row and the strip below the last
                // row are filled with the same grey as the row body.
                if (position == 0) {
                    holder.aboveView.setVisibility(View.VISIBLE);
                    holder.aboveView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                    holder.belowView.setVisibility(View.GONE);
                } else if (position == categories.size() - 1) {
                    holder.aboveView.setVisibility(View.GONE);
                    holder.belowView.setVisibility(View.VISIBLE);
                    holder.belowView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                } else {
                    holder.aboveView.setVisibility(View.GONE);
                    holder.belowView.setVisibility(View.GONE);
                }
            }

            holder.nameView.setText(this.categories.get(position).name);
            if (categories.get(position) != null) {
                // An exposure event is sent on every bind, so a row scrolled back into view or
                // redrawn after a selection change is reported again; its label is "onename" plus
                // the padded index from formatIndex.
                ClickReporter.reportCustomEvent("exposure", "pageid$@$modid$@$eleid$@$eletp$@$cateid$@$adid$@$text", "AqgWLEAaAa$@$one$@$onename" + formatIndex(position) + "$@$$@$$@$$@$" + categories.get(position).name);
            }

            return convertView;
        }
    }

    /**
     * Turns a zero-based position into a one-based label padded to at least two digits: 0 gives
     * "01", 8 gives "09", 9 gives "10", and 99 gives "100".
     */
    private static String formatIndex(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, null, changeQuickRedirect, true, 4581, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            StringBuilder s = new StringBuilder();
            if (position < 9) {
                s.append("0").append(position + 1);
            } else {
                s.append(position + 1);
            }

            return s.toString();
        }
    }

    public void setSelectedPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4582, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            this.selectedPosition = position;
            // The whole list is redrawn rather than one row, since the old and new selected rows
            // and the neighbours of both change style.
            notifyDataSetChanged();
        }
    }

    /**
     * Child views of one row, created in getView and stored as the row view's tag; the private
     * constructor keeps creation inside this adapter.
     */
    public static class ViewHolder {
        public RelativeLayout container;

        public TextView nameView;

        public View logoView;

        public TextView aboveView;

        public TextView belowView;

        private ViewHolder() {
        }
    }
}
