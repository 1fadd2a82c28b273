/*
 * Feeds an AdapterView one row per folder in the list passed in. getView inflates the row layout
 * only when no recycled view is given, then fills the cover, name and count from the folder at
 * that position. The adapter keeps a reference to the caller's list, so later changes to that list
 * reach the screen only once someone notifies the adapter.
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
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;

import java.util.ArrayList;

/**
 * The folder list of the album page: each row shows the folder's cover, name and photo count.
 */
public class PhotoAlbumFolderAdapter extends BaseAdapter {

    private final Context context;

    private final ArrayList<CommunityPhotoAlbumInfo> folders;

    public PhotoAlbumFolderAdapter(Context context, ArrayList<CommunityPhotoAlbumInfo> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for; getItem and getView index the
        // list directly and are reached only when the count is above zero.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with a folder when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A reused view keeps its old children, so every field below is set again on each call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.cmuty_photo_album_folder_item, parent, false);
        }
        CommunityPhotoAlbumInfo folder = folders.get(position);
        ImageView cover = (ImageView) view.findViewById(R.id.community_photo_album_folder_cover);
        TextView name = (TextView) view.findViewById(R.id.community_photo_album_folder_name);
        TextView count = (TextView) view.findViewById(R.id.community_photo_album_folder_count);
        Meteor.with(context).loadImage(folder.getImageShow(), LoadOptions.with(cover, R.drawable.eva_default_backgroud));
        name.setText(folder.getFolderName());
        // getImageNum returns a String, so this is setText(CharSequence); an int here would be
        // taken as a string resource id.
        count.setText(folder.getImageNum());
        return view;
    }
}
