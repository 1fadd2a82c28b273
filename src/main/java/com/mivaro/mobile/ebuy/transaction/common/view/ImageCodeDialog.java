package com.mivaro.mobile.ebuy.transaction.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.transaction.common.R;
import com.mivaro.mobile.view.verifycode.ImageCodeView;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.UUID;

/**
 * Asks for the code shown in a picture (image verification). The picture is loaded from the image
 * code server for a new uuid; OK with a code entered closes the dialog and hands the picture url,
 * the uuid, the code and the scene id to the listener, which resends its request with them.
 */
public class ImageCodeDialog {

    /**
     * Gets the image url, the uuid, the entered code and the scene id.
     */
    public interface OnVfyCodeViewListener {
        void OnCodeViewListener(String imageUrl, String uuid, String code, String sceneId);
    }

    private final Context mContext;
    private final OnVfyCodeViewListener mListener;
    private Dialog mDialog;

    public ImageCodeDialog(Context context, OnVfyCodeViewListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void showDialog(String prompt) {
        showDialog("", prompt);
    }

    /**
     * @param sceneIdOrUrl the scene id of the check, or the picture's own url (http...)
     * @param prompt       text above the picture; empty shows the default prompt
     */
    public void showDialog(final String sceneIdOrUrl, String prompt) {
        final String uuid = UUID.randomUUID().toString();
        final String sceneId;
        final String imageUrl;
        if (sceneIdOrUrl != null && sceneIdOrUrl.startsWith("http")) {
            sceneId = "";
            imageUrl = sceneIdOrUrl;
        } else {
            sceneId = sceneIdOrUrl == null ? "" : sceneIdOrUrl;
            imageUrl = SuningUrl.VCS_SUNING_COM + "vcs/imageCode.htm?uuid=" + uuid + "&sceneId=" + sceneId;
        }
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.ts_image_code_dialog);
        TextView promptView = (TextView) mDialog.findViewById(R.id.ts_image_code_prompt);
        promptView.setText(TextUtils.isEmpty(prompt) ? mContext.getString(R.string.ts_image_code_default_prompt) : prompt);
        final EditText input = (EditText) mDialog.findViewById(R.id.ts_image_code_input);
        ImageCodeView codeView = new ImageCodeView(mContext);
        codeView.setRequestUrl(imageUrl);
        ((FrameLayout) mDialog.findViewById(R.id.ts_image_code_pic_layout)).addView(codeView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDialog.findViewById(R.id.ts_image_code_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.ts_image_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                // An empty code keeps the dialog open.
                if (TextUtils.isEmpty(code)) {
                    SuningToaster.showMessage(mContext, mContext.getString(R.string.ts_image_code_hint));
                    return;
                }
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.OnCodeViewListener(imageUrl, uuid, code, sceneId);
                }
            }
        });
        mDialog.show();
        codeView.refreshCheckImg();
    }
}
