/*
 * Feeds a RecyclerView from a JSONArray whose entries are JSON objects with background,
 * productImg, title, desc and descColor fields. setData stores the array along with the Context
 * used for image loading and triggers a full rebind. getItemCount reports the array length. Each
 * bind reads the entry one past the adapter position, wrapping to the start, loads its two images
 * through Meteor and fills in the title and description. Each holder looks up its child views once
 * at creation and forwards clicks on its item view, with that view's tag, to the registered
 * OnItemClickListener. Several methods first call PatchProxy.proxy and, when it reports the call
 * as supported, return its result instead of running their own body.
 */
package com.mivaro.mobile.weex.view.bubble;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.R;
import com.mivaro.mobile.weex.util.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BubbleAdapter extends RecyclerView.Adapter {

    /**
     * Passed to every PatchProxy.proxy call in this class, including the one in the item click
     * handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setData is called, so getItemCount reports zero and binding does nothing.
     */
    private JSONArray data;
    /**
     * Only read for Meteor image loads during binding, and set together with data in setData.
     */
    private Context context;
    public OnItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder hands out only holders from
            // createItemViewHolder.
            bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int length) {
            // The view type argument, named length here, does not change the layout: every holder
            // inflates the same item layout.
            return createItemViewHolder(parent, length);
    }

    public void setData(JSONArray data, Context context) {
        if (PatchProxy.proxy(new Object[]{data,context}, this, changeQuickRedirect,
                false, 20976, new Class[]{JSONArray.class,Context.class}, void.class).isSupported) {
            return;
        }
        this.data = data;
        this.context = context;
        // Rebinds the visible items so the new array and context take effect.
        notifyDataSetChanged();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent,length}, this, changeQuickRedirect,
                false, 20977, new Class[]{ViewGroup.class,int.class}, ItemViewHolder.class);
        if (result.isSupported) {
            return (ItemViewHolder) result.result;
        }
        // Runs on the parent's context before inflation, once for each newly created holder.
        DisplayUtils.adjustDensity(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself, while passing
        // the parent still lets the item XML's layout params resolve.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bubble_layout_item, parent, false));
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder,position}, this, changeQuickRedirect,
                false, 20978, new Class[]{ItemViewHolder.class,int.class}, void.class).isSupported) {
            return;
        }
        int realPosition = 0;
        // A null or empty array leaves the holder untouched and also avoids a modulo by zero.
        if(data != null  && data.length() > 0) {
            // items are shown shifted by one, wrapping around to the start
            realPosition = (position+1) % data.length();
            // With four items, position 0 shows index 1 and position 3 wraps to index 0. The
            // layout is tagged with that data index.
            holder.itemLayout.setTag(realPosition);
            try {

                // A JSONException from this read ends binding early without logging, leaving the
                // holder partly bound.
                JSONObject obj = (JSONObject) data.get(realPosition );
                if(obj != null){

                    String bgUrl = obj.optString("background");
                    // An empty URL skips the load, so a recycled holder keeps the image from its
                    // previous bind.
                    if(!TextUtils.isEmpty(bgUrl)){
                        Meteor.with(context).loadImage(bgUrl, holder.bgImage);
                    }
                    String productUrl = obj.optString("productImg");
                    if(!TextUtils.isEmpty(productUrl)){
                        Meteor.with(context).loadImage(productUrl, holder.productImage);
                    }
                    // Unlike itemLayout, the product image is tagged with the adapter position,
                    // not the data index.
                    holder.productImage.setTag(position);
                    String title = obj.optString("title");
                    if(!TextUtils.isEmpty(title)){
                        holder.titleView.setText(title);
                    }
                    String desc = obj.optString("desc");
                    String color = obj.optString("descColor");
                    if(!TextUtils.isEmpty(title)){
                        holder.descView.setText(desc);
                        try{
                            // Color.parseColor throws IllegalArgumentException for an empty or
                            // unparsable string. The error is only logged, the text keeps its
                            // current color, and the description is still made visible.
                            int descColor = Color.parseColor(color);
                            holder.descView.setTextColor(descColor);
                        }catch (Exception e){
                            SuningLog.e(e.toString());
                        }
                        holder.descView.setVisibility(View.VISIBLE);
                    }else {
                        // INVISIBLE keeps the description's space in the layout, so the item's
                        // height does not change.
                        holder.descView.setVisibility(View.INVISIBLE);
                    }
                }

            } catch (JSONException e) {
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,20979,new Class[]{},int.class);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Returns zero while no array has been set.
        return data != null ?data.length():0;

    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.listener = itemClickListener;
    }

    public interface OnItemClickListener{
        public void onItemClick(View view,int position);
    }

    /**
     * This class is inner rather than static, so the click handler reads the adapter's listener
     * field at click time, and a listener registered after the holder was created still receives
     * clicks.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        RoundImageView bgImage;
        ImageView productImage;
        TextView titleView;
        TextView descView;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.item);
            bgImage = (RoundImageView) itemView.findViewById(R.id.bottom_bg);
            bgImage.setRoundType(1);
            // The rounding is applied once per holder at creation, not on each bind.
            bgImage.setRoundRadius(DisplayUtils.dipToPx(bgImage.getContext(),17.0F));
            productImage = (ImageView) itemView.findViewById(R.id.iv);
            titleView = (TextView) itemView.findViewById(R.id.name_tv);
            descView = (TextView) itemView.findViewById(R.id.desc_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20980,
                            new Class[]{View.class},void.class).isSupported) {
                        return;
                    }
                    if(listener != null){
                        // The tag is read at click time, so it reflects the most recent bind of
                        // this view.
                        listener.onItemClick(v,(Integer) v.getTag());
                    }
                }
            });
        }
    }
}
