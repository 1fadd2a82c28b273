/*
 * Shows a non-cancelable dialog with a caller-given title and image, a detail button and a close
 * image. All content arrives through the constructor. onCreate inflates the layout, finds the
 * views and wires the detail button, and then bindData sets the title, the image and the close
 * handling. Both buttons notify the optional listener first and then dismiss.
 */
package com.mivaro.mobile.snsm.host.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snsm.R;

/**
 * 带图片、标题和详情按钮的弹窗
 */
public class SecretDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView image;
    private TextView titleText;
    private Button detailButton;
    private ImageView closeImage;
    private SecretDialog.SecretActionListener listener;
    private String title;
    private String description;
    private Drawable imageDrawable;
    private Context context;
    /**
     * The theme goes straight to AlertDialog; title and image are applied once, in bindData.
     */
    public SecretDialog(Context context, int theme,String description, String title,Drawable imageDrawable) {
        super(context, theme);
        this.context = context;
        this.description = description;
        this.title = title;
        this.imageDrawable = imageDrawable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18892, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_secret2);
        initViews();
        // Back key and outside touches are ignored, so only the detail and close buttons close it.
        setCancelable(false);
        bindData();
    }

    private void initViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        image = (ImageView) findViewById(R.id.secret_img);
        titleText = (TextView) findViewById(R.id.secret_title);
        detailButton = (Button) findViewById(R.id.secret_detail);
        closeImage = (ImageView) findViewById(R.id.close_img);
        // detailListener is a field initializer, so it is already set when onCreate reaches this
        // line.
        detailButton.setOnClickListener(detailListener);
    }
    private void bindData(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18894, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // An empty title is set to "" explicitly, so no placeholder text from the layout shows.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }

        // The close handler is attached here rather than in initViews; it still finds closeImage
        // set, because bindData runs after initViews.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18898, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(null != listener){
                    listener.onCloseClick(v);
                }

                dismiss();
            }
        });

        // A null drawable clears the image.
        image.setImageDrawable(imageDrawable);
    }

    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    public void setListener(SecretDialog.SecretActionListener listener) {
        this.listener = listener;
    }

    public interface SecretActionListener {
        public void onDetailClick(View view);
        public void onCloseClick(View view);
    }

    /**
     * Used by the detail button: it calls the listener's detail callback, then closes the dialog.
     */
    private View.OnClickListener detailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18897, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if(null != listener){
                listener.onDetailClick(v);
            }

            dismiss();
        }
    };
}
