package com.mivaro.oneplayer.commonutils;

/**
 * Shared player constants.
 */
public class Constant {

    /**
     * States of a player view, as OnePlayerView sets them.
     */
    public static class PlayState {
        public static final int STATE_UNKNOWN = 0;
        public static final int STATE_COMPLETED = 7;
    }

    /**
     * How the picture fills the view.
     */
    public static class ScreenFitType {
        public static final int FIT_TO_SCREEN = 0;
        public static final int FIT_STRETCH = 1;
        public static final int FIT_ORIGINAL = 2;
    }
}
