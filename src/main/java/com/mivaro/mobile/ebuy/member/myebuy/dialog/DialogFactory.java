/*
 * Collects dialog settings in a fluent builder and turns them into a ConfirmDialogModel in
 * build(). Each setter returns the builder, and build() reads the fields without changing them, so
 * one builder can produce several dialogs.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/**
 * Builds the result dialogs of the account pages.
 */
public class DialogFactory {

    /**
     * Title, message, an optional description under the message, two buttons and a level: "1" a
     * success (blue title), "2" a failure (red title), anything else plain.
     */
    public static class DialogBuilder {

        private CharSequence title;
        private CharSequence message;
        private CharSequence desc;
        private CharSequence leftText;
        private View.OnClickListener leftListener;
        private CharSequence rightText;
        private View.OnClickListener rightListener;
        /**
         * Built dialogs are cancelable unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private CharSequence level;

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setDesc(CharSequence desc) {
            this.desc = desc;
            return this;
        }

        public DialogBuilder setLeftButton(CharSequence text, View.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public DialogBuilder setRightButton(CharSequence text, View.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setLevel(CharSequence level) {
            this.level = level;
            return this;
        }

        public ConfirmDialogModel build() {
            ConfirmDialogModel dialog = new ConfirmDialogModel();
            dialog.setTitle(title);
            // With no description the message goes through as it is. Otherwise the two are joined
            // by a newline, and a null message counts as empty, so a null message with desc "Try
            // later" gives "\nTry later".
            if (TextUtils.isEmpty(desc)) {
                dialog.setMessage(message);
            } else {
                dialog.setMessage(TextUtils.concat(message == null ? "" : message, "\n", desc));
            }
            // Null texts are passed on as null, so the dialog shows its default cancel and confirm
            // strings.
            dialog.setButtonTexts(leftText, rightText);
            dialog.setClickListeners(leftListener, rightListener);
            dialog.setCancelable(cancelable);
            // The level is compared as text, so only exactly "1" or "2" picks a colour; null or
            // any other value leaves the title colour at 0, the layout's own colour.
            if (TextUtils.equals("1", level)) {
                dialog.setTitleColor(Color.parseColor("#3DB7FD"));
            } else if (TextUtils.equals("2", level)) {
                dialog.setTitleColor(Color.parseColor("#E62E2E"));
            }
            return dialog;
        }
    }
}
