package com.mivaro.mobile.share.util;

public class ShareUtil {
    public interface WXShareLisener {}
}
