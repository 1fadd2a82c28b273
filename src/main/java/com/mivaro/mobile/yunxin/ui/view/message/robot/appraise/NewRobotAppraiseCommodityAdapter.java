/*
 * Shows commodity reviews as RecyclerView rows, each with an avatar image, a nickname and the
 * review text. The owning view hands over a list through setData, which redraws every row.
 * onCreateViewHolder forwards to buildViewHolder, which inflates a row and caches its three views,
 * and onBindViewHolder forwards to bindReview, which fills them.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.appraise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;

import java.util.List;

/**
 * 功能说明机器人评价图文Adapter
 *
 */

public class NewRobotAppraiseCommodityAdapter extends RecyclerView.Adapter<NewRobotAppraiseCommodityAdapter.ViewHolder>{
    private Context mContext;
    /**
     * Null until setData is called; getItemCount then reports zero, so no row is ever bound
     * against a null list.
     */
    private List<Template2MsgEntity.CommodityReview> commodityReviews;


    public NewRobotAppraiseCommodityAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Keeps the given list reference and redraws every row; passing null or an empty list empties
     * the recycler.
     */
    public void setData(List<Template2MsgEntity.CommodityReview> commodityReviews){
        this.commodityReviews = commodityReviews;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return commodityReviews != null ? commodityReviews.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindReview(holder, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        YXImageView headIv;
        TextView nameTv;
        TextView contentTv;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ViewHolder buildViewHolder(ViewGroup viewGroup, int type){
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_robot_appraise_commodity_view,viewGroup,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        viewHolder.contentTv = (TextView) view.findViewById(R.id.content_tv);
        viewHolder.headIv = (YXImageView)view.findViewById(R.id.head_iv);
        return viewHolder;
    }

    public void bindReview(ViewHolder holder,int position){
        // position always comes from below getItemCount, so the list is non-null whenever this
        // runs.
        Template2MsgEntity.CommodityReview commodityReview = commodityReviews.get(position);
        if (commodityReview != null){
            ImageLoader2.loadImage(mContext,holder.headIv,commodityReview.getImgUrl(),R.drawable
                    .icon_default_contact_head);
            ViewUtils2.setTextViewText(holder.nameTv,commodityReview.getNickName());
            ViewUtils2.setTextViewText(holder.contentTv,commodityReview.getContent());
        }else {
            holder.headIv.setBackgroundResource(R.drawable.icon_default_contact_head);
            ViewUtils2.setTextViewText(holder.nameTv,"");
            ViewUtils2.setTextViewText(holder.contentTv,"");
        }
    }


}
