/*
 * Shows a bottom-anchored sheet with male, female and cancel buttons for picking a sex. All three
 * buttons report to the one listener the caller supplies, which tells them apart by view id and
 * handles both the choice and any closing. The male and female buttons are kept as fields, while
 * cancel is looked up only to attach the listener. The dialog also closes on a touch outside it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class SexSelectDialog extends Dialog {

  public static ChangeQuickRedirect changeQuickRedirect;
  private Context context;
  private Button femaleButton;
  private Button maleButton;
  /**
   * Shared by all three buttons; this class sets no other click handling.
   */
  private View.OnClickListener listener;

  public SexSelectDialog(Context context, View.OnClickListener listener) {
    super(context, R.style.dialog_float_up);
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8874,
        new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    View view = View.inflate(context, R.layout.myebuy_dialog_select_sex, null);
    maleButton = (Button) view.findViewById(R.id.btn_male);
    femaleButton = (Button) view.findViewById(R.id.btn_female);
    maleButton.setOnClickListener(listener);
    femaleButton.setOnClickListener(listener);
    view.findViewById(R.id.btn_select_sex_cancel).setOnClickListener(listener);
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
