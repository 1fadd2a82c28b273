package com.mivaro.mobile.permission;

import java.util.List;

/**
 * Told the outcome of a permission request: first whether the user agreed to the explanation
 * dialog, then each permission's result.
 */
public interface SNPermissionCallBack {

    /**
     * Most callers only need the results, so this does nothing unless overridden.
     */
    default void onDialogAgreeResult(boolean isChoiceAgree) {
    }

    void onPermissionResult(List<PermissionResultModel> results);
}
