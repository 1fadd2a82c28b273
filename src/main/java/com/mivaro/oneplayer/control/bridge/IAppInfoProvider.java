package com.mivaro.oneplayer.control.bridge;

import android.view.ViewGroup;
import com.mivaro.oneplayer.control.bridge.model.UserModel;
import java.util.Map;

/**
 * What the app that hosts the player tells it: which ads may show, where, and who the user is.
 */
public interface IAppInfoProvider {

    boolean preAdEnable();

    boolean midAdEnable();

    boolean pauseAdEnable();

    ViewGroup getPauseAdParent();

    boolean videoCanPlay();

    boolean disableCarrierCheck();

    UserModel getUserModel();

    boolean skipTitlesAndTrailers();

    Map<String, String> getSnsStatisticsMap();
}
