/*
 * A captcha image view that fetches its picture each time refreshCheckImg runs, which also happens
 * whenever the view is tapped. refreshCheckImg first checks connectivity, then shows the loading
 * label and starts an image load through Meteor. When the load completes, the callback either sets
 * the bitmap and hides both labels or shows the failed label. Callers must set the request URL
 * first. They can attach a RefreshStateListener for each stage and a RefreshImageOkListener that
 * hears successful loads only; the labels and both listeners are shared between the refresh path
 * and the load callback.
 */
package com.mivaro.mobile.view.verifycode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.Date;

public class ImageCodeView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mCodePic; // 验证码
    private Context mContext;

    private String requestUrl;
    private RefreshStateListener mOnRefreshState;

    private final TextView mLoadingView, mFailedView;
    /**
     * When true, each request appends a fresh timestamp parameter, so every refresh asks for a
     * different URL.
     */
    private boolean isAutoAddData = true;

    /**
     * 自动向后面添加一个时间参数，"yys=" + new Date().getTime()
     */
    public void autoAddData(boolean isAutoAddData) {
        this.isAutoAddData = isAutoAddData;
    }

    public void setRefreshImageOk(RefreshImageOkListener refreshImageOk) {
        this.mRefreshImageOk = refreshImageOk;
    }

    /**
     * 图片刷新成功的回调 api
     */
    public interface RefreshImageOkListener {
        void onRefreshImageOk();
    }

    /**
     * Notified only after a bitmap arrives, and after the RefreshStateListener's onRefreshSuccess.
     */
    private RefreshImageOkListener mRefreshImageOk;


    public interface RefreshStateListener {
        void onRefreshStart();

        void onRefreshSuccess();

        void onRefreshFailed();

        /**
         * 无网络时回调
         */
        void onNoNetwork();
    }

    public ImageCodeView(Context context) {
        super(context);
        mContext = context;
        // Inflated without a parent, so the layout root's own size attributes are dropped; addView
        // below gives it match-parent width and height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.cpt_image_code, null);

        mCodePic = (ImageView) view.findViewById(R.id.cpt_iv_image_code_pic);
        ImageView mImgBtn = (ImageView) view.findViewById(R.id.cpt_iv_image_code_refresh);
        mLoadingView = (TextView) view.findViewById(R.id.cpt_tv_image_code_loading);
        mFailedView = (TextView) view.findViewById(R.id.cpt_tv_image_code_failed);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);

        // A tap anywhere on the view refreshes the image, so setRequestUrl must already have been
        // called or the tap throws.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20664,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                refreshCheckImg();
            }
        });
        addView(view, params);
    }

    /**
     * loading, fail and success only toggle the two labels; the picture itself is changed only by
     * the load callback.
     */
    private void loading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20659, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mFailedView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void fail() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20660, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mFailedView.setVisibility(View.VISIBLE);
    }

    private void success() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20661, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mFailedView.setVisibility(View.GONE);
    }

    /**
     * 在每次刷新验证码的时候都会调用，所以最好在这里面做网络请求
     */
    public void refreshCheckImg() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20662, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // It throws here rather than reporting a load failure, and no listener is called.
        if (TextUtils.isEmpty(requestUrl)) {
            throw new RuntimeException("before refreshCheckImg, you must set requestUrl");
        }

        boolean networkAvailable = true;
        // Activities of the app's base class answer through their network service; any other
        // context falls back to the system connectivity check below.
        if (mContext instanceof SuningBaseActivity) {
            networkAvailable = ((NetConnectService) ((SuningBaseActivity) mContext)
                    .getService("net_connect")).isNetworkAvailable();
        } else {
            networkAvailable = isNetworkAvailable(mContext);
        }
        if (networkAvailable) { // 加载网络图片
            loading();
            if (mOnRefreshState != null) {
                mOnRefreshState.onRefreshStart();
            }
            // With the flag on, a URL ending in ?id=7 is requested as ?id=7&yys= followed by the
            // current time in milliseconds. The parameter is joined with an ampersand, as a
            // further query parameter.
            Meteor.with(mContext).loadImage(isAutoAddData ? requestUrl + "&yys=" + new Date().getTime() : requestUrl, new LoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 20665,
                            new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A completed load without a bitmap counts as failure: the failed label shows
                    // and only onRefreshFailed is called.
                    if (imageInfo.getBitmap() != null) {
                        mCodePic.setImageBitmap(imageInfo.getBitmap());
                        success();
                        if (mOnRefreshState != null) {
                            mOnRefreshState.onRefreshSuccess();
                        }
                        if (null != mRefreshImageOk) {
                            mRefreshImageOk.onRefreshImageOk();
                        }
                    } else {
                        fail();
                        if (mOnRefreshState != null) {
                            mOnRefreshState.onRefreshFailed();
                        }
                    }
                }
            });
        } else {
            if (mOnRefreshState != null) {
                mOnRefreshState.onNoNetwork();
            }
        }

    }

    /**
     * @return true 表示网络可用
     */
    public boolean isNetworkAvailable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20663,
                new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            // Returns true as soon as any listed network is CONNECTED. A missing connectivity
            // service, a missing list or no connected entry gives false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setmOnRefreshStateListenter(RefreshStateListener onRefreshState) {
        mOnRefreshState = onRefreshState;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

}
