package com.mivaro.mobile.commonview.pading;

/**
 * The header or footer of a pull view, which shows the state of a pull.
 */
public interface ILoadingLayout {

    enum State {
        /** Not yet used. */
        NONE,
        /** At rest. */
        RESET,
        /** Pulled, but not far enough to refresh on release. */
        PULL_TO_REFRESH,
        /** Pulled far enough: a release refreshes. */
        RELEASE_TO_REFRESH,
        /** Refreshing. */
        REFRESHING,
        /** Loading more. */
        LOADING,
        /** Nothing more to load. */
        NO_MORE_DATA
    }

    void setState(State state);

    State getState();

    /**
     * The height the layout shows its content in while refreshing or loading.
     */
    int getContentHeight();

    /**
     * How far the layout is pulled out, as a share of its content height.
     */
    void onPull(float scale);
}
