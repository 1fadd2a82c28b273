/*
 * Shows a Weex page inside a tab fragment. The bundle address comes from the fragment arguments,
 * MessageDispatcher fetches the script, and a WXSDKInstance renders the downloaded text; its root
 * view is then added into the layout's container. onCreate must run before onCreateView, and
 * initViews before loadBundle, because loadBundle reads bundleUrl and its callbacks touch
 * container and errorView. A failed or cancelled download swaps the container for an error panel,
 * and tapping its text runs the same loadBundle path again. The fragment is its own render
 * listener, so Weex reports view creation, render success and exceptions back here.
 */
package com.mivaro.mobile.weex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.dispatch.MessageDispatcher;
import com.mivaro.mobile.weex.dispatch.Request2;
import com.mivaro.mobile.weex.dispatch.RequestCallback;
import com.mivaro.mobile.weex.util.DisplayUtils;
import com.mivaro.mobile.widget.SuningTabFragment;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class WXFragment extends SuningTabFragment implements View.OnClickListener, IWXRenderListener {
    /**
     * Robust hook: when a patch set here handles a method, that method's original body is skipped
     * and the patch's result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout container;
    private WXSDKInstance weexInstance;
    private String bundleUrl;
    /**
     * Built once, on the first load that has an address, and reused on retries as the options map
     * passed to render.
     */
    private HashMap<String, Object> renderOptions;
    private View rootView;
    /**
     * Error panel shown in place of container when the download is cancelled or fails.
     */
    private LinearLayout errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20702, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments or without that key, bundleUrl stays null and loadBundle later sends
        // nothing.
        bundleUrl = getArguments() != null ? getArguments().getString("bundleUrl") : null;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent; onCreateView returns it so the fragment host attaches it.
        rootView = View.inflate(getActivity(), R.layout.activity_wxpage_wm, null);
        container = (FrameLayout) rootView.findViewById(R.id.container);
        errorView = (LinearLayout) rootView.findViewById(R.id.ll_weex_error);

        TextView tvError = (TextView) rootView.findViewById(R.id.tv_weex_error);
        // A tap on this text is handled in onClick, which retries the download.
        tvError.setOnClickListener(this);
    }

    private void loadBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty address skips loading entirely, leaving the inflated layout without Weex
        // content.
        if (!TextUtils.isEmpty(bundleUrl)) {
            // A retry reuses the existing instance, so the render listener is registered only
            // once.
            if (weexInstance == null) {
                weexInstance = new WXSDKInstance(getActivity());
                weexInstance.registerRenderListener(this);
            }
            if (renderOptions == null) {
                renderOptions = new HashMap<>();
                renderOptions.put("bundleUrl", bundleUrl);
            }
            Request2 request2 = new Request2();
            request2.url = bundleUrl;
            request2.callback = new RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(Request2 request) {
                    if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 20712, new Class[]{Request2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.e(TAG, "into--[http:onRetry]");
                    hideLoadingView();
                    container.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Request2 request) {
                    if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 20711, new Class[]{Request2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.e(TAG, "into--[http:onError]");
                    hideLoadingView();
                    container.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Request2 request) {
                    if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 20710, new Class[]{Request2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        if (weexInstance == null) {
                            return;
                        }
                        SuningLog.e(TAG, "into--[http:onSuccess] url:" + bundleUrl);
                        // Put again on each success so the options always carry the current
                        // bundleUrl.
                        renderOptions.put("bundleUrl", bundleUrl);
                        String jsonStr = null;
                        try {
                            // The response bytes are read as UTF-8 script text. An
                            // OutOfMemoryError on a large body is caught and logged like the
                            // encoding error, which leaves jsonStr null.
                            jsonStr = new String(request.response.data, "utf-8");
                        } catch (UnsupportedEncodingException | OutOfMemoryError e) {
                            SuningLog.e("SNWEEX", e);
                        }
                        // Null or empty text means there is nothing to render, so only
                        // hideLoadingView is called.
                        if (!TextUtils.isEmpty(jsonStr)) {
                            // TAG is passed as the page name, the screen size as the layout size,
                            // and APPEND_ASYNC as the render strategy; the resulting view arrives
                            // later through onViewCreated.
                            weexInstance.render(
                                    TAG,
                                    jsonStr,
                                    renderOptions,
                                    null,
                                    DisplayUtils.getScreenWidth3(getActivity()),
                                    DisplayUtils.getScreenHeight(getActivity()),
                                    WXRenderStrategy.APPEND_ASYNC
                            );
                        } else {
                            hideLoadingView();
                        }
                    } catch (Exception e) {
                        SuningLog.e("SNWEEX", e);
                    }
                }
            };
            // The callback is attached before sending so the dispatcher can report cancel, error
            // or success back to it.
            MessageDispatcher.getInstance().send(request2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20705, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // initViews runs first because loadBundle's callbacks use container and errorView.
        initViews();
        loadBundle();
        return rootView;
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        if (PatchProxy.proxy(new Object[]{wxsdkInstance, view}, this, changeQuickRedirect, false, 20706, new Class[]{WXSDKInstance.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Weex hands over its rendered root view here, and it goes into the container from the
        // layout.
        container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (PatchProxy.proxy(new Object[]{instance, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 20707, new Class[]{WXSDKInstance.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG, "onRenderSuccess width " + width + " height " + height);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (PatchProxy.proxy(new Object[]{instance, errCode, msg}, this, changeQuickRedirect, false, 20708, new Class[]{WXSDKInstance.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Render exceptions are only logged; they do not switch to the error panel.
        SuningLog.e(TAG, "onException errCode " + errCode + " msg " + msg);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20709, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Retry path: calls showLoadingView, then repeats the whole fetch-and-render sequence with
        // the existing instance and options.
        if (view.getId() == R.id.tv_weex_error) {
            showLoadingView();
            loadBundle();
        }
    }
}
