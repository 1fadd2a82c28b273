/*
 * Supplies one page per photo to a ViewPager on the photo-preview screen, each page holding a
 * zoomable PhotoView and a selection checkbox. instantiateItem builds a page, loads its photo and
 * forwards taps and checkbox clicks to a PhotoSelectListener, while destroyItem detaches it again.
 * The checkBoxes list mirrors the pages currently alive, so setCheckBoxesVisible can toggle all of
 * them together. Screen size is read once in the constructor and reused as the load target size
 * for every page.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.image.BitmapUtils;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.PhotoViewAttacher2;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加照片 页面的预览图片
 *
 */
public class CommunityPhotoAlbumPreviewAdapter extends PagerAdapter {

    /**
     * When PatchProxy.proxy reports isSupported for a method's id, the replacement registered
     * through this field supplies the result and the method body is skipped; with nothing
     * registered the body runs normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Held by reference, not copied; getCount and instantiateItem index into it directly, so the
     * caller must keep it in step with the pager and call notifyDataSetChanged after changing it.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> photos;
    /**
     * Checkboxes of the pages currently instantiated, added in instantiateItem and removed in
     * destroyItem.
     */
    private List<ImageView> checkBoxes;
    private PhotoSelectListener listener;
    /**
     * Display size in pixels, filled once by initScreenSize; a later rotation does not update it.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    public CommunityPhotoAlbumPreviewAdapter(SuningBaseActivity activity,
                                             ArrayList<CommunityPhotoAlbumGridItemInfo> photos) {
        this.activity = activity;
        this.photos = photos;
        this.checkBoxes = new ArrayList<>();
        // Must follow the activity assignment, since initScreenSize reads the window manager from
        // that field.
        initScreenSize();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this,
                changeQuickRedirect, false, 6580,
                new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        // The object is the page view returned by instantiateItem, so it can be removed directly;
        // its checkbox is found again by id and dropped from the list so setCheckBoxesVisible
        // stops touching detached views.
        container.removeView((View) object);
        checkBoxes.remove(((View) object).findViewById(R.id.community_photo_album_preview_checkbox));
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                6578, new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null list makes this throw; an empty list yields zero pages.
        return photos.size();
    }

    private void initScreenSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                6577, new Class[0], void.class).isSupported) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // widthPixels and heightPixels follow the orientation at the moment the adapter is
        // constructed.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this,
                changeQuickRedirect, false, 6579,
                new Class[]{ViewGroup.class, int.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with attachToRoot false and added to the container explicitly only after both
        // listeners are wired.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout
                .cmuty_activity_photo_album_preview_item_layout, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.community_photo_album_preview_photoview);
        final CommunityPhotoAlbumGridItemInfo info = photos.get(position);
        // A null or empty path skips loading entirely and shows the placeholder drawable.
        if (!TextUtils.isEmpty(info.getPhotoPath())) {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A nonzero EXIF rotation routes to a synchronous decode and rotate on the calling
            // thread; with zero, Meteor loads the file at the screen size with the placeholder
            // shown until it arrives.
            int exifRotation = BitmapUtils.getExifRotation(info.getPhotoPath());
            if (exifRotation != 0) {
                Bitmap bit = BitmapUtils.loadBitmap(info.getPhotoPath());
                photoView.setImageBitmap(BitmapUtils.rotateBitmap(exifRotation, bit));
            } else {
                Meteor.with(activity).loadImage(info.getPhotoPath(), LoadOptions.with(photoView,
                        screenWidth, screenHeight, R.drawable.eva_default_backgroud));
            }
        } else {
            photoView.setImageResource(R.drawable.eva_default_backgroud);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher2.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this,
                        changeQuickRedirect, false, 6582,
                        new Class[]{View.class, float.class, float.class}, void.class).isSupported) {
                    return;
                }
                if (listener != null) {
                    // position is captured from instantiateItem, so the listener receives this
                    // page's index in photos.
                    listener.onPhotoTap2(position);
                }
            }

        });
        final ImageView checkBox = (ImageView) view.findViewById(R.id.community_photo_album_preview_checkbox);
        // The icon reflects info.isSelected() at inflate time; the click handler below swaps it
        // locally.
        checkBox.setImageResource(info.isSelected()
                ? R.drawable.icon_checkbox_noraml : R.drawable.icon_checkbox_selected);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        changeQuickRedirect, false, 6583,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The listener is told the inverse of the current flag as the requested state;
                // this handler does not change info itself, so the next click reads whatever the
                // listener left in info.
                if (info.isSelected()) {
                    if (listener != null) {
                        listener.onSelectChanged(position, false);
                    }
                    checkBox.setImageResource(R.drawable.icon_checkbox_selected);
                } else {
                    if (listener != null) {
                        listener.onSelectChanged(position, true);
                    }
                    checkBox.setImageResource(R.drawable.icon_checkbox_noraml);
                }
            }
        });
        // The returned view is the key PagerAdapter later passes to isViewFromObject and
        // destroyItem.
        container.addView(view);
        // Each checkbox is kept until its page is destroyed so setCheckBoxesVisible can reach it. A page created
        // after that call shows its layout's default visibility.
        checkBoxes.add(checkBox);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    public void setListener(PhotoSelectListener listener) {
        // May be null or set after pages exist; both handlers read this field at click time and do
        // nothing while it is null.
        this.listener = listener;
    }

    public void setCheckBoxesVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 6581,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        int size = checkBoxes.size();
        for (int i = 0; i < size; i++) {
            ImageView checkBox = checkBoxes.get(i);
            // GONE also frees the checkbox's layout space, unlike INVISIBLE.
            checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callbacks from page interactions; onSelectChanged receives the state the user asked for, and
     * both callbacks get the page index used in instantiateItem.
     */
    public interface PhotoSelectListener {
        void onSelectChanged(int pos, boolean isSelect);

        void onPhotoTap2(int position);
    }

}
