/*
 * Lets the ad code drive the host's video player. loadAd or preLoadAd takes an ad URL plus an
 * IOutAdPlayerListener for the results, while the other methods control playback and release.
 * AdBrideImpl.init passes an implementation, possibly null, to the ad wrapper.
 */
package com.mivaro.oneplayer.ad;

import com.meituan.robust.ChangeQuickRedirect;

public interface IOutPlayerController {
    void loadAd(String url, IOutAdPlayerListener listener);

    void play();

    void pausePlayer();

    int getCurrentPosition();

    void preLoadAd(String url, IOutAdPlayerListener listener);

    void seekTo(int position);

    void release();

    /**
     * A no-op implementation that ignores every call and always reports position 0.
     */
    public static class SimpleIOutPlayerController implements IOutPlayerController {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void loadAd(String url, IOutAdPlayerListener listener) {
        }

        @Override
        public void play() {
        }

        @Override
        public void pausePlayer() {
        }

        @Override
        public int getCurrentPosition() {
            return 0;
        }

        @Override
        public void preLoadAd(String url, IOutAdPlayerListener listener) {
        }

        @Override
        public void seekTo(int position) {
        }

        @Override
        public void release() {
        }
    }
}
