package com.mivaro.mobile.ebuy.snsdk.util;

/**
 * Image helpers shared by the app's image utilities.
 */
public class SuningImageUtil {
}
