/*
 * Builds and drives the member home page: it inflates one layout, takes the header, floating
 * header, order and common sections from the pull-refresh scroll view, and fills them from three
 * view-model live data streams. onCreateView must run first, because it obtains the view model and
 * timer that initView, the observers and the later callbacks dereference. Showing the tab, pulling
 * to refresh and event-bus results each trigger reloads. A red-packet amount parsed from an event
 * is kept in a field and pushed into the header again whenever the assets data is replaced. Each
 * patchable method first asks PatchProxy and skips its own body when the proxy reports it handled
 * the call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.common.countdowntimer.interval.SecondTimer;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.base.LifecycleTabFragment;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.base.ViewModelProviderUtils;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.manage.MyEbuyViewModle;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.RedPacketInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.CommonView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.FloatingHeaderView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.HeadView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyRefreshScrollView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.OrderView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.base.event.CashCountResultEvent;
import com.mivaro.service.ebuy.service.base.event.CashCountSendEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.RemindOpenNotifiDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 「我的易购」的主页
 */
public class MyEbuyFragment extends LifecycleTabFragment {
    /**
     * Static redirect handle passed to every PatchProxy check in this class; each anonymous
     * listener declares its own for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewGroup mRoot;
    private MyEbuyRefreshScrollView mPullRefreshView;
    private HeadView headView;
    private FloatingHeaderView mFloatingHeaderView;
    private OrderView orderItemView;
    private CommonView mCommonView;
    /**
     * Stays null until a non-empty CashCountResultEvent arrives, and is reset to null in onShow
     * when no user is logged in.
     */
    private RedPacketInfo mRedPacketInfo; // 红包信息 用以刷新头部使用

    private MyEbuyViewModle mMyEbuyViewModle;
    /**
     * Ticking timer obtained from the view-model provider, started once per view creation and
     * cleared in onDestroy.
     */
    private SecondTimer mSecondTimer;


    /**
     * Wires the sections, scroll fading and refresh handling, may show a notification prompt, and
     * sets the page statistics names; it needs mRoot to be already inflated.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mPullRefreshView = (MyEbuyRefreshScrollView) this.mRoot.findViewById(R.id.refresh_scrollview);
        this.mPullRefreshView.setId(0);

        // The floating header and head view are both seeded with the current user before any live
        // data arrives.
        UserInfo userInfo = getUserService().getUserInfo();
        this.mFloatingHeaderView = this.mPullRefreshView.getFloatingHeaderView();
        this.headView = this.mPullRefreshView.getHeadView();
        this.headView.bindActivity(getSuningBaseActivity(), this);
        this.headView.setUserData(userInfo);
        this.mFloatingHeaderView.setmCtx(getSuningBaseActivity());
        this.mFloatingHeaderView.setData(userInfo);
        this.orderItemView = this.mPullRefreshView.getOrderView();
        this.mCommonView = this.mPullRefreshView.getCommonView();
        this.mPullRefreshView.setOnRefreshListener(new IPullAction.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void refreshView(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9023, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onPullRefreshCompleted runs right after refreshTask returns, so the pull
                // indicator closes without waiting for any reply to the requests it started.
                refreshTask();
                mPullRefreshView.onPullRefreshCompleted();
            }

            @Override
            public void onRefresh(Object obj) {
                refreshView((View) obj);
            }
        });
        this.mPullRefreshView.getScrollView().setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The three distances are converted from dp to pixels once, when the listener is
            // created, so they can be compared with scrollY, which is in pixels.
            private float thresholdDistance = DimenUtils.dip2px(MyEbuyFragment.this.getActivity(), 150.0f);
            private float fadeEndDistance = DimenUtils.dip2px(MyEbuyFragment.this.getActivity(), 120.0f);
            private float fadeStartDistance = DimenUtils.dip2px(MyEbuyFragment.this.getActivity(), 30.0f);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)},
                                this, changeQuickRedirect, false, 9024,
                                new Class[]{NestedScrollView.class, int.class, int.class, int.class, int.class},
                                Void.TYPE).isSupported) {
                    return;
                }
                // Negative offsets and anything past 150dp fall into this branch, which shows the
                // floating header fully: opaque background with name and icon visible.
                if (scrollY < 0 || scrollY > this.thresholdDistance) {
                    mFloatingHeaderView.getNameView().setVisibility(View.VISIBLE);
                    mFloatingHeaderView.getIconView().setVisibility(View.VISIBLE);
                    mFloatingHeaderView.getFloatBg().setAlpha(1);
                    return;
                }

                // Alpha is 0 at the top, held at 0.3 up to 30dp, then rises linearly as 0.7 *
                // (scrollY - 30dp) / 120dp + 0.3. For example, at 90dp it is 0.7 * 60 / 120 + 0.3
                // = 0.65, and at 150dp it reaches 1.0, matching the fully shown branch above.
                if (scrollY == 0) {
                    mFloatingHeaderView.getFloatBg().setAlpha(0.0f);
                } else if (scrollY <= fadeStartDistance) {
                    mFloatingHeaderView.getFloatBg().setAlpha(0.3f);
                } else {
                    mFloatingHeaderView.getFloatBg().setAlpha((0.7F) * ((scrollY - fadeStartDistance) / fadeEndDistance) + 0.3f);
                }
                // Name and icon appear only from 120dp on, so between 30dp and 120dp just the
                // background fades in.
                if (scrollY >= fadeEndDistance) {
                    mFloatingHeaderView.getNameView().setVisibility(View.VISIBLE);
                    mFloatingHeaderView.getIconView().setVisibility(View.VISIBLE);
                } else {
                    mFloatingHeaderView.getNameView().setVisibility(View.INVISIBLE);
                    mFloatingHeaderView.getIconView().setVisibility(View.INVISIBLE);
                }
            }
        });
        // If checkAppNofityStatus is absent at runtime, the status falls back to 3, which matches
        // neither branch below, so no prompt is shown.
        int test;
        try {
            test = RemindOpenNotifiDialog.checkAppNofityStatus(getActivity());
        } catch (NoSuchMethodError e) {
            test = 3;
        }
        // Status 2 shows an image prompt; status 5 shows a text prompt at most until the user
        // presses its open button, which stores the key checked below.
        if (test == 2) {
            StatisticsTools.customEvent("fexposure", "fname", "1");
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.myebuy_push_hint);
            // When the drawable cannot be decoded, no dialog is built, although the exposure event
            // has already been logged.
            if (icon != null) {
                CharSequence body = SpannableStringBuilder.valueOf(getString(R.string.myebuy_push_hint));
                ((Spannable) body).setSpan(new RelativeSizeSpan(1.2f), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RemindOpenNotifiDialog remindOpenNotifiDialog = new RemindOpenNotifiDialog(getActivity(), icon, body);
                remindOpenNotifiDialog.setLsnOpen(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9025, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsTools.setClickEvent("1391503");
                        StatisticsTools.setSPMClick("139", "15", "1391503", null, null);
                    }
                });
                remindOpenNotifiDialog.setLsnCloseButton(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9026, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsTools.setClickEvent("1391501");
                        StatisticsTools.setSPMClick("139", "15", "1391501", null, null);
                    }
                });
                remindOpenNotifiDialog.show();
            }
        } else if (test == 5) {
            StatisticsTools.customEvent("fexposure", "fname", "1");
            // An empty stored value means the open button of this prompt has never been pressed.
            if (TextUtils.isEmpty(SuningSP.getInstance().getPreferencesVal("key_myebuy_push_noticed", ""))) {
                RemindOpenNotifiDialog remindOpenNotifiDialog2 = new RemindOpenNotifiDialog(getActivity(), getString(R.string.myebuy_push_title), getString(R.string.myebuy_push_message), getString(R.string.myebuy_act_push_show_noticed));
                remindOpenNotifiDialog2.setLsnOpen(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9027, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SuningSP.getInstance().putPreferencesVal("key_myebuy_push_noticed", "1");
                    }
                });
                remindOpenNotifiDialog2.show();
            }
        }
        // Page statistics are given a page name and layers 1, 3 and 4 from string resources.
        getPageStatisticsData().setPageName(getPagerStatistics());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_home));
    }

    /**
     * Registers the three observers with this fragment as lifecycle owner, so updates are
     * delivered only while it is active; it must run after mMyEbuyViewModle is assigned.
     */
    private void setDataObserve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mMyEbuyViewModle.getAssetsLiveData().observe(this, new Observer<HashMap<String, Object>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HashMap hashMap) {
                if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 9028, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // setRedPacketAmount follows setFirstData so that each assets update reapplies the
                // last red-packet value received through the event bus.
                headView.setFirstData(hashMap);
                headView.setRedPacketAmount(mRedPacketInfo);
                // The map entry under this key is cast, so it must be a UserInfo or absent.
                mFloatingHeaderView.setData((UserInfo) hashMap.get("queryMemberBaseInfo"));
            }
        });
        this.mMyEbuyViewModle.getMainLiveData().observe(this, new Observer<HashMap<String, Object>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HashMap hashMap) {
                if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 9029, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                orderItemView.setOrderList(hashMap);
            }
        });
        this.mMyEbuyViewModle.getFloorsLiveData().observe(this, new Observer<HashMap<String, Object>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(HashMap hashMap) {
                if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 9030, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Floor data is passed both to the order view as CMS data and to the common view,
                // each guarded against a null view.
                if (orderItemView != null) {
                    orderItemView.setCmsData(hashMap);
                }
                if (mCommonView != null) {
                    mCommonView.setData(hashMap);
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 9017, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // Sticky registration lets a result event posted before attachment still reach
        // onSuningEvent; onDetach undoes the registration.
        EventBusProvider.registerSticky(this);
    }

    @Override
    public void onDetach() {
        // Unlike the other lifecycle methods, detaching has no PatchProxy check, so unregistering
        // always runs.
        EventBusProvider.unregister(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 9018,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        this.mRoot = (ViewGroup) inflater.inflate(R.layout.myebuy_fragment_entrance, container, false);

        // Both objects come from the same provider keyed on this fragment and must exist before
        // initView and setDataObserve run.
        this.mMyEbuyViewModle = ViewModelProviderUtils.getViewModelProvider(this).get(MyEbuyViewModle.class);
        this.mSecondTimer = ViewModelProviderUtils.getViewModelProvider(this).get(SecondTimer.class);

        initView();
        setDataObserve();
        // Observers are registered before loadCache so that cached data posted to the live data
        // can reach the views.
        this.mMyEbuyViewModle.loadCache("-1");
        // Ticks are counted from the current elapsed-realtime clock with a one-second interval.
        this.mSecondTimer.start(getSuningActivity(), SystemClock.elapsedRealtime(), 1000L);
        return this.mRoot;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Sticky events tied to this fragment are dropped, and the timer is cleared explicitly,
        // before teardown completes.
        EventBusProvider.removeStickyEvent(this);
        if (this.mSecondTimer != null) {
            this.mSecondTimer.onCleared();
        }
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onShow();
        this.mMyEbuyViewModle.onLogin();
        if (isLogin()) {
            this.mMyEbuyViewModle.loadAll();
        } else {
            this.mRedPacketInfo = null;
            BaseModule.pageRouter(getActivity(), 0, 100001, null);
        }
    }

    /**
     * Receives the cash total as a JSON string; an empty string returns without touching the
     * header.
     */
    public void onSuningEvent(CashCountResultEvent cashCountResultEvent) {
        if (PatchProxy.proxy(new Object[]{cashCountResultEvent}, this, changeQuickRedirect, false, 9021, new Class[]{CashCountResultEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String cashCountResult = cashCountResultEvent.mCashTotalCountResult;
        if (TextUtils.isEmpty(cashCountResult)) {
            return;
        }
        try {
            // If parsing fails, the field keeps its previous value, so the header is refreshed
            // with the last good red packet, or null if none was ever parsed.
            this.mRedPacketInfo = new RedPacketInfo(new JSONObject(cashCountResult));
        } catch (JSONException e) {
        }
        // The head view may not exist yet, because a sticky event can arrive after attachment but
        // before onCreateView has run initView.
        if (this.headView != null) {
            this.headView.setRedPacketAmount(this.mRedPacketInfo);
        }
    }

    /**
     * Reloads all view-model data and posts a request for a fresh cash count, whose result is
     * handled in onSuningEvent when a CashCountResultEvent arrives.
     */
    public void refreshTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mMyEbuyViewModle.loadAll();
        EventBusProvider.postEvent(new CashCountSendEvent());
    }
}
