/*
 * Binds an operations floor whose promotion items sit in a nested grid. bind picks the column
 * count from styleId and keeps one PromotionFloorAdapter per holder, giving it new items on later
 * binds instead of replacing it.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.adapter.PromotionFloorAdapter;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomePromotionFloorBean;
import com.mivaro.mobile.snjsbhome.home.view.MyGridLayoutManager;

/**
 * 会场楼层
 *
 */
public class PromotionFloorViewHolder extends RecyclerView.ViewHolder {

    /**
     * 运营楼层列表
     */
    private RecyclerView promotionList;
    /**
     * 运营楼层数据源
     */
    private PromotionFloorAdapter promotionAdapter;

    public PromotionFloorViewHolder(View itemView) {
        super(itemView);
        promotionList = itemView.findViewById(R.id.jsb_home_rv_promotion_floor);
    }

    public void bind(SuningBaseActivity activity, JsbHomePromotionFloorBean floorBean, int styleId) {
        // Null or empty data returns early and leaves the nested list as the last bind set it.
        if(null == floorBean || null == floorBean.mPromotionItems || floorBean.mPromotionItems.isEmpty()) {
            return;
        }
        MyGridLayoutManager mgll = null;
        // Style ids 7, 6, 5 and 4 give 4, 3, 2 and 1 columns.
        switch (styleId) {
            //四张图片
            case 7:
                mgll = new MyGridLayoutManager(activity, 4);
                break;
            //一张图片
            case 4:
                mgll = new MyGridLayoutManager(activity, 1);
                break;
            //三张图片
            case 6:
                mgll = new MyGridLayoutManager(activity, 3);
                break;
            //两张图片
            case 5:
                mgll = new MyGridLayoutManager(activity, 2);
                break;
            default:
                break;
        }

        // An unknown style keeps the previous layout manager, or none if one was never set.
        if(null != mgll) {
            promotionList.setLayoutManager(mgll);
        }
        // The adapter is created on first bind; later binds reuse it with the new item list.
        if(null == promotionAdapter) {
            promotionAdapter = new PromotionFloorAdapter(activity, floorBean.mPromotionItems);
            promotionList.setAdapter(promotionAdapter);
        } else {
            promotionAdapter.setItems(floorBean.mPromotionItems);
        }
        // One full refresh covers both a new adapter and one given new items.
        promotionAdapter.notifyDataSetChanged();
    }

}
