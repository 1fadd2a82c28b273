/*
 * A form section for an invoice title, a tax number and, in personal mode, an identity number,
 * with a list of suggested titles under the title field. initView inflates the layout, finds the
 * child views, and attaches the text watcher, input filters, touch handlers and clear buttons.
 * setInputType then switches labels and panels between personal and company mode, and isPersonType
 * reads the mode back from the identity panel's visibility. Title edits reach the
 * TitleTextListener through the watcher, and setTitle can mute that for a single change through
 * watcherEnabled. Suggested titles go to the adapter through showAssociateTitles and are hidden by
 * hideAssociateList.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.utils.AccessibilityUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.adapter.InvoiceTitleAdapter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.InputCharFilter;

import java.util.List;

public class InvoiceTitleLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Every PatchProxy call in this class passes this static field, including those in the
     * anonymous touch listeners and the text watcher.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View titlePanel;
    private View taxNoPanel;
    private TextView infoTipView;
    private View divider;
    private EditText titleEdit;
    private EditText taxNoEdit;
    private View taxNoLayout;
    /**
     * Receives the title text after each edit, except an edit made while watcherEnabled is false.
     */
    TitleTextListener titleTextListener;
    /**
     * Told which field the finger was lifted from: 1 for the title, 2 for the tax number.
     */
    TitleTouchListener titleTouchListener;
    TitleFocusListener titleFocusListener;
    /**
     * Handed to the suggestion adapter only inside showAssociateTitles, so a listener set later
     * does not reach rows already shown until that method runs again.
     */
    TitleItemClickListener titleItemClickListener;
    private Context context;

    private TextView titleTipView;
    private TextView taxNoTipView;
    private View identityPanel;
    private EditText identityNoEdit;
    private ImageView clearTitleButton;
    private ImageView clearTaxNoButton;
    private RecyclerView associateList;
    private InvoiceTitleAdapter companyAdapter;
    private TextView taxNoTipText;
    private View taxNoTipsLayout;
    /**
     * Starts true. setTitle may set it to false so that the next title change skips
     * TitleTextListener, and afterTextChanged sets it back to true after every change.
     */
    private boolean watcherEnabled = true;

    public InvoiceTitleLayout(Context context) {
        this(context, null);
    }

    public InvoiceTitleLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public InvoiceTitleLayout(Context context, AttributeSet attributeSet,
                              int defStyleAttrs) {
        super(context, attributeSet, defStyleAttrs);
        this.context = context;
        // textWatcher is a field initializer, and Java runs field initializers before this
        // constructor body, so the watcher already exists when initView adds it to the title
        // field.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15903, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ts_cart2_invoice_title_layout, this);
        titlePanel = view.findViewById(R.id.title_panel);
        taxNoPanel = view.findViewById(R.id.tax_no_panel);
        identityNoEdit = (EditText) view.findViewById(R.id.input_identity_no);
        associateList = (RecyclerView) view.findViewById(R.id.company_associate_titles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Auto-measure lets the suggestion list size itself to its rows inside the form.
        layoutManager.setAutoMeasureEnabled(true);
        associateList.setLayoutManager(layoutManager);
        companyAdapter = new InvoiceTitleAdapter(getContext());
        associateList.setAdapter(companyAdapter);
        infoTipView = (TextView) view.findViewById(R.id.info_tip);
        divider = view.findViewById(R.id.line);
        titleEdit = (EditText) view.findViewById(R.id.et_invoice_title);
        titleEdit.addTextChangedListener(textWatcher);
        // The title passes through InputCharFilter and is then capped at 32 characters. These
        // filters also apply to text set with setText, which is why setTitle may end up with a
        // field shorter than its argument.
        InputFilter[] filters = {new InputCharFilter(), new InputFilter.LengthFilter(32)};
        titleEdit.setFilters(filters);
        titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                        15919, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Only the release is reported, once per tap. Returning false leaves focus, cursor
                // and keyboard handling to the EditText.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (titleTouchListener != null) {
                        titleTouchListener.onFieldTouched(1);
                    }
                }
                return false;
            }
        });

        titleTipView = (TextView) view.findViewById(R.id.title_tip);
        taxNoTipView = (TextView) view.findViewById(R.id.tax_no_tip);
        identityPanel = view.findViewById(R.id.identity_panel);
        clearTitleButton = (ImageView) view.findViewById(R.id.ib_clear_title);
        AccessibilityUtil.setAccessibilityFocusable(clearTitleButton, false);
        clearTitleButton.setOnClickListener(this);
        taxNoLayout = view.findViewById(R.id.tax_no_layout);
        taxNoEdit = (EditText) view.findViewById(R.id.et_invoice_tax_no);
        taxNoEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false,
                        15920, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Same handling as the title field, but it reports 2 so the listener can tell the
                // tax number field apart.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (titleTouchListener != null) {
                        titleTouchListener.onFieldTouched(2);
                    }
                }
                return false;
            }
        });
        clearTaxNoButton = (ImageView) view.findViewById(R.id.ib_clear_tax_no);
        clearTaxNoButton.setOnClickListener(this);
        clearTaxNoButton = (ImageView) view.findViewById(R.id.ib_clear_tax_no);
        clearTaxNoButton.setOnClickListener(this);
        taxNoTipsLayout = view.findViewById(R.id.layout_invoice_tax_no_tips);
        taxNoTipText = (TextView) view.findViewById(R.id.invoice_tax_no_tip);
    }

    public void hideAssociateList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15904, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        associateList.setVisibility(GONE);
    }

    /**
     * Both modes first reset shared state: panel backgrounds are removed, the tips and divider are
     * shown, and the tax number tips are hidden. Person mode shows the identity panel, which
     * isPersonType later reads. Company mode hides that panel and sets the tax number label;
     * person mode leaves that label as it was.
     */
    public void setInputType(boolean person) {
        if (PatchProxy.proxy(new Object[]{new Byte(person ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15905,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        titlePanel.setBackgroundResource(0);
        taxNoPanel.setBackgroundResource(0);

        titleTipView.setVisibility(VISIBLE);
        taxNoTipView.setVisibility(VISIBLE);
        divider.setVisibility(VISIBLE);
        infoTipView.setVisibility(VISIBLE);
        taxNoTipsLayout.setVisibility(GONE);

        if (person) {
            titleTipView.setText(R.string.ts_cart2_motor_receive_name_text);
            identityPanel.setVisibility(VISIBLE);
            infoTipView.setText(R.string.ts_cart2_motor_person_tip);
        } else {
            titleTipView.setText(R.string.ts_cart2_motor_company_name_text);
            taxNoTipView.setText(R.string.ts_cart2_motor_tax_no_text);
            identityPanel.setVisibility(GONE);
            infoTipView.setText(R.string.ts_cart2_motor_company_tip);
        }
    }

    public boolean isPersonType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15906, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The mode is derived from the identity panel rather than stored, so before setInputType
        // runs the answer depends on the panel's visibility in the inflated layout.
        return identityPanel.getVisibility() == VISIBLE;
    }

    public String getIdentityNo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15907, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The text is trimmed, so a field holding only spaces returns an empty string.
        return identityNoEdit.getText().toString().trim();
    }

    public void setIdentityNo(String identityNo) {
        if (PatchProxy.proxy(new Object[]{identityNo}, this, changeQuickRedirect, false, 15908,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // In company mode the value is dropped and the identity field keeps its old text.
        if (isPersonType()) {
            identityNoEdit.setText(identityNo);
        }
    }

    public void setTaxNoLayoutVisibility(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15909,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        taxNoLayout.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setInvoiceTaxNoTips(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 15910,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty message hides the tips block, which setInputType also does.
        if (!TextUtils.isEmpty(message)) {
            taxNoTipsLayout.setVisibility(VISIBLE);
            taxNoTipText.setText(message);
        } else {
            taxNoTipsLayout.setVisibility(GONE);
        }

    }

    public void setTitle(boolean watcherEnabled, String title) {
        if (PatchProxy.proxy(new Object[]{new Byte(watcherEnabled ? (byte) 1 : (byte) 0), title}, this, changeQuickRedirect, false, 15911,
                new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing false makes the setText below skip TitleTextListener. The watcher sets the flag
        // back to true afterwards, so only this one change is muted.
        this.watcherEnabled = watcherEnabled;
        titleEdit.setText(title);
        // The filters may shorten the text, leaving the field shorter than title. For example, a
        // 40-character title is cut to 32, so setSelection(40) throws IndexOutOfBoundsException,
        // which is caught and logged here.
        try {
            titleEdit.setSelection(title.length());
        } catch (IndexOutOfBoundsException e) {
            SuningLog.e("invtoicetitle", e);
        }
    }

    public void setOnTitleTouch(TitleTouchListener listener) {
        titleTouchListener = listener;
    }

    public void setOnTitleFocus(TitleFocusListener listener) {
        titleFocusListener = listener;
    }

    public void setOnTitleItemClickListener(TitleItemClickListener listener) {
        titleItemClickListener = listener;
    }

    public void setTaxNoContent(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 15912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        taxNoEdit.setText(value);

    }

    public void showAssociateTitles(List<String> data, String msg) {
        if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 15913, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is made visible, and the adapter then gets the current item-click listener
        // before it gets the new data and message.
        associateList.setVisibility(VISIBLE);
        companyAdapter.setListener(titleItemClickListener);
        companyAdapter.setData(data, msg);


    }

    public String getTitleContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15914, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Trimmed like the identity and tax number getters, so surrounding spaces never reach the
        // caller.
        return titleEdit.getText().toString().trim();
    }

    public String getTaxNoContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15915, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return taxNoEdit.getText().toString().trim();
    }

    public void setTitleHint(int stringRes) {
        if (PatchProxy.proxy(new Object[]{stringRes}, this, changeQuickRedirect, false, 15916, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        titleEdit.setHint(stringRes);

    }


    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 15921, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // The clear button shows only while the title has text, so clearing the field hides it
            // again.
            if (TextUtils.isEmpty(s.toString())) {
                clearTitleButton.setVisibility(View.GONE);
            } else {
                clearTitleButton.setVisibility(View.VISIBLE);
            }
            // Clearing the title with its button also runs this watcher, so the listener receives
            // the empty text unless the change was muted.
            if (titleTextListener != null && watcherEnabled) {
                titleTextListener.onTextChange(s.toString());
            }
            // Reset after every change, so a muted setTitle affects only its own edit.
            watcherEnabled = true;
        }
    };

    public boolean isTitleFocused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15917, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return titleEdit.isFocused();
    }

    /**
     * field is 1 for the title and 2 for the tax number, as sent by the touch handlers in
     * initView.
     */
    public interface TitleTouchListener {
        void onFieldTouched(int field);
    }

    public interface TitleFocusListener {
    }

    /**
     * Passed to the suggestion adapter in showAssociateTitles and called with the chosen
     * suggestion text.
     */
    public interface TitleItemClickListener {
        void onItemClick(String title);
    }

    public interface TitleTextListener {
        void onTextChange(String text);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15918, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Emptying the title runs the text watcher, which hides the title's clear button. The tax
        // number field has no watcher, so its clear button keeps its state.
        if (v.getId() == R.id.ib_clear_title) {
            titleEdit.setText("");
        } else if (v.getId() == R.id.ib_clear_tax_no) {
            taxNoEdit.setText("");
        }
    }

    public void setOnTitleWatcher(TitleTextListener l) {
        this.titleTextListener = l;
    }
}
