/*
 * Feeds a Gallery an endless strip of full-size images by mapping every adapter position onto the
 * drawable ids from setData with a modulo.
 */
package com.mivaro.mobile.snsm.host.ditui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * @description 无限轮播Adapter
 */
public class DituiBannerAdapter extends BaseAdapter {
    private Context context;
    public int[] mData;

    public DituiBannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be given a non-empty array before the gallery asks for views; a null array throws on
     * access and an empty one divides by zero in the modulo.
     */
    public void setData(int[] data) {
        mData = data;
    }

    @Override
    public int getCount() {
        //返回一个非常大的值,使得能够一直循环轮播
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Position 7 with three ids maps to index 1, so the images repeat in order.
        return mData[position % mData.length];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        int value = mData[position % mData.length];
        Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(value);
        return imageView;
    }
}
