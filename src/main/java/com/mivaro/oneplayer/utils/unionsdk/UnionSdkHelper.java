package com.mivaro.oneplayer.utils.unionsdk;

public class UnionSdkHelper {
}
