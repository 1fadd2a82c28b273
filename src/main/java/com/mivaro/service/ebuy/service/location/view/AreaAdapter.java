/*
 * Backs a region picker list in which each row shows an Area name, plus a check image and selected
 * state for the one chosen position. It also shows an index letter, but only on the first row of
 * each first-letter group. notify swaps in a new list and clears the selection, and
 * setSelectPosition picks a row. getView combines both with getFirstLetterPosition, which scans
 * the list to find where a letter's group starts. Areas accepted by LocationUtil.isSpecialTown
 * never show a letter and are skipped when finding group starts, and each method first defers to a
 * Robust patch when PatchProxy reports one.
 */
package com.mivaro.service.ebuy.service.location.view;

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
import com.mivaro.mobile.R;
import com.mivaro.service.ebuy.service.location.model.Area;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名称：区域列表adapter<br>
 * 功    能：区域列表adapter<p>
 */

public class AreaAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<Area> mAreaList;
    private Context mContext;
    /**
     * 选中项向下标
     */
    private int mSelectPosition = -1;

    public AreaAdapter(Context context) {
        super();
        mContext = context;
        mAreaList = new ArrayList<>();
    }

    /**
     * Copies the entries of areaList into the adapter's own list, so later additions or removals
     * on the caller's list do not reach the rows; null gives an empty list. The selection is
     * cleared because old indices refer to the previous data.
     */
    public void notify(List<Area> areaList) {
        if (PatchProxy.proxy(new Object[]{areaList}, this, changeQuickRedirect, false,
                30924, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = -1;
        mAreaList.clear();
        if (null != areaList) {
            mAreaList.addAll(areaList);
        }
        notifyDataSetChanged();
    }

    /**
     * Values below 0 or greater than the list size become -1, and no redraw is triggered here.
     */
    public void setSelectPosition(int selectPosition) {
        if (PatchProxy.proxy(new Object[]{selectPosition}, this, changeQuickRedirect, false,
                30925, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        mSelectPosition = selectPosition;
        if (mSelectPosition < 0 || mSelectPosition > mAreaList.size()) {
            mSelectPosition = -1;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                30926, new Class[0], Integer.TYPE);
        return proxy.isSupported ? (int) proxy.result : mAreaList.size();
    }

    @Override
    public Area getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false,
                30927,new Class[]{int.class}, Area.class);
        return proxy.isSupported ? (Area) proxy.result : mAreaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position, convertView, parent},
                this, changeQuickRedirect, false,
                30928, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        View result;
        // Child views are looked up once per inflated row and kept in a ViewHolder tag, which is
        // reused when convertView is recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            result = LayoutInflater.from(mContext).inflate(R.layout.cpt_list_item_select_area, parent, false);
            viewHolder.tvName = (TextView) result.findViewById(R.id.tv_area_name);
            viewHolder.imgSelected = (ImageView) result.findViewById(R.id.iv_area_selected);
            viewHolder.tvLetter = (TextView) result.findViewById(R.id.tv_area_letter);
            result.setTag(viewHolder);
        } else {
            result = convertView;
            viewHolder = (ViewHolder) result.getTag();
        }
        // A position past the list or a null Area returns the row without rebinding, so it keeps
        // whatever a recycled row last showed.
        if (mAreaList == null || position >= mAreaList.size() || getItem(position) == null) {
            return result;
        }
        Area area = getItem(position);
        viewHolder.tvName.setText(area.getName());
        // Both the name's selected state and the visibility of the check image follow
        // mSelectPosition.
        viewHolder.tvName.setSelected(position == mSelectPosition);
        viewHolder.imgSelected.setVisibility(position == mSelectPosition ? View.VISIBLE : View.GONE);
        // For a special town the letter is cleared and made INVISIBLE rather than GONE, so it
        // still takes its space and the names stay aligned with other rows.
        if (LocationUtil.isSpecialTown(area)) {
            viewHolder.tvLetter.setText("");
            viewHolder.tvLetter.setVisibility(View.INVISIBLE);
        } else if (getFirstLetterPosition(area.getFirstLetter()) == position) {
            viewHolder.tvLetter.setText(TextUtils.isEmpty(area.getFirstLetter()) ? "" : area.getFirstLetter());
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLetter.setVisibility(View.INVISIBLE);
        }
        return result;
    }

    /**
     * Returns the index of the first non-null, non-special Area whose first letter equals
     * firstLetter, or -1 for an empty or unmatched letter. It scans from the start through
     * getCount and getItem on every call, and getView calls it once for each bound row that is not
     * a special town.
     */
    private int getFirstLetterPosition(String firstLetter) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{firstLetter}, this, changeQuickRedirect, false,
                30929, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        int count = getCount();
        for (int i = 0; i < count; i++) {
            Area area = getItem(i);
            if (area == null || LocationUtil.isSpecialTown(area)) {
                continue;
            }
            String letter = area.getFirstLetter();
            if (!TextUtils.isEmpty(firstLetter) && firstLetter.equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds the row's name, check image and letter views so getView can set them without searching
     * the row again.
     */
    public static class ViewHolder {
        TextView tvName;
        ImageView imgSelected;
        TextView tvLetter;

        ViewHolder() {}
    }

}
