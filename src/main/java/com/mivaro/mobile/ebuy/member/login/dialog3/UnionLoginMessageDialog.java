/*
 * Shows a centered, floating login message dialog whose body text is built from seven string
 * resources, with the second, fourth and sixth wrapped in color spans. Its left and right buttons
 * run the listeners given to the constructor. The constructor only stores the context and
 * listeners. onCreate then inflates the layout, attaches the listeners, fills the text through
 * applySpannableText, sets the content view and adjusts the window. Each method first asks
 * PatchProxy whether a patch handles the call and, if so, returns without running its own body.
 */
package com.mivaro.mobile.ebuy.member.login.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

/**
 * 登录页面，弹出对话框
 */

public class UnionLoginMessageDialog extends Dialog {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; the proxy's isSupported
     * answer decides whether a method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept until onCreate, which sets them on the left and right buttons.
     */
    View.OnClickListener leftListener;
    View.OnClickListener rightListener;
    private Context context;

    public UnionLoginMessageDialog(Context context, View.OnClickListener left, View.OnClickListener right) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.leftListener = left;
        this.rightListener = right;
    }


    private void applySpannableText(TextView textView) {
        if (PatchProxy.proxy(new Object[]{textView}, this, changeQuickRedirect, false, 8320, new Class[]{TextView.class},
                void.class).isSupported) {
            return;
        }

        String textView_4_string = context.getResources().getString(R.string.login_new_unionlogin_2);
        String textView_5_string = context.getResources().getString(R.string.login_new_unionlogin_4);
        String textView_6_string = context.getResources().getString(R.string.login_new_unionlogin_6);

        final SpannableString ss_4 = new SpannableString(textView_4_string);
        final SpannableString ss_5 = new SpannableString(textView_5_string);
        final SpannableString ss_6 = new SpannableString(textView_6_string);


        ForegroundColorSpan fcs_4 = new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan fcs_5 = new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan fcs_6 = new ForegroundColorSpan(Color.parseColor(""));

        // Each span starts at 0 and ends at the full string length, so the whole segment is
        // colored; INCLUSIVE_EXCLUSIVE also extends the span to text inserted at its start.
        ss_4.setSpan(fcs_4, 0, textView_4_string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_5.setSpan(fcs_5, 0, textView_5_string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_6.setSpan(fcs_6, 0, textView_6_string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        // setText replaces any text coming from the layout, then the appends build the order 1, 2,
        // 3, 4, 5, 6, 7, with spans only on 2, 4 and 6.
        textView.setText(context.getString(R.string.login_new_unionlogin_1));
        textView.append(ss_4);
        textView.append(context.getString(R.string.login_new_unionlogin_3));
        textView.append(ss_5);
        textView.append(context.getString(R.string.login_new_unionlogin_5));
        textView.append(ss_6);
        textView.append(context.getString(R.string.login_new_unionlogin_7));


        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(R.color.member_transparent));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8321, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View inflate = LayoutInflater.from(context).inflate(R.layout.login_union_login_massage_dialog_layout, null, false);
        TextView dialogcontent = (TextView) inflate
                .findViewById(R.id.tv_login_cdialog_content);

        Button cancel_btn = (Button) inflate.findViewById(R.id.btn_cdialog_left);
        Button confirm_btn = (Button) inflate.findViewById(R.id.btn_cdialog_right);
        cancel_btn.setOnClickListener(leftListener);
        confirm_btn.setOnClickListener(rightListener);

        applySpannableText(dialogcontent);

        setContentView(inflate);

        // Guards against a missing window or attributes; the attributes object is edited in place
        // to center the dialog and size it to its content.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        setCanceledOnTouchOutside(true);

    }
}
