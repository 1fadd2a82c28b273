/*
 * Lets the user enter or edit a short address tag in a dialog three quarters of the screen wide. A
 * TextWatcher checks every edit and shows a hint plus a selected underline when the text has
 * disallowed characters or more than five characters. The confirm button repeats the same two
 * checks, and only when both pass does it hand the tag to the TagConfirmListener and close; cancel
 * just closes. Exposures for both buttons are recorded when the dialog is created, and clicks are
 * recorded under the same ids.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;

import java.util.regex.Pattern;

public class AddressTagDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * This is created with the instance, before onCreate, but it reads tagEditText only at click
     * time, after initViews has assigned it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8712, new Class[]{View.class}, Void.TYPE).isSupported) {
                int id = v.getId();
                if (id == R.id.btn_vd_cancel) {
                    AddressTagDialog.this.dismiss();
                    StatisticsUtil.recordClick("139", "4", "13904101");
                } else if (id == R.id.btn_vd_confirm) {
                    String tag = AddressTagDialog.this.tagEditText.getText().toString();
                    // On invalid input, confirm does nothing and the dialog stays open, while the
                    // watcher's hint already shows why. An empty field passes both checks, since
                    // the pattern allows zero characters, and is confirmed as an empty tag.
                    if (tag.length() <= 5 && AddressTagDialog.this.isValidTag(tag)) {
                        AddressTagDialog.this.listener.onTagConfirm(tag);
                        AddressTagDialog.this.dismiss();
                        StatisticsUtil.recordClick("139", "4", "13904100");
                    }
                }
            }
        }
    };
    private EditText tagEditText;
    private TextView hintText;
    private TagConfirmListener listener;
    private View promptLine;
    /**
     * Initial tag. When it is non-empty it pre-fills the field and switches the title text.
     */
    private String tag;

    public interface TagConfirmListener {
        void onTagConfirm(String tag);
    }

    public AddressTagDialog(SuningBaseActivity activity, String tag, TagConfirmListener listener) {
        super(activity, R.style.customdialog);
        this.activity = activity;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8711, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.myebuy_dialog_address_tag);
            if (getWindow() != null) {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // Width is 75% of the activity's screen width. For example, 1080 px gives 810 px.
                // Height is left to the layout.
                attributes.width = (int) (((double) this.activity.getScreenWidth()) * 0.75d);
                getWindow().setAttributes(attributes);
            }
            StatisticsUtil.recordExposure("139", "4", "13904100");
            StatisticsUtil.recordExposure("139", "4", "13904101");
            initViews();
        }
    }

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8709, new Class[0], Void.TYPE).isSupported) {
            findViewById(R.id.btn_vd_cancel).setOnClickListener(this.clickListener);
            ((TextView) findViewById(R.id.btn_vd_confirm)).setOnClickListener(this.clickListener);
            this.tagEditText = (EditText) findViewById(R.id.et_address_tag);
            if (!TextUtils.isEmpty(this.tag)) {
                this.tagEditText.setText(this.tag);
                // Puts the cursor after the pre-filled text so that typing appends to it.
                this.tagEditText.setSelection(this.tagEditText.getText().length());
                ((TextView) findViewById(R.id.tv_tag_title)).setText(R.string.myebuy_address_delivery_tag_dialog_title2);
            }
            this.promptLine = findViewById(R.id.prompt_line_view);
            this.hintText = (TextView) findViewById(R.id.tv_input_hint);
            // INVISIBLE rather than GONE keeps the hint's space reserved, so showing it later does
            // not shift the layout.
            this.hintText.setVisibility(View.INVISIBLE);
            this.tagEditText.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8713, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        // Characters are checked before length, so a long text with a disallowed
                        // character shows only the character hint. For example, six letters give
                        // the length hint, and "ab!" gives the character hint.
                        if (!AddressTagDialog.this.isValidTag(s.toString())) {
                            AddressTagDialog.this.hintText.setText(R.string.myebuy_address_delivery_tag_dialog_input_char);
                            AddressTagDialog.this.hintText.setVisibility(View.VISIBLE);
                            AddressTagDialog.this.promptLine.setSelected(true);
                        } else if (s.length() > 5) {
                            AddressTagDialog.this.hintText.setText(R.string.myebuy_address_delivery_tag_dialog_input_length);
                            AddressTagDialog.this.hintText.setVisibility(View.VISIBLE);
                            AddressTagDialog.this.promptLine.setSelected(true);
                        } else {
                            // Valid input clears the hint and deselects the underline, undoing
                            // either error state.
                            AddressTagDialog.this.hintText.setText("");
                            AddressTagDialog.this.hintText.setVisibility(View.INVISIBLE);
                            AddressTagDialog.this.promptLine.setSelected(false);
                        }
                    }
                }
            });
        }
    }

    // Tags may contain only CJK characters, latin letters and digits.
    private boolean isValidTag(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8710, new Class[]{String.class}, Boolean.TYPE);
        // Every character the pattern accepts is a single UTF-16 char, so the length limit of 5
        // used elsewhere means at most five visible characters.
        return result.isSupported ? ((Boolean) result.result).booleanValue() : Pattern.compile("[一-龥a-zA-Z0-9]*").matcher(text).matches();
    }
}
