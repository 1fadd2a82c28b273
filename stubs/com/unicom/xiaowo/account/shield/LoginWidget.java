// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// A caller's own view added to the authorization page, in the title bar (position 1) or the body.
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.view.View;

public class LoginWidget {

    private View view;
    private int position;
    private ClickListener clickListener;

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public interface ClickListener {
        void onClick(Context context);
    }
}
