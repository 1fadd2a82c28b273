/*
 * Passes an asynchronous authorization reply back to a screen through two static slots. A caller
 * stores an AuthHandler and an OnAuthSuccessListener. Whatever holds the handler posts a message
 * to it. The handler then either verifies the received code with AuthorizedResultTask or toasts an
 * error. Each slot holds one value, so the latest setter call replaces any earlier one.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task.AuthorizedResultTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;

public class AuthHelper {
    private static OnAuthSuccessListener listener;
    public static AuthHandler mHandler;

    public static OnAuthSuccessListener getListener() {
        return listener;
    }

    public static AuthHandler getmHandler() {
        return mHandler;
    }

    public static void setListener(OnAuthSuccessListener authSuccessListener) {
        listener = authSuccessListener;
    }

    public static void setmHandler(AuthHandler handler) {
        mHandler = handler;
    }
    public static class AuthHandler extends Handler {
        /**
         * Code given by the screen when authorization started. It is passed unchanged to
         * authSuccess, not the authorization code from the message.
         */
        private String errorCode;

        public AuthHandler(String errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            switch (what) {
                case 1:
                    // A message with what 1 (AUTH_AUCCESS) must carry the authorization code as a
                    // String in obj, or the cast throws ClassCastException.
                    String authCode = (String) msg.obj;

                    AuthorizedResultTask task = new AuthorizedResultTask();
                    task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "", "cpf-yzmhb-20005", "");
                    task.setAuthCode(authCode);
                    task.execute();
                    task.setOnResultListener(new SuningNetTask.OnResultListener() {

                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            // The static listener is read when the result arrives, so a listener
                            // set in the meantime gets the call. On failure the server's error
                            // message is toasted instead.
                            if (result.isSuccess()) {
                                if (null != listener){
                                    listener.authSuccess(errorCode);
                                }
                            } else {
                                String errorMessage = result.getErrorMessage();
                                SuningToaster.showMessage(TransactionApplication.getApplication(), errorMessage);
                            }
                        }
                    });
                    break;
                case AUTH_FAIL:
                    // AUTH_FAIL must carry the message text as a String in obj.
                    String errorMessage = (String) msg.obj;
                    SuningToaster.showMessage(TransactionApplication.getApplication(), errorMessage);
                    break;
                default:
                    break;
            }
        }
    }
    public interface OnAuthSuccessListener {

        void authSuccess(String authCode);
    }
    public static final int AUTH_AUCCESS = 1;
    public static final int AUTH_FAIL = 2;
}
