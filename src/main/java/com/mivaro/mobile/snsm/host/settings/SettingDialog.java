/*
 * Shows a confirm dialog with two buttons for the settings screen. showConfirmDialog builds a
 * CustomDialog through its Builder, using the given title, message, button texts, listeners and
 * cancelable flag. Each button gets fixed text and background color resources. The dialog is
 * handed to the caller's showDialog.
 */
package com.mivaro.mobile.snsm.host.settings;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.snsm.R;

/**
 * 设置页确认对话框
 *
 */
public class SettingDialog {
    /**
     * Used by the static guard in showConfirmDialog, which passes null as the target because there
     * is no instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 显示提示Dialog
     *
     * @param context
     * @param title 标题
     * @param message Message
     * @param cancelable 是否可取消
     * @param leftText 左侧按钮
     * @param leftListener 左侧按钮监听
     * @param rightText 右侧按钮
     * @param rightListener 右侧按钮监听
     */
    public static void showConfirmDialog(final Context context, CharSequence title,
                                         CharSequence message, final boolean cancelable, CharSequence leftText,
                                         View.OnClickListener leftListener, CharSequence rightText, View.OnClickListener rightListener) {
        // The boolean is passed to the guard boxed as a Byte, 1 for true and 0 for false.
        if(PatchProxy.proxy(new Object[]{context,title,message,new Byte(cancelable?(byte)1:(byte)0),leftText,leftListener,rightText,rightListener},null,changeQuickRedirect,true,18393,new Class[]{Context.class,CharSequence.class,CharSequence.class,boolean.class,CharSequence.class,View.OnClickListener.class,CharSequence.class,View.OnClickListener.class},Void.TYPE).isSupported){return;}
        CustomDialog confirmDialog = new CustomDialog.Builder().setTitle(title).setMessage(message).setLeftButton(leftText, R.color.act_myebuy_text_222222, R.color.white, leftListener)
                .setRightButton(rightText, R.color.color_E62E2E, R.color.white, rightListener)
                .setCancelable(cancelable).create();
        ((SuningBaseActivity) context).showDialog(confirmDialog);
    }
}
