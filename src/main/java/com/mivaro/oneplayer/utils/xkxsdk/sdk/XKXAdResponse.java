package com.mivaro.oneplayer.utils.xkxsdk.sdk;

public class XKXAdResponse {
}
