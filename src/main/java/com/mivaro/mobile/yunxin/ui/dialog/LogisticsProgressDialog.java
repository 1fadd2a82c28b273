/*
 * Displays logistics progress for a message entity in a dialog built from its own layout. The
 * constructor calls initViews, which runs only once createContentView has stored the inflated
 * view. initViews finds the progress view and makes both the close icon and the area outside the
 * content dismiss the dialog. showEntity then fills the progress view fully expanded and without
 * its title.
 */
package com.mivaro.mobile.yunxin.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.chat.BaseLoadingDialog;
import com.mivaro.mobile.yunxin.ui.view.template.LogisticsProgressView;

public class LogisticsProgressDialog extends BaseLoadingDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View dialogView;
    private ImageView closeButton;
    private RelativeLayout outAreaLayout;
    private LogisticsProgressView progressView;

    public LogisticsProgressDialog(Activity activity) {
        super(activity);
        // closeListener is a field initializer, which runs after super() returns, so it is set by
        // the time initViews attaches it.
        initViews();
    }

    @Override
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22716, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_logistics_progress, null);
        return dialogView;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without the inflated view nothing is wired and progressView stays null.
        if (dialogView == null) {
            return;
        }
        closeButton = dialogView.findViewById(R.id.close);
        closeButton.setOnClickListener(closeListener);
        outAreaLayout = (RelativeLayout) dialogView.findViewById(R.id.out_area);
        // Tapping the out_area layout closes the dialog the same way the close icon does.
        outAreaLayout.setOnClickListener(closeListener);
        this.progressView = dialogView.findViewById(R.id.logistics_progress_view);
    }

    public void showEntity(Template2MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 22718, new Class[]{Template2MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires progressView, which is set only when initViews found the inflated view.
        progressView.setData(entity);
        progressView.expandAll();
        progressView.hideTitle();
    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22719, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismiss();
        }
    };


}
