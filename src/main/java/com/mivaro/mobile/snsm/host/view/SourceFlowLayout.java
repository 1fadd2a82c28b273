/*
 * Builds a floating back entry shown when the app is opened from another app. Construction
 * inflates the layout and checks the bundle's backurl. A missing, null or blank backurl hides the
 * whole view; otherwise dealFlowIcon picks the label and icon from the config object's name and
 * iconUrl. This choice is made once, in the constructor, so the bundle and config must be passed
 * in there.
 */
package com.mivaro.mobile.snsm.host.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Booster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.snsm.R;

import org.json.JSONObject;

/**
 * 外部应用跳转进入时显示的回流入口
 */
public class SourceFlowLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mImgBack;
    private ImageView mLogoImg;
    private ImageView mLogoImg2;
    private TextView mTxtFromApp;
    private Context mContext;
    private Bundle mBundle;
    private JSONObject mConfigObj;


    /**
     * The fields are assigned before intData because it reads mBundle and mConfigObj.
     */
    public SourceFlowLayout(Context context, Bundle bundle, JSONObject configObj) {
        super(context);
        this.mContext = context;
        this.mBundle = bundle;
        this.mConfigObj = configObj;
        intData(mContext);
    }
    /**
     * Only stores the bundle; visibility and label were already decided in the constructor and are
     * not recomputed.
     */
    public void setBundle(Bundle bundle){
        mBundle = bundle;
    }

    /**
     * mBundle is still null when intData runs here, so this constructor hides the view.
     */
    public SourceFlowLayout(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        intData(mContext);
    }

    private void intData(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18899, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent and attached by addView at the end, so the inflated root becomes
        // this frame's only child.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.source_flow_layout, null);
        mImgBack = view.findViewById(R.id.img_topline_back);
        mTxtFromApp = view.findViewById(R.id.txt_from_app);
        mLogoImg = view.findViewById(R.id.logo_img);
        mLogoImg2 = view.findViewById(R.id.logo_img2);
        if(null != mBundle){
            String url = mBundle.getString("backurl");
            // A whitespace-only backurl counts as absent: "  " trims to empty and hides the entry.
            if (url == null || TextUtils.isEmpty(url.trim())) {
                hidFloatView();
            }else{
                dealFlowIcon(url);
            }
        }else{
            hidFloatView();
        }
        addView(view);
    }

    /**
     * 异常情况，直接隐藏回流浮点入口
     */
    private void hidFloatView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the entry takes no layout space.
        setVisibility(GONE);
    }

    /**
     * 设置回流按钮icon和文案
     */
    private void dealFlowIcon(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18901, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        Booster booster = Meteor.with(mContext);

        String fromApp = null;
        String iconUrl = null;
        // optString returns "" for a missing key, so a config without name or iconUrl falls into
        // the empty-value branches below. A null config leaves both values null, which
        // TextUtils.isEmpty also treats as empty.
        if (null != mConfigObj) {
            fromApp = mConfigObj.optString("name");
            iconUrl = mConfigObj.optString("iconUrl");
        }

        // There are four cases. No name with an icon shows the fallback text and loads the icon. A
        // name with an icon shows the name and loads the icon. A name without an icon hides the
        // logo. Neither shows only the fallback text.
        if (TextUtils.isEmpty(fromApp) && !TextUtils.isEmpty(iconUrl)) {
            fromApp = mContext.getApplicationContext().getString(R.string.base_float_back);//返回
            mTxtFromApp.setText(fromApp);
            booster.loadImage(iconUrl, mLogoImg, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view,imageInfo}, this, changeQuickRedirect, false, 18902,   new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported){
                        return;
                    }
                    // Made visible when loading completes, without looking at imageInfo.
                    mLogoImg.setVisibility(VISIBLE);
                }
            });

        } else if (!TextUtils.isEmpty(fromApp) && !TextUtils.isEmpty(iconUrl)) {
            mTxtFromApp.setText(fromApp);
            booster.loadImage(iconUrl, mLogoImg, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view,imageInfo}, this, changeQuickRedirect, false, 18903,   new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported){
                        return;
                    }

                    mLogoImg.setVisibility(VISIBLE);
                }
            });

        } else if (!TextUtils.isEmpty(fromApp) && TextUtils.isEmpty(iconUrl)) {
            // GONE, so no empty logo space sits beside the name.
            mLogoImg.setVisibility(GONE);
            mTxtFromApp.setText(fromApp);

        } else {
            // Also reached when the config is null; the logo's visibility is left as the layout
            // set it.
            fromApp = mContext.getApplicationContext().getString(R.string.base_float_back);//返回
            mTxtFromApp.setText(fromApp);

        }
    }



}
