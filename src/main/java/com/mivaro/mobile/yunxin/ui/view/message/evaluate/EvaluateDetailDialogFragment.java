/*
 * Shows a full-window dialog for typing an evaluation of up to 500 characters and hands the result
 * to a Callback2. The caller sets the initial text and callback before showing it; onAttach keeps
 * the activity as the context that onCreateDialog and the counter colors need. onCreateDialog
 * inflates the layout, fills in the initial text, and wires a watcher that keeps the "n/500"
 * counter current. It also wires two click listeners, then toggles the soft keyboard shortly
 * after. Neither listener dismisses the dialog.
 */
package com.mivaro.mobile.yunxin.ui.view.message.evaluate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.view.dialog.BaseFragmentDialog;

public class EvaluateDetailDialogFragment extends BaseFragmentDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText evaluateEdit;
    private TextView evaluateNum;
    /**
     * Read at click time, so it may be set after the dialog is built; while it is null, both
     * clicks do nothing.
     */
    private Callback2 callback;
    private String initialContent;
    private Context mContext;

    private TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 25181, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The count uses trimmed text, so "  hi " shows "2/500"; only a trimmed length of
            // exactly 500 turns red.
            int nLength = evaluateEdit.getText().toString().trim().length();
            if (nLength == 500) {
                evaluateNum.setTextColor(ContextCompat.getColor(mContext, R.color.yx_color_FF0000));
            } else {
                evaluateNum.setTextColor(ContextCompat.getColor(mContext, R.color.yx_common_list_decs_down));
            }
            evaluateNum.setText(nLength + "/500");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * A tap on out_area returns the initial content unchanged with isOutArea true, discarding
     * whatever was typed.
     */
    private View.OnClickListener outAreaClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25182, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.submit(initialContent, true);
            }
        }
    };

    /**
     * Sends the trimmed text with isOutArea false; an empty field sends an empty string.
     */
    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25183, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.submit(evaluateEdit.getText().toString().trim(), false);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25177, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before super.onAttach because onCreateDialog, which runs later, inflates with
        // this context.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 25178, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.chatting_item_msg_custom_evaluate, null);
        View outArea = view.findViewById(R.id.out_area);
        evaluateEdit = (EditText) view.findViewById(R.id.evaluate_edit);
        evaluateNum = (TextView) view.findViewById(R.id.evaluate_num);
        // The count is updated directly because the text watcher is added only below, so this
        // setText does not fire it. The cursor is placed at the end of the prefilled text.
        if (!TextUtils.isEmpty(initialContent)) {
            evaluateEdit.setText(initialContent);
            evaluateEdit.setSelection(initialContent.length());
            updateCount();
        }
        TextView sendBtn = (TextView) view.findViewById(R.id.evaluate_send_btn);
        evaluateEdit.addTextChangedListener(textWatcher);
        outArea.setOnClickListener(outAreaClickListener);
        sendBtn.setOnClickListener(sendClickListener);

        // show() builds and displays the dialog first, and setContentView then replaces the
        // builder's default content with the inflated layout.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).show();
        alertDialog.setContentView(view);
        // Zero padding and the MATCH_PARENT size make the inflated layout fill the whole window.
        alertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        // The #99000000 background (0x99 = 153/255, about 60% black) is the dim layer, so the system
        // dim is cleared below.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when it has no text input at creation, which
        // would keep the soft keyboard from appearing for the EditText added afterwards. Clearing
        // the flag allows input.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Handler handler = new Handler();
        // 主动弹出输入法
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25180, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
            }
        }, 100);
        return alertDialog;
    }

    public void setInitialContent(String initialContent) {
        this.initialContent = initialContent;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Same counting and coloring as the text watcher, used for the prefilled text before that
     * watcher is attached.
     */
    private void updateCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int nLength = evaluateEdit.getText().toString().trim().length();
        if (nLength == 500) {
            evaluateNum.setTextColor(ContextCompat.getColor(mContext, R.color.yx_color_FF0000));
        } else {
            evaluateNum.setTextColor(ContextCompat.getColor(mContext, R.color.yx_common_list_decs_down));
        }
        evaluateNum.setText(nLength + "/500");
    }

    /**
     * content is the trimmed input on send and the initial content on an outside tap.
     */
    public interface Callback2 {

        /**
         * 提交
         *
         * @param isOutArea  true 为外面背景层点击关闭, false 为输入编辑提交
         */
        void submit(String content, boolean isOutArea);
    }
}
