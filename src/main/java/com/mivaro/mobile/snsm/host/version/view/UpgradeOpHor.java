/*
 * A button bar for the upgrade dialog. The constructor inflates dialog_upgrade_op_hor, adds it as
 * a full-size child and looks up button1; setButton1 then gives that button its text and click
 * listener.
 */
package com.mivaro.mobile.snsm.host.version.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snsm.R;

/**
 * 升级专用底部按钮
 */
public class UpgradeOpHor extends LinearLayout {

    private Button mButton1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpgradeOpHor(Context context) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout root's own parameters; the explicit
        // MATCH_PARENT params below take their place.
        View layout = inflater.inflate(R.layout.dialog_upgrade_op_hor, null);
        addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        initView(context);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18854, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run after the layout has been added. Before that, findViewById finds no button and
        // setButton1 would have nothing to set.
        mButton1 = (Button) findViewById(R.id.button1);
    }

    public void setButton1(String title, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 18855, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mButton1.setText(title);
        mButton1.setOnClickListener(listener);
    }

}
