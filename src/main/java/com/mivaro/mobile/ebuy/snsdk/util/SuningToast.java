/*
 * Shows short toasts from any thread by posting their creation and display to a Handler on the
 * main looper; the public overloads accept a string resource or text and share one private path.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

@Deprecated
public class SuningToast {

    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;

    public static void showMessage(Context context, int resId) {

        showMessage(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence sequence) {

        // Null or empty text is shown as an empty toast rather than passed through.
        sequence = TextUtils.isEmpty(sequence) ? "" : sequence;

        showMessage(context, sequence, Toast.LENGTH_SHORT);

    }

    private static void showMessage(final Context context, final CharSequence sequence, final int duration) {

        // A null context is logged under the tag "showMessage" and nothing is posted.
        if (context == null) {
            if (SuningLog.logEnabled)
                SuningLog.d("showMessage", "show Message error : context is null.");

            return;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {

                toast = Toast.makeText(context, sequence, duration);
                toast.show();
            }
        });

    }

}
