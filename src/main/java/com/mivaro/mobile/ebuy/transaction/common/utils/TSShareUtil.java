/*
 * Starts sharing flows from a SuningBaseActivity. share2WxFriend loads an image through Meteor and
 * falls back to local drawables when needed. It then either shares directly through ShareUtil or
 * shows a toast, depending on an installed-app check. The toShare overloads instead pack titles,
 * links, image URLs and channel options into Intent extras and start ShareActivity. The
 * non-deprecated public toShare may first run GetQRCodeTask to fetch a QR code URL, and only in
 * that task's callback builds the Intent through the private overload.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.R;
import com.mivaro.mobile.ebuy.transaction.common.task.GetQRCodeTask;
import com.mivaro.mobile.share.ui.ShareActivity;
import com.mivaro.mobile.share.util.ShareUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TSShareUtil {

    /**
     * Written in share2WxFriend's load callback and read right after it in the same callback;
     * because it is static, it keeps referencing the last chosen image between calls.
     */
    private static Bitmap bitmap;

    /**
     * 分享给微信好友
     */
    public static void share2WxFriend(final SuningBaseActivity context, final String shareTitle, final String shareContentWithOutUrl, String imageUrl,
                                      final int defaultPic, final String webpageUrl) {
        // Returns early so that no image load is started for an activity that is gone or closing.
        if (context == null || context.isFinishing()) {
            return;
        }

        ShareUtil.getWXapi(context);
        // The share itself happens only inside this asynchronous load callback, so share2WxFriend
        // returns before anything is shared.
        Meteor.with(context).loadImage(imageUrl, new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                // Checked again because the activity can begin finishing while the image is still
                // loading.
                if (context == null || context.isFinishing()) {
                    return;
                }

                // Fallback order is the loaded bitmap, then defaultPic when it is non-zero and
                // decodes, then the module's square_lion_icon drawable.
                if (imageInfo != null && imageInfo.getBitmap() != null) {
                    bitmap = imageInfo.getBitmap();
                } else {
                    // Cleared first so that a bitmap from an earlier call is not reused when
                    // defaultPic is 0.
                    bitmap = null;
                    if (defaultPic != 0) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), defaultPic);
                    }
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.square_lion_icon);
                    }
                }
                // Only status 1 from isAppInstalled2 for package com.tencent.mm goes on to share,
                // with "1" as the last argument. Statuses 0, 2 and 3 each show their own toast,
                // and any other value does nothing.
                if (ShareUtil.isAppInstalled2(context, "com.tencent.mm") == 1) {
                    ShareUtil.shareToWeiXin(context, shareTitle, shareContentWithOutUrl, bitmap, webpageUrl, "1");
                } else if (ShareUtil.isAppInstalled2(context, "com.tencent.mm") == 0) {
                    context.displayToast(com.mivaro.mobile.share.R.string.app_share_no_weixin);
                } else if (ShareUtil.isAppInstalled2(context, "com.tencent.mm") == 2) {
                    context.displayToast(com.mivaro.mobile.share.R.string.app_share_huawei);
                } else if (ShareUtil.isAppInstalled2(context, "com.tencent.mm") == 3) {
                    context.displayToast(com.mivaro.mobile.share.R.string.app_share_low_weixin);
                }
            }
        });
    }

    /**
     * 分享方法
     *
     * @param isCircle        为true时分享渠道增加10
     * @param title           分享标题
     * @param tipTitle        自定义分享title
     * @param tipContent      自定义分享子title
     * @param webpageUrl      分享链接
     * @param imgUrl          分享图片地址
     * @param barcodeUrl      二维码链接,为空时使用分享链接
     * @param content         分享自定义文字
     * @param specialSuffix   拼接在标题后的特殊标题后缀
     * @param imagePath       本地图片路径,不为空时分享图片
     * @param miniProgramPath 小程序路径
     */
    @Deprecated
    public static void toShare(SuningBaseActivity activity, boolean isCircle, String title,
                               String tipTitle, String tipContent, String webpageUrl, String imgUrl, String barcodeUrl, String content,
                               String specialSuffix, String imagePath, String miniProgramPath) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // imgUrl, tipTitle and tipContent are put only when non-empty, so ShareActivity sees them
        // as absent rather than empty. title, webpageUrl and content are put even when null.
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        // A bundled icon resource id is always passed as localUrl, alongside any remote imgUrl.
        intent.putExtra("localUrl", R.drawable.ts_common_icon);
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(tipTitle)) {
            intent.putExtra("tipTitle", tipTitle);
        }
        if (!TextUtils.isEmpty(tipContent)) {
            intent.putExtra("tipContent", tipContent);
        }
        intent.putExtra("webpageUrl", webpageUrl);
        // An empty barcodeUrl falls back to the share link; for example, a null barcodeUrl makes
        // the QR target equal webpageUrl.
        intent.putExtra("barcodeUrl", !TextUtils.isEmpty(barcodeUrl) ? barcodeUrl : webpageUrl);
        intent.putExtra("content", content);
        // Joined with a comma even when specialSuffix is null, so title "Sale" with a null suffix
        // gives "Sale,null".
        intent.putExtra("specialTitle", title + "," + specialSuffix);
        String shareWays = "";
        // A local image path switches to image-sharing mode. It adds a fixed shareFrom value, a
        // one-element filePath list and a shorter channel list, and omits channelType and the
        // mini-program extras.
        if (!TextUtils.isEmpty(imagePath)) {
            intent.putExtra("shareFrom", 4369);
            intent.putStringArrayListExtra("filePath", new ArrayList<String>() {
                {
                    add(imagePath);
                }
            });
            shareWays = "1,2,3,6";
        } else {
            // Without an image path, isCircle only appends channel 10 to the list.
            shareWays = isCircle ? "1,2,3,4,5,6,7,8,10" : "1,2,3,4,5,6,7,8";
            intent.putExtra("channelType", "10014");
            // Mini-program extras are added only when miniProgramPath is non-empty, and userName
            // is a fixed value.
            if (!TextUtils.isEmpty(miniProgramPath)) {
                intent.putExtra("userName", "gh_xxxxxxxxxxxx");
                intent.putExtra("path", miniProgramPath);
                intent.putExtra("userMini", true);
            }
        }
        intent.putExtra("shareWays", shareWays);
        intent.setClass(activity, ShareActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the same extras as the deprecated method's link branch, without its local-image mode.
     * It also attaches a JSON timeline picture when isCustomPYQ is set and timelinePicUrl is
     * non-empty. It is called only from the public toShare, once any QR code lookup has finished.
     */
    private static void toShare(SuningBaseActivity activity, boolean isCircle, boolean isCustomPYQ, String title, String tipTitle, String tipContent,
                                String imgUrl, String webpageUrl, String barcodeUrl, String content,
                                String specialSuffix, String timelinePicUrl, String miniProgramPath) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(imgUrl)) {
            intent.putExtra("imgUrl", imgUrl);
        }
        intent.putExtra("localUrl", R.drawable.ts_common_icon);
        intent.putExtra("title", title);
        if (!TextUtils.isEmpty(tipTitle)) {
            intent.putExtra("tipTitle", tipTitle);
        }
        if (!TextUtils.isEmpty(tipContent)) {
            intent.putExtra("tipContent", tipContent);
        }
        intent.putExtra("webpageUrl", webpageUrl);
        intent.putExtra("barcodeUrl", !TextUtils.isEmpty(barcodeUrl) ? barcodeUrl : webpageUrl);
        intent.putExtra("content", content);
        intent.putExtra("specialTitle", title + "," + specialSuffix);
        String shareWays = isCircle ? "1,2,3,4,5,6,7,8,10" : "1,2,3,4,5,6,7,8";
        intent.putExtra("channelType", "10014");
        if (!TextUtils.isEmpty(miniProgramPath)) {
            intent.putExtra("userName", "gh_xxxxxxxxxxxx");
            intent.putExtra("path", miniProgramPath);
            intent.putExtra("userMini", true);
        }

        // The JSON has the form {"sharePicWays":"2","picUrl":timelinePicUrl} and is passed as a
        // string extra. A JSONException is logged and the share continues without that extra.
        if (isCustomPYQ && !TextUtils.isEmpty(timelinePicUrl)) {
            try {
                JSONObject data = new JSONObject();
                data.put("sharePicWays", "2");
                data.put("picUrl", timelinePicUrl);
                intent.putExtra("timeline_image_url", data.toString());
            } catch (JSONException e) {
                SuningLog.e(e.getMessage());
            }
        }

        intent.putExtra("shareWays", shareWays);
        intent.setClass(activity, ShareActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Arguments map onto the private overload as sharePicUrl to imgUrl, url to webpageUrl, codeUrl
     * to barcodeUrl, redContent to specialSuffix and xcxUrl to miniProgramPath. When isPYQ is true
     * and xcxUrl is non-empty, it first requests a QR code and passes the returned URL as
     * timelinePicUrl.
     */
    public static void toShare(final SuningBaseActivity activity, final boolean isCircle, final boolean isPYQ, final String title, final String tipTitle, final String tipContent,
                               final String sharePicUrl, final String url, final String codeUrl, final String content,
                               final String redContent, final String xcxUrl) {
        if (activity == null) {
            return;
        }
        if (isPYQ && !TextUtils.isEmpty(xcxUrl)) {
            // The request is built from "sharered" and xcxUrl. On success its data is cast to
            // String and used as the timeline picture URL; on failure the share still opens, just
            // without that picture.
            GetQRCodeTask task = new GetQRCodeTask("sharered", xcxUrl);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (activity == null) {
                        return;
                    }
                    // A finishing activity drops the result, so no ShareActivity is started.
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.hideLoadingView();
                    if (result.isSuccess()) {
                        String qrCodeUrl = (String) result.getData();
                        toShare(activity, isCircle, isPYQ, title, tipTitle, tipContent, sharePicUrl, url, codeUrl, content, redContent, qrCodeUrl, xcxUrl);
                    } else {
                        toShare(activity, isCircle, isPYQ, title, tipTitle, tipContent, sharePicUrl, url, codeUrl, content, redContent, null, xcxUrl);
                    }
                }
            });
            // The loading view is shown after execute and hidden in the callback once the activity
            // checks pass.
            task.execute();
            activity.showLoadingView();
        } else {
            // When isPYQ is false or xcxUrl is empty, the Intent is built at once with no timeline
            // picture.
            toShare(activity, isCircle, isPYQ, title, tipTitle, tipContent, sharePicUrl, url, codeUrl, content, redContent, null, xcxUrl);
        }
    }
}
