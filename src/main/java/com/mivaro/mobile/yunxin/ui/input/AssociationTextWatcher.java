/*
 * Extends InputTextWatcher so that, after the base length limit, action-view toggle and throttled
 * report, every text change is also sent trimmed to an AssociationListener with no throttling.
 */
package com.mivaro.mobile.yunxin.ui.input;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AssociationTextWatcher extends InputTextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Notified with the trimmed input on every text change
     */
    public interface AssociationListener {
        void onAssociationInput(String content);
    }

    private AssociationListener associationListener;

    public AssociationTextWatcher(EditText editText, TextView actionView) {
        super(editText, actionView);
    }

    public void setAssociationListener(AssociationListener associationListener) {
        this.associationListener = associationListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Robust's proxy() form: when a patch handles the call, isSupported is true and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 22873, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first, so the length limit and action-view state are applied
        // before the association listener hears the text.
        super.afterTextChanged(s);
        if (associationListener != null) {
            associationListener.onAssociationInput(s.toString().trim());
        }
    }
}
