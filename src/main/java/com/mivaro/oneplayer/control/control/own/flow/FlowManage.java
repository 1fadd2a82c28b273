/*
 * Tracks which stage a player session is in as a chain of flow objects, and answers state
 * questions from the class and flags of the current or previous flow. Each action such as pause,
 * seek or stop builds a new flow and hands it to switchFlow, which queues it as next and then
 * promotes it, so the old current becomes the previous flow. A request of the same class as the
 * current flow is dropped, except a StopFlow whose stop type differs. The flow methods first let
 * PatchProxy run a hot patch in their place and return that result when isSupported. Player
 * settings such as speed, volume and lock are plain fields kept beside the flows.
 */
package com.mivaro.oneplayer.control.control.own.flow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.control.control.own.flow.bean.BaseFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.CompleteFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.DestroyFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.InitializeFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.ParallelPreStartFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PauseFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PlayEndAdFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PlayMainVideoFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PlayMidAdFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PlayPreAdFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.PreStartFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.SeekFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.StopFlow;
import com.mivaro.oneplayer.control.control.own.flow.bean.SwitchFtFlow;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class FlowManage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the previous, current and queued next flow; the current flow starts as InitializeFlow.
     */
    private FlowTuple flows;
    private boolean locked = false;
    /**
     * Speed and volume start at 1; their setters store any value as given.
     */
    private float speed = 1;
    private float volume = 1;
    private boolean muted;
    private boolean fullscreen;
    private boolean reconnecting;
    private boolean seeking;
    /**
     * Set by markCompleted and cleared by preStart; stop copies it into the new StopFlow as its
     * stop-pending flag.
     */
    private boolean completed;
    private float brightness;
    /** Set when the start position lies before the tail point, so the tail may be skipped. */
    private boolean skipTail;

    /**
     * Starts with InitializeFlow current and no previous or queued flow, so isInitialized is true
     * until the first accepted switch.
     */
    public FlowManage() {
        flows = new FlowTuple();
        InitializeFlow initializeFlow = new InitializeFlow();
        flows.setCurrentFlow(initializeFlow);
    }

    /**
     * Logs the whole tuple through LogUtils.error, using FlowTuple's toString.
     */
    public void printFlow2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flows != null) LogUtils.error("control printFlow() " + flows);
    }

    /**
     * Promotes the queued flow: it becomes current, the old current becomes previous, and the
     * queue is cleared. With nothing queued it does nothing, which is how a request dropped by
     * setNextFlow2 ends as a no-op.
     */
    public void goNextFlow2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flows == null || flows.getNextFlow() == null) {
            return;
        }
        BaseFlow nextFlow = flows.getNextFlow();
        BaseFlow currentFlow = flows.getCurrentFlow();
        flows.setCurrentFlow(nextFlow);
        flows.setPreFlow(currentFlow);
        flows.setNextFlow(null);
        LogUtils.error("control goNextFlow() " + "\n");
        LogUtils.error(flows.toString() + "\n");
    }

    /**
     * Returns to the previous flow object itself, not a fresh one, so flags set on it earlier
     * remain. Example: with previous PlayMainVideoFlow and current PauseFlow, afterwards that
     * PlayMainVideoFlow is current and the PauseFlow is previous. If both have the same class the
     * move is dropped.
     */
    public void goPreFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (flows == null || flows.getPreFlow() == null) {
            return;
        }
        BaseFlow preFlow = flows.getPreFlow();
        switchFlow(preFlow);
    }

    /**
     * Queues the flow only when its class differs from the current one, or when it is a StopFlow
     * replacing a StopFlow of another stop type; e.g. pause() while already paused queues nothing.
     * A dropped request leaves any flow already queued in place, so the following goNextFlow2
     * promotes that one instead.
     */
    private void setNextFlow2(BaseFlow flow) {
        if (PatchProxy.proxy(new Object[]{flow}, this, changeQuickRedirect, false, 27503, new Class[]{BaseFlow.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("control setNextFlow() " + flow);
        if (flows != null && (!isSameFlowType(flows.getCurrentFlow(), flow) || isStopFlowChanged(flow))) {
            flows.setNextFlow(flow);
        }
    }

    /**
     * True only when both the current and the new flow are StopFlow and their stop types differ;
     * any other pair gives false.
     */
    private boolean isStopFlowChanged(BaseFlow newFlow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newFlow}, this, changeQuickRedirect, false, 27504, new Class[]{BaseFlow.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!(flows.getCurrentFlow() instanceof StopFlow) || !(newFlow instanceof StopFlow)) return false;
        int preStopType = ((StopFlow) flows.getCurrentFlow()).getStopType();
        int newStopType = ((StopFlow) newFlow).getStopType();
        return (preStopType == newStopType) ? false : true;
    }

    /**
     * Compares exact runtime classes, so a subclass and its parent count as different; a null on
     * either side gives false, which lets any flow replace a null current.
     */
    private boolean isSameFlowType(Object flowObj1, Object flowObj2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flowObj1, flowObj2}, this, changeQuickRedirect, false, 27505, new Class[]{Object.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (flowObj1 == null || flowObj2 == null) return false;
        Class<?> clazz1 = flowObj1.getClass();
        Class<?> clazz2 = flowObj2.getClass();
        return clazz1 == clazz2;
    }

    /**
     * Queue first, then promote; goNextFlow2 only acts on what setNextFlow2 accepted.
     */
    private void switchFlow(BaseFlow flow) {
        if (PatchProxy.proxy(new Object[]{flow}, this, changeQuickRedirect, false, 27506, new Class[]{BaseFlow.class}, Void.TYPE).isSupported) {
            return;
        }
        setNextFlow2(flow);
        goNextFlow2();
    }

    /**
     * Null only when flows is null; the is-checks below go through it, and instanceof on null
     * gives false.
     */
    private BaseFlow getCurrentFlow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27507, new Class[0], BaseFlow.class);
        if (result.isSupported) {
            return (BaseFlow) result.result;
        }
        return flows == null ? null : flows.getCurrentFlow();
    }

    private BaseFlow getPreFlow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27509, new Class[0], BaseFlow.class);
        if (result.isSupported) {
            return (BaseFlow) result.result;
        }
        return flows == null ? null : flows.getPreFlow();
    }

    public boolean isPaused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27511, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() instanceof PauseFlow;
    }

    public boolean isInitialized() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27512, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() instanceof InitializeFlow;
    }

    public boolean isStopped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27513, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() instanceof StopFlow;
    }

    public boolean isDestroyed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27514, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() instanceof DestroyFlow;
    }

    public boolean isPlayingMainVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27515, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() instanceof PlayMainVideoFlow;
    }

    public boolean isSwitchingFt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27516, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() instanceof SwitchFtFlow;
    }

    /**
     * Requires a current SwitchFtFlow with switch type 1; isSwitchingFt is checked before the
     * cast, so other flows return false instead of throwing.
     */
    public boolean isFtSwitchReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27517, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() != null && isSwitchingFt() && ((SwitchFtFlow) getCurrentFlow()).getSwitchFtType() == 1;
    }

    /**
     * Stop type 4 is singled out here; isStoppedNormally counts every other stop type of a current
     * StopFlow as normal.
     */
    public boolean isStoppedAbnormally() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27518, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() != null && isStopped() && ((StopFlow) getCurrentFlow()).getStopType() == 4;
    }

    public boolean isStoppedNormally() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27519, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isStopped() && !isStoppedAbnormally();
    }

    /**
     * Reads the flag set by markCompleted, not whether a CompleteFlow is current; complete() does
     * not touch it.
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * The answer comes from a flag on the current flow that confirmResume sets: stopDone on
     * StopFlow, adIsOk on ParallelPreStartFlow or PauseFlow. Any other flow, or null, gives false.
     */
    public boolean isPendingResume() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27520, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseFlow currentFlow = getCurrentFlow();
        boolean isOk;
        if (currentFlow instanceof StopFlow) {
            isOk = ((StopFlow) currentFlow).getStopDone();
        } else if (currentFlow instanceof ParallelPreStartFlow) {
            isOk = ((ParallelPreStartFlow) currentFlow).getAdIsOk();
        } else {
            isOk = currentFlow instanceof PauseFlow && ((PauseFlow) currentFlow).getAdIsOk();
        }
        return isOk;
    }

    /**
     * True while a PlayPreAdFlow is current and its ad is not marked finished.
     */
    public boolean isPreAdPending() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27521, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCurrentFlow() instanceof PlayPreAdFlow && !((PlayPreAdFlow) getCurrentFlow()).getAdIsFinish();
    }

    /**
     * Only ParallelPreStartFlow and PlayPreAdFlow can block: each waits for gotPlayStr, which
     * confirmPreStart sets. Any other current flow allows it, e.g. a current PauseFlow gives true,
     * while a null current gives false.
     */
    public boolean isPreStartAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27522, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseFlow currentFlow = getCurrentFlow();
        if (currentFlow == null) {
            return false;
        }
        boolean isAllowed;
        if (currentFlow instanceof ParallelPreStartFlow) {
            isAllowed = ((ParallelPreStartFlow) currentFlow).getGotPlayStr();
        } else {
            isAllowed = !(currentFlow instanceof PlayPreAdFlow) || ((PlayPreAdFlow) currentFlow).getGotPlayStr();
        }
        return isAllowed;
    }

    /**
     * Same shape as isPreStartAllowed, but reads the main-video-preparing flag that updatePreStart
     * writes.
     */
    public boolean isPreStartSkippable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27523, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BaseFlow currentFlow = getCurrentFlow();
        if (currentFlow == null) {
            return false;
        }
        boolean isSkippable;
        if (currentFlow instanceof ParallelPreStartFlow) {
            isSkippable = ((ParallelPreStartFlow) currentFlow).getIsMainVideoPreparing();
        } else {
            isSkippable = !(currentFlow instanceof PlayPreAdFlow) || ((PlayPreAdFlow) currentFlow).getIsMainVideoPreparing();
        }
        return isSkippable;
    }

    /**
     * These previous-flow checks look at the flow just left; e.g. after an accepted pause() from
     * PlayMidAdFlow, isPreFlowPlayMidAd is true.
     */
    public boolean isPreFlowPreStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27524, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getPreFlow() instanceof PreStartFlow;
    }

    public boolean isPreFlowPreAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27525, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getPreFlow() instanceof PlayPreAdFlow;
    }

    public boolean isPreFlowPlayMidAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27526, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getPreFlow() instanceof PlayMidAdFlow;
    }

    public boolean isPreFlowPlayEndAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27527, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getPreFlow() instanceof PlayEndAdFlow;
    }

    public boolean isPreFlowStop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27528, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getPreFlow() instanceof StopFlow;
    }

    /**
     * Like isStoppedAbnormally but for the previous flow; instanceof guards the cast, so a null or
     * non-stop previous flow gives false.
     */
    public boolean isPreFlowStoppedAbnormally() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27529, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getPreFlow() instanceof StopFlow && ((StopFlow) getPreFlow()).getStopType() == 4;
    }

    /**
     * A second call while DestroyFlow is current is dropped as a same-class request.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchFlow(new DestroyFlow());
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchFlow(new PauseFlow());
    }

    public void complete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchFlow(new CompleteFlow());
    }

    /**
     * The new flow carries the switch type and both values; if a SwitchFtFlow is already current
     * the request is dropped, so these values are not applied even when the switch type differs.
     */
    public void switchFt(int switchFtType, int lastFt, int newFt) {
        if (PatchProxy.proxy(new Object[]{new Integer(switchFtType), new Integer(lastFt), new Integer(newFt)}, this, changeQuickRedirect, false, 27533, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SwitchFtFlow switchFtFlow = new SwitchFtFlow(switchFtType);
        switchFtFlow.setLastFt(lastFt);
        switchFtFlow.setNewFt(newFt);
        switchFlow(switchFtFlow);
    }

    /**
     * A seek while a SeekFlow is current is dropped whatever its type, so the stored seek type
     * stays the first one; resumeFromSeekType1 and resumeFromSeekType2 read that stored type.
     */
    public void seek(int seekType) {
        if (PatchProxy.proxy(new Object[]{new Integer(seekType)}, this, changeQuickRedirect, false, 27534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switchFlow(new SeekFlow(seekType));
    }

    public void playMidAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchFlow(new PlayMidAdFlow());
    }

    public void playEndAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchFlow(new PlayEndAdFlow());
    }

    public void playMainVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchFlow(new PlayMainVideoFlow());
    }

    public void playPreAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchFlow(new PlayPreAdFlow());
    }

    /**
     * Clears reconnecting, fullscreen, seeking and completed before switching, while lock, speed,
     * volume, mute and brightness carry over. The argument picks ParallelPreStartFlow or
     * PreStartFlow.
     */
    public void preStart(boolean isParallel) {
        if (PatchProxy.proxy(new Object[]{new Byte(isParallel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27539, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        reconnecting = false;
        fullscreen = false;
        seeking = false;
        completed = false;
        if (isParallel) {
            switchFlow(new ParallelPreStartFlow());
        } else {
            switchFlow(new PreStartFlow());
        }
    }

    /**
     * Both flags are read from the state before the switch: stopPending copies completed, and
     * stopDone copies isPendingResume of the flow being left. Example: stopping from a PauseFlow
     * whose adIsOk is true gives stopDone true; switching first would read the new StopFlow
     * instead. A stop with the same type as a current StopFlow is dropped.
     */
    public void stop(int stopType) {
        if (PatchProxy.proxy(new Object[]{new Integer(stopType)}, this, changeQuickRedirect, false, 27540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StopFlow stopFlow = new StopFlow(stopType);
        stopFlow.setStopPending(isCompleted());
        stopFlow.setStopDone(isPendingResume());
        switchFlow(stopFlow);
    }

    /**
     * Only queues a PlayPreAdFlow and does not promote it; it becomes current at the next
     * goNextFlow2, or at a later switchFlow whose own request is dropped. Nothing is queued if a
     * PlayPreAdFlow is already current.
     */
    public void restartPreAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setNextFlow2(new PlayPreAdFlow());
    }

    /**
     * Writes into the current flow object only when it is a ParallelPreStartFlow or PlayPreAdFlow;
     * for any other flow the value is discarded, not kept for later.
     */
    public void updatePreStart(boolean isMainVideoPreparing) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMainVideoPreparing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27542, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseFlow currentFlow = getCurrentFlow();
        if (currentFlow instanceof ParallelPreStartFlow) {
            ((ParallelPreStartFlow) currentFlow).setIsMainVideoPreparing(isMainVideoPreparing);
        } else if (currentFlow instanceof PlayPreAdFlow) {
            ((PlayPreAdFlow) currentFlow).setIsMainVideoPreparing(isMainVideoPreparing);
        }
    }

    /**
     * Leaves a SeekFlow for main video only when its stored seek type is 2; any other flow or seek
     * type leaves the state unchanged.
     */
    public void resumeFromSeekType2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseFlow currentFlow = getCurrentFlow();
        if (currentFlow instanceof SeekFlow && ((SeekFlow) currentFlow).getSeekType() == 2) {
            switchFlow(new PlayMainVideoFlow());
        }
    }

    /**
     * Same as resumeFromSeekType2, but only for a stored seek type of 1.
     */
    public void resumeFromSeekType1() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseFlow currentFlow = getCurrentFlow();
        if (currentFlow instanceof SeekFlow && ((SeekFlow) currentFlow).getSeekType() == 1) {
            switchFlow(new PlayMainVideoFlow());
        }
    }

    /**
     * Not tied to a flow switch; the flag lasts until preStart clears it.
     */
    public void markCompleted() {
        completed = true;
    }

    /**
     * Sets gotPlayStr on a current ParallelPreStartFlow or PlayPreAdFlow, which isPreStartAllowed
     * reads; other flows are left untouched.
     */
    public void confirmPreStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseFlow currentFlow = getCurrentFlow();
        if (currentFlow == null) {
            return;
        }
        if (currentFlow instanceof ParallelPreStartFlow) {
            ((ParallelPreStartFlow) currentFlow).setGotPlayStr(true);
        } else if (currentFlow instanceof PlayPreAdFlow) {
            ((PlayPreAdFlow) currentFlow).setGotPlayStr(true);
        }
    }

    /**
     * Sets the flag that isPendingResume reads for a current ParallelPreStartFlow, StopFlow or
     * PauseFlow. The flag lives on that flow object, so a newly built flow does not have it, while
     * goPreFlow brings back the old object with its flag.
     */
    public void confirmResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseFlow currentFlow = getCurrentFlow();
        if (currentFlow == null) {
            return;
        }
        if (currentFlow instanceof ParallelPreStartFlow) {
            ((ParallelPreStartFlow) currentFlow).setAdIsOk(true);
        } else if (currentFlow instanceof StopFlow) {
            ((StopFlow) currentFlow).setStopDone(true);
        } else if (currentFlow instanceof PauseFlow) {
            ((PauseFlow) currentFlow).setAdIsOk(true);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setSkipTail(boolean skipTail) {
        this.skipTail = skipTail;
    }
}
