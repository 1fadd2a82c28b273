package com.mivaro.oneplayer.snstats;

public final class BuildConfig {
}
