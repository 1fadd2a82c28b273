package com.mivaro.oneplayer.mediastation;

public final class BuildConfig {
}
