package com.mivaro.mobile.download.request;

/**
 * A download request for a patch or plugin file. Same fields as model.DownloadRequest.
 */
public class DownloadRequest extends com.mivaro.mobile.download.model.DownloadRequest {
}
