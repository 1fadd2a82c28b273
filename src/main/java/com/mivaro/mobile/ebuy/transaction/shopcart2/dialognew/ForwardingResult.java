package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

/**
 * A button listener handed to CommonConfirmDialog before the dialog exists, passing each click
 * on to the dialog's own handler once it is set.
 */
class ForwardingResult implements CommonConfirmDialog.DialogResultListener {

    CommonConfirmDialog.DialogResultListener target;

    @Override
    public void onResult(boolean isLeft) {
        if (target != null) {
            target.onResult(isLeft);
        }
    }
}
