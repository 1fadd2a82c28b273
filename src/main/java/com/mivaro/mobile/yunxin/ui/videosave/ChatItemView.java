package com.mivaro.mobile.yunxin.ui.videosave;

/**
 * Hears how a file download of a chat item goes. The chat's views name the same three events
 * in their own words, so each name has an empty default and FileDownloader calls them all.
 */
public interface ChatItemView {

    // ---- started ----
    default void onPlayStart() {
    }

    // ---- progress, 0 to 100 ----
    default void onProgress(int progress) {
    }

    default void onProgressChanged(int progress) {
    }

    default void onDownloadProgress(int progress) {
    }

    // ---- done: the url and the local file ----
    default void onSuccess(String url, String filePath) {
    }

    default void onVoiceReceived(String url, String filePath) {
    }

    default void onDownloadSuccess(String url, String filePath) {
    }

    // ---- failed ----
    default void onFailure() {
    }

    default void onDownloadFailure() {
    }
}
