/*
 * Base dialog fragment whose show first removes this same instance from the fragment manager, then
 * shows it, printing and swallowing any exception instead of passing it to the caller.
 */
package com.mivaro.mobile.yunxin.ui.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自定义DialogFragment基类
 */
public abstract class BaseFragmentDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void show(FragmentManager fm, String tag) {
        if (PatchProxy.proxy(new Object[]{fm, tag}, this, changeQuickRedirect, false, 24936, new Class[]{FragmentManager.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Remove this fragment in its own transaction before showing it.
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
			ft.commit();
            // Exceptions here, such as committing after state was saved, are printed and not
            // rethrown, so callers get no sign that showing failed.
            super.show(fm, tag);
        } catch (Exception e) {
			e.printStackTrace();
        }
    }
}
