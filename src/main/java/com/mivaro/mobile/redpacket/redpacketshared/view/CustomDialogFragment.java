/*
 * Shows a two-button dialog. Title, message, button labels and the cancelable flag travel in the
 * fragment arguments; listeners and button colors are set on the instance. CustomDialogBuilder
 * collects both kinds of setting, and build copies them onto a new fragment. onCreateView reads
 * them, so they must be in place before the view is created. onCreateView binds the arguments to
 * the layout and hides empty parts. onStart sizes and centers the window and shows the divider
 * only between two visible buttons. A button click runs its listener and then dismisses.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.redpacket.R;

public class CustomDialogFragment extends SuningDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Forwarded from onCancel after the superclass has handled the cancel.
     */
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Handed to the Dialog in onStart, before the dialog is shown.
     */
    private DialogInterface.OnShowListener showListener;
    /**
     * Read when the left button is clicked, before dismissal. When non-null at view creation, it
     * also keeps the left button visible if no label was given.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    /**
     * Kept so onStart can compare both buttons' visibility; stays null when the view was created
     * without arguments.
     */
    private Button leftButton;
    private Button rightButton;
    /**
     * Applied in onCreateView only when non-zero, so 0 keeps the color from the layout.
     */
    private int leftTextColor;
    private int rightTextColor;

    public CustomDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchProxy reports a call as supported, its result is used and the body is skipped;
        // every PatchProxy check in this document follows that pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16698, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            View contentView = inflater.inflate(R.layout.jsb_red_packet_custom_dialog, container, false);
            Bundle arguments = this.getArguments();
            // Without arguments the layout is returned as inflated. No text, listeners, colors or
            // cancelable flag are applied, and both button fields stay null.
            if (arguments == null) {
                return contentView;
            } else {
                CharSequence titleText = arguments.getCharSequence("c_title");
                TextView titleView = (TextView) contentView.findViewById(R.id.tv_cdialog_title);
                // A null or empty title hides the title view completely rather than leaving a
                // blank line; the message below follows the same rule.
                if (TextUtils.isEmpty(titleText)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(titleText);
                }

                CharSequence messageText = arguments.getCharSequence("c_message");
                TextView messageView = (TextView) contentView.findViewById(R.id.tv_cdialog_content);
                if (TextUtils.isEmpty(messageText)) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(messageText);
                }

                CharSequence leftBtnText = arguments.getCharSequence("c_left_btn_text");
                this.leftButton = (Button) contentView.findViewById(R.id.btn_cdialog_left);
                // A non-empty label shows the button with that label. A missing or empty label
                // still shows it with the layout's own text when a listener is set. With neither,
                // the button is hidden.
                if (!TextUtils.isEmpty(leftBtnText)) {
                    this.leftButton.setVisibility(View.VISIBLE);
                    this.leftButton.setText(leftBtnText);
                    this.leftButton.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16703, new Class[]{View.class}, Void.TYPE).isSupported) {
                                if (CustomDialogFragment.this.leftClickListener != null) {
                                    CustomDialogFragment.this.leftClickListener.onClick(v);
                                }

                                // The caller's listener runs first, while the dialog is still
                                // showing. dismissAllowingStateLoss lets the click dismiss even
                                // after the host has saved its state.
                                CustomDialogFragment.this.dismissAllowingStateLoss();
                            }
                        }
                    });
                } else if (this.leftClickListener == null) {
                    this.leftButton.setVisibility(View.GONE);
                } else {
                    this.leftButton.setVisibility(View.VISIBLE);
                    // The listener is read at click time, so one swapped in later through
                    // setLeftClickListener is the one called.
                    this.leftButton.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16704, new Class[]{View.class}, Void.TYPE).isSupported) {
                                if (CustomDialogFragment.this.leftClickListener != null) {
                                    CustomDialogFragment.this.leftClickListener.onClick(v);
                                }

                                CustomDialogFragment.this.dismissAllowingStateLoss();
                            }
                        }
                    });
                }

                CharSequence rightBtnText = arguments.getCharSequence("c_right_btn_text");
                this.rightButton = (Button) contentView.findViewById(R.id.btn_cdialog_right);
                // Follows the same three cases as the left button, using the right label and
                // listener.
                if (!TextUtils.isEmpty(rightBtnText)) {
                    this.rightButton.setVisibility(View.VISIBLE);
                    this.rightButton.setText(rightBtnText);
                    this.rightButton.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16705, new Class[]{View.class}, Void.TYPE).isSupported) {
                                if (CustomDialogFragment.this.rightClickListener != null) {
                                    CustomDialogFragment.this.rightClickListener.onClick(v);
                                }

                                CustomDialogFragment.this.dismissAllowingStateLoss();
                            }
                        }
                    });
                } else if (this.rightClickListener == null) {
                    this.rightButton.setVisibility(View.GONE);
                } else {
                    this.rightButton.setVisibility(View.VISIBLE);
                    this.rightButton.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16706, new Class[]{View.class}, Void.TYPE).isSupported) {
                                if (CustomDialogFragment.this.rightClickListener != null) {
                                    CustomDialogFragment.this.rightClickListener.onClick(v);
                                }

                                CustomDialogFragment.this.dismissAllowingStateLoss();
                            }
                        }
                    });
                }

                // Colors are set after the visibility branches, so they reach a button shown with
                // either its label or its layout text.
                if (this.leftTextColor != 0) {
                    this.leftButton.setTextColor(this.leftTextColor);
                }

                if (this.rightTextColor != 0) {
                    this.rightButton.setTextColor(this.rightTextColor);
                }

                // Defaults to true when the builder never called setCancelable2, so back and
                // outside touches close the dialog by default.
                this.setCancelable(arguments.getBoolean("cancelable", true));
                return contentView;
            }
        }
    }

    /**
     * Must be set before onCreateView to decide whether an unlabeled left button is shown. Later
     * changes still change which listener a click runs.
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Called after the superclass's own dismiss handling, on every dismissal path including button
     * clicks.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Only read in onCreateView, so a color set after the view exists has no effect until the view
     * is recreated.
     */
    public void setLeftTextColor(int color) {
        this.leftTextColor = color;
    }

    public void setRightTextColor(int color) {
        this.rightTextColor = color;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16699, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // setStyle is called here, before the dialog is created, so the style and theme apply
            // to it.
            this.setStyle(2, R.style.pingo_customdialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 16700, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            // DialogFragment routes the Dialog's cancel and dismiss events to these overrides, so
            // callers observe them through the extra listeners instead of the Dialog's own.
            super.onCancel(dialog);
            if (this.cancelListener != null) {
                this.cancelListener.onCancel(dialog);
            }

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 16701, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            super.onDismiss(dialog);
            if (this.dismissListener != null) {
                this.dismissListener.onDismiss(dialog);
            }

        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16702, new Class[0], Void.TYPE).isSupported) {
            Window window = this.getDialog().getWindow();
            if (window != null) {
                WindowManager windowManager = window.getWindowManager();
                Point size = new Point();
                windowManager.getDefaultDisplay().getSize(size);
                // The window is 72 percent of the display width, truncated to whole pixels: a 1080
                // px display gives 777 px. Height wraps the content.
                window.getAttributes().width = (int) ((float) size.x * 0.72F);
                window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
            }

            // The window attributes and the show listener are set before super.onStart, which
            // shows the dialog.
            this.getDialog().setOnShowListener(this.showListener);
            super.onStart();
            // Without a content view there is no divider to update, so the method stops after
            // showing the dialog.
            if (this.getView() == null) {
                return;
            }

            View btnDivider = this.getView().findViewById(R.id.view_cdialog_btn_divider);
            // The divider separates the two buttons, so it shows only when both are visible. The
            // null checks cover a view created without arguments, where the button fields were
            // never set.
            if (this.leftButton != null && this.rightButton != null && btnDivider != null) {
                if (this.leftButton.getVisibility() == View.VISIBLE && this.rightButton.getVisibility() == View.VISIBLE) {
                    btnDivider.setVisibility(View.VISIBLE);
                } else {
                    btnDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public String getName() {
        // Fixed name this dialog reports to its base class.
        return "JsbHomeCustomDialog";
    }

    /**
     * Texts and the cancelable flag go into a Bundle that becomes the fragment's arguments; click
     * listeners and colors are kept in fields and copied by build.
     */
    public static class CustomDialogBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private View.OnClickListener leftClickListener;
        private View.OnClickListener rightClickListener;
        private Bundle arguments;
        /**
         * -1 marks a color as unset, and build passes a color on only when it differs from -1.
         */
        private int leftTextColor = -1;
        private int rightTextColor = -1;

        public CustomDialogBuilder() {
            this.arguments = new Bundle();
        }

        /**
         * Null or empty hides the title; the same holds for the message.
         */
        public CustomDialogBuilder setTitle(CharSequence title) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 16707, new Class[]{CharSequence.class}, CustomDialogBuilder.class);
            if (result.isSupported) {
                return (CustomDialogBuilder) result.result;
            }
            this.arguments.putCharSequence("c_title", title);
            return this;
        }

        public CustomDialogBuilder setMessage(CharSequence message) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 16708, new Class[]{CharSequence.class}, CustomDialogBuilder.class);
            if (result.isSupported) {
                return (CustomDialogBuilder) result.result;
            }
            this.arguments.putCharSequence("c_message", message);
            return this;
        }

        /**
         * Sets label and listener together. A null or empty label with a non-null listener still
         * shows the button, with its layout text.
         */
        public CustomDialogBuilder setLeftButton(CharSequence text, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 16709, new Class[]{CharSequence.class, View.OnClickListener.class}, CustomDialogBuilder.class);
            if (!result.isSupported) {
                this.arguments.putCharSequence("c_left_btn_text", text);
                this.leftClickListener = listener;
                return this;
            } else {
                return (CustomDialogBuilder) result.result;
            }
        }

        public CustomDialogBuilder setRightButton(CharSequence text, View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 16710, new Class[]{CharSequence.class, View.OnClickListener.class}, CustomDialogBuilder.class);
            if (!result.isSupported) {
                this.arguments.putCharSequence("c_right_btn_text", text);
                this.rightClickListener = listener;
                return this;
            } else {
                return (CustomDialogBuilder) result.result;
            }
        }

        /**
         * Stored under the key that onCreateView reads with a default of true.
         */
        public CustomDialogBuilder setCancelable2(boolean cancelable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16711, new Class[]{Boolean.TYPE}, CustomDialogBuilder.class);
            if (result.isSupported) {
                return (CustomDialogBuilder) result.result;
            } else {
                this.arguments.putBoolean("cancelable", cancelable);
                return this;
            }
        }

        public CustomDialogBuilder setLeftTextColor(int color) {
            this.leftTextColor = color;
            return this;
        }

        public CustomDialogBuilder setRightTextColor(int color) {
            this.rightTextColor = color;
            return this;
        }

        /**
         * Each call creates a new fragment from the current settings. The fragment then applies
         * only non-zero colors, so a color must differ from both -1 and 0 to take effect.
         */
        public CustomDialogFragment build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16712, new Class[0], CustomDialogFragment.class);
            if (result.isSupported) {
                return (CustomDialogFragment) result.result;
            } else {
                CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setArguments(this.arguments);
                dialog.setLeftClickListener(this.leftClickListener);
                dialog.setRightClickListener(this.rightClickListener);
                dialog.setCancelListener(this.cancelListener);
                dialog.setDismissListener(this.dismissListener);
                dialog.setShowListener(this.showListener);
                if (this.leftTextColor != -1) {
                    dialog.setLeftTextColor(this.leftTextColor);
                }

                if (this.rightTextColor != -1) {
                    dialog.setRightTextColor(this.rightTextColor);
                }

                return dialog;
            }
        }
    }
}
