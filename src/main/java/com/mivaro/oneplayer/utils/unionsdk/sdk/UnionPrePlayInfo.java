package com.mivaro.oneplayer.utils.unionsdk.sdk;

public class UnionPrePlayInfo {
}
