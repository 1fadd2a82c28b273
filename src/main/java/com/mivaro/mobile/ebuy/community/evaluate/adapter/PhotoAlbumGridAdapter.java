/*
 * Backs the album's photo grid from a list of grid items, each carrying its own picked flag and
 * selection number. getView shows that number on an orange check mark for a picked item, or a
 * blank grey mark otherwise. The two setItemSelected overloads and setPhotos change this state and
 * then call notifyDataSetChanged to redraw. Taps on a check mark are only forwarded as positions
 * to OnPhotoSelectedListener, so the listener decides what changes and calls back into the
 * adapter.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;

import java.util.ArrayList;

/**
 * The photo grid of the album page: each cell shows the photo and, when picked, its number in
 * the selection. A tap on the check mark goes to the listener; a tap on the cell to the grid's own
 * item listener.
 */
public class PhotoAlbumGridAdapter extends BaseAdapter {

    /**
     * Receives the position of the cell whose check mark was tapped; the adapter changes nothing
     * by itself.
     */
    public interface OnPhotoSelectedListener {
        void onPhotoToggled(int position);
    }

    private final Context context;

    private ArrayList<CommunityPhotoAlbumGridItemInfo> photos;

    /**
     * May stay null, and check mark taps are then ignored.
     */
    private OnPhotoSelectedListener listener;

    public PhotoAlbumGridAdapter(Context context, ArrayList<CommunityPhotoAlbumGridItemInfo> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }

    public void setPhotos(ArrayList<CommunityPhotoAlbumGridItemInfo> photos) {
        this.photos = photos;
        // The notify makes the grid recount its cells; a null list shows an empty grid.
        notifyDataSetChanged();
    }

    /**
     * Unpicks (or picks without a number) the photo at position.
     */
    public void setItemSelected(int position, boolean selected) {
        // A position outside the list throws IndexOutOfBoundsException.
        CommunityPhotoAlbumGridItemInfo item = photos.get(position);
        item.setSelected(selected);
        // Unpicking clears the number, but picking keeps whatever number the item already had. An
        // item with number 0 picked this way shows a blank orange mark.
        if (!selected) {
            item.setNumber(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Picks or unpicks the photo at position, giving it its number in the selection.
     */
    public void setItemSelected(int position, boolean selected, int number) {
        CommunityPhotoAlbumGridItemInfo item = photos.get(position);
        item.setSelected(selected);
        // Example: setItemSelected(3, true, 2) shows "2" on cell 3, while setItemSelected(3,
        // false, 2) ignores the 2 and stores 0.
        item.setNumber(selected ? number : 0);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflate only when no recycled view is given.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cmuty_photo_album_grid_item, parent, false);
        }
        ImageView photo = (ImageView) view.findViewById(R.id.community_photo_album_grid_photo);
        TextView check = (TextView) view.findViewById(R.id.community_photo_album_grid_check);
        CommunityPhotoAlbumGridItemInfo item = photos.get(position);
        Meteor.with(context).loadImage(item.getPhotoPath(), LoadOptions.with(photo, R.drawable.eva_default_backgroud));
        if (item.isSelected()) {
            // A picked item whose number is 0 gets no text, only the orange background.
            check.setText(item.getNumber() > 0 ? String.valueOf(item.getNumber()) : "");
            check.setBackgroundResource(R.drawable.rectangle_orange_background);
        } else {
            // Text and background are set in both branches because a recycled cell may still carry
            // the other state.
            check.setText("");
            check.setBackgroundResource(R.drawable.rectangle_grey_background);
        }
        // A new listener is set on every bind so that a recycled check mark reports this call's
        // position, not the one it was first bound to.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoToggled(position);
                }
            }
        });
        return view;
    }
}
