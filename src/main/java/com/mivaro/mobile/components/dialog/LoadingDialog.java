package com.mivaro.mobile.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A dialog with a spinner, shown while a page waits for a request.
 */
public class LoadingDialog extends Dialog {

    /**
     * What shows and hides a page's loading dialog.
     */
    public interface Controller {
    }

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
