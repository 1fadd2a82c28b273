package com.mivaro.oneplayer.ad.common.adblock;

public class ADBlockConfig {
}
