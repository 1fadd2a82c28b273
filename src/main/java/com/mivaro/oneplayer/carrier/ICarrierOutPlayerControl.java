package com.mivaro.oneplayer.carrier;

/**
 * What the carrier (free data plan) check may do to the player: stop it, switch its definition or
 * let it go on.
 */
public interface ICarrierOutPlayerControl {

    void stop();

    void changeFt(int newFt);

    void resume();

    boolean isCarrierEnabled();

    boolean isCarrierCheckDisabled();
}
