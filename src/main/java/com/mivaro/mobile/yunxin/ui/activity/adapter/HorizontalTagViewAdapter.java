/*
 * Shows filter tags in a RecyclerView, each with text and an optional image, and passes a tapped
 * tag to an OnTagClickListener. The list and the image mode arrive together through setTags, which
 * redraws all rows. The constructor leaves the list null, so no rows show until setTags is called.
 * With images on, the text width is capped and the tag image is loaded into the icon; with images
 * off, the icon is cleared and hidden. Each method first offers its call to PatchProxy.proxy and
 * returns early when that result is supported.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

import java.util.List;

public class HorizontalTagViewAdapter extends RecyclerView.Adapter<HorizontalTagViewAdapter.ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Template2MsgEntity.FilterObj> tags;
    private OnTagClickListener listener;
    private Context mContext;
    /**
     * Applies to every row at once and changes only through setTags, together with the list.
     */
    private boolean showImages;

    public interface OnTagClickListener {
        void onTagClick(Template2MsgEntity.FilterObj tag);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;
        ImageView tagIcon;
        RelativeLayout tagLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HorizontalTagViewAdapter(Context context, OnTagClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public void setTags(List<Template2MsgEntity.FilterObj> tags, boolean showImages) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array.
        if (!PatchProxy.proxy(new Object[]{tags, new Byte((byte) (showImages ? 1 : 0))}, this, changeQuickRedirect, false, 22562, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.tags = tags;
            this.showImages = showImages;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22563, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            // Unboxes the Integer that the proxy returned.
            return (int) proxyResult.result;
        } else {
            // A null list, which is the state before setTags, counts as zero rows.
            return tags != null ? tags.size() : 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22564, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxyResult.isSupported) {
            return (ViewHolder) proxyResult.result;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_tagview, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.tagText = (TextView) view.findViewById(R.id.tag_tv);
            viewHolder.tagIcon = (ImageView) view.findViewById(R.id.tag_iv);
            viewHolder.tagLayout = (RelativeLayout) view.findViewById(R.id.tag_layout);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22565, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            final Template2MsgEntity.FilterObj tag = tags.get(position);
            if (tag != null) {
                ViewUtils2.setTextViewText(holder.tagText, tag.getText());
                // A new listener is set on every bind, so a recycled row reports the tag it shows
                // now and not the one it held before.
                holder.tagLayout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22566, new Class[]{View.class}, Void.TYPE).isSupported) {
                            if (listener != null) {
                                listener.onTagClick(tag);
                            }
                        }
                    }
                });
                if (showImages) {
                    // Caps the text at 60dp, turned into pixels for the current screen density
                    // through DimenUtils2.dip2px.
                    holder.tagText.setMaxWidth(DimenUtils2.dip2px(mContext, 60.0f));
                    ImageLoader2.loadImage(mContext, holder.tagIcon, tag.getImage(), R.drawable.default_background_band_edge_small);
                    ViewUtils2.setViewVisibility(holder.tagIcon, View.VISIBLE);
                } else {
                    // Both branches set the width, the drawable and the visibility, because a
                    // holder can move between image and text-only mode; Integer.MAX_VALUE lifts
                    // the cap.
                    holder.tagText.setMaxWidth(Integer.MAX_VALUE);
                    holder.tagIcon.setImageDrawable(null);
                    ViewUtils2.setViewVisibility(holder.tagIcon, View.GONE);
                }
            }
        }
    }
}
