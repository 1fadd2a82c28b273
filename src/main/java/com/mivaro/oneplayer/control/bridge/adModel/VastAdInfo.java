/*
 * Groups integer constants for ad placement, play mode and ad UI style as nested classes; the
 * outer class holds no state of its own.
 */
package com.mivaro.oneplayer.control.bridge.adModel;

import java.io.Serializable;

/**
 * 广告信息实体对象
 */
public class VastAdInfo implements Serializable {
    // 广告的播放位置
    public static class AdOrder {
        /**
         * PRE and POST sit on separate bits, 0x1 and 0x2, so OR-ing them gives 0x3 with both set.
         */
        public static int PRE = 0x1;
        public static int POST = 0x2;
    }

    //播放模式
    public static class PlayMode {
        public static int NORMAL = 0x0;
        public static int SINGLE = 0x1;
        public static int LOOP = 0x2;
    }

    // 广告样式
    public static class AdUIMode {
        public static int DEFAULT = 0;
        public static int OVERLAY = 1;
        public static int FULLSCREEN = 2;
    }

    // 广告格式
    public static class AdFormat {
    }
}
