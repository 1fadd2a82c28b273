/*
 * Holds an activity and a list of function-zone items, then puts that list into a RecyclerView
 * through a FuncZoneAdapter. setFuncZoneItems must run before bindRecyclerView, because binding
 * reads the stored list; a later bind reuses the adapter already on the view.
 */
package com.mivaro.mobile.snjsbhome.home.funczone;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.home.adapter.FuncZoneAdapter;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeFuncZoneBean;

import java.util.List;

/**
 * 首页功能区绑定类
 */

public class FuncZoneBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SuningBaseActivity activity;

    private List<JsbHomeFuncZoneBean.HomeFuncZoneItemBean> funcZoneItems;

    public FuncZoneBinder(SuningBaseActivity activity){
        this.activity = activity;
    }

    public void setFuncZoneItems(List<JsbHomeFuncZoneBean.HomeFuncZoneItemBean> funcZoneItems) {
        this.funcZoneItems = funcZoneItems;
    }

    /**
     * 绑定数据源
     */
    public void bindRecyclerView(RecyclerView funcZoneView) {
        // If PatchProxy reports the ChangeQuickRedirect hook supports this call, the whole binding
        // below is skipped.
        if(PatchProxy.proxy(new Object[]{funcZoneView}, this, changeQuickRedirect, false, 17423, new Class[]{RecyclerView.class},
                void.class).isSupported){
            return;
        }
        // The cast assumes any adapter already on the view is a FuncZoneAdapter; the first bind
        // creates one, and later binds refresh it in place.
        FuncZoneAdapter funcZoneAdapter = (FuncZoneAdapter) funcZoneView.getAdapter();
        if(funcZoneAdapter == null){
            funcZoneAdapter = new FuncZoneAdapter(activity);
            funcZoneAdapter.setItems(funcZoneItems);
            funcZoneView.setAdapter(funcZoneAdapter);
        }else{
            funcZoneAdapter.setItems(funcZoneItems);
            funcZoneAdapter.notifyDataSetChanged();
        }

    }
}
