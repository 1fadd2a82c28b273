/*
 * Creates an ad wrapper by reflection, choosing the class from an int type: 1 maps to a preroll
 * class and 2 to a pause class. The instance is initialised with the context before it is
 * returned, and any failure yields null.
 */
package com.mivaro.oneplayer.utils.xkxsdk;

import android.content.Context;

import com.mivaro.oneplayer.utils.xkxsdk.sdk.XKXSdkWrapper;

public class XKXSdkHelper
{
    /**
     * 按类型通过反射创建互动广告实例，失败时返回 null
     */
    public static XKXSdkWrapper getXKXSdkWrapper(Context context, int type) {
        // Any type other than 1 or 2 leaves the name empty, so Class.forName fails and the method
        // returns null.
        String className = "";
        if (type == 1) {
            className = "com.mivaro.oneplayer.xkxsdk.XKXSdkPrerollManager";
        } else if (type == 2) {
            className = "com.mivaro.oneplayer.xkxsdk.XKXSdkPauseManager";
        }
        try {
            // The named class needs a public no-argument constructor and must extend
            // XKXSdkWrapper. init runs before the caller ever sees the instance.
            XKXSdkWrapper wrapper = (XKXSdkWrapper)Class.forName(className).newInstance();
            wrapper.init(context);
            return wrapper;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
