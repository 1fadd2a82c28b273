/*
 * Supplies expression cells from a list of GifResourseEntity, each cell showing the entity's
 * drawable resource as an image and its gif content text as a caption. A cell is inflated once,
 * and its two child views are cached in an ExpressionViewHolder kept in its tag, so recycled cells
 * are only rebound. Each method with a proxy check returns the patched result when
 * PatchProxy.proxy reports it as supported.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.GifResourseEntity;

import java.util.ArrayList;

/** 表情适配器 */
public class ExpressionAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * Holds the caller's list reference; null is allowed and gives zero cells and null items.
     */
    private ArrayList<GifResourseEntity> expressions;

    public ExpressionAdapter(Context context, ArrayList<GifResourseEntity> expressions) {
        this.mContext = context;
        this.expressions = expressions;
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22625, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (expressions != null) {
            return expressions.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22626, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (expressions != null) {
            return expressions.get(position);
        }
        return null;
    }

    /**
     * Ids are just positions, so they change whenever the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 22627, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ExpressionViewHolder expressionViewHolder;
        // The holder is created and tagged only when a cell is freshly inflated; a recycled cell
        // gets its holder back from getTag.
        if (convertView == null) {
            expressionViewHolder = new ExpressionViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yx_singleexpression, null);
            expressionViewHolder.iconView = (ImageView) convertView.findViewById(R.id.image);
            expressionViewHolder.nameText = (TextView) convertView.findViewById(R.id.face_name);
            convertView.setTag(expressionViewHolder);
        } else {
            expressionViewHolder = (ExpressionViewHolder) convertView.getTag();
        }
        // getPhotoRes is used as a drawable resource id and resolved through the application
        // context rather than mContext.
        expressionViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), expressions.get(position).getPhotoRes()));
        expressionViewHolder.nameText.setText(expressions.get(position).getGifContent());
        return convertView;
    }

    /**
     * Holds the image and caption views of one cell between binds.
     */
    public static class ExpressionViewHolder {
        ImageView iconView;
        TextView nameText;

        ExpressionViewHolder() {
        }
    }
}
