/*
 * Flutter Boost container activity for the app's Flutter pages, plus a factory for the intents
 * that start it.
 */
package com.mivaro.mobile.flum;

import android.os.Bundle;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SNFlutterActivity extends BoostFlutterActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15999, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached only when no Robust patch took over; a patch replacing this method decides for
        // itself whether the base setup runs.
        super.onCreate(savedInstanceState);
    }

    public static BoostFlutterActivity.NewEngineIntentBuilder createRoute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16000, new Class[0], BoostFlutterActivity.NewEngineIntentBuilder.class);
        if (result.isSupported) {
            return (BoostFlutterActivity.NewEngineIntentBuilder) result.result;
        }
        return new BoostFlutterActivity.NewEngineIntentBuilder(SNFlutterActivity.class);
    }
}
