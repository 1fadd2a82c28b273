/*
 * Shows an animated image whose visibility follows the logic's playing flag. onBindView finds the
 * image and onDataLoaded keeps the logic. When playing, onRefreshSale shows the module and starts
 * the image's background AnimationDrawable; otherwise it hides the module and stops a running
 * animation. onStop also stops it. The refresh needs onDataLoaded to have run first, because logic
 * is used without a null check.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.lookgoodsdetail;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;

public class LookGoodsDetailView extends BaseModuleView {
    private ImageView animImage;
    public static ChangeQuickRedirect changeQuickRedirect;
    private LookGoodsDetailLogic logic;

    public LookGoodsDetailView(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager);
    }

    @Override
    public void onBindView(View convertView, ModuleDrawables drawables) {
        if (PatchProxy.proxy(new Object[]{convertView,drawables},this,changeQuickRedirect,false,5979,new Class[]{View.class,ModuleDrawables.class},Void.TYPE).isSupported){
            return;
        }
        // The background of this image must be an AnimationDrawable, because later code casts it
        // directly.
        animImage = (ImageView) convertView.findViewById(R.id.look_goods_detail_ani);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_act_look_goods_detail_layout;
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {
        // The cast assumes the framework passes the logic built by LookGoodsDetailModule; any
        // other ModuleLogic throws ClassCastException.
        this.logic = (LookGoodsDetailLogic) logic;
    }

    @Override
    public void onRefreshSale() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5980,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onRefreshSale();
        if (logic.isPlaying()){
            setModuleVisible(true);
            ((AnimationDrawable)animImage.getBackground()).start();
        }else {
            setModuleVisible(false);
            // The hide branch tolerates onRefreshSale arriving before onBindView has set
            // animImage.
            if (animImage!=null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) animImage.getBackground();
                // getBackground returns null when the image has no background, so both checks come
                // before stop.
                if (animationDrawable!=null&&animationDrawable.isRunning()){
                    animationDrawable.stop();
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5981,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onStop();
        // This is the same guarded stop as the hidden branch of onRefreshSale.
        if (animImage!=null) {
            AnimationDrawable animation = (AnimationDrawable) animImage.getBackground();
            if (animation !=null && animation.isRunning()){
                animation.stop();
            }
        }
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }
}
