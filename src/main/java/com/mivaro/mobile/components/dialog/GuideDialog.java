/*
 * Lays out a dialog fragment's view in code from parts a subclass supplies: a body and up to two
 * bottom buttons, each described by a BottomBuilder. onCreateView stacks the body over a hairline
 * and a button row on a white rounded panel. onStart then makes the window transparent so only
 * that panel shows, centres it and sizes it. The width field is in pixels and is read on each
 * onStart; 0 or less means 80% of the screen width.
 */
package com.mivaro.mobile.components.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A guide dialog: a subclass supplies the content view and up to two bottom buttons; the main
 * button sits on the right, the sub button (if any) on the left. The width defaults to 80% of
 * the screen and can be set with setWidth before the dialog shows.
 */
public abstract class GuideDialog extends SuningDialogFragment {

    private int width;

    /** The dialog's body. */
    public abstract View customContentModule();

    /** The right-hand button, or null for none. */
    public abstract BottomBuilder mainBottomView();

    /** The left-hand button, or null for none. */
    public abstract BottomBuilder subBottomView();

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the fragment makes its dialog, so the dialog has no title area; the 0
        // keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every size below is in dp, turned into pixels with this factor. For example, 44 dp at
        // density 2.0 is 88 px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        root.setBackground(background);

        // A null body is left out, so a dialog can consist of buttons only.
        View content = customContentModule();
        if (content != null) {
            root.addView(content, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        BottomBuilder sub = subBottomView();
        BottomBuilder main = mainBottomView();
        // With neither button, neither the hairline nor the button row is added.
        if (sub != null || main != null) {
            View line = new View(getActivity());
            line.setBackgroundColor(Color.parseColor("#EEEEEE"));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, (int) (0.5f * density))));
            LinearLayout buttons = new LinearLayout(getActivity());
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            int height = (int) (44 * density);
            // Width 0 with weight 1 lets the present buttons split the row evenly, and a single
            // button fills it. The sub button is added first, which puts it on the left.
            if (sub != null) {
                buttons.addView(sub.build(getActivity(), false),
                        new LinearLayout.LayoutParams(0, height, 1f));
            }
            // The vertical divider appears only when both buttons exist.
            if (sub != null && main != null) {
                View divider = new View(getActivity());
                divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
                buttons.addView(divider, new LinearLayout.LayoutParams(
                        Math.max(1, (int) (0.5f * density)), height));
            }
            if (main != null) {
                buttons.addView(main.build(getActivity(), true),
                        new LinearLayout.LayoutParams(0, height, 1f));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the panel's rounded corners show instead of the
            // window's own square background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // For example, a 1080 px wide screen with no width set gives 864 px.
            params.width = width > 0 ? width : (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /** Text and click action of a bottom button. */
    public static class BottomBuilder {

        private CharSequence text;
        private int textColor;
        private View.OnClickListener onClickListener;

        public BottomBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public BottomBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public BottomBuilder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public View.OnClickListener getOnClickListener() {
            return onClickListener;
        }

        TextView build(android.content.Context context, boolean main) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            // The size is in scaled pixels, the default unit of setTextSize.
            view.setTextSize(16);
            view.setText(text);
            // A textColor of 0 counts as unset and falls back to a colour chosen by whether this
            // is the main button. This value is a colour itself, not a resource id as in
            // CustomDialog's builder.
            int color = textColor != 0 ? textColor
                    : Color.parseColor(main ? "#FF6600" : "#666666");
            view.setTextColor(color);
            // Nothing here closes the dialog on a tap. The listener, which may be null, has to
            // dismiss it if that is wanted.
            view.setOnClickListener(onClickListener);
            return view;
        }
    }
}
