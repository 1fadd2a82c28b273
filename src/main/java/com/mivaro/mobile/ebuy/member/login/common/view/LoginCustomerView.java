/*
 * A LinearLayout that only inflates login_customer_layout and adds it as its single child, the
 * same way in all three constructors.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 登录界面客服
 */
public class LoginCustomerView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored before initView so the inflation there has a context.
     */
    private Context context;

    public LoginCustomerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8083, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        View rootView = View.inflate(context, R.layout.login_customer_layout, null);
        // No layout params are passed, so the child gets the default params LinearLayout generates
        // for addView.
        addView(rootView);
    }

    public LoginCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoginCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
