/*
 * Declares the callbacks a host ad player reports back: start, error, progress, end and,
 * optionally, info events. Instances are passed to IOutPlayerController.loadAd and preLoadAd. The
 * boolean returns say whether the listener handled the event.
 */
package com.mivaro.oneplayer.ad;

import com.meituan.robust.ChangeQuickRedirect;

public interface IOutAdPlayerListener {
    void onAdStart();

    boolean onAdError(int what, int extra);

    void onAdEnd();

    boolean onAdProgress(int position, int duration);

    /**
     * Buffering of the ad player: 0 starts, 1 ends; not handled by default.
     */
    default boolean onAdInfo(int what, int extra) {
        return false;
    }

    /**
     * Handles nothing: it returns false everywhere and inherits the default onAdInfo.
     */
    public static class SimpleAdPLayerListener implements IOutAdPlayerListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdStart() {
        }

        @Override
        public boolean onAdError(int what, int extra) {
            return false;
        }

        @Override
        public void onAdEnd() {
        }

        @Override
        public boolean onAdProgress(int position, int duration) {
            return false;
        }
    }
}
