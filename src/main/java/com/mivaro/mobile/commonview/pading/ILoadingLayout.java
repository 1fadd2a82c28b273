package com.mivaro.mobile.commonview.pading;

public interface ILoadingLayout {
    enum State { NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, RELEASE_TO_LOAD, LOADING, NO_MORE_DATA }
}
