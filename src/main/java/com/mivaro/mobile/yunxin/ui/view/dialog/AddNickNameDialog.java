/*
 * Shows a centered dialog with a text input, a clear icon and up to two buttons, configured
 * through Builder. Builder stores the button labels in an argument Bundle and keeps the button
 * listeners in fields, then build copies both onto a new instance and show hands it to
 * BaseFragmentDialog.show. onCreateView reads the Bundle to decide which buttons appear, and wires
 * their clicks to the listeners, passing along the input field so callers can read the typed text.
 * onStart sizes the window and routes the back key through the left listener. Methods that call
 * PatchProxy.proxy first return its result and skip their body when it reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.view.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;

public class AddNickNameDialog extends BaseFragmentDialog {
    /**
     * Passed to PatchProxy.proxy by each proxied method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView leftButton;
    private TextView rightButton;
    private EditText messageInput;
    private ImageView clearImage;
    /**
     * The listeners live only on this instance, not in the arguments Bundle, so only the instance
     * built by Builder carries them.
     */
    private ButtonClickListener leftListener;
    private ButtonClickListener rightListener;

    private DialogInterface.OnCancelListener mOnCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private DialogInterface.OnShowListener showListener;

    /**
     * DialogFragment needs a public no-argument constructor so the framework can re-create it;
     * configuration arrives through arguments and setters instead.
     */
    public AddNickNameDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 24918, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.dialog_add_nick, container, false);
        Bundle bundle = getArguments();
        // Without arguments, the layout is returned as inflated: no click handlers, no text
        // watcher, and setCancelable is never called, so the DialogFragment default of cancelable
        // stays.
        if (bundle == null) {
            return view;
        }
        bundle.getCharSequence("c_message");
        messageInput = (EditText) view.findViewById(R.id.chat_alter_message);
        messageInput.setVisibility(View.VISIBLE);
        // Focus is cleared and the cursor hidden so the input looks idle until it is tapped; the
        // click listener below turns the cursor back on.
        messageInput.clearFocus();
        messageInput.setCursorVisible(false);
        messageInput.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24923, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                messageInput.setCursorVisible(true);
            }
        });
        clearImage = (ImageView) view.findViewById(R.id.delImg);
        // The clear icon starts hidden; the text watcher shows it whenever the input holds text.
        clearImage.setVisibility(View.GONE);
        clearImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24924, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Setting "" fires afterTextChanged, which hides the icon again; the empty check
                // skips a needless reset.
                if (messageInput != null && !TextUtils.isEmpty(messageInput.getText())) {
                    messageInput.setText("");
                }
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 24925, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For example, typing "a" makes the icon visible, and deleting back to an empty
                // field hides it.
                if (messageInput != null) {
                    if (!TextUtils.isEmpty(messageInput.getText())) {
                        clearImage.setVisibility(View.VISIBLE);
                    } else {
                        clearImage.setVisibility(View.GONE);
                    }

                }
            }
        });


        // The left button has three cases: a non-empty label shows it with that label; no label
        // and no listener hides it; no label but a listener shows it with the layout's own text.
        // In both visible cases a click notifies leftListener with the input, then closes the
        // dialog.
        CharSequence left = bundle.getCharSequence("c_left_btn_text");
        leftButton = (TextView) view.findViewById(R.id.tv_chat_dialog_cancel);
        if (!TextUtils.isEmpty(left)) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(left);
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24926, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AddNickNameDialog.this.leftListener != null) {
                        AddNickNameDialog.this.leftListener.onButtonClick(v, messageInput);
                    }
                    // Dismissing with state loss allowed avoids the exception a normal dismiss
                    // throws once the activity has saved its state.
                    dismissAllowingStateLoss();
                }
            });
        } else if (leftListener == null) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24927, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AddNickNameDialog.this.leftListener != null) {
                        AddNickNameDialog.this.leftListener.onButtonClick(v, messageInput);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        // The right button follows the same three cases, but its clicks never dismiss; the
        // listener receives the EditText and must close the dialog itself if it wants to.
        CharSequence right = bundle.getCharSequence("c_right_btn_text");
        rightButton = (TextView) view.findViewById(R.id.tv_chat_dialog_sure);
        if (!TextUtils.isEmpty(right)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(right);
            rightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24928, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AddNickNameDialog.this.rightListener != null) {
                        AddNickNameDialog.this.rightListener.onButtonClick(v, messageInput);
                    }
                }
            });
        } else if (rightListener == null) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24929, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AddNickNameDialog.this.rightListener != null) {
                        AddNickNameDialog.this.rightListener.onButtonClick(v, messageInput);
                    }
                }
            });
        }
        // The key defaults to false, and Builder never puts it, so dialogs made by Builder are not
        // cancelable.
        boolean cancelable = bundle.getBoolean("cancelable", false);
        setCancelable(cancelable);
        return view;
    }

    /**
     * Both button setters must run before onCreateView, because that is when the listener fields
     * decide button visibility; the click handlers read the fields again at click time.
     */
    public void setLeftBtnClickListener(ButtonClickListener listener) {
        leftListener = listener;
    }

    public void setRightBtnClickListener(ButtonClickListener listener) {
        rightListener = listener;
    }

    /**
     * Stored here and forwarded from onCancel after the framework's own handling.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    /**
     * Stored here and forwarded from onDismiss after the framework's own handling.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    /**
     * Attached to the dialog in onStart rather than here, because the dialog may not exist yet.
     */
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 24919, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the framework builds the dialog, for the
        // no-title style and theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.mivaro.mobile.yunxin.R.style.customdialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24920, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 24921, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The width is 90% of the display width, truncated: a 1080-pixel display gives (int)(1080
        // * 0.9f) = 972. The height wraps the content.
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        window.getAttributes().width = (int) (point.x * 0.9f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        // This is set before super.onStart, which is where DialogFragment shows the dialog, so the
        // listener sees the first show.
        getDialog().setOnShowListener(showListener);
        super.onStart();
        // Touches outside the window never close it, independent of the cancelable flag.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 24930, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // The back key acts like the left button: it notifies leftListener with leftButton
                // as the view, then dismisses. Returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (AddNickNameDialog.this.leftListener != null) {
                        AddNickNameDialog.this.leftListener.onButtonClick(leftButton, messageInput);
                    }
                    dismissAllowingStateLoss();
                }

                return false;
            }
        });
    }


    /**
     * Receives the tapped view, or leftButton for the back key, and the input field, from which
     * the current text can be read.
     */
    public interface ButtonClickListener {
        void onButtonClick(View view, EditText tvMessage);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ButtonClickListener leftListener;
        private ButtonClickListener rightListener;

        /**
         * Collects the keys that onCreateView reads, and becomes the dialog's arguments in build.
         */
        private Bundle arguments;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;

        public Builder() {
            arguments = new Bundle();
        }

        public Builder setMessage(CharSequence message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 24931, new Class[]{CharSequence.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            arguments.putCharSequence("c_message", message);
            return this;
        }

        public Builder setLeftButton(CharSequence title, ButtonClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 24932, new Class[]{CharSequence.class, ButtonClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // A null or empty title counts as empty in onCreateView, so button visibility then
            // depends only on whether a listener was given.
            arguments.putCharSequence("c_left_btn_text", title);
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence title, ButtonClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 24933, new Class[]{CharSequence.class, ButtonClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            arguments.putCharSequence("c_right_btn_text", title);
            rightListener = listener;
            return this;
        }


        /**
         * Private, so show is the only way this Builder produces a dialog.
         */
        private AddNickNameDialog build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24934, new Class[0], AddNickNameDialog.class);
            if (result.isSupported) {
                return (AddNickNameDialog) result.result;
            }
            AddNickNameDialog dialog = new AddNickNameDialog();
            dialog.setArguments(arguments);
            dialog.setLeftBtnClickListener(leftListener);
            dialog.setRightBtnClickListener(rightListener);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnShowListener(showListener);
            return dialog;
        }

        public AddNickNameDialog show(FragmentManager manager) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 24935, new Class[]{FragmentManager.class}, AddNickNameDialog.class);
            if (result.isSupported) {
                return (AddNickNameDialog) result.result;
            }
            // A null manager is logged and yields null without building a dialog.
            if (manager == null) {
                SuningLog.e("AddNickNametDialog", "show error : fragment manager is null.");
                return null;
            }
            AddNickNameDialog dialog = null;
            // Any exception from build or show yields null. BaseFragmentDialog.show catches its
            // own failures, however, so the dialog is still returned when showing fails inside it.
            try {
                dialog = build();
                SuningLog.d("AddNickNametDialog", "show custom dialog.");
                dialog.show(manager, "AddNickNametDialog");
            } catch (Exception e) {
                return null;
            }
            return dialog;
        }
    }
}
