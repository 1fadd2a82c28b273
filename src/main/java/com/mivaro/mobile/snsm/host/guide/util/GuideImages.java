/*
 * Static helpers that put a decoded resource bitmap into an ImageView and later free it again;
 * both ignore a null view.
 */
package com.mivaro.mobile.snsm.host.guide.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class GuideImages {

    public static void setImage(ImageView view, int id){
        if(view == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), id);
        view.setImageBitmap(bitmap);
    }

    /**
     * 清除图片并回收其位图
     */
    public static void recycleImage(ImageView view){
        if(view != null && view.getDrawable() != null) {
            // Assumes the drawable is a BitmapDrawable, which is what setImageBitmap installs.
            Bitmap bitmap = ((BitmapDrawable)view.getDrawable()).getBitmap();
            // The view is cleared before recycling so it never tries to draw a recycled bitmap,
            // which Android rejects.
            view.setImageDrawable(null);
            if(bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
