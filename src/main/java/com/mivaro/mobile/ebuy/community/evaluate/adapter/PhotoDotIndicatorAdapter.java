/*
 * Renders a row of dot indicators, one per photo, with the dot at selectedIndex drawn filled. The
 * dot count is fixed at construction. setSelectedPosition stores the new index and calls
 * notifyDataSetChanged, so the list rebinds its cells. Each getView then picks the filled or the
 * empty drawable.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;

/**
 * 照片指示灯管理器
 */
public class PhotoDotIndicatorAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Final, so showing a different number of dots needs a new adapter.
     */
    private final int count;
    /**
     * Starts at 0, so the first dot is highlighted before any call. An index outside 0 to count -
     * 1 highlights none.
     */
    private int selectedIndex = 0;

    public static class DotHolder {
        private ImageView dotImage;
        private FrameLayout dotFrame;

        DotHolder() {}
    }

    public PhotoDotIndicatorAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    /**
     * 设置当前选中的项目
     */
    public void setSelectedPosition(int selected) {
        this.selectedIndex = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        // The dots carry no data, so there is no item to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        DotHolder myHolder;
        View view;
        if (convertView == null) {
            myHolder = new DotHolder();
            //评价晒单图片点
            view = View.inflate(context, R.layout.cmuty_eva_item_detail_img_new, null);
            myHolder.dotImage = (ImageView) view.findViewById(R.id.item_detail_image);
            myHolder.dotFrame = (FrameLayout) view.findViewById(R.id.goods_img_sel_bac);
            view.setTag(myHolder);
        } else {
            view = convertView;
            myHolder = (DotHolder) view.getTag();
        }
        // Both branches set a drawable, so a recycled dot never keeps its previous state.
        if (position == selectedIndex) {
            //选中圆点图
            myHolder.dotImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eva_detail_yuandian2_img));
        } else {
            //未选中圆点图
            myHolder.dotImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.eva_detail_yuandian_img));
        }
        return view;
    }
}
