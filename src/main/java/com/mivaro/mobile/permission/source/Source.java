package com.mivaro.mobile.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * What permission requests are started from (an activity or a fragment): its context, starting
 * pages and whether the system would show a rationale for a permission.
 */
public abstract class Source {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean isShowRationalePermission(String permission);
}
