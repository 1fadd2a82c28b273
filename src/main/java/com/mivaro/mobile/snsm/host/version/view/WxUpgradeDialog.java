/*
 * Shows a non-cancelable dialog with a pulsing wave around an image. Tapping the image records two
 * click statistics and opens a WeChat mini program through the WeChat open SDK. onCreate inflates
 * the layout, finds the views, starts the wave, and then applies the optional upgrade button set
 * earlier through setButton. dismiss stops the wave after the dialog closes. Each method except
 * setButton first calls the patch proxy and returns at once when the proxy reports the call as
 * handled.
 */
package com.mivaro.mobile.snsm.host.version.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.version.update2.UpdateTracker;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description 版本升级引导弹窗
 */
public class WxUpgradeDialog extends AlertDialog implements View.OnClickListener{
    /**
     * Static, so it is shared by all instances; it is passed to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView startWxImage;
    private WaveView waveView;
    private TextView upgradeButton;
    /**
     * This and buttonText are set only by setButton and read once, in bindButton during onCreate,
     * so they must be set before the dialog is first shown.
     */
    private View.OnClickListener buttonListener;
    private String buttonText;
    private Context context;

    public WxUpgradeDialog(Context context) {
        super(context, R.style.DimDialogTheme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18860, new Class[]{Bundle.class}, Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_upgrade);
        initViews();
        // Back key and outside touches no longer close the dialog; closing is left to code that
        // calls dismiss.
        setCancelable(false);
        bindButton();
    }

    private void initViews(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18861, new Class[0], Void.TYPE).isSupported){
            return;
        }
        waveView = (WaveView) this.findViewById(R.id.start_wx_wave);
        upgradeButton = (TextView) this.findViewById(R.id.upgrade);
        startWxImage = (ImageView) this.findViewById(R.id.start_wx);

        // The wave grows from a 27dp start radius to 40dp; both values are converted to pixels for
        // this screen's density.
        waveView.setMaxRadius(DimenUtils.dip2px(context, 40));
        waveView.setInitialRadius(DimenUtils.dip2px(context, 27));
        // 速度
        waveView.setSpeed(1000);
        // 动画时长
        waveView.setDuration(3000);
        // 动画样式
        waveView.setStyle(Paint.Style.FILL);
        // 颜色
        waveView.setColor(0xffff0000);
        // 添加一个插值器
        waveView.setInterpolator(new LinearOutSlowInInterpolator());

        // Started as soon as the views exist; dismiss is the only place here that stops it.
        waveView.start();

        startWxImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18862, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        // Only the start image registers this listener, but the id check keeps any other view from
        // triggering the launch.
        if(R.id.start_wx == v.getId()){
            // Both statistics are recorded before the launch, so the tap is counted whatever
            // sendReq does.
            UpdateTracker.trackClickEvent("6rudzea", "2");
            StatisticsTools.setClickEvent("JC2018111003");
            launchMiniProgram();
        }
    }

    /**
     * 唤起微信小程序
     */
    private void launchMiniProgram(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18863, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // A new API object is built from the dialog's context on every tap.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        wxapi.sendReq(req);
    }

    @Override
    public void dismiss() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18864, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The dialog closes first and the wave stops after, so the animation ends whenever the
        // dialog is dismissed.
        super.dismiss();
        waveView.stop();
    }

    private void bindButton(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18865, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The title is applied only together with a non-null listener, and only when it is
        // non-empty; with no listener the button keeps its layout text and behaviour even if a
        // title was given.
        if(null != buttonListener){
            upgradeButton.setOnClickListener(buttonListener);
            if(!TextUtils.isEmpty(buttonText)){
                upgradeButton.setText(buttonText);
            }
        }
    }

    /**
     * Only stores the values; they take effect when onCreate runs, so call this before show.
     */
    public void setButton(String title, View.OnClickListener listener){
        this.buttonListener = listener;
        this.buttonText = title;
    }
}
