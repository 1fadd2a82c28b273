/*
 * Backs an image-picker grid: picturePaths gives the photos in order, and membership in
 * selectedPaths decides how each cell is marked. Both collections are kept as given and read again
 * on every bind. A change to either therefore shows once the grid rebinds its cells, for example
 * after notifyDataSetChanged. A selected cell shows the cover view and the checked icon; any other
 * cell hides the cover and shows the plain icon.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;

import java.util.List;
import java.util.Set;

public class SelectPictureGridAdapter extends BaseAdapter {

    private final List<String> picturePaths;

    /**
     * May be null, which the adapter treats as nothing selected.
     */
    private final Set<String> selectedPaths;

    /**
     * Created once from the context and reused for every new cell.
     */
    private final LayoutInflater inflater;

    private Context context;


    public SelectPictureGridAdapter(Context context, List<String> picturePaths, Set<String> selectedPaths) {
        this.context = context;
        this.picturePaths = picturePaths;
        this.selectedPaths = selectedPaths;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return picturePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return picturePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the cell gets grid layout params.
            convertView = inflater.inflate(R.layout.cmuty_eva_select_picture_grid_item, parent, false);
            holder = new PictureHolder();
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.coverView = convertView.findViewById(R.id.view_cover);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (PictureHolder) convertView.getTag();
        }
        // Loads the picture path into the cell, passing 500 by 500 and a small default drawable to
        // the load options.
        Meteor.with(context).loadImage(picturePaths.get(position), LoadOptions.with(
                holder.pictureImage, 500, 500, R.drawable.default_small));
        //是否选中
        if (selectedPaths != null && selectedPaths.contains(picturePaths.get(position))) {
            // Both branches set the cover and the icon, so a recycled cell never keeps the
            // previous photo's selection mark.
            holder.coverView.setVisibility(View.VISIBLE);
            holder.checkImage.setImageResource(R.drawable.checkbox_pic_select);
        } else {
            holder.coverView.setVisibility(View.GONE);
            holder.checkImage.setImageResource(R.drawable.checkbox_pic_normal);
        }
        return convertView;
    }

    public class PictureHolder {
        private ImageView pictureImage;
        private View coverView;
        private ImageView checkImage;

        PictureHolder() {}
    }
}
