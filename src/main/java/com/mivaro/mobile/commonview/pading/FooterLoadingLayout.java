package com.mivaro.mobile.commonview.pading;

public class FooterLoadingLayout extends LoadingLayout {
}
