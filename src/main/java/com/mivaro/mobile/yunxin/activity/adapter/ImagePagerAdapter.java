/*
 * Pages through a fixed list of caller-built views. Each view holds a zoomable image view
 * (R.id.image), whose String tag carries the image path, and a loading spinner (R.id.loading). The
 * screen size is read once in the constructor and passed as the size bound for every image load.
 * instantiateItem starts a load each time a page is created, attaches the page and returns the
 * view itself as the page key, which isViewFromObject matches by identity; destroyItem detaches
 * that same view. Paths that are not http or https may be rotated by a degree taken from the path,
 * while web addresses are set as decoded.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Positions index this list directly, so it must keep its size while the pager shows it.
     */
    private ArrayList<View> views;
    private Context mContext;
    private int screenHeight;
    private int screenWidth;

    public ImagePagerAdapter(Context context, ArrayList<View> views) {
        this.mContext = context;
        this.views = views;
        // The width and height are read once here, so a later orientation change leaves both
        // fields as they were.
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        SuningLog.i("ImagePagerAdapter", "Height = " + screenHeight + " Width = " + screenWidth);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21817, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return views != null ? views.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own key, because instantiateItem returns the view it adds.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 21819, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaches the view that instantiateItem added; it stays in views, so the same view is
        // attached again when the page returns.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 21818, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            PhotoView imgView = (PhotoView) views.get(position).findViewById(R.id.image);
            final ProgressBar pb = (ProgressBar) views.get(position).findViewById(R.id.loading);
            SuningLog.w("ImagePagerAdapter", "the image url position = " + position);
            // The path is read from the view's tag and cast to String, so callers must set it
            // before the page is instantiated.
            final String imgUrl = (String) imgView.getTag();
            SuningLog.w("ImagePagerAdapter", "the image url = " + imgUrl);
            // Non-http paths may need their bitmap rotated before display
            if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
                // With no context no load starts, so the spinner stays visible, but the page is
                // still added below.
                if (mContext != null) {
                    ImageLoader2.loadImage(mContext, imgView, imgUrl, R.drawable.bg_transparent, screenWidth, screenHeight, new LoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 21820, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Bitmap bitmap = imageInfo.getBitmap();
                            if (bitmap != null) {
                                // The degree is worked out from the path itself: a nonzero degree
                                // with rotation enabled sets a rotated copy, and a degree of 0 or
                                // disabled rotation sets the bitmap unchanged.
                                int effect = BitmapUtils2.getImageDegree(imgUrl);
                                if (!ImageLoader2.isRotateEnabled(mContext) || effect == 0) {
                                    ((ImageView) view).setImageBitmap(bitmap);
                                } else {
                                    ((ImageView) view).setImageBitmap(BitmapUtils2.rotateBitmap(effect, bitmap));
                                }
                            }
                            // The spinner hides whether or not a bitmap arrived.
                            pb.setVisibility(View.GONE);
                        }
                    });
                }
            } else if (mContext != null) {
                // Web addresses land here, and so do empty or null tags, because the first test
                // needs a non-empty path; the bitmap is set without rotation.
                ImageLoader2.loadImage(mContext, imgView, imgUrl, R.drawable.bg_transparent, screenWidth, screenHeight, new LoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 21821, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (imageInfo.getBitmap() != null) {
                            ((ImageView) view).setImageBitmap(imageInfo.getBitmap());
                        }
                        pb.setVisibility(View.GONE);
                    }
                });
            }
            // addView needs the view to have no parent, which the removal in destroyItem restores.
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
