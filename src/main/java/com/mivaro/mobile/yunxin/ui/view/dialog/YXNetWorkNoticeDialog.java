/*
 * Builds a network notice on top of the chat message dialog builder. Buttons and cancelability are
 * passed through at once, while title and message are held until show and then merged into the one
 * message the underlying dialog has.
 */
package com.mivaro.mobile.yunxin.ui.view.dialog;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Network notice (for example a mobile-data reminder before a video plays): the chat confirmation
 * dialog with a title line above its message.
 */
public class YXNetWorkNoticeDialog extends ChatMessageDialog {

    public static class Builder {

        /**
         * Every setter except title and message writes straight into this wrapped builder.
         */
        private final ChatMessageDialog.ChatMessageDialogBuilder builder = new ChatMessageDialog.ChatMessageDialogBuilder();

        private CharSequence title, message;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setLeftButton(CharSequence btnText, View.OnClickListener listener) {
            builder.setLeftButton(btnText, listener);
            return this;
        }

        public Builder setRightButton(CharSequence btnText, View.OnClickListener listener) {
            builder.setRightButton(btnText, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * An empty title shows the message alone, and an empty message shows the title alone. Both
         * present give "title\nmessage", a plain String, so any text spans on either are not kept.
         */
        public void show(FragmentManager fragmentManager) {
            // The title goes on its own line before the message.
            if (TextUtils.isEmpty(title)) {
                builder.setMessage(message);
            } else if (TextUtils.isEmpty(message)) {
                builder.setMessage(title);
            } else {
                builder.setMessage(title + "\n" + message);
            }
            SuningLog.d("YXNetWorkNoticeDialog", "show network notice dialog.");
            builder.show(fragmentManager);
        }
    }
}
