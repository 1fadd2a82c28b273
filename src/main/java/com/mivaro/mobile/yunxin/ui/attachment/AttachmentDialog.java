/*
 * Shows a dialog offering three attachment sources, picking an image, taking a photo or taking a
 * video, and reports the tapped choice to a registered listener as an AttachmentType before
 * dismissing. The base dialog gets its content from createContentView, which inflates the layout
 * and routes every clickable view to onClick. hideVideoOption and showDialog(boolean) use the
 * video views found there, so they work only after createContentView has run.
 */
package com.mivaro.mobile.yunxin.ui.attachment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.chat.BaseLoadingDialog;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;

public class AttachmentDialog extends BaseLoadingDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mContentView;
    /**
     * May stay null; option taps then do nothing, while the outside and cancel taps still dismiss.
     */
    private AttachmentListener listener;
    private View takeVideoView;
    private TextView takeVideoDes;

    public AttachmentDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        PatchProxyResult withExecute = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22778, new Class[0], View.class);
        if (withExecute.isSupported) {
            return (View) withExecute.result;
        }
        // The views are inflated and wired before mContentView is returned, so the returned view
        // already has its click handlers.
        initViews();
        return mContentView;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent, so the base dialog decides where the view is attached.
        mContentView = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback_select_attachment, null);
        ((RelativeLayout) mContentView.findViewById(R.id.out_area)).setOnClickListener(this);
        mContentView.findViewById(R.id.select_image).setOnClickListener(this);
        mContentView.findViewById(R.id.take_photo).setOnClickListener(this);
        mContentView.findViewById(R.id.cancel_view).setOnClickListener(this);
        takeVideoView = mContentView.findViewById(R.id.take_video);
        takeVideoDes = (TextView) mContentView.findViewById(R.id.take_video_des);
        takeVideoView.setOnClickListener(this);

    }

    public void hideVideoOption() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility 8 is View.GONE, so the video option and its description disappear and take no
        // space.
        ViewUtils2.setViewsVisibility(8, new View[]{takeVideoView, takeVideoDes});
    }

    public void showDialog(boolean isCapturePhoto) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCapturePhoto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22781, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The video option and its description are enabled only when the flag is true; otherwise
        // they stay visible but disabled.
        takeVideoView.setEnabled(isCapturePhoto);
        takeVideoDes.setEnabled(isCapturePhoto);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22782, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int vid = v.getId();
        // Dismissal here does not depend on a listener being set.
        if (R.id.out_area == vid || R.id.cancel_view == vid) {
            dismiss();
            return;
        }
        // Without a listener the dialog stays open after an option tap.
        if (listener == null) {
            return;
        }
        if (R.id.select_image == vid) {
            // The listener is notified before the dialog is dismissed.
            listener.onAttachmentSelected(AttachmentType.SELECT_IMAGE);
            dismiss();
        } else if (R.id.take_photo == vid) {
            listener.onAttachmentSelected(AttachmentType.TAKE_PHOTO);
            dismiss();
        } else if (R.id.take_video == vid) {
            listener.onAttachmentSelected(AttachmentType.TAKE_VIDEO);
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the option taps into no-ops.
     */
    public void setOnClickListener(AttachmentListener listener) {
        this.listener = listener;
    }

    public interface AttachmentListener {
        void onAttachmentSelected(AttachmentType type);
    }

    public enum AttachmentType {
        SELECT_IMAGE,
        TAKE_PHOTO,
        TAKE_VIDEO;
        public static ChangeQuickRedirect changeQuickRedirect;

    }
}
