/*
 * Forwards ad calls from the host player to a single CommonAdWrapper, created on the first valid
 * init and reused by later inits. Until init succeeds with non-null context, param and action,
 * adWrapper stays null, and the other methods do nothing or return a fallback: false, null, or
 * true for readiness. Most methods first ask Robust's PatchProxy whether a patch handles them, and
 * run their own body only when it does not. continueAd, pauseAd and updateAdState make no check of
 * their own, though the last two reach one through pause and onPlayerState.
 */
package com.mivaro.oneplayer.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.ad.layout.CommonAdWrapper;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class AdBrideImpl implements IAdBridge {
    /**
     * Patch hook read by every PatchProxy.proxy call below; it is static, so one patch covers all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first init with valid input, and checked by every method that uses it.
     */
    private CommonAdWrapper adWrapper;
    private Context context;

    @Override
    public void init(Context context, AdParam param, IOutAction action, IOutPlayerController controller, IOutInfoProvider provider) {
        // The arguments, their types and this method's id go to PatchProxy; if a patch supports
        // the method, its code has already run and this body is skipped.
        if (PatchProxy.proxy(new Object[]{context, param, action, controller, provider}, this, changeQuickRedirect, false, 26005, new Class[]{Context.class, AdParam.class, IOutAction.class, IOutPlayerController.class, IOutInfoProvider.class}, Void.TYPE).isSupported) {
            ;
        } else {
            this.context = context;
            // Only context, param and action are required; controller and provider may be null and
            // are passed to the wrapper as they are.
            if (context != null && param != null && action != null) {
                if (this.adWrapper == null) {
                    this.adWrapper = new CommonAdWrapper(context);
                }

                // Drop any previous ad session before starting with the new parameters
                this.adWrapper.stop(AdErrorEnum.VAST_REQ_IGNORE.val());
                this.adWrapper.reset();
                // The wrapper gets the new param, action, controller and provider before load
                // runs, so the load uses this session's inputs.
                this.adWrapper.init(param, action, controller, provider);
                this.adWrapper.load();
            } else {
                // Bad input leaves any existing wrapper and its session as they were; only this
                // log line records it.
                LogUtils.error("adlog ad init params error");
            }
        }
    }

    @Override
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26006, new Class[0], Void.TYPE).isSupported) {
            if (this.adWrapper != null) {
                // The undefined error code is used here, while init stops with the ignore code.
                this.adWrapper.stop(AdErrorEnum.UNDEFINED.val());
            }
        }
    }

    @Override
    public void resume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26007, new Class[0], Void.TYPE).isSupported) {
            if (this.adWrapper != null) {
                this.adWrapper.resume();
            }
        }
    }

    @Override
    public void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26008, new Class[0], Void.TYPE).isSupported) {
            if (this.adWrapper != null) {
                this.adWrapper.pause();
            }
        }
    }

    @Override
    public void onPlayerTime(int value) {
        if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 26009, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.adWrapper != null) {
                this.adWrapper.stop(value);
            }
        }
    }

    @Override
    public void onPlayerEvent(int event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26010, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.adWrapper != null) {
                this.adWrapper.destroy(event);
            }

        }
    }

    @Override
    public void onPlayerState(int state) {
        if (!PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 26012, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.adWrapper != null) {
                this.adWrapper.changeScreenType(state);
            }

        }
    }

    @Override
    public boolean isAdShowing() {
        // A patched Boolean result comes back boxed in result.result and is unboxed by the cast.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26013, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            // This is the same test as isAdActive: the wrapper exists and reports itself active.
            return this.adWrapper != null && this.adWrapper.isActive();
        }
    }

    @Override
    public boolean isAdReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26014, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            // The default is inverted: with no wrapper yet this returns true, and otherwise
            // canPrepare decides.
            return this.adWrapper == null || this.adWrapper.canPrepare();
        }
    }

    @Override
    public ViewGroup getAdView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26016, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup)result.result;
        } else {
            // This returns null before the first valid init, so callers must handle a null view.
            return this.adWrapper == null ? null : this.adWrapper.getAdView();
        }
    }

    @Override
    public AdSsaInfo getSsaInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26017, new Class[0], AdSsaInfo.class);
        if (result.isSupported) {
            return (AdSsaInfo)result.result;
        } else {
            return this.adWrapper == null ? null : this.adWrapper.getAdSsaInfo();
        }
    }

    @Override
    public boolean onAdEvent(boolean flag, int code) {
        // The flag is boxed as a Byte, 1 or 0, while its declared type stays boolean; for example,
        // true with code 3 passes {1, 3}.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0), code}, this, changeQuickRedirect, false, 26018, new Class[]{Boolean.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            // With no wrapper this returns false; otherwise dispatchNextClickEvent reports whether
            // the event was taken.
            return this.adWrapper == null ? false : this.adWrapper.dispatchNextClickEvent(flag, code);
        }
    }

    @Override
    public boolean isAdActive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26019, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            return this.adWrapper != null && this.adWrapper.isActive();
        }
    }

    @Override
    public boolean continueAd() {
        // Unlike resume, this runs no patch check and returns the wrapper's boolean from resume,
        // or false with no wrapper.
        return this.adWrapper != null && this.adWrapper.resume();
    }

    @Override
    public void pauseAd() {
        // Delegating means the patch check and null guard in pause apply here too.
        pause();
    }

    @Override
    public void updateAdState(int state) {
        // Delegating means the state reaches the wrapper's changeScreenType through
        // onPlayerState's patch check and null guard.
        onPlayerState(state);
    }
}
