/*
 * Holds the shared state of one player control session and routes events through it: the container
 * view, play models, player controllers, ad controls, the player manager and several callback
 * lists that other components read through the getters. The constructor seeds those lists from
 * ControlParam, wires a carrier-status listener and, unless play-when-ready is set, a statistics
 * helper whose callbacks join the same lists. Timed work runs through ControlHandler: a
 * self-rearming refresh that checks skip points, and prepare, start and stall timeouts that notify
 * callbacks or push errors into PlayerManager. Stop positions are remembered per play key, taken
 * from the sid or else the vid. Most methods first let PatchProxy answer the call and return that
 * result when it reports isSupported.
 */
package com.mivaro.oneplayer.control.control.own;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.carrier.CarrierManager;
import com.mivaro.oneplayer.carrier.ICarrierCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerControlCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.SNStatsInfoBean;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadPlayerCallback;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.snstatistics.StatsCallback;
import com.mivaro.oneplayer.commonutils.snstatistics.imp.SNStatsBaseHelper;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.bridge.IAppInfoProvider;
import com.mivaro.oneplayer.control.control.ControlParam;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IMidAdControl;
import com.mivaro.oneplayer.control.control.own.ad.IPreAdControl;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierNetChangeReceiver;
import com.mivaro.oneplayer.control.control.own.flow.FlowManage;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;
import com.mivaro.oneplayer.control.control.own.utils.LiveDelayTimeStat;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 控制器核心
 */
public class ControlCore {

    /**
     * Patch hook passed to each PatchProxy.proxy call in this class together with a per-method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak, so this object does not keep the view alive; getContext and getContainer return null
     * once the view has been collected.
     */
    private WeakReference<ViewGroup> containerRef;

    /**
     * Built with the no-argument Handler constructor, so its messages and posts run on the looper
     * of the thread that created this core.
     */
    private ControlHandler handler;
    private boolean enabled = true;
    private IAppInfoProvider appInfoProvider;
    private PlayInfo playInfo;
    /**
     * 盒子播放器模型
     */
    private BoxPlayInfo boxPlayInfo;

    /**
     * 基础数据统计
     */
    private SNStatsInfoBean statsInfo;

    /**
     * 三种controller
     */
    private AbsBasePlayerController primaryController;
    private AbsBasePlayerController secondaryController;
    private AbsBasePlayerController tertiaryController;

    /**
     * Created in the constructor with the weak container and this core; the timeouts, getDuration
     * and getCurrentPosition delegate to it.
     */
    private PlayerManager playerManager;
    /**
     * Ad controls are set from outside and may stay null; the ad queries treat a null control as
     * not playing.
     */
    private IPreAdControl preAdControl;
    private IAdControl endAdControl;
    private IMidAdControl midAdControl;
    private IAdControl pauseAdControl;

    private AdParam adParam;

    private CarrierManager carrierManager;

    // 容器
    private ViewHelper.ContainerInfo containerInfo;
    // 统计辅助类（数据埋点）
    private SNStatsBaseHelper statsHelper;

    //流量管理助手类
    private FlowManage flowManage;
    /**
     * Built once, registered as a player callback, and reset rather than replaced by release.
     */
    private final LiveDelayTimeStat delayTimeStat;

    //配置类
    private PlayerConfig playerConfig;

    /**
     * Handed out by getCarrierCallBack; release sets it to null, so later callers get null.
     */
    private ICarrierCallBack carrierCallBack;

    /**
     * 各类Callback列表
     */
    private List<IAdCallBack> preAdCallbacks;
    private List<IAdCallBack> endAdCallbacks;
    private List<IAdCallBack> midAdCallbacks;
    private List<IAdCallBack> extraAdCallbacks;
    private List<IPlayerControlCallBack> playerControlCallbacks;
    private List<IPlayerCallBack> playerCallbacks;

    /**
     * Created lazily by registerCarrierReceiver and reused across register and unregister cycles.
     */
    private CarrierNetChangeReceiver carrierNetChangeReceiver;

    /**
     * Last stop position per play key; an empty play key is never stored.
     */
    private Map<String, Integer> stopPositions;


    /**
     * Every list is a synchronized wrapper, so each single add or get locks the list, though the
     * loops in this class do not lock it. List order sets notification order: the caller's player
     * callback first, then delayTimeStat, then the stats helper's callback when one is added.
     */
    public ControlCore(final ControlParam controlParam) {
        preAdCallbacks = Collections.synchronizedList(new ArrayList<IAdCallBack>());
        endAdCallbacks = Collections.synchronizedList(new ArrayList<IAdCallBack>());
        midAdCallbacks = Collections.synchronizedList(new ArrayList<IAdCallBack>());
        extraAdCallbacks = Collections.synchronizedList(new ArrayList<IAdCallBack>());
        playerControlCallbacks = Collections.synchronizedList(new ArrayList<IPlayerControlCallBack>());
        // A LinkedList backs this list, which keeps the insert and remove done through a
        // ListIterator in getPlayerCallbacks cheap.
        playerCallbacks = Collections.synchronizedList(new LinkedList<IPlayerCallBack>());
        stopPositions = new HashMap<>();

        handler = new ControlHandler(this);
        containerRef = new WeakReference<>(controlParam.getContainer());
        containerInfo = new ViewHelper.ContainerInfo();
        flowManage = new FlowManage();
        if (controlParam.getPreAdCallBack() != null) {
            preAdCallbacks.add(controlParam.getPreAdCallBack());
        }
        if (controlParam.getEndAdCallBack() != null) {
            endAdCallbacks.add(controlParam.getEndAdCallBack());
        }
        if (controlParam.getMidAdCallBack() != null) {
            midAdCallbacks.add(controlParam.getMidAdCallBack());
        }
        if (controlParam.getExtraAdCallBack() != null) {
            extraAdCallbacks.add(controlParam.getExtraAdCallBack());
        }
        if (controlParam.getPlayerCallBack() != null) {
            playerCallbacks.add(controlParam.getPlayerCallBack());
        }
        // Forwards a status only when ControlParam supplied its own carrier callback. On the
        // main-thread path that callback runs first, then each non-null player callback gets
        // onCarrierStatusChanged. With no ControlParam callback, the player callbacks hear
        // nothing.
        carrierCallBack = new ICarrierCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatusChanged(ConfirmStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 27226, new Class[]{ConfirmStatus.class}, void.class).isSupported) {
                    return;
                }
                if (controlParam.getCarrierCallBack() != null) {
                    final ConfirmStatus confirmStatus = status;
                    runOnMainThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27227, new Class[0], void.class).isSupported) {
                                return;
                            }
                            controlParam.getCarrierCallBack().onStatusChanged(confirmStatus);
                            if (playerCallbacks != null) {
                                for (IPlayerCallBack cb : playerCallbacks) {
                                    if (cb != null) {
                                        cb.onCarrierStatusChanged(confirmStatus);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        };
        appInfoProvider = controlParam.getAppInfoProvider();

        carrierManager = new CarrierManager();
        playerManager = new PlayerManager(containerRef, this);
        delayTimeStat = new LiveDelayTimeStat();
        // Added after the caller's player callback, so it is notified second.
        playerCallbacks.add(delayTimeStat);
        //初始化PlayerConfig
        playerConfig = controlParam.getPlayerConfig();

        // Stats are set up only when play-when-ready is off; otherwise statsHelper stays null and
        // getStatsHelper returns null. This path needs a non-null container and player config.
        if (!controlParam.isPlayWhenReady()) {
            initStatsHelper(controlParam.getContainer().getContext(), controlParam.isAutoStart(), playerConfig.isAutoPlay());
        }
    }

    /**
     * 初始化统计辅助类
     */
    private void initStatsHelper(Context context, boolean autoStart, boolean autoPlay) {
        // The booleans are passed to the patch call as Byte 1 or 0; a supported patch skips the
        // helper setup entirely.
        if (PatchProxy.proxy(new Object[]{context, new Byte(autoStart ? (byte) 1 : (byte) 0), new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27200, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        // One helper supplies callbacks for the player, control, pre-ad, mid-ad and end-ad lists,
        // with none for extra ads. Its statistics come back through MyStatsCallback to every
        // player callback.
        statsHelper = new SNStatsBaseHelper(context, autoStart, autoPlay);
        playerCallbacks.add(statsHelper.getPlayerCallBack());
        playerControlCallbacks.add(statsHelper.getPlayerControlCallBack());
        preAdCallbacks.add(statsHelper.getPreAdCallBack());
        midAdCallbacks.add(statsHelper.getSNStatsMidAdImp());
        endAdCallbacks.add(statsHelper.getSNStatsEndAdImp());
        statsHelper.setStatsCallback(new MyStatsCallback(this));
    }

    public SNStatsBaseHelper getStatsHelper() {
        return statsHelper;
    }

    /**
     * Sends message 719 only when none is queued, and handleMessage rearms it every 1000 ms. One
     * call therefore starts a repeating refresh that runs until cancelRefresh, and repeated calls
     * add nothing.
     */
    public void scheduleRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27201, new Class[0], void.class).isSupported) {
            return;
        }
        if (!handler.hasMessages(719)) {
            handler.sendEmptyMessageDelayed(719, 1000);
        }
    }

    public void startPrepareTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27202, new Class[0], void.class).isSupported) {
            return;
        }
        // Cancelling first leaves at most one prepare-timeout message queued, even when
        // handleMessage calls this repeatedly.
        cancelPrepareTimeout();
        // A missing config or a timeout of -1 disables the timer; for example, a timeout of 15000
        // posts message 225 fifteen seconds out.
        long time = getPlayerConfig() == null ? -1 : getPlayerConfig().getPrepareTimeout();
        if (time != -1 && handler != null) {
            handler.sendEmptyMessageDelayed(225, time);
        }
    }

    public void cancelPrepareTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27203, new Class[0], void.class).isSupported) {
            return;
        }
        if (handler != null) {
            handler.removeMessages(225);
        }
    }

    public void cancelRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27204, new Class[0], void.class).isSupported) {
            return;
        }
        // Stops the repeating refresh by dropping its queued message.
        handler.removeMessages(719);
    }

    public IAppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public ICarrierCallBack getCarrierCallBack() {
        return carrierCallBack;
    }

    public LiveDelayTimeStat getDelayTimeStat() {
        return delayTimeStat;
    }

    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27205, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        } else if (containerRef == null || containerRef.get() == null) {
            return null;
        } else {
            return containerRef.get().getContext();
        }
    }

    public List<IAdCallBack> getPreAdCallbacks() {
        return preAdCallbacks;
    }

    public List<IAdCallBack> getEndAdCallbacks() {
        return endAdCallbacks;
    }

    public List<IAdCallBack> getMidAdCallbacks() {
        return midAdCallbacks;
    }

    public List<IAdCallBack> getExtraAdCallbacks() {
        return extraAdCallbacks;
    }

    public List<IPlayerControlCallBack> getPlayerControlCallbacks() {
        return playerControlCallbacks;
    }

    /**
     * Synchronized on this core. Before returning, it makes sure the list holds the player
     * callback from DownloadBridge: it replaces the first PreloadPlayerCallback found, or is
     * appended when none exists. The live list is returned, not a copy, and it is returned
     * unchanged when DownloadBridge has no callback.
     */
    public synchronized List<IPlayerCallBack> getPlayerCallbacks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27206, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (playerCallbacks != null) {
            IPlayerCallBack cb = DownloadBridge.getInstance().getPlayerCallBack();
            if (cb == null) {
                return playerCallbacks;
            }
            // The loop stops right after the first PreloadPlayerCallback, which leaves the
            // iterator where remove acts on that item.
            ListIterator<IPlayerCallBack> iterator = playerCallbacks.listIterator();
            IPlayerCallBack prevCb = null;
            while (iterator.hasNext()) {
                IPlayerCallBack item = iterator.next();
                if (item instanceof PreloadPlayerCallback) {
                    prevCb = item;
                    break;
                }
            }
            if (prevCb == null) {
                // No match: the iterator sits at the end, so add appends.
                iterator.add(cb);
            } else if (prevCb != cb) {
                // Replaced in place: remove drops the matched item and add inserts the new one at
                // its index, so [A, P, B] with new callback C becomes [A, C, B]. When the match
                // already is cb, nothing changes.
                iterator.remove();
                iterator.add(cb);
            }
        }
        return playerCallbacks;
    }

    public AdParam getAdParam() {
        return adParam;
    }

    public ViewGroup getContainer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27207, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        } else if (containerRef != null) {
            return containerRef.get();
        } else {
            return null;
        }
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public IPreAdControl getPreAdControl() {
        return preAdControl;
    }

    public void setPreAdControl(IPreAdControl preAdControl) {
        this.preAdControl = preAdControl;
    }

    public IAdControl getEndAdControl() {
        return endAdControl;
    }

    public void setEndAdControl(IAdControl endAdControl) {
        this.endAdControl = endAdControl;
    }

    public IMidAdControl getMidAdControl() {
        return midAdControl;
    }

    public void setMidAdControl(IMidAdControl midAdControl) {
        this.midAdControl = midAdControl;
    }

    public IAdControl getPauseAdControl() {
        return pauseAdControl;
    }

    public void setPauseAdControl(IAdControl pauseAdControl) {
        this.pauseAdControl = pauseAdControl;
    }

    public void setAdParam(AdParam adParam) {
        this.adParam = adParam;
    }

    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27208, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (isBoxOrLive()) {
            return -1;
        } else {
            // A positive box duration takes precedence over the player's value. It is cast to int
            // and then multiplied by 1000, so 90 gives 90000. Above 2147483 the int product
            // overflows.
            if (boxPlayInfo != null && boxPlayInfo.getDuration() > 0) {
                return (int) boxPlayInfo.getDuration() * 1000;
            } else if (playerManager != null) {
                return this.playerManager.getDuration();
            } else {
                return 0;
            }
        }
    }

    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27209, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.playerManager != null) {
            return this.playerManager.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public ViewHelper.ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    /**
     * 释放
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27210, new Class[0], void.class).isSupported) {
            return;
        }
        // Clears the live-delay stats and drops the play models, ad params, provider and carrier
        // listener. Callback lists, controllers, queued handler messages and the carrier receiver
        // are left as they are, and each has its own cancel or unregister call. Afterwards
        // isBoxOrLive is false and getStopPosition returns -1.
        delayTimeStat.reset();
        adParam = null;
        carrierCallBack = null;
        appInfoProvider = null;
        playInfo = null;
        boxPlayInfo = null;
    }

    public boolean isAnyAdShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27211, new Class[0], boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Pause ads are not counted here, unlike type 0 of isAdShowingForType. A pre-ad that
        // FlowManage still reports as pending counts as showing.
        if (preAdControl != null && preAdControl.isAdPlaying()) {
            return true;
        } else if (midAdControl != null && midAdControl.isAdPlaying()) {
            return true;
        } else if (endAdControl != null && endAdControl.isAdPlaying()) {
            return true;
        } else {
            return getFlowManage().isPreAdPending();
        }
    }

    public boolean isAdShowingForType(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 27212, new Class[]{Integer.TYPE}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (type == 0) {
            if (preAdControl != null && preAdControl.isAdPlaying()) {
                return true;
            } else if (midAdControl != null && midAdControl.isAdPlaying()) {
                return true;
            } else if (endAdControl != null && endAdControl.isAdPlaying()) {
                return true;
            } else if (pauseAdControl != null && pauseAdControl.isAdPlaying()) {
                return true;
            } else {
                return false;
            }
        } else if (type == 1) {
            if (preAdControl == null || !preAdControl.isAdPlaying()) {
                return false;
            }
            return true;
        } else if (type == 2) {
            return midAdControl != null && midAdControl.isAdPlaying();
        } else if (type == 3) {
            if (pauseAdControl == null || !pauseAdControl.isAdPlaying()) {
                return false;
            }
            return true;
        } else if (type != 4) {
            return false;
        } else {
            if (endAdControl == null || !endAdControl.isAdPlaying()) {
                return false;
            }
            return true;
        }
    }

    public CarrierManager getCarrierManager() {
        return carrierManager;
    }

    public BoxPlayInfo getBoxPlayInfo() {
        return boxPlayInfo;
    }

    public void setBoxPlayInfo(BoxPlayInfo boxPlayInfo) {
        this.boxPlayInfo = boxPlayInfo;
    }

    public void runOnMainThread(final Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 27213, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }
        // Runs the task inline when already on the main looper and otherwise posts it to handler.
        // It reaches the main thread only when this core was built there. A null task is ignored.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27228, new Class[0], void.class).isSupported) {
                        return;
                    }
                    task.run();
                }
            });
        }
    }

    public AbsBasePlayerController getPrimaryController() {
        return primaryController;
    }

    public void setPrimaryController(AbsBasePlayerController primaryController) {
        this.primaryController = primaryController;
    }

    public AbsBasePlayerController getSecondaryController() {
        return secondaryController;
    }

    public void setSecondaryController(AbsBasePlayerController secondaryController) {
        this.secondaryController = secondaryController;
    }

    public AbsBasePlayerController getTertiaryController() {
        return tertiaryController;
    }

    public void setTertiaryController(AbsBasePlayerController tertiaryController) {
        this.tertiaryController = tertiaryController;
    }

    public int getStopPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27214, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns -1 when there is no map, the play key is empty, or nothing was saved for that
        // key.
        if (stopPositions == null) {
            return -1;
        }
        String playKey = getPlayKey();
        if (TextUtils.isEmpty(playKey) || !stopPositions.containsKey(playKey)) {
            return -1;
        }
        return stopPositions.get(playKey).intValue();
    }

    /**
     * Prefers sid over vid. Returns an empty string when playInfo is null or both ids are empty,
     * and callers treat that as having no key.
     */
    private String getPlayKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27215, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (playInfo != null) {
            if (!TextUtils.isEmpty(playInfo.getSid())) {
                return playInfo.getSid();
            }
            if (!TextUtils.isEmpty(playInfo.getVid())) {
                return playInfo.getVid();
            }
        }
        return "";
    }

    public void setStopPosition(int stopPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(stopPosition)}, this, changeQuickRedirect, false, 27216, new Class[]{Integer.TYPE}, void.class).isSupported) {
            return;
        }
        LogUtils.error("ControlCore setStopPosition() 播放到：" + stopPosition);
        String playKey = getPlayKey();
        // Positions for an empty key are dropped, so calling this before setPlayInfo stores
        // nothing.
        if (stopPositions != null && !TextUtils.isEmpty(playKey)) {
            stopPositions.put(playKey, stopPosition);
        }
    }

    /**
     * boxPlayInfo takes precedence: when it is set, only its special-mode flag decides, even if
     * playInfo is live. Otherwise live content or stream mode 7 counts.
     */
    public boolean isBoxOrLive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27217, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (boxPlayInfo != null) {
            return boxPlayInfo.isSpecialMode();
        } else if (playInfo != null) {
            return playInfo.isLive() || 7 == playInfo.getStreamMode();
        } else {
            return false;
        }
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStatsInfo(SNStatsInfoBean info) {
        this.statsInfo = info;
    }

    public SNStatsInfoBean getStatsInfo() {
        return statsInfo;
    }

    public void registerCarrierReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27219, new Class[0], void.class).isSupported) {
            return;
        }
        // Registers only when preload is enabled and an app provider exists that does not disable
        // carrier checks. An existing receiver is registered again only if it is not already
        // registered, and a new one is created only when none exists.
        if (getPlayerConfig() != null && getPlayerConfig().isPreloadEnabled() && getAppInfoProvider() != null && !getAppInfoProvider().disableCarrierCheck()) {
            if (carrierNetChangeReceiver != null && !carrierNetChangeReceiver.isRegistered()) {
                carrierNetChangeReceiver.register();
            } else if (carrierNetChangeReceiver == null) {
                carrierNetChangeReceiver = new CarrierNetChangeReceiver(this);
                carrierNetChangeReceiver.register();
            }
        }
    }

    public void unregisterCarrierReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27220, new Class[0], void.class).isSupported) {
            return;
        }
        // Keeps the receiver object, so a later registerCarrierReceiver reuses it.
        if (carrierNetChangeReceiver != null && carrierNetChangeReceiver.isRegistered()) {
            carrierNetChangeReceiver.unregister();
        }
    }

    public FlowManage getFlowManage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27221, new Class[0], FlowManage.class);
        if (result.isSupported) {
            return (FlowManage) result.result;
        }
        // Recreated lazily if null, so callers such as isAnyAdShowing get an instance.
        if (flowManage == null) {
            flowManage = new FlowManage();
        }
        return flowManage;
    }

    /**
     * Reads a static counter in PlayHelper, so every ControlCore in the process shares the index.
     */
    public int getPlayIndex() {
        return PlayHelper.sCounter;
    }

    public void incrementPlayIndex() {
        // Wraps after passing 254: 253 becomes 254, while 254 goes to 255 and then 0, so a counter
        // that starts in range stays within 0..254. The update is not synchronized.
        PlayHelper.sCounter++;
        if (PlayHelper.sCounter > 254) {
            PlayHelper.sCounter = 0;
        }
    }

    /**
     * 播放超时计时
     */
    public void startPlayTimeout(long delayMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, 27222, new Class[]{Long.TYPE}, void.class).isSupported) {
            return;
        }
        // Cancels first, so only one start-timeout message is queued. When it fires, handleMessage
        // raises error 90002 unless playback really started or an ad is showing.
        cancelPlayTimeout();
        handler.sendEmptyMessageDelayed(226, delayMillis);
    }

    public void cancelPlayTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27223, new Class[0], void.class).isSupported) {
            return;
        }
        if (handler.hasMessages(226)) {
            handler.removeMessages(226);
        }
    }


    public void startStuckTimeout(long delayMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, 27224, new Class[]{Long.TYPE}, void.class).isSupported) {
            return;
        }
        cancelStuckTimeout();
        Message message = new Message();
        // Snapshots the current position as a boxed Integer. When the message fires, an unchanged
        // position counts as stuck: 5000 at scheduling and still 5000 later raises error 90109,
        // while 5400 does nothing.
        message.obj = getCurrentPosition();
        message.what = 227;
        handler.sendMessageDelayed(message, delayMillis);
    }


    public void cancelStuckTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27225, new Class[0], void.class).isSupported) {
            return;
        }
        if (handler.hasMessages(227)) {
            handler.removeMessages(227);
        }
    }


    /**
     * Dispatches the four timer message codes. It holds the core weakly, so queued messages do not
     * keep the core alive, and it drops any message once the core has been collected.
     */
    public static class ControlHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<ControlCore> coreRef;

        ControlHandler(ControlCore controlCore) {
            super();
            this.coreRef = new WeakReference<>(controlCore);
        }

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 27229, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            ControlCore manager = coreRef.get();
            if (manager == null) {
                return;
            }
            // Checks skip points only when a player manager and non-live play info exist. It
            // always rearms itself 1000 ms later, even when the check is skipped.
            if (msg.what == 719) {
                // 定时刷新
                if (!(manager.getPlayerManager() == null || manager.getPlayInfo() == null || manager.getPlayInfo().isLive())) {
                    manager.getPlayerManager().checkSkipPoints(manager);
                }
                sendEmptyMessageDelayed(719, 1000);
            } else if (msg.what == 225) {
                // 准备超时
                PlayerManager playerManager = manager.getPlayerManager();
                if (playerManager != null) {
                    int bufferPercentage = playerManager.getBufferPercentage();
                    // Reports only when no ad is showing and the buffer percentage is none of 3,
                    // 4, 5, 6, 8 or 9. Otherwise nothing is reported and the timer is not rearmed.
                    if (!manager.isAnyAdShowing() && bufferPercentage != 8 && bufferPercentage != 9 && bufferPercentage != 4 && bufferPercentage != 5 && bufferPercentage != 3 && bufferPercentage != 6) {
                        for (IPlayerCallBack callBack : manager.playerCallbacks) {
                            if (callBack != null) {
                                callBack.onPrepareTimeout();
                                // Each notified callback restarts the timer. startPrepareTimeout
                                // cancels first, so one message stays queued and the check repeats
                                // at the configured interval.
                                manager.startPrepareTimeout();
                            }
                        }
                    }
                }
            } else if (msg.what == 226) {
                // 起播超时
                PlayerManager playerManager = manager.getPlayerManager();
                // A start that already happened, or an ad in progress, suppresses the error.
                if (playerManager != null && !playerManager.isStartIndeed() && !manager.isAnyAdShowing()) {
                    LogUtils.error("播放起播超时，抛出90002");
                    playerManager.onError(new ErrMsg(90002, 0, 2, "播放器起播超时"));
                }
            } else if (msg.what == 227) {
                // 卡顿超时
                PlayerManager playerManager = manager.getPlayerManager();
                // duration holds the position captured by startStuckTimeout and is compared with
                // the current position.
                int duration = (int) msg.obj;
                if (playerManager != null && duration == manager.getCurrentPosition()) {
                    LogUtils.error("playerStuckEvent 卡顿超时，抛出90109 ");
                    playerManager.onError(new ErrMsg(90109, 0, 5, "卡顿超时"));
                }
            }
        }
    }


    /**
     * Forwards statistics from SNStatsBaseHelper to every non-null player callback of the core. It
     * holds the core weakly, so the helper does not keep the core alive, and it does nothing once
     * the core is gone.
     */
    public static final class MyStatsCallback implements StatsCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<ControlCore> coreRef;

        MyStatsCallback(ControlCore core) {
            this.coreRef = new WeakReference<>(core);
        }

        public void onStatisticInfo(final Map<String, String> params, final Map<String, String> extras, final int type) {
            if (PatchProxy.proxy(new Object[]{params, extras, new Integer(type)}, this, changeQuickRedirect, false, 27230, new Class[]{Map.class, Map.class, Integer.TYPE}, void.class).isSupported) {
                return;
            }
            if (coreRef != null && coreRef.get() != null && coreRef.get().playerCallbacks != null) {
                for (IPlayerCallBack callBack : coreRef.get().playerCallbacks) {
                    if (callBack != null) {
                        callBack.onStatisticInfo(params, extras, type);
                    }
                }
            }
        }
    }
}
