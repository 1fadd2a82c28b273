package com.mivaro.mobile.util;

public class TextFormatUtil {
}
