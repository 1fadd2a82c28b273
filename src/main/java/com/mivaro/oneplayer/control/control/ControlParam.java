/*
 * Holds the inputs a player control is created from: the player config, four ad callbacks, a
 * player callback, the view container, a carrier callback, an app-info provider and two start
 * flags. Callers set values on the nested Builder through chained setters, and build() copies them
 * once into a new ControlParam. ControlParam itself has only getters, so its values do not change
 * after build(). ControlFactory passes the result on to PrivateControl.
 */
package com.mivaro.oneplayer.control.control;

import android.view.ViewGroup;

import com.mivaro.oneplayer.carrier.ICarrierCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IAdCallBack;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.control.bridge.IAppInfoProvider;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 通用配置类
 */
public class ControlParam {

    private PlayerConfig playerConfig;
    /**
     * The builder sets these four ad callbacks by number, but the getters name them by role: 1 is
     * returned by getPreAdCallBack, 2 by getEndAdCallBack, 3 by getMidAdCallBack and 4 by
     * getExtraAdCallBack. A callback passed to the wrong numbered setter reaches the wrong role.
     */
    private IAdCallBack adCallBack1;
    private IAdCallBack adCallBack2;
    private IAdCallBack adCallBack3;
    private IAdCallBack adCallBack4;
    private IPlayerCallBack playerCallBack;
    private ViewGroup container;
    private ICarrierCallBack carrierCallBack;
    private IAppInfoProvider appInfoProvider;
    private boolean autoStart;
    private boolean playWhenReady;

    /**
     * Private, so instances come only from Builder.build(). Each field is copied from the builder
     * at that moment, so later setter calls on the same Builder do not change a ControlParam that
     * was already built.
     */
    private ControlParam(Builder builder) {
        adCallBack1 = builder.adCallBack1;
        adCallBack2 = builder.adCallBack2;
        adCallBack3 = builder.adCallBack3;
        adCallBack4 = builder.adCallBack4;
        playerCallBack = builder.playerCallBack;
        container = builder.container;
        carrierCallBack = builder.carrierCallBack;
        appInfoProvider = builder.appInfoProvider;
        playerConfig = builder.playerConfig;
        autoStart = builder.autoStart;
        playWhenReady = builder.playWhenReady;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public IAdCallBack getPreAdCallBack() {
        return adCallBack1;
    }

    public IAdCallBack getEndAdCallBack() {
        return adCallBack2;
    }

    public IAdCallBack getMidAdCallBack() {
        return adCallBack3;
    }

    public IAdCallBack getExtraAdCallBack() {
        return adCallBack4;
    }

    public IPlayerCallBack getPlayerCallBack() {
        return playerCallBack;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public ICarrierCallBack getCarrierCallBack() {
        return carrierCallBack;
    }

    public IAppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isPlayWhenReady() {
        return playWhenReady;
    }

    public static class Builder {
        private PlayerConfig playerConfig;
        private IAdCallBack adCallBack1;
        private IAdCallBack adCallBack2;
        private IAdCallBack adCallBack3;
        private IAdCallBack adCallBack4;
        private IPlayerCallBack playerCallBack;
        private ViewGroup container;
        private ICarrierCallBack carrierCallBack;
        private IAppInfoProvider appInfoProvider;
        private boolean autoStart;
        /**
         * Defaults to true, while autoStart defaults to false and every reference field to null. A
         * Builder that never calls setPlayWhenReady therefore produces isPlayWhenReady() == true.
         */
        private boolean playWhenReady = true;

        public Builder() {
        }

        /**
         * Every setter stores its argument as given and returns this, so calls chain, as in new
         * Builder().setContainer(view).setAutoStart(true).build().
         */
        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setPlayWhenReady(boolean playWhenReady){
            this.playWhenReady = playWhenReady;
            return this;
        }

        public Builder setAppInfoProvider(IAppInfoProvider appInfoProvider) {
            this.appInfoProvider = appInfoProvider;
            return this;
        }

        public Builder setPlayerConfig(PlayerConfig playerConfig) {
            this.playerConfig = playerConfig;
            return this;
        }

        public Builder setAdCallBack1(IAdCallBack adCallBack1) {
            this.adCallBack1 = adCallBack1;
            return this;
        }

        public Builder setAdCallBack2(IAdCallBack adCallBack2) {
            this.adCallBack2 = adCallBack2;
            return this;
        }

        public Builder setAdCallBack3(IAdCallBack adCallBack3) {
            this.adCallBack3 = adCallBack3;
            return this;
        }

        public Builder setAdCallBack4(IAdCallBack adCallBack4) {
            this.adCallBack4 = adCallBack4;
            return this;
        }

        public Builder setPlayerCallBack(IPlayerCallBack playerCallBack) {
            this.playerCallBack = playerCallBack;
            return this;
        }

        public Builder setCarrierCallBack(ICarrierCallBack carrierCallBack) {
            this.carrierCallBack = carrierCallBack;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /**
         * Returns a new ControlParam from the builder's current values. The same Builder can be
         * reused after this call.
         */
        public ControlParam build() {
            // A missing container is not rejected: build() only writes an error through LogUtils
            // and still returns an instance, so getContainer() can return null.
            if(container == null){
                LogUtils.error("Builder build() container必传");
            }
            return new ControlParam(this);
        }
    }
}
