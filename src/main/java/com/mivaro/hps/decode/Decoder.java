/*
 * Contract for reading barcode text synchronously from a Bitmap or sized raw bytes, or
 * asynchronously from an image URI via callback.
 */
package com.mivaro.hps.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mivaro.hps.entrance.HPSResponseBean;
import com.mivaro.hps.entrance.callback.DecodeCallback;

public interface Decoder {
    HPSResponseBean<String> decode(Bitmap bitmap);

    HPSResponseBean<String> decode(byte[] data, int width, int height);

    void decodeFromUri(Context context, Uri uri, DecodeCallback<String> callback);
}
