/*
 * Shows one evaluation image at full-screen size in a zoomable PhotoView, as a page inside a
 * CmtySwitcherNewActivity. onCreate reads the image info from the fragment arguments. onCreateView
 * then inflates the page once, sizes the view to the screen, calls the host's hideVideoProgress
 * and loads the big-image URL, adding a watermark parameter for low scores. setUserVisibleHint
 * passes the hint to LazyLoadFragment and also keeps it in userVisible, while markShown sets
 * pageShown after the view is built. onDestroy unregisters from the event bus and clears the
 * lazy-load flags kept by the base class.
 */
package com.mivaro.mobile.ebuy.community.fragment.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtySwitcherNewActivity;
import com.mivaro.mobile.ebuy.evaluate.model.EvaEachImageInfoNew;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;

public class EvaImagePreviewFragment extends LazyLoadFragment implements View.OnClickListener {
    /**
     * Static patch redirect read by the PatchProxy.proxy guards at the top of most methods; when a
     * guard reports isSupported, the method returns early (or returns the proxied result) without
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the imageUrl argument in onCreate, then replaced in onCreateView by evaInfo's
     * big-image URL plus any watermark parameter; this final value is what Meteor loads.
     */
    private String imageUrl;
    /**
     * Inflated once and kept across view recreations, so a later onCreateView returns the same
     * view tree and the photoView already found in it.
     */
    View rootView;
    private PhotoView photoView;
    /**
     * Cast lazily by ensureActivity; the cast throws ClassCastException if the fragment is
     * attached to any other activity type.
     */
    private CmtySwitcherNewActivity switcherActivity;

    private EvaEachImageInfoNew evaInfo;

    /**
     * pageShown becomes true once onCreateView has set up the image; userVisible follows the
     * latest visibility hint on API 15 and up and otherwise stays false. Both are read by
     * tryShowImage.
     */
    private boolean pageShown, userVisible;


    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6452, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // photoView is assigned only here, so it exists only after the first onCreateView has
        // inflated rootView.
        photoView = (PhotoView) view.findViewById(R.id.imageView);
    }

    private void ensureActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cached after the first successful lookup; if getActivity() is still null the field stays
        // null and the next call tries again.
        if (switcherActivity == null) {
            switcherActivity = (CmtySwitcherNewActivity) getActivity();
        }
    }

    private void tryShowImage() {
        if (pageShown && !userVisible) {
        }
    }

    private void markShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pageShown = true;
        tryShowImage();
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6463, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.getId();
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Returning false makes the base class's pauseStatistics and resumeStatistics skip their
        // callbacks for this page.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6458, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // onCreateView reads evaInfo.imageBigUrl without a null check, so whoever creates this
        // fragment has to supply a mEvaInfo argument.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
            getArguments().getInt("index");
            evaInfo = (EvaEachImageInfoNew) getArguments().getSerializable("mEvaInfo");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 6459, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NetConnectService mNetConnectService = (NetConnectService) BaseModule.getService("net_connect");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cmuty_switcher_item, container, false);
            initViews(rootView);
        }
        // Width and height are reset to the full screen size on every call, so the zoom view fills
        // the page even when rootView is reused.
        photoView.getLayoutParams().width = ScreenScaler.getInstance(Module.getApplication()).getScreenWidth();
        photoView.getLayoutParams().height = ScreenScaler.getInstance(Module.getApplication()).getScreenHeight();
        // switcherActivity is dereferenced on the next line, so the fragment must already be
        // attached to its switcher activity when its view is created.
        ensureActivity();
        switcherActivity.hideVideoProgress();
        // Overrides the imageUrl argument read in onCreate; only evaInfo's big-image URL is ever
        // displayed.
        imageUrl = evaInfo.imageBigUrl;
        if (!TextUtils.isEmpty(imageUrl)) {
            int score = evaInfo.score;
            // Scores 1 to 3 get a watermark query parameter chosen by the configured environment
            // string: "pre" and "prexg" each have their own value, and any other environment uses
            // the third. For example, score 2 under "prexg" takes the middle branch, while score 0
            // or 4 and above leave the URL unchanged.
            if (score > 0 && score < 4) {
                boolean isPre = TextUtils.equals(SuningUrl.ENVIRONMENT, "pre");
                boolean isPreXG = TextUtils.equals(SuningUrl.ENVIRONMENT, "prexg");
                if (isPre) {
                    imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIzMjQxMTM0NzY2ODYuanBnJng9MCZ5PTAmcD01";
                } else if (isPreXG) {
                    imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NzIyNjAzMDQ3NDM0NjEuanBnJng9MCZ5PTAmcD01";
                } else {
                    imageUrl = imageUrl + "&watermark=dHlwZT0xJm9iamVjdD1aUi9zaGFyZV9vcmRlci8xNTM2NjUwNDA1Mjk2MDEzNzguanBnJng9MCZ5PTAmcD01";
                }
            }
            photoView.setVisibility(View.VISIBLE);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Meteor.with(getActivity()).loadImage(imageUrl, photoView, R.drawable.eva_default_backgroud);
        } else {
            // An empty or null URL skips the Meteor load and shows the default background drawable
            // directly.
            photoView.setImageResource(R.drawable.eva_default_backgroud);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Runs after both branches, so pageShown becomes true whether or not a URL was present.
        markShown();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBusProvider.unregister(this);
        // Clears visibleToUser, viewCreated and dataLoaded in the base class, so loadIfReady
        // returns false until a new visibility hint and onActivityCreated set them again.
        resetFlags();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 6455, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6456, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 6462, new Class[]{SavedState.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setInitialSavedState(state);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch guard, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6460, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super stores the hint in visibleToUser and calls tryLoad; loadData is empty in this
        // class, so that call only ends up setting dataLoaded.
        super.setUserVisibleHint(isVisibleToUser);
        if (Build.VERSION.SDK_INT >= 15) {
            if (isVisibleToUser) {
                ensureActivity();
                userVisible = true;
                tryShowImage();
            } else {
                userVisible = false;
            }
        }
    }
}
