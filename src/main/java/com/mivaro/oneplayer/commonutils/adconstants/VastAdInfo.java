/*
 * Groups int constants for VAST ads in static nested holders: UI mode (unknown, inline, overlay),
 * play mode (default, single, loop) and ad order (pre, post); AdFormat holds none.
 */
package com.mivaro.oneplayer.commonutils.adconstants;

import java.io.Serializable;

/**
 * Vast广告信息类
 *
 */
public class VastAdInfo implements Serializable {

    public static class AdFormat {

    }

    public static class AdUIMode {
        public static int unknown = 0;
        public static int inline = 1;
        public static int overlay = 2;
    }

    public static class PlayMode {
        public static int defaultMode = 0;
        public static int singleMode = 1;
        public static int loopMode = 2;
    }

    public static class AdOrder {
        public static int preOrder = 1;
    	public static int postOrder = 2;
    }

}
