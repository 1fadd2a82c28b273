/*
 * Shows one chosen picture in the multi-product review grid, with a tap that opens a full-screen
 * browser of the visible pictures and a delete button. bindView loads the thumbnail from a URL for
 * files keyed hasReviewed, or else decodes the local file and rotates it by its EXIF degree.
 * Tapping the image collects the paths of files in state show whose key is not original, then
 * starts LocalImageSwitcherActivity at an index derived from this holder's adapter position. The
 * delete button passes the bound file to the item view's removeImage.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.image.BitmapUtils;
import com.mivaro.mobile.ebuy.community.image.ReviewUtils;
import com.mivaro.mobile.ebuy.community.publish.model.UploadFile;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.mobile.ebuy.community.evaluate.ui.LocalImageSwitcherActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicMoreViewHolder extends EvaBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoundedImageView imageView;
    private ImageView deleteView;

    public PicMoreViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_eva_publish_pic_more_item,parent,false));
        imageView = itemView.findViewById(R.id.imageShow);
        deleteView = itemView.findViewById(R.id.deleteIv);
    }

    /**
     * uploadFiles is read when the image is tapped, not at bind time, so changes made to that list
     * after binding show up in the browser.
     */
    public void bindView(final PublishMoreProEvaActivity activity, final UploadFile file, final List<UploadFile> uploadFiles, final MoreProEvaItemView evaView){
        if (PatchProxy.proxy(new Object[]{activity, file, uploadFiles, evaView}, this, changeQuickRedirect, false, 6482, new Class[]{PublishMoreProEvaActivity.class, UploadFile.class, List.class, MoreProEvaItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A radius of 6.0 is converted to pixels by ScreenScaler, so the rounding looks the same
        // across screen densities.
        imageView.setCornerRadius((float) ScreenScaler.getInstance(activity).toPixels(6.0));
        String photoFileName = file.getFilePath();
        // Files keyed hasReviewed are loaded through Meteor from a URL that ReviewUtils builds
        // from the path with size argument 100, instead of being decoded from disk.
        if ("hasReviewed".equals(file.getFileKey())) {
            Meteor.with(activity).loadImage(ReviewUtils.buildShareOrderImageUrl(photoFileName, 100), imageView);
        } else {
            // Local files are decoded as a 100x100 thumbnail; the bitmap is rotated only when the
            // EXIF degree is non-zero, e.g. 90 gives a quarter-turned copy.
            int degree = BitmapUtils.getExifRotation(photoFileName);
            Bitmap bitmap = BitmapUtils.extractThumbnail(photoFileName, 100, 100);
            if (degree != 0) {
                Bitmap potoBitmap = BitmapUtils.rotateBitmap(degree, bitmap);
                imageView.setImageBitmap(potoBitmap);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6483, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("1221211");
                // Only entries in state show and not keyed original are previewed, kept in the
                // order of uploadFiles.
                List<String> urls = new ArrayList();
                UploadFile uf;
                for (int i = 0; i < uploadFiles.size(); i++) {
                    uf = uploadFiles.get(i);
                    if ("show".equals(uf.getFileState()) && !"original".equals(uf.getFileKey())) {
                        urls.add(uf.getFilePath());
                    }
                }
                // With no such entry the tap does nothing, and no SPM click is recorded either.
                if (!urls.isEmpty()) {
                    StatisticsTools.setSPMClick("122", "7", "18", null, null);
                    Intent intent = new Intent();
                    intent.setClass(activity, LocalImageSwitcherActivity.class);
                    intent.putExtra("urlList", (Serializable) urls);
                    intent.putExtra("pictureNum", urls.size());
                    // picPosition should index into urls. For example, adapter position 3 with a
                    // video first in uploadFiles sends 2, and without the video it sends 3.
                    if (uploadFiles.size() > 0) {
                        uf = uploadFiles.get(0);
                        // a leading video item shifts the adapter position by one
                        if (uf.isVideo()) {
                            intent.putExtra("picPosition", getAdapterPosition() - 1);
                        } else {
                            intent.putExtra("picPosition", getAdapterPosition());
                        }
                    }
                    startActivityWithAnim(activity, imageView, intent);
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6484, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("1221211");
                StatisticsTools.setSPMClick("122", "7", "19", null, null);
                evaView.removeImage(file);
            }
        });
    }

    /**
     * Starts the browser with a scale-up transition from the tapped view's center, beginning at
     * size 0x0. If ActivityCompat throws IllegalArgumentException, it falls back to a plain
     * startActivity with browser_enter_anim as the enter animation and no exit animation.
     */
    private static void startActivityWithAnim(PublishMoreProEvaActivity activity ,View view, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, view, intent}, null, changeQuickRedirect, true, 6481, new Class[]{PublishMoreProEvaActivity.class, View.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
        } catch (IllegalArgumentException e) {
            e.getMessage();
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }
}
