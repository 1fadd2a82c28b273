/*
 * Supplies a ViewPager with a caller-built list of page views for previewing album images, and
 * loads each page's image when the pager creates that page. The constructor reads the default
 * display size once, and every image load then uses that size as its target. instantiateItem
 * starts loadImage and then attaches the page view, and destroyItem detaches the view at the same
 * position. isViewFromObject depends on the page view itself being the key object. loadImage reads
 * the image address from the PhotoView's tag, picks local or remote loading by URL scheme, and
 * hides the page's progress bar when the load completes; local images may also get rounded
 * corners.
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

/**
 * Description :相册预览的适配器
 */
public class AlbumPreviewAdapter extends PagerAdapter {
    /**
     * Static redirect slot that every patch-proxy call below checks; when the proxy reports a call
     * as supported, its result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pager positions index straight into this list, so each view must contain the R.id.image
     * PhotoView and R.id.loading ProgressBar that loadImage looks up.
     */
    private ArrayList<View> views;
    private Context mContext;
    /**
     * Set only in the constructor and passed as the target size to every image load, so a later
     * change in display size is not picked up.
     */
    private int screenHeight;
    private int screenWidth;

    /**
     * 适配器的构造方法
     * @param context 上下文
     * @param views   该组件需要展示的图片View
     *
     */
    public AlbumPreviewAdapter(Context context, ArrayList<View> views) {

        this.mContext = context;
        this.views = views;

        // 在使用适配器时初始化图片展示的高宽
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        // Logs the captured size so the target dimensions used for loading can be checked.
        SuningLog.i("AlbumPreviewAdapter","Height = "+ screenHeight + " Width = " + screenWidth);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21742,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // A null list reports zero pages instead of throwing.
            return views != null ? views.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // This holds because instantiateItem returns the page view itself as the key object.
        return view == object;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this,
                changeQuickRedirect, false, 21744, new Class[]{ViewGroup.class, Integer.TYPE, Object.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Detaches the same list entry that instantiateItem added for this position.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this,
                changeQuickRedirect, false, 21743, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // 异步加载图片
        loadImage(position);
        // The load is started before the view is attached; it completes asynchronously, so the
        // progress bar stays visible until the listener runs.
        container.addView(views.get(position));
        return views.get(position);
    }

    /**
     * 异步加载要显示的图片文件
     * @param position 需要加载显示的第position位图片
     */
    private void loadImage(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21745,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // 初始化UI控件photoView,用于显示当前页的图片
        PhotoView photoView = (PhotoView) views.get(position).findViewById(
                R.id.image);
        // progressBar控件,显示加载图片的进度条
        final ProgressBar progressBar = (ProgressBar) views.get(position)
                .findViewById(R.id.loading);

        // Logs the position and then the address so a failed page can be traced to its image.
        SuningLog.w("AlbumPreviewAdapter","the image url position = "+position);
        // 取得图片的地址
        final String imageUrl = (String) photoView.getTag();

        SuningLog.w("AlbumPreviewAdapter","the image url = "+imageUrl);


        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")){
            //如果是本地图片的话
            if (mContext != null) {
                // 加载相对应的本地图片
                ImageLoader2.loadImage(mContext,photoView,imageUrl, R.drawable.bg_transparent, screenWidth, screenHeight, new LoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 21746,
                                new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 是否需要生成半径不同的圆角
                        if (ImageLoader2.isCornerSupported(mContext)) {
                            // 判断图片是否需要生成半径不同的圆角
                            int cornerAttr = BitmapUtils2.getCornerType(imageUrl);
                            // Zero means the address asks for no corner shaping, so the loaded
                            // image is left unchanged.
                            if (cornerAttr != 0) {
                                // 获取Bitmap
                                Bitmap b = imageInfo.getBitmap();
                                // The displayed image is replaced only when the loader supplied a
                                // bitmap; otherwise the loader's own image stays.
                                if (b != null) {
                                    // 生成半径不同的圆角
                                    Bitmap cornerBitmap = BitmapUtils2.createCornerBitmap(cornerAttr, b);
                                    // 赋值图片
                                    ((ImageView) view).setImageBitmap(cornerBitmap);
                                }
                            }
                        }
                        // 加载完毕后隐藏进度条
                        progressBar.setVisibility(View.GONE);

                    }
                });
            }

        }else{
            //如果是网络图片的话

            if (mContext != null) {
                // 加载相对应的网络图片
                ImageLoader2.loadImage(mContext,photoView,imageUrl, R.drawable.bg_transparent, screenWidth, screenHeight, new LoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadCompleted(View view, ImageInfo imageInfo) {
                        // Remote images skip the corner step entirely; this listener only hides
                        // the progress bar.
                        if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 21747,
                                new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 加载完毕后隐藏进度条
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

        }
    }
}
