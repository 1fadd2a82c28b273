/*
 * Shows a RecyclerView of image-and-title labels from SonLabelsBean items. Each row loads its
 * picture URL with rounded corners and opens its label URL when tapped. Data arrives only through
 * setData, which replaces the list and refreshes every row; until then the count is zero. The
 * corner radius is computed once in the constructor from 6 dp. Each proxied method returns the
 * PatchProxy result instead of running its body when that result is supported.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;

import java.util.List;

/**
 * @See {@link ChatLabelEntity.PicLabels.SonLabelsBean}
 */
public class LabelImageTextAdapter extends RecyclerView.Adapter<LabelImageTextAdapter.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ChatLabelEntity.PicLabels.SonLabelsBean> labels;
    private Context mContext;
    /**
     * Corner radius in pixels; it stays 0 only until the constructor converts 6 dp through
     * DimenUtils2.dip2px.
     */
    private int radius = 0;

    public LabelImageTextAdapter(Context context) {
        mContext = context;
        radius = DimenUtils2.dip2px(mContext, 6.0f);

    }

    public void setData(List<ChatLabelEntity.PicLabels.SonLabelsBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22567, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the list by reference and redraws all rows; passing null empties the list.
        this.labels = data;
        notifyDataSetChanged();
    }
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22568, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return labels == null ? 0 : labels.size();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22569, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding the row to it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.yx_item_label_image_text, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.image = (YXImageView) view.findViewById(R.id.image);
        holder.title = (TextView) view.findViewById(R.id.content);
        holder.divider = view.findViewById(R.id.line);
        holder.container = view.findViewById(R.id.layout);
        return holder;
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 22570, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final ChatLabelEntity.PicLabels.SonLabelsBean label = labels.get(position);
        // A null entry returns before any view is touched, so the row keeps whatever it was last
        // bound to.
        if (label == null) {
            return;
        }
        ImageLoader2.loadImage(mContext, holder.image, label.getLabelPicUrl(), R.drawable.default_background_small);
        holder.image.setRadii(radius, radius, radius, radius);
        ViewUtils2.setTextViewText(holder.title, label.getLabelTitle());
        // Passes 4 for the last row and 0 for all others, the values of View.INVISIBLE and
        // View.VISIBLE, so only the final divider differs; with 3 labels, position 2 gets 4.
        ViewUtils2.setViewVisibility(holder.divider,
                position == labels.size() - 1 ? 4 : 0);
        holder.container.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22571, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Routes the label captured at bind time; mContext must be an Activity, or this
                // cast throws on tap.
                ActivityJumpUtils.routePage((Activity) mContext,
                        0, "",
                        label.getLabelUrl(), null);
            }
        });
    }

    /**
     * Holds the four row views found in onCreateViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        YXImageView image;
        TextView title;
        View container;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
