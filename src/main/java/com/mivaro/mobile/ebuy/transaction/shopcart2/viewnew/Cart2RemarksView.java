/*
 * Remark input for one shop's order, bound to a RemarkInfo. bindRemark stores the info and builds
 * the EditText. updateRemark and setEtAttachContent reuse that EditText, so bindRemark must be
 * called first. The field is capped at 120 characters with emoji filtered out, keeps the
 * RemarkInfo as its tag, and asks the host ConfirmOrderInfoActivityNew to scroll to the order view
 * on tap or focus.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ConfirmOrderInfoActivityNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.RemarkInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.EmojiInputFilter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.MaxLengthWatcher;

/**
 * 购物车留言控件
 */
public class Cart2RemarksView extends Cart2BaseView {

    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    private EditText editText;

    /**
     * The most recently bound info; the same object is also stored as the EditText tag.
     */
    private RemarkInfo remarkInfo;

    private ConfirmOrderInfoActivityNew activity;

    public Cart2RemarksView(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is the confirmation activity.
        activity = (ConfirmOrderInfoActivityNew) context;
    }

    public Cart2RemarksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (ConfirmOrderInfoActivityNew) context;
    }

    public void bindRemark(RemarkInfo remarkInfo) {
        if (PatchProxy.proxy(new Object[]{remarkInfo}, this, changeQuickRedirect, false, 15865, new Class[]{RemarkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.remarkInfo = remarkInfo;
        getView();
    }

    private void getView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15866, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Each bind replaces the old EditText with a new one.
        removeAllViews();
        View view = inflateView(R.layout.ts_cart2_layout_shop_remarks_new, null);
        // views
        editText = (EditText) view.findViewById(R.id.et_cart2_oshop);

        // A null or empty memo leaves the field blank.
        if (!TextUtils.isEmpty(remarkInfo.orderMemo)) {
            editText.setText(remarkInfo.orderMemo);
        }
        editText.setTag(remarkInfo);

        // 限制120个字符
        editText.addTextChangedListener(new MaxLengthWatcher(editText, 120));
        // setFilters replaces any earlier filters; the emoji filter runs before the 120-character
        // length filter.
        editText.setFilters(new InputFilter[]{new EmojiInputFilter(),
                new InputFilter.LengthFilter(120)});
        // listeners
        editText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15870, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.scrollToOrderView();
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean b) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15871, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only gaining focus scrolls; losing focus does nothing.
                if (b) {
                    activity.scrollToOrderView();
                }
            }
        });

        addContentView(view);
    }

    public void updateRemark(RemarkInfo remarkInfo) {
        if (PatchProxy.proxy(new Object[]{remarkInfo}, this, changeQuickRedirect, false, 15867, new Class[]{RemarkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.remarkInfo = remarkInfo;
        editText.setTag(remarkInfo);
        // A null memo is replaced by an empty string on the passed object itself.
        if (remarkInfo.orderMemo == null)
            remarkInfo.orderMemo = "";
        editText.setText(remarkInfo.orderMemo);
        try{
            // Moves the caret to the end. The length filter also applies to setText, so a
            // 150-character memo is shown as 120 characters; selecting position 150 then throws
            // IndexOutOfBoundsException, which is logged and ignored.
            editText.setSelection(remarkInfo.orderMemo.length());
        }catch (IndexOutOfBoundsException e){
            SuningLog.e("",e);
        }
    }

    public void setEtAttachContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 15868, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.setText(content);
        // Disabled and unfocusable, so the text is read-only and the focus listener never scrolls.
        editText.setEnabled(false);
        editText.setFocusable(false);
    }

    /**
     * 将留言截断为 120字
     */
    public static String truncateRemark(String remark) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{remark}, null, changeQuickRedirect, true, 15869, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(remark)) {
            return remark;
        }
        if (remark.length() > 120) {
            // Keeps the first 120 UTF-16 units; a 130-character remark becomes its first 120.
            return remark.substring(0, 120);
        }
        return remark;
    }
}
