/*
 * Loading indicator in the DialogLoading style that neither the back key nor outside taps can
 * close. The code that shows it must also dismiss it.
 */
package signin.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.mivaro.mobile.yizhimai.signin.R;

public class LoadingDialog2 extends Dialog {
    public LoadingDialog2(Activity activity) {
        super(activity, R.style.DialogLoading);
        setContentView(R.layout.signin_loading);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
