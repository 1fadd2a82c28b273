package com.mivaro.statistics;

/**
 * Listener the app may set on SolrenorConfig to be told about manually specified settings.
 */
public interface ManuallySpecifyListener {
}
