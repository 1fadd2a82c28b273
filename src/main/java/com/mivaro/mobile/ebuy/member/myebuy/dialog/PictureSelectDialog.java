/*
 * Shows a bottom-anchored sheet with camera, storage and cancel buttons. All three buttons go to
 * the single listener the caller passes in, so the caller tells them apart by view id and decides
 * what each one does, including whether to close the dialog. Apart from that, the dialog closes on
 * a touch outside it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class PictureSelectDialog extends Dialog {

  public static ChangeQuickRedirect changeQuickRedirect;

  private Context context;
  /**
   * The caller's handler; the dialog adds no click behavior of its own.
   */
  private View.OnClickListener listener;

  public PictureSelectDialog(Context context, View.OnClickListener listener) {
    super(context, R.style.dialog_float_up);
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8873,
        new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    View view = View.inflate(context, R.layout.myebuy_dialog_select_picture, null);
    view.findViewById(R.id.btn_picture_selectfrom_camera).setOnClickListener(listener);
    view.findViewById(R.id.btn_picture_selectfrom_storage).setOnClickListener(listener);
    view.findViewById(R.id.btn_picture_select_cancel).setOnClickListener(listener);
    setContentView(view);
    if (null != getWindow()) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      // Pins the sheet to the bottom of the screen, with its height wrapping the content.
      lp.gravity = Gravity.BOTTOM;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    setCanceledOnTouchOutside(true);
  }

}
