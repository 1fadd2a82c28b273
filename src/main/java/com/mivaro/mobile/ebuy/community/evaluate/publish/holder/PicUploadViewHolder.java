/*
 * Shows one local picture from an UploadFile as a rounded 100x100 thumbnail in the multi-product
 * review list. bindView sets a corner radius of 6.0 scaled to pixels, decodes the thumbnail from
 * the file path and rotates it when EXIF reports a non-zero degree. Unlike PicMoreViewHolder it
 * has no remote-URL case and no click handling.
 */
package com.mivaro.mobile.ebuy.community.evaluate.publish.holder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.image.BitmapUtils;
import com.mivaro.mobile.ebuy.community.publish.model.UploadFile;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.manager.display.ScreenScaler;

public class PicUploadViewHolder extends EvaBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoundedImageView imageView;

    public PicUploadViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_eva_publish_pic_upload_more_item,parent,false));
        imageView = itemView.findViewById(R.id.imageShow);
    }

    /**
     * The path is read twice, once for the EXIF degree and once for the decode. A degree such as
     * 180 puts a rotated bitmap in the view in place of the decoded one, and 0 shows the decoded
     * bitmap as is.
     */
    public void bindView(final PublishMoreProEvaActivity activity, final UploadFile file){
        if (PatchProxy.proxy(new Object[]{activity, file}, this, changeQuickRedirect, false, 6480, new Class[]{PublishMoreProEvaActivity.class, UploadFile.class}, Void.TYPE).isSupported) {
            return;
        }
        imageView.setCornerRadius((float) ScreenScaler.getInstance(activity).toPixels(6.0));
        int degree = BitmapUtils.getExifRotation(file.getFilePath());
        Bitmap bitmap = BitmapUtils.extractThumbnail(file.getFilePath(), 100, 100);
        if (degree != 0) {
            Bitmap potoBitmap = BitmapUtils.rotateBitmap(degree, bitmap);
            imageView.setImageBitmap(potoBitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
}
