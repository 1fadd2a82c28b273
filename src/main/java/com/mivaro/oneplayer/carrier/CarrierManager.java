package com.mivaro.oneplayer.carrier;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.network.NetworkUtils;
import com.zalnera.sdk.carrieroperator.SourceType;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

/**
 * The carrier (free data plan) check before a video plays. With the check off, disabled, or off a
 * mobile network the video goes on at once; otherwise the status is reported (no free plan is
 * known, so the user plays on their own data) and the video goes on.
 */
public class CarrierManager {
    /** ConfirmStatus: no free data plan covers this play. */
    public static final int STATUS_NO_PLAN = 0;

    public void openSession(Context context, int[] definitions, PlayInfo playInfo, ICarrierCallBack callBack,
                            boolean fromUser, ICarrierOutPlayerControl control, SourceType sourceType, boolean skipStart) {
        startSession(context, definitions, playInfo, callBack, fromUser, control, sourceType);
    }

    public void startSession(Context context, int[] definitions, PlayInfo playInfo, ICarrierCallBack callBack,
                             boolean fromUser, ICarrierOutPlayerControl control, SourceType sourceType) {
        if (control == null) {
            return;
        }
        if (control.isCarrierCheckDisabled() || !control.isCarrierEnabled() || !NetworkUtils.isMobileNetwork(context)) {
            control.resume();
            return;
        }
        LogUtils.error("carrier: no free data plan for " + sourceType);
        if (callBack != null) {
            callBack.onStatusChanged(new ConfirmStatus(STATUS_NO_PLAN, "no carrier plan"));
        }
        control.resume();
    }

    /**
     * Ends the carrier session of a player. No session state is kept between plays, so there is
     * nothing to release.
     */
    public void releaseSession(Context context) {
    }
}
