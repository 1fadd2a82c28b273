package com.mivaro.service.ebuy.utils;

public class DimenUtils {
}
