package com.zalnera.videoplayer.utils;

public class ParseUtil {
}
