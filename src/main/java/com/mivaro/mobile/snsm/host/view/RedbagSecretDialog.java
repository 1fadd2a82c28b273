/*
 * Shows a non-cancelable dialog with a text and a background image, both supplied by the caller.
 * Taps on its close and background images are reported to an optional listener before the dialog
 * closes. setContent must run before the dialog is first shown, because bindData copies the values
 * into the views only once, during onCreate, after initViews has found them. The listener is read
 * at click time, so it can be set or replaced any time before a tap.
 */
package com.mivaro.mobile.snsm.host.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.snsm.R;

/**
 * 红包弹窗
 */
public class RedbagSecretDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView openImage;
    private ImageView backgroundImage;
    private ImageView closeImage;
    private RedbagSecretDialog.RedbagActionListener listener;
    private TextView contentText;
    private String content;
    private Drawable backgroundDrawable;
    private Context context;
    /**
     * The theme is passed straight to AlertDialog.
     */
    public RedbagSecretDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18886,   new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_redbag_secret);
        initViews();
        // Back key and outside touches are ignored, so only the close and background taps close
        // it.
        setCancelable(false);
        bindData();
    }

    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18887, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        contentText = (TextView) findViewById(R.id.secret_content);
        openImage = (ImageView) findViewById(R.id.secret_open);
        backgroundImage = (ImageView) findViewById(R.id.msg_code_bg);
        closeImage = (ImageView) findViewById(R.id.close_img);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18890, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The listener runs before dismiss, so it sees the dialog still open; with no
                // listener the tap just closes it.
                if(null != listener){
                    listener.onCloseClick(v);
                }
                dismiss();
            }
        });

        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18891, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A tap anywhere on the background image also closes the dialog, after the
                // background callback.
                if(null != listener){
                    listener.onBackgroundClick(v);
                }
                dismiss();
            }
        });
    }
    private void bindData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18888, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Null or empty content keeps the layout's text.
        if(!TextUtils.isEmpty(content)){
            contentText.setText(content);
        }

        SuningSP suningSP = SuningSP.getInstance();
        suningSP.getPreferencesVal("key_sp_msg_code_background_pic", "");
        suningSP.getPreferencesVal("key_sp_msg_code_click_pic", "");
        suningSP.getPreferencesVal("key_sp_msg_code_close_pic", "");

        // The drawable is null when setContent was never called, which leaves the image view
        // empty.
        backgroundImage.setImageDrawable(backgroundDrawable);
    }

    /**
     * Stores the values only; it has no effect on a dialog that onCreate has already built.
     */
    public void setContent(String content, Drawable backgroundImage){
        this.content = content;
        backgroundDrawable = backgroundImage;
    }


    public void setListener(RedbagSecretDialog.RedbagActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback fires just before the dialog dismisses itself.
     */
    public interface RedbagActionListener {
        public void onCloseClick(View view);
        public void onBackgroundClick(View view);
    }
}
