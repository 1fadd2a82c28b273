/*
 * Builds one evaluation card as a LinearLayout: the constructor stores the activity, the
 * evaluation data and the display flags, then calls buildView once. buildView inflates the item
 * layout, fills the header, rating, cluster and content text, and adds one rounded thumbnail per
 * tag URL to a horizontal strip. applyCorners rounds only the outer ends of that strip, and
 * getImageUrl turns each tag into a sized image address. setRatingDrawable picks a tiling route by
 * platform level, using invokeProgressBarMethod below API 21. Tapping a thumbnail calls openImage
 * with its position, which hands the whole evaluation and the order id to the router.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.custom;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.FirstGoodEveluateInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;
import com.mivaro.mobile.ebuy.commodity.view.RoundedImageViewAngle;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class CommodityEvaluationView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from info's tags inside buildView, which runs only from the constructor, so the list
     * is filled once and its positions match the thumbnail tags and the indexes given to
     * openImage.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    private final SuningBaseActivity activity;
    private final FirstGoodEveluateInfo info;
    private final ModuleDrawables scoreProvider;
    private boolean hideLine;
    private boolean hideImages;
    private String orderId;
    private String sourceTag;
    private String channelTag;

    public CommodityEvaluationView(SuningBaseActivity context, FirstGoodEveluateInfo info, ModuleDrawables scoreProvider,
                                  boolean hideLine, boolean hideImages, String orderId, String sourceTag, String channelTag) {
        // The superclass gets the application context, while the inflation, string lookups and
        // image loading below all go through the stored activity.
        super(context.getApplicationContext());
        this.activity = context;
        this.info = info;
        this.scoreProvider = scoreProvider;
        this.hideLine = hideLine;
        this.hideImages = hideImages;
        this.orderId = orderId;
        this.sourceTag = sourceTag;
        this.channelTag = channelTag;
        buildView();
    }

    private void buildView() {
        // When the patch proxy reports this call as supported, the patched body has already run
        // and the method returns at once; every proxied method here follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                5848, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.cmody_eveluate_upright_item, null);
        int width = activity.getScreenWidth();
        float density = activity.getDeviceInfoService().density;

        // The header name shows the summary text, and falls back to the anonymous string resource
        // when the summary is null or empty.
        String anonymousText = info.getSummary();
        if (TextUtils.isEmpty(anonymousText)) {
            anonymousText = activity.getString(R.string.cmody_act_goods_detail_anonymous);
        }

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.goods_evaluate_rating_bar);
        CircleImageView imageView = (CircleImageView) view.findViewById(R.id.goods_evaluate_head);
        TextView userName = (TextView) view.findViewById(R.id.goods_evaluate_username);
        TextView contentText = (TextView) view.findViewById(R.id.goods_detial_evaluate_content);
        TextView clusterText = (TextView) view.findViewById(R.id.goods_detial_cluster);
        HorizontalScrollView scrollView = (HorizontalScrollView) view.findViewById(R.id.scl_commodity_evaluate_image_layout);
        View headLine = view.findViewById(R.id.goods_evaluate_head_line);

        Meteor.with(activity).loadImage(info.getImageUrl(), imageView);

        userName.setText(anonymousText);
        ratingBar.setIsIndicator(true);
        setRatingDrawable(ratingBar, scoreProvider.getRatingBarDrawable());
        if (hideLine) {
            headLine.setVisibility(INVISIBLE);
        } else {
            headLine.setVisibility(VISIBLE);
        }
        ratingBar.setRating((float) info.getScore());
        // The cluster line is hidden when there is no user name; otherwise the name is formatted
        // into a string resource.
        if (TextUtils.isEmpty(info.getUserName())) {
            clusterText.setVisibility(GONE);
        } else {
            clusterText.setVisibility(VISIBLE);
            clusterText.setText(activity.getString(R.string.cmody_commodity_evluat_cluster, info.getUserName()));
        }
        // Line-break tags in the title become spaces so the content reads as running text.
        contentText.setText(info.getTitle().replace("<br/>", " "));


        scrollView.setVisibility(GONE);
        LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.ll_commodity_evaluate_image_layout);

        if (info.getTags() != null) {
            imageUrls.addAll(info.getTags());
        }
        // Sizes each square thumbnail so three and a half fit across the screen after 25 dp of
        // margin; for example, a 1080 px screen at density 3 gives (1080 - 75) / 3.5 = 287 px.
        int imageWidth = (int) ((width - 25 * density) / 3.5);
        int count = imageUrls.size();
        // The strip is shown only when there is at least one tag URL and hideImages is false;
        // otherwise no thumbnails are created.
        boolean hasData = !imageUrls.isEmpty() && !hideImages;
        scrollView.setVisibility(hasData ? VISIBLE : GONE);
        if (hasData) {
            for (int i = 0; i < count; i++) {
                LayoutParams lp = new LayoutParams(imageWidth, imageWidth);
                RoundedImageViewAngle roundImage = new RoundedImageViewAngle(activity);
                applyCorners(roundImage, i, count);
                // The anonymous listener needs a final copy of the loop index, so each thumbnail
                // opens the image at its own position.
                final int index = i;
                roundImage.setTag(i);
                roundImage.setLayoutParams(lp);
                roundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Requests a 400 by 400 variant and passes a placeholder drawable to the loader.
                Meteor.with(activity).loadImage(getImageUrl(imageUrls.get(i), 400), roundImage, R.drawable.cmody_icon_lion);
                imageLayout.addView(roundImage);
                roundImage.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5854, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        openImage(index);
                    }
                });
            }
        }
        addView(view);
    }

    private void applyCorners(View v, int index, int count) {
        if (PatchProxy.proxy(new Object[]{v, Integer.valueOf(index), Integer.valueOf(count)}, this, changeQuickRedirect, false, 5849, new Class[]{View.class, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // A null view or an out-of-range index leaves the corners unchanged. The first thumbnail
        // gets rounded left corners and the last gets rounded right corners, so a single image
        // (count 1, index 0) gets all four corners at 18 and middle items stay square.
        if (v != null && index >= 0 && index < count) {
            float lt = 0, lb = 0, rt = 0, rb = 0;
            float cornerRadius = 18f;

            if (index == 0) {
                lt = cornerRadius;
                lb = cornerRadius;
            }
            if (index == count - 1) {
                rt = cornerRadius;
                rb = cornerRadius;
            }

            // Radii are passed as left-top, right-top, left-bottom, right-bottom, which is not the
            // order the locals are declared in.
            if (v instanceof RoundedImageViewAngle) {

                ((RoundedImageViewAngle) v).setCornerRadii(lt, rt, lb, rb);
            }
        }
    }

    void openImage(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 5850,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The index is the position in the tag list, and the router receives the whole evaluation
        // rather than a single URL.
        CommodityRouter.getInstance().openEvaluateImages(activity, index, info, orderId);
    }

    private String getImageUrl(String path, int width) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, Integer.valueOf(width)}, this, changeQuickRedirect, false, 5851, new Class[]{String.class, Integer.TYPE},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty path gives an empty string. Otherwise the tag becomes a share_order jpg
        // under the evaluation image host, with the width used for both dimensions; for example,
        // width 400 ends in format=400w_400h_1e_0l.
        if (path != null && !"".equals(path)) {
            path = SuningUrl.IMAGE_SUNING_CN_EVA + "uimg/ZR/share_order/" + path + ".jpg" + "?from=mobile&format=" + width + "w_" + width + "h_1e_0l";
        } else {
            path = "";
        }
        return path;
    }

    private void setRatingDrawable(RatingBar ratingBar, int drawableRes) {
        if (PatchProxy.proxy(new Object[]{ratingBar, Integer.valueOf(drawableRes)}, CommodityEvaluationView.this, changeQuickRedirect, false, 5852, new Class[]{RatingBar.class,
                Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Drawable d = ContextCompat.getDrawable(activity, drawableRes);
        if (Build.VERSION.SDK_INT < 21) {
            // Older platforms have no public tiling API, so ProgressBar's hidden tileify is called via reflection
            ratingBar.setProgressDrawable(invokeProgressBarMethod("tileify", ratingBar, new Object[]{d, false}));
        } else {
            // From API 21 the public tiled setter is used, so the star drawable repeats across the
            // bar.
            ratingBar.setProgressDrawableTiled(d);
        }
    }

    private Drawable invokeProgressBarMethod(String name, Object instance, Object[] args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, instance, args}, this, changeQuickRedirect, false, 5853, new Class[]{String.class,
                Object.class, Object[].class},Drawable.class);
        if (proxyResult.isSupported) {
            return (Drawable) proxyResult.result;
        }
        Drawable result = null;
        try {
            // The parameter types are fixed to (Drawable, boolean), so whatever name is passed,
            // only a method with that signature can be found, and args must match it.
            Class<?>[] args2 = new Class[]{Drawable.class, boolean.class};
            Method m = ProgressBar.class.getDeclaredMethod(name, args2);
            m.setAccessible(true);
            result = (Drawable) m.invoke(instance, args);
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        return result;
    }

}
