/*
 * Shows an upgrade prompt built from dialog_upgrade, with a title, a version, release notes, up to
 * two buttons and a network hint. The public setters only store values in an UpgradeInfo and in
 * the button fields. setupContent copies them into the views once, from onCreate, so the setters
 * must be called before the dialog is first shown. After the text is set, AdjustMessageRunnable is
 * posted to the message view so it can read the laid-out line count and then clamp or pad the
 * message area.
 */
package com.mivaro.mobile.snsm.host.version.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.snsm.R;

/**
 * 版本升级对话框
 *
 */
public class UpgradeDialog extends AlertDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Holds every value setupContent reads; it is created empty in the constructor, so setters
     * never write into null.
     */
    private UpgradeInfo info;
    private TextView titleView;
    private TextView newVersionView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;
    private TextView networkRemindView;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;
    private String cancelText;
    private String normalText;
    private ImageView shadowView;
    private ScrollView messageScroll;
    /**
     * Pixel text size captured in initViews, which AdjustMessageRunnable uses to compute the
     * padded height.
     */
    private float messageTextSize;

    /**
     * @param context 上下文
     */
    public UpgradeDialog(Context context) {
        super(context, R.style.DimDialogTheme);
        this.context = context;
        this.info = new UpgradeInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18847, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        initViews();
        setCancelable(false);

        setupContent();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18848, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        titleView = (TextView) findViewById(R.id.tv_upgrade_title);
        newVersionView = (TextView) findViewById(R.id.new_version);
        messageView = (TextView) findViewById(R.id.tv_upgrade_message);
        cancelButton = (Button) findViewById(R.id.update_cancel);
        confirmButton = (Button) findViewById(R.id.upgrade_normal);
        shadowView = (ImageView) findViewById(R.id.message_shadow);
        messageScroll = (ScrollView) findViewById(R.id.upgrade_message_sl);
        networkRemindView = (TextView) findViewById(R.id.network_remind);

        messageTextSize = messageView.getTextSize();
    }

    private void setupContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18849, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // An empty title or version keeps whatever text the layout defines, whereas the message is
        // set even when it is null.
        if (!TextUtils.isEmpty(info.title)) {
            titleView.setText(info.title);
        }

        if (!TextUtils.isEmpty(info.newVersion)) {
            newVersionView.setText(info.newVersion);
        }

        messageView.setText(info.message);
        // Color strings must be in a form Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(info.titleColor)) {
            titleView.setTextColor(Color.parseColor(info.titleColor));
        }
        if (!TextUtils.isEmpty(info.messageColor)) {
            messageView.setTextColor(Color.parseColor(info.messageColor));
        }

        // Without a negative listener the cancel button is removed from the layout entirely. The
        // confirm button stays visible with its layout text even when no positive listener was
        // given.
        if (cancelListener != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
            cancelButton.setOnClickListener(cancelListener);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        if (confirmListener != null) {
            confirmButton.setOnClickListener(confirmListener);

            if (!TextUtils.isEmpty(normalText)) {
                confirmButton.setText(normalText);
            }
        }

        // Wi-Fi state is read once and drives both the default hint text and its default color,
        // #999999 on Wi-Fi and #ff5600 otherwise. An explicit hint or color overrides each of
        // these independently.
        boolean isWifiNetwork = NetUtils.isWifi(context);
        if (!TextUtils.isEmpty(info.networkRemind)) {
            networkRemindView.setText(info.networkRemind);
        } else {
            if (isWifiNetwork) {
                networkRemindView.setText(R.string.act_upgrade_remind_wifi_network);
            } else {
                networkRemindView.setText(R.string.act_upgrade_remind_mobile_network);
            }
        }

        if (!TextUtils.isEmpty(info.remindColor)) {
            networkRemindView.setTextColor(Color.parseColor(info.remindColor));
        } else {
            if (isWifiNetwork) {
                networkRemindView.setTextColor(Color.parseColor("#999999"));
            } else {
                networkRemindView.setTextColor(Color.parseColor("#ff5600"));
            }
        }

        // Posting defers the check until after layout, because before layout getLineCount returns
        // 0 rather than the wrapped line count.
        messageView.post(new AdjustMessageRunnable());
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the title for setupContent instead of writing to AlertDialog's own title view.
        info.title = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18850, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }

        info.message = message;

        if (!TextUtils.isEmpty(message)) {
            // Counts carriage-return separated segments, so "a", "b" and "c" joined by \r give 3.
            // An empty or null message leaves lineCount at its previous value.
            String[] strs = message.toString().split("\\r");
            info.lineCount = strs.length;
        }
    }

    public void setNewVersion(CharSequence newVersion) {
        info.newVersion = newVersion;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        // Only stored here; setupContent applies the text and listener, and a null listener hides
        // the cancel button.
        cancelListener = listener;
        cancelText = text;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        confirmListener = listener;
        normalText = text;
    }

    public void setNetworkRemind(CharSequence text) {
        info.networkRemind = text;
    }

    public void setRemindColor(String color) {
        info.remindColor = color;
    }

    public void setTitleColor(String color) {
        info.titleColor = color;
    }

    public void setMessageColor(String color) {
        info.messageColor = color;
    }

    /**
     * 创建升级对话框
     *
     * @param context 上下文
     * @return upgrade dialog
     */
    public static UpgradeDialog create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18851, new Class[]{Context.class}, UpgradeDialog.class);
        if (result.isSupported) {
            return (UpgradeDialog) result.result;
        }

        return new UpgradeDialog(context);
    }

    /**
     * 消息超过5行时截断，少于4行时固定为3行高度
     */
    public class AdjustMessageRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only UpgradeDialog creates it, as setupContent does.
         */
        private AdjustMessageRunnable() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18853, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Counts of 4 or 5 are left alone. Above 5 the text is cut to five lines with a
            // trailing ellipsis. Below 4 the view gets a fixed height of three text lines plus
            // three 8dp gaps, so 42px text at density 3 gives 3*42 + 3*24 = 198px.
            int lineCount = messageView.getLineCount();
            if (lineCount > 5) {
                messageView.setMaxLines(5);
                messageView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            } else if (lineCount < 4) {
                int space = dpToPx(context, 8);
                int height = (int) (messageTextSize * 3 + space * 3);
                messageView.setHeight(height);
            }
        }
    }

    public static int dpToPx(Context context, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(value)}, null, changeQuickRedirect, true, 18852, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Multiplies by display density and adds 0.5 so the int cast rounds to the nearest value:
        // 8dp at density 1.33 is 10.64, plus 0.5 is 11.14, which gives 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }
}
