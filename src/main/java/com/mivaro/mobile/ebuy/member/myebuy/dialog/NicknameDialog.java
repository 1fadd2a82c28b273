/*
 * Edits the user's nickname in a centered dialog, checks it locally and saves it through a network
 * task. onCreate inflates the layout, then wires the clear button, cancel, save and a text
 * watcher, and preloads the original nickname. saveNickname checks in order that the name is not
 * empty, has a weighted length of 4–20, is not all digits, uses only allowed characters and is not
 * unchanged. Each failed check writes a red message into errorText and stops, while an unchanged
 * name just closes the dialog. On a successful save it sets a refresh flag in shared preferences,
 * shows the server's message, notifies the listener and closes; on failure the server's error
 * message appears in errorText.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.SaveMemberInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.util.TaskLauncher;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.PersonActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NicknameDialog extends Dialog {

  public static ChangeQuickRedirect changeQuickRedirect;
  private PersonActivity activity;
  /**
   * Compared with the edited text so that saving an unchanged name closes without a request.
   */
  private String originalNickname;
  private EditText nicknameEdit;
  private DelImgView clearButton;
  private TextView errorText;
  private TextView cancelButton;
  private TextView saveButton;

  /**
   * Called only after a successful save; it may be null.
   */
  private OnNicknameChangedListener listener;

  public interface OnNicknameChangedListener {

    void onNicknameChanged();
  }

  public NicknameDialog(PersonActivity activity, String nicknameOld,
      OnNicknameChangedListener listener) {
    super(activity, R.style.dialog_float_up);
    this.activity = activity;
    this.originalNickname = nicknameOld;
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8885,
        new Class[]{Bundle.class}, Void.TYPE).isSupported) {
      return;
    }
    super.onCreate(savedInstanceState);
    View view = View.inflate(activity, R.layout.myebuy_dialog_modify_nickname, null);
    nicknameEdit = (EditText) view.findViewById(R.id.edt_nickname);
    clearButton = (DelImgView) view.findViewById(R.id.img_delete);
    errorText = (TextView) view.findViewById(R.id.tv_error);
    cancelButton = (TextView) view.findViewById(R.id.tv_canel);
    saveButton = (TextView) view.findViewById(R.id.tv_save);
    setupListeners();
    setContentView(view);
    if (null != getWindow()) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      // Centered on screen, with its height wrapping the content.
      lp.gravity = Gravity.CENTER;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    setCanceledOnTouchOutside(true);
  }

  private void setupListeners() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8882, new Class[]{},
        Void.TYPE).isSupported) {
      return;
    }
    nicknameEdit.addTextChangedListener(textWatcher);
    // Hands the edit field to the clear button, which operates on that field.
    clearButton.setOperEditText(nicknameEdit);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8887,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        dismiss();
      }
    });
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8888,
            new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        saveNickname();
      }
    });
    // The text is set after the watcher is attached, so the watcher also sees this initial text;
    // an empty original nickname shows the rule hint at once.
    nicknameEdit.setText(originalNickname);
  }

  private void saveNickname() {
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8883, new Class[]{},
        Void.TYPE).isSupported) {
      return;
    }
    String nicknameNew = nicknameEdit.getText().toString();
    if (TextUtils.isEmpty(nicknameNew)) {
      errorText.setTextColor(activity.getResources().getColor(R.color.member_color_E62E2E));
      errorText.setText(R.string.myebuy_act_myebuy_nickname_vali_null);
      return;
    } else {
      int length = calcNicknameLength(nicknameNew);
      // The length is weighted by calcNicknameLength; for example, "abc" scores 3 and is rejected,
      // while "ab中" scores 4 and passes.
      if (length < 4 || length > 20) {
        errorText.setTextColor(activity.getResources().getColor(R.color.member_color_E62E2E));
        errorText.setText(R.string.myebuy_act_myebuy_nickname_vali_length);
        return;
      } else {
        // matches() needs the whole string to be digits; "12345" is rejected, while "a12345" moves
        // on. The empty string would also match, but it was already rejected above.
        Pattern patternNumPure = Pattern.compile("[0-9]*");
        Matcher matcherNumPure = patternNumPure.matcher(nicknameNew);
        if (matcherNumPure.matches()) {
          errorText.setTextColor(activity.getResources().getColor(R.color.member_color_E62E2E));
          errorText.setText(R.string.myebuy_act_myebuy_nickname_vali_pure_number);
          return;
        } else {
          String pattern = "^[\\w\\-\\u4e00-\\u9fa5]+$";
          Pattern patternValid = Pattern.compile(pattern);
          Matcher matcherValid = patternValid.matcher(nicknameNew);
          if (!matcherValid.matches()) {
            errorText.setTextColor(activity.getResources().getColor(R.color.member_color_E62E2E));
            errorText.setText(R.string.myebuy_act_myebuy_nickname_vali_format);
            return;
          } else if (nicknameNew.equals(originalNickname)) {
            dismiss();
            return;
          }
        }
      }
    }
    SuningJsonTask task = new SaveMemberInfoTask(1, nicknameNew);
    // Tags the task with the PersonActivity page name through TaskLauncher before sending.
    TaskLauncher.setPageName(task, "com.mivaro.mobile.ebuy.member.myebuy.setting.ui.PersonActivity");
    task.setOnResultListener(new SuningNetTask.OnResultListener() {
      @Override
      public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8889,
            new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
          return;
        }
        // Drops results that arrive after the activity is finishing or the dialog is no longer
        // showing, so no views of a closed window are touched; a null result is ignored as well.
        if (null == activity || activity.isFinishing() || !isShowing() || null == result) {
          return;
        }
        if (result.isSuccess()) {
          SuningSP.getInstance()
              .putPreferencesVal("sp_show_is_reflush", true);
          // The cast requires the task's data on success to be a String, which is shown as the
          // toast text.
          String sucInfo = (String) result.getData();
          activity.displayToast(sucInfo);

          if (null != listener) {
            listener.onNicknameChanged();
          }
          dismiss();
        } else {
          String info = result.getErrorMessage();
          errorText.setTextColor(activity.getResources().getColor(R.color.member_color_E62E2E));
          errorText.setText(info);
        }
      }
    });
    task.execute();
  }

  /**
   * Restores the grey rule hint only when the field becomes empty. Any other edit leaves errorText
   * as it is, so an earlier error stays until the next save or until the field is emptied.
   */
  private TextWatcher textWatcher = new TextWatcher() {

    @Override
    public void afterTextChanged(Editable s) {
      if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8886,
          new Class[]{Editable.class}, Void.TYPE).isSupported) {
        return;
      }
      if (null != s) {
        String text = s.toString();
        if (TextUtils.isEmpty(text)) {
          errorText.setTextColor(activity.getResources().getColor(R.color.member_color_666666));
          errorText.setText(R.string.myebuy_act_myebuy_nickname_rule);
        }
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
  };

  private static boolean isSingleByte(char c) {
    // c / 128 is 0 only for UTF-16 code units 0–127, so only ASCII characters count as single.
    int a = c / 128;
    if (a == 0) {
      return true;
    } else {
      return false;
    }
  }

  // Non-ASCII characters count as two
  private static int calcNicknameLength(String nickname) {
    // The guard is called with a null target because the method is static.
    PatchProxyResult proxyResult = PatchProxy
        .proxy(new Object[]{nickname}, null, changeQuickRedirect, true, 8884, new Class[]{String.class},
            Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // A null nickname scores 0, which the length check then treats as too short.
    if (null == nickname) {
      return 0;
    }
    // Each char adds 1, and non-ASCII chars add 1 more; for example, "ab中文" gives 2 + 4 = 6. A
    // character stored as a surrogate pair counts 4, since both halves are non-ASCII.
    int lowCount = 0;
    char[] chars = nickname.toCharArray();
    for (char c : chars) {
      lowCount++;
      if (!isSingleByte(c)) {
        lowCount++;
      }
    }
    return lowCount;
  }
}
