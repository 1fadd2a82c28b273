/*
 * A dialog built in code rather than from a layout. The private constructor makes a vertical,
 * horizontally centred LinearLayout with 16dp padding and sets it as the content. Each public
 * constructor then adds its texts and the two buttons in that order. The open button calls the
 * caller's open listener, starts the app's notification settings and dismisses the dialog; the
 * close button calls the close listener and dismisses. checkAppNofityStatus reads the current
 * setting through NotificationManagerCompat and needs no dialog.
 */
package com.mivaro.service.ebuy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to turn the app's notifications on: a picture or a title, a text, an open
 * button that leads to the system's notification settings and a close button.
 */
public class RemindOpenNotifiDialog extends Dialog {

    /** Notifications are on. */
    public static final int STATUS_ENABLED = 1;
    /** Notifications are off. */
    public static final int STATUS_DISABLED = 2;

    /**
     * Used to create the child views and to start the settings screen.
     */
    private final Activity mActivity;
    private final LinearLayout mContent;
    /**
     * The button handlers read these at click time, so setting them at any point before a tap
     * takes effect.
     */
    private View.OnClickListener mLsnOpen;
    private View.OnClickListener mLsnClose;

    public RemindOpenNotifiDialog(Activity activity, Bitmap icon, CharSequence body) {
        this(activity);
        if (icon != null) {
            ImageView image = new ImageView(activity);
            image.setImageBitmap(icon);
            // Lets the view resize to the bitmap's proportions, so the picture keeps its aspect
            // ratio.
            image.setAdjustViewBounds(true);
            mContent.addView(image, 0);
        }
        addText(body, 14);
        // In the picture variant, the open button is labelled with the platform's OK string.
        addButtons(activity.getText(android.R.string.ok));
    }

    public RemindOpenNotifiDialog(Activity activity, String title, String message, String openText) {
        this(activity);
        // The title is 17sp above a 14sp message. A null title or message still adds a TextView,
        // which shows as empty.
        addText(title, 17);
        addText(message, 14);
        addButtons(openText);
    }

    private RemindOpenNotifiDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        mContent = new LinearLayout(activity);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16dp to pixels; at density 3.0 the padding is 48px, and the cast drops any
        // fraction.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        mContent.setPadding(padding, padding, padding, padding);
        setContentView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addText(CharSequence text, int sizeSp) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        // setTextSize with one argument treats the value as sp.
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        mContent.addView(view);
    }

    private void addButtons(CharSequence openText) {
        Button open = new Button(mActivity);
        open.setText(openText);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then the settings screen opens, and only then
                // is the dialog dismissed, so the listener still sees the dialog showing.
                if (mLsnOpen != null) {
                    mLsnOpen.onClick(v);
                }
                toNotificationSettings();
                dismiss();
            }
        });
        mContent.addView(open);
        Button close = new Button(mActivity);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLsnClose != null) {
                    mLsnClose.onClick(v);
                }
                dismiss();
            }
        });
        mContent.addView(close);
    }

    public void setLsnOpen(View.OnClickListener listener) {
        mLsnOpen = listener;
    }

    public void setLsnCloseButton(View.OnClickListener listener) {
        mLsnClose = listener;
    }

    /**
     * Opens the system's notification settings of the app.
     */
    public void toNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package extra makes the settings screen open on this app's own notification page.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.getPackageName());
        mActivity.startActivity(intent);
    }

    /**
     * STATUS_ENABLED or STATUS_DISABLED.
     */
    public static int checkAppNofityStatus(Context context) {
        // STATUS_DISABLED when the user has turned off the app's notifications; STATUS_ENABLED in
        // every other case.
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? STATUS_ENABLED : STATUS_DISABLED;
    }
}
