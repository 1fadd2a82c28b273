package com.mivaro.mobile.download.util;

public class DownloadResIds {
}
