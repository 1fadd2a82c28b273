/*
 * Wraps another Source and forwards each overridden call to it: getContext, startActivity,
 * startActivityForResult and isShowRationalePermission all return or act exactly as the wrapped
 * source does.
 */
package com.mivaro.mobile.permission.source;

import android.content.Context;
import android.content.Intent;

public class WrapperSource extends Source {
    private Source mSource;

    /**
     * The wrapped source is dereferenced on every call without a null check.
     */
    public WrapperSource(Source source) {
        mSource = source;
    }

    @Override
    public Context getContext() {
        return mSource.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        mSource.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mSource.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return mSource.isShowRationalePermission(permission);
    }
}
