package com.mivaro.mobile.download.model;

/**
 * A download request for an installable package (app update). Same fields as DownloadRequest.
 */
public class DownloadInfo extends DownloadRequest {
}
