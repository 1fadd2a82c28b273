/*
 * Gets a string from Collector.getMMDS for a given scene. It uses the overload that takes the
 * Application when the caller's context yields one, and the scene-only overload otherwise. Each
 * method first offers its call to PatchProxy through changeQuickRedirect and returns the patched
 * result when that reports isSupported. Any exception is logged, and the result stays the empty
 * string.
 */
package com.mivaro.mobile.riskm;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class MMUtils {

	private static final String KEY_MM = "key_manm";
	/**
	 * Redirect that PatchProxy.proxy consults at the start of each method here.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;


	    public static String getMMParam(Context context, Collector.SCENE scene) {
	    	PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, scene}, null, changeQuickRedirect, true, 16763,
	    			new Class[]{Context.class, Collector.SCENE.class}, String.class);
	    	if (proxy.isSupported) {
	    		return (String) proxy.result;
	    	}

	    	// Starts empty, so an exception inside the try still returns an empty string.
	    	String result = "";
	    	SwitchManager
					.getInstance(context).getSwitchValue(KEY_MM,"1");
	    	
        try {
            if (context != null) {

                Context appContext = context.getApplicationContext();

                // Only an Application instance fits the getMMDS overload that takes one; any other
                // application context falls back to the scene-only call.
                if (appContext != null && appContext instanceof Application) {

                    result = Collector.getInstance().getMMDS((Application) appContext, scene);

                } else {
                    result = getMMParamNew(scene);
                }
            } else {
                result = getMMParamNew(scene);
            }
           
        } catch (Exception e) {
            SuningLog.e("MMUtils getMMParam", e);
        }
	        return result;
	    }

	    private static String getMMParamNew(Collector.SCENE scene) {
	    	PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scene}, null, changeQuickRedirect, true, 16764,
	    			new Class[]{Collector.SCENE.class}, String.class);
	    	if (proxy.isSupported) {
	    		return (String) proxy.result;
	    	}

	            // Scene-only path, used when no Application can be obtained from the caller.
	            return Collector.getInstance().getMMDS(scene);

	    }

	    private static String getMMParamOld() {
	    	return "";
	    }

}
