package com.mivaro.oneplayer.utils.unionsdk.sdk;

public interface FtChangeCallBack {
}
