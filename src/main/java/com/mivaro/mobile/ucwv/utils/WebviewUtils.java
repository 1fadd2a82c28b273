package com.mivaro.mobile.ucwv.utils;

public class WebviewUtils {
}
