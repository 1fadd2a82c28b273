/*
 * Binds a grid section of function entries. bindData paints the section background from a CMS
 * image, or plain white when none is given. It then lays the items out in a five-column grid
 * through a FuncZoneBinder. The binder is created on the first bind and kept in the holder, so
 * later binds on a recycled holder only hand it the new item list and reattach it to the same
 * RecyclerView.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeFuncZoneBean;
import com.mivaro.mobile.snjsbhome.home.funczone.FuncZoneBinder;
import com.mivaro.mobile.snjsbhome.util.CMSUtil;

import java.util.List;

/**
 * Description: 九宫格功能区域ViewHolder
 *
 */
public class JsbHomeFuncZoneViewHolder extends JsbHomeBaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout zoneLayout;
    public RecyclerView zoneRecycler;
    /**
     * Created lazily in bindData and reused for every later bind of this holder.
     */
    private FuncZoneBinder funcZoneAdapter;

    public JsbHomeFuncZoneViewHolder(View itemView) {
        super(itemView);
        zoneLayout = itemView.findViewById(R.id.layout_func_zone);
        zoneRecycler = itemView.findViewById(R.id.jsb_home_rv_func_zone);
        ImageView ivTabNewBg = itemView.findViewById(R.id.iv_tab_new_bg_func);
        FrameLayout flBg = itemView.findViewById(R.id.fl_bg);
    }

    public void bindData(SuningBaseActivity activity, JsbHomeFuncZoneBean data) {
        // When PatchProxy reports the call as handled, the rest of the binding is skipped.
        if (PatchProxy.proxy(new Object[]{activity, data}, this, changeQuickRedirect, false, 17400, new Class[]{SuningBaseActivity.class, JsbHomeFuncZoneBean.class}, Void.TYPE).isSupported) {
            return;
        }
        List<JsbHomeFuncZoneBean.HomeFuncZoneItemBean> zoneItems = data.funcZoneItemBeans;
        if (!TextUtils.isEmpty(data.tjbbjt)) {
            Meteor.with(activity).loadImage(CMSUtil.getCMSUrl(data.tjbbjt), zoneLayout);
        } else {
            zoneLayout.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        if (funcZoneAdapter == null) {
            funcZoneAdapter = new FuncZoneBinder(activity);
        }
        // A fresh five-column GridLayoutManager is installed on each bind and replaces any earlier
        // one.
        zoneRecycler.setLayoutManager(new GridLayoutManager(activity, 5));

        funcZoneAdapter.setFuncZoneItems(zoneItems);
        funcZoneAdapter.bindRecyclerView(zoneRecycler);
    }


}
