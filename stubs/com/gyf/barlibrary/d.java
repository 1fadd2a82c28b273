// Stand-in for com.gyf.barlibrary.d, the library's short entry point: d.a(activity) is
// ImmersionBar.with(activity). The library itself is not served by any registry.
package com.gyf.barlibrary;

import android.app.Activity;

public class d {
    public static ImmersionBar a(Activity activity) {
        return ImmersionBar.with(activity);
    }
}
