/*
 * Shows image messages in a chat list as thumbnails. loadImage10 gives the URL to the shared
 * imageLoadCallback and asks ImageLoader2 for a bitmap at twice thumbnailSize. When the load
 * finishes, the callback rotates the bitmap by the degree getImageRotation finds, shrinks it so
 * its height comes down to thumbnailSize, and puts it in the ImageView. It then tells the
 * presenter through notifyImageLoaded. One callback instance serves every load from this view, so
 * its stored URL is the one passed to the most recent loadImage10 call.
 */
package com.mivaro.mobile.yunxin.ui.view.message.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;

import java.util.List;

/**
 * 图片消息ChatItemView
 */

public abstract class BaseImageMessageView extends SendStatusMessageView {
    /**
     * Robust hot-fix hook. When a patch for this class is loaded, each method's leading
     * PatchProxy.proxy check lets the patched code handle the call, and the original body returns
     * early; otherwise the check falls through.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 默认thumbnail大小, 初始化时按照dpi计算值
    protected int thumbnailSize = 300;

    /**
     * A single callback is shared by all loads from this view. It receives the URL through
     * setImageUrl before each load, because the loader's completion event carries only the view
     * and the image info.
     */
    protected ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onImageLoaded(View view, ImageInfo imageInfo, String loadUrl) {
            if (PatchProxy.proxy(new Object[]{view, imageInfo, loadUrl}, this, changeQuickRedirect, false, 25172, new Class[]{View.class, ImageInfo.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (view == null) {
                return;
            }
            // A null result means there is nothing to draw, so the small default background is
            // shown instead.
            if (imageInfo == null) {
                ((ImageView) view).setImageResource(R.drawable.default_background_small);
                return;
            }
            try {
                Bitmap bitmap = imageInfo.getBitmap();
                if (view instanceof ImageView && bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        // The rotation is looked up by the URL remembered at load time; received
                        // messages and paths that are not local files get 0.
                        int rotation = getImageRotation(loadUrl, context);
                        Bitmap rotationBitmap = null;
                        // A rotated copy is made only for a non-zero degree; otherwise the loaded
                        // bitmap is used as is.
                        if (rotation != 0) {
                            rotationBitmap = BitmapUtils2.rotateBitmap(rotation, bitmap);
                        } else {
                            rotationBitmap = bitmap;
                        }

                        // Only images larger than thumbnailSize on both sides are shrunk. Example
                        // with thumbnailSize 300 and an unrotated 1200x900 bitmap: scale is
                        // max(900/300, 900/300) = 3, so the thumbnail is 400x300. A 1200x200 image
                        // fails the test and is shown at full size.
                        if (rotationBitmap.getWidth() > thumbnailSize && rotationBitmap.getHeight() > thumbnailSize) {
                            // The scale divides heights only, so the height is brought down to
                            // about thumbnailSize while the width keeps the aspect ratio; the
                            // second term reads the height of the unrotated bitmap.
                            float scale = Math.max((float) rotationBitmap.getHeight() / (float) thumbnailSize, (float) bitmap.getHeight() / (float) thumbnailSize);

                            Bitmap thumbnailBitmap = ThumbnailUtils.extractThumbnail(rotationBitmap, (int) (rotationBitmap.getWidth() / scale), (int) (rotationBitmap.getHeight() / scale));

                            if (thumbnailBitmap != null) {
                                ((ImageView) view).setImageBitmap(thumbnailBitmap);

                            } else { // 生成失败时显示默认图
                                ((ImageView) view).setImageResource(R.drawable.default_background_small);
                            }
                        } else {
                            ((ImageView) view).setImageBitmap(rotationBitmap);
                        }
                    }

                    // The presenter is notified even when the bitmap was already recycled and
                    // nothing new was drawn.
                    notifyImageLoaded();
                }
            } catch (Throwable e) {}
        }
    };
        
    public BaseImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the 300 default with 150dp converted to pixels, so the thumbnail size follows
        // the screen density.
        thumbnailSize = DimenUtils2.dip2px(context, 150);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

    }

    @Override
    public void bindMessage(SuningBaseActivity activity,
            MsgEntity message, ConversationEntity conversation, List<MsgEntity> messages, int position) {
        if (PatchProxy.proxy(new Object[]{activity, message, conversation, messages, Integer.valueOf(position)}, this, changeQuickRedirect, false, 25167, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, message, conversation, messages, position);

    }

    @Override
    public int[] getMenuItems() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25168, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // With no bound message there are no menu items, and null is returned.
        if (message != null) {
            if (isSelectMode()) {
                // Item 2 is offered only in select mode, for a message MessageUtils counts as
                // recent and outgoing, in chat type "1"; every other bound message gets item 1.
                if (MessageUtils.isRecentOutgoingMsg(message) && "1".equals(message.getChatType())) {
                    return new int[] {2};
                }
                return new int[] {1};
            }
            return new int[] {1};
        }
        return null;
    }

    /**
     * 加载缩略图,尺寸为thumbnailSize的两倍
     */
    public void loadImage10(View view, String msgContent) {
        if (PatchProxy.proxy(new Object[]{view, msgContent}, this, changeQuickRedirect, false, 25169, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With thumbnailSize at 300 pixels, the loader is asked for 600x600, and the callback then
        // shrinks the result to its own thumbnailSize.
        int newThumbnailSize = 2 * thumbnailSize;
        // This must come before loadImage so the completion callback reads this message's URL
        // rather than the previous one.
        imageLoadCallback.setImageUrl(msgContent);
        ImageLoader2.loadImage(context, view, msgContent, R.drawable.default_background_small, newThumbnailSize, newThumbnailSize, imageLoadCallback);
    }

    /**
     * 获取图片应该旋转的角度
     *
     * @param imgPath 图片的url
     */
    final int getImageRotation(String imgPath, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imgPath, context}, this, changeQuickRedirect, false, 25170, new Class[]{String.class, Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // 接收到的图片不做旋转
        if (isLeftSide()) {
            return 0;
        }

        // When ImageLoader2 says images should not be loaded in this context, no rotation is
        // computed either.
        if (!ImageLoader2.shouldLoadImage(context)) {
            return 0;
        }

        int degree = 0;
        // The degree is read only for a non-empty path that BitmapUtils2 finds as an existing
        // picture; any other path leaves it at 0.
        if (!TextUtils.isEmpty(imgPath)) {
            if (BitmapUtils2.isExsitPic(imgPath)) {
                degree = BitmapUtils2.getRotationDegree(imgPath);
            }
        }
        return degree;
    }

    public void notifyImageLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a presenter the notification is dropped.
        if (presenter != null)
            presenter.notifyImageLoaded();
    }

    @Override
    public String getMenuCopyText() {
        // Image messages offer no text to copy, so null is returned.
        return null;
    }

    /**
     * 图片加载回调
     */
    public abstract class ImageLoadCallback implements LoadListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set by setImageUrl before each load and passed unchanged to onImageLoaded; it is null
         * until the first load.
         */
        private String imageUrl;

        ImageLoadCallback() {}

        public void setImageUrl(String url) {
            this.imageUrl = url;
        }

        @Override
        public void onLoadCompleted(View targetView, ImageInfo info) {
            if (PatchProxy.proxy(new Object[]{targetView, info}, this, changeQuickRedirect, false, 25173, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Forwards the loader's result together with the remembered URL, so onImageLoaded can
            // look up the rotation of the same file.
            onImageLoaded(targetView, info, imageUrl);
        }

        public abstract void onImageLoaded(View view, ImageInfo info, String url);
    }
}
