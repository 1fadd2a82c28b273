/*
 * Binds the album folder list returned by AlbumActivity.getAlbumFolders() into rows. Each row
 * shows a folder's name, its image count in parentheses and a thumbnail of its first image.
 * getCount and getView read that static list on every call instead of keeping a copy, so the
 * adapter always reflects what the activity holds at that moment. When the list is null, the
 * adapter reports zero rows. Row views are inflated once and then reused through a
 * FolderViewHolder stored in each view's tag.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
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
import com.mivaro.mobile.yunxin.activity.AlbumActivity;
import com.mivaro.mobile.yunxin.ui.album.ImageBucket;
import com.mivaro.mobile.yunxin.ui.album.ImageItem;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;

/**
 * 相册文件夹适配器
 */

public class AlbumFolderAdapter extends BaseAdapter {

    /**
     * Static hook read by every PatchProxy.proxy call in this class. When an installed patch
     * claims the method, the patch's result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    final String TAG = getClass().getSimpleName();
    /**
     * A single holder field shared by all rows; each getView call overwrites it with the holder of
     * the row being bound.
     */
    FolderViewHolder holder = null;

    public AlbumFolderAdapter(Context context) {
        init(context);
    }

    /**
     * The context must be an Activity, because the cast below throws ClassCastException for any
     * other Context.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21862,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21863,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null folder list yields zero rows.
        return AlbumActivity.getAlbumFolders() != null ? AlbumActivity.getAlbumFolders().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 21864, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the boxed position itself, not the ImageBucket at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 21865,
                new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Only a freshly inflated view gets a new holder; a recycled view brings back the one
        // stored in its tag below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.plugin_camera_select_folder, null);
            holder = new FolderViewHolder();
            holder.imageView = convertView
                    .findViewById(R.id.file_image);
            holder.nameText = convertView.findViewById(
                    R.id.name);
            holder.countText = convertView.findViewById(
                    R.id.photo_num);

            holder.imageView.setAdjustViewBounds(true);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        // If the list is null or empty, or the position is past its end, nothing is rebound and
        // the view is returned as it is.
        if (AlbumActivity.getAlbumFolders() != null
                && AlbumActivity.getAlbumFolders().size() > 0) {
            if (position < AlbumActivity.getAlbumFolders().size()) {
                ImageBucket itemFileBucket = (ImageBucket) AlbumActivity.getAlbumFolders().get(position);
                // The marker string stays as the tag unless the folder has a non-null first image;
                // in that case the placeholder drawable is shown. A first image whose path happens
                // to contain the same marker also gets the placeholder.
                String tag = "android_hybrid_camera_default";
                if (itemFileBucket.imageList != null
                        && itemFileBucket.imageList.get(0) != null) {
                    tag = itemFileBucket.imageList.get(0).getImagePath();
                    holder.nameText.setText(itemFileBucket.bucketName);
                    holder.countText
                            .setText("(" + itemFileBucket.getCount() + ")");
                }

                if (tag.contains("android_hybrid_camera_default")) {
                    // 如果文件夹列表为空
                    holder.imageView
                            .setImageResource(
                                    R.drawable.plugin_camera_no_pictures);
                } else {
                    ImageItem item = itemFileBucket.imageList.get(0);

                    // Loads the first image's path into the thumbnail at 120 by 120, with the
                    // no-pictures drawable as the placeholder.
                    ImageLoader2.loadImage(mContext, holder.imageView,
                            item.getImagePath(), R.drawable.plugin_camera_no_pictures,
                            120, 120);
                }
            }
        }
        return convertView;
    }

    public static class FolderViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView imageView;
        private TextView nameText;
        private TextView countText;

        FolderViewHolder() {
        }
    }

}
