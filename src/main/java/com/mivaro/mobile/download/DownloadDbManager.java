package com.mivaro.mobile.download;

public class DownloadDbManager {
}
