package com.mivaro.mobile.ebuy.transaction.service.view;

import android.content.Context;

/**
 * The image verification dialog of the transaction services; the same dialog as the common one.
 */
public class ImageCodeDialog extends com.mivaro.mobile.ebuy.transaction.common.view.ImageCodeDialog {

    public ImageCodeDialog(Context context, OnVfyCodeViewListener listener) {
        super(context, listener);
    }
}
