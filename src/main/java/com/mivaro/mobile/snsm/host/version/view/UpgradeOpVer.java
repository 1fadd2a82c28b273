/*
 * A LinearLayout that inflates dialog_upgrade_op_ver and exposes three optional option rows:
 * incremental, normal and cancel. All rows start hidden, and each setter reveals one row, sets its
 * label and attaches a click listener to the whole row. A caller therefore shows only the options
 * it configures. The constructor inflates the layout before calling initView, which then looks the
 * rows up.
 */
package com.mivaro.mobile.snsm.host.version.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snsm.R;

/**
 * 运营升级选项
 */
public class UpgradeOpVer extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTxtIncUpgrade, mTxtNorUpgrade, mTxtCancel;
    /**
     * Row containers whose visibility and click handling the setters change, while the matching
     * TextViews only carry the labels.
     */
    private LinearLayout mLayoutIncUpgrade, mLayoutNorUpgrade, mLayoutCancel;

    /**
     * 构造
     */
    public UpgradeOpVer(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with no parent, so the explicit LayoutParams make its content
        // fill this view in both directions.
        addView(inflater.inflate(R.layout.dialog_upgrade_op_ver, null), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18856, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        mLayoutIncUpgrade = (LinearLayout) findViewById(R.id.layout_upgrade_incremental);
        mTxtIncUpgrade = (TextView) findViewById(R.id.txt_upgrade_incremental);
        mLayoutNorUpgrade = (LinearLayout) findViewById(R.id.layout_upgrade_normal);
        mTxtNorUpgrade = (TextView) findViewById(R.id.txt_upgrade_normal);
        mLayoutCancel = (LinearLayout) findViewById(R.id.layout_cancel);
        mTxtCancel = (TextView) findViewById(R.id.txt_cancel);

        // A row stays invisible unless its setter is called, and calling initView again hides all
        // rows once more.
        mLayoutIncUpgrade.setVisibility(GONE);
        mLayoutNorUpgrade.setVisibility(GONE);
        mLayoutCancel.setVisibility(GONE);
    }

    /**
     * 设置增量升级按钮及监听
     *
     * @param title    标题
     * @param listener 点击监听
     */
    public void setIncBtnListener(String title, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 18857, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        mLayoutIncUpgrade.setVisibility(VISIBLE);
        mTxtIncUpgrade.setText(title);

        // The listener goes on the row layout rather than the TextView, so a tap anywhere in the
        // row triggers it. Calling the setter again replaces both the label and the listener.
        mLayoutIncUpgrade.setOnClickListener(listener);
    }

    /**
     * 设置普通升级按钮及监听
     *
     * @param title    标题
     * @param listener 点击监听
     */
    public void setNorBtnListener(String title, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 18858, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        mLayoutNorUpgrade.setVisibility(VISIBLE);
        mTxtNorUpgrade.setText(title);

        mLayoutNorUpgrade.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮及监听
     *
     * @param title    标题
     * @param listener 点击监听
     */
    public void setCancelBtnListener(String title, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 18859, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        mLayoutCancel.setVisibility(VISIBLE);
        mTxtCancel.setText(title);

        mLayoutCancel.setOnClickListener(listener);
    }
}
