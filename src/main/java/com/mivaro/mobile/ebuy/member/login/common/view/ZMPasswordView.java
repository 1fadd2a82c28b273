/*
 * Wraps the base password view so that its focus, text and show-password switch callbacks reach a
 * PasswordInputListener. It also offers focus and reset helpers that all act on the same inner
 * EditText from getEtPassword. Events are forwarded only after setLoginPasswordListener has been
 * called, and calling it again replaces the adapter given to the base view.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * Password field of the password login, reporting focus, edits and the show-password switch.
 */
public class ZMPasswordView extends CustomPasswordView {

    public ZMPasswordView(Context context) {
        super(context);
    }

    public ZMPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adapts the caller's listener to the base class's LoginPasswordListener, mapping each
     * callback one to one. The listener is called without a null check, so it must be non-null.
     */
    public void setLoginPasswordListener(final PasswordInputListener listener) {
        setLoginPasswordListener(new LoginPasswordListener() {
            @Override
            public void onPasswordChanged(Editable s) {
                listener.onPasswordChanged(s);
            }

            @Override
            public void onSwitchChanged(boolean checked) {
                // The switch's checked state is passed on unchanged as the visibility flag.
                listener.onPasswordVisibilityChanged(checked);
            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                listener.onPasswordFocusChanged(hasFocus);
            }
        });
    }

    public boolean isPasswordFocused() {
        return getEtPassword().hasFocus();
    }

    public void requestPasswordFocus() {
        getEtPassword().requestFocus();
    }

    /**
     * Empties the field and hides the password again.
     */
    public void resetPasswordState() {
        setPasswordText("");
        // Emptying the text alone would leave a shown password in plain view. Putting back the
        // password transformation masks whatever is typed next.
        getEtPassword().setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    public interface PasswordInputListener {
        void onPasswordFocusChanged(boolean hasFocus);

        void onPasswordChanged(Editable editable);

        void onPasswordVisibilityChanged(boolean passwordVisible);
    }
}
