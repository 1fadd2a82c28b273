package com.mivaro.mobile.ebuy.snsdk.meteor.source;

import android.view.View;

/**
 * Told when an image load ends, with the view it was for and what was loaded.
 */
public interface LoadListener {

    void onLoadCompleted(View view, ImageInfo imageInfo);
}
