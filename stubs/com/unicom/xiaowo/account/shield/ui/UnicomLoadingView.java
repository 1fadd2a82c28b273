// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// The spinning dot of the login button.
package com.unicom.xiaowo.account.shield.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class UnicomLoadingView extends ImageView {

    public UnicomLoadingView(Context context) {
        super(context);
    }

    public UnicomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        animate().rotationBy(360f).setDuration(1000).start();
    }

    public void stopAnimation() {
        animate().cancel();
        setRotation(0f);
    }
}
