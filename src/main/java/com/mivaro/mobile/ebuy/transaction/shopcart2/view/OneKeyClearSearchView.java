/*
 * Search box composite: it inflates an input field, a clear button and a cancel text, and acts as
 * the text watcher and click handler for all three. Every edit is passed to the optional
 * TextChangeListener, and the clear button is shown only while the text is non-empty. Clear
 * empties the field; cancel empties it and then calls the optional SearchCancelListener; tapping
 * the field records a click through CartUtils. A SpaceInputFilter drops input that is exactly one
 * space.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

/**
 * 通用组件：一键清除文本输入框
 *
 */
public class OneKeyClearSearchView extends LinearLayout implements TextWatcher,
        View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText searchInput;
    private LinearLayout clearButton;
    private TextView cancelView;
    /**
     * Both listeners are optional; every use null-checks them first.
     */
    private TextChangeListener textChangeListener;
    private SearchCancelListener searchCancelListener;

    public OneKeyClearSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneKeyClearSearchView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15785,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_cart2_adress_search, this);
        searchInput = (EditText) findViewById(R.id.et_search_input);
        clearButton = (LinearLayout) findViewById(R.id.ll_clear);
        // Hidden at the start; afterTextChanged shows it once the field holds text.
        clearButton.setVisibility(GONE);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        clearButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // 过滤空格输入,使用filter
        searchInput.setFilters(new InputFilter[]{new SpaceInputFilter()});
        searchInput.addTextChangedListener(this);
        // The field is itself a click target, so taps on it reach onClick for tracking.
        searchInput.setOnClickListener(this);
    }

    /**
     * 设置文本变化监听
     *
     * @param textChangeListener
     */
    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * 设置取消监听
     * @param searchCancelListener
     */
    public void setOnSearchCancelListener(SearchCancelListener searchCancelListener) {
        this.searchCancelListener = searchCancelListener;
    }

    /**
     * 清除文本
     */
    public void clearText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15786, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (searchInput != null) {
            // Setting empty text fires afterTextChanged, which hides the clear button and passes
            // the empty string to the text listener.
            searchInput.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15787, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Views are told apart by id, since this one handler serves the clear button, the cancel
        // text and the input.
        if (id == R.id.ll_clear) {
            clearText();
        } else if (id == R.id.tv_cancel) {
            // Clearing first means the text listener sees the empty string before onSearchCancel
            // runs.
            clearText();
            if (searchCancelListener != null) {
                searchCancelListener.onSearchCancel();
            }
        } else if (id == R.id.et_search_input) {
            // Records the tap through CartUtils with a fixed event code; the text is not touched.
            CartUtils.trackClick("772077002");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 15788, new Class[]{Editable.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (textChangeListener != null) {
            // Called on every edit, including the one that clearText makes.
            textChangeListener.onSearchTextChanged(s.toString());
        }
        // Visibility follows emptiness: "a" shows the button, "" hides it.
        if (TextUtils.isEmpty(s.toString())) {
            clearButton.setVisibility(GONE);
        } else {
            clearButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public interface TextChangeListener {
        void onSearchTextChanged(String txt);
    }

    public interface SearchCancelListener {
        void onSearchCancel();
    }

    /**
     * 过滤空格的filter
     *
     */
    public class SpaceInputFilter implements InputFilter {
        public static ChangeQuickRedirect changeQuickRedirect;

        SpaceInputFilter() {

        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 15789,
                    new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // Only a source equal to the string " " is replaced with empty text, and returning
            // null keeps the input as typed; longer input such as "a b" is not equal and passes
            // through unchanged.
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }

    }
}
