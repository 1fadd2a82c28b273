/*
 * Extends the conversation list adapter so the list shows the parent's conversation rows first and
 * recommended products after them. Positions below the parent's count go to the parent unchanged.
 * Higher positions index into the recommends list after that count is subtracted. A second view
 * type keeps the ListView from handing a conversation row to a product row, or the reverse.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.commodity.BRecommendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心会话列表适配器：先是会话，其后是推荐商品
 */
public class ConversationAdapter extends ConversationListAdapter {

    private static final int TYPE_CONVERSATION = 0;
    private static final int TYPE_RECOMMEND = 1;

    private Context mContext;
    /**
     * Only grows: the two add methods put entries at the end or the front, and nothing in this
     * class removes them.
     */
    private List<BRecommendEntity> recommends = new ArrayList<>();

    /**
     * custNum: the member the list belongs to; the rows show the same for every member
     */
    public ConversationAdapter(Context context, List<ConversationEntity> items, String custNum) {
        super(context, items);
        mContext = context;
    }

    /**
     * 推荐商品接在已有推荐之后
     */
    public void appendRecommends(List<BRecommendEntity> list, boolean isLast) {
        // A null list is ignored. Neither add method notifies the list, so the caller must call
        // notifyDataSetChanged for the new rows to show.
        if (list != null) {
            recommends.addAll(list);
        }
    }

    /**
     * 推荐商品放在已有推荐之前
     */
    public void prependRecommends(List<BRecommendEntity> list, boolean isLast) {
        if (list != null) {
            // Index 0 puts the whole batch, in its own order, ahead of the products already held.
            recommends.addAll(0, list);
        }
    }

    @Override
    public int getCount() {
        return super.getCount() + recommends.size();
    }

    @Override
    public Object getItem(int position) {
        int conversationCount = super.getCount();
        // With 3 conversations and 2 recommends, position 4 gives recommends.get(4 - 3), the
        // second product.
        return position < conversationCount ? super.getItem(position) : recommends.get(position - conversationCount);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < super.getCount() ? TYPE_CONVERSATION : TYPE_RECOMMEND;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CONVERSATION) {
            return super.getView(position, convertView, parent);
        }
        // 推荐商品行：图片、名称和促销价
        if (convertView == null) {
            // The ListView only passes back a view of the same type, so a reused view here is a
            // product row inflated by this branch.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_category_listview_item, parent, false);
        }
        BRecommendEntity item = (BRecommendEntity) getItem(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.imgAvatar);
        Meteor.with(mContext).loadImage(item.getIProductImage(), image, R.drawable.ic_msg_center_default);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getIProductName());
        ((TextView) convertView.findViewById(R.id.message)).setText(item.getIPromotionPrice());
        ((TextView) convertView.findViewById(R.id.tvMsgDateTime)).setText("");
        // A product has no unread count or mute state, so the count badges and mute mark are
        // hidden on every bind, just as the time text is cleared above.
        convertView.findViewById(R.id.tvTipNormalCount).setVisibility(View.GONE);
        convertView.findViewById(R.id.tvTipMoreCount).setVisibility(View.GONE);
        convertView.findViewById(R.id.tvTipNoCount).setVisibility(View.GONE);
        convertView.findViewById(R.id.isMute).setVisibility(View.GONE);
        return convertView;
    }
}
