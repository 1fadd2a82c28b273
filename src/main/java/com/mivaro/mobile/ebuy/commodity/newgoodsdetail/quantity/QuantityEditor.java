/*
 * Drives the quantity picker of the goods detail page: a minus button, a plus button, a number
 * field and a limit hint. setData fixes the start quantity (minCount), the cap (maxCount) and the
 * shown value. After that, every change goes through the field's text: plus, minus and the number
 * dialog all call setText, and the text watcher then runs applyCount. applyCount clamps the value,
 * writes it to goodsInfo.goodsCount, notifies the OnChangedListener and redraws the buttons.
 * currentCount, minCount, maxCount and defaultValue are shared by all handlers, and each method
 * first asks PatchProxy and returns the redirect's result instead when isSupported is true.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.quantity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.newview.CommodityEditNumberDialog;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;

/**
 * 商品详情页面数量选择部分的操作代码
 */
public class QuantityEditor implements View.OnClickListener {

    /**
     * Hook passed to every PatchProxy.proxy call of this class; each anonymous listener below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 被操控的控件们 */
    private final SuningBaseActivity activity;
    private final ImageView subButton;
    private final ImageView addButton;
    private final EditText amountEdit;
    private final TextView limitText;

    /** 业务参数们 */
    private CommodityDetailInfo goodsInfo;
    /**
     * Chooses which pair of exposure and click tracking events is sent: 0 takes one branch, any
     * other value the other.
     */
    private final int type;

    /** 供外界获取数值的方式 */
    private OnChangedListener callback;

    /** 供操控的数量设置参数们 */
    private String defaultValue;
    /**
     * Lowest allowed count: the start quantity given to setData when it is above 1, otherwise 1.
     * defaultValue holds the same start quantity as text, or stays empty when the start is 1 or
     * less.
     */
    private int minCount;
    /**
     * Last count applied from the field; it is compared with minCount and maxCount to pick the
     * button backgrounds.
     */
    private int currentCount;
    /**
     * Upper cap, 99 until setData replaces it; larger typed values are cut down to it.
     */
    private int maxCount;

    /**
     * Kept so that showKeypad can skip opening a second dialog while one is still showing.
     */
    private CommodityEditNumberDialog.Builder dialog;

    /**
     * 构造函数
     * @param activity 页面
     * @param sub 减按钮
     * @param add 加按钮
     * @param amount 数量输入框
     * @param limit 限购提示
     * @param type 类型
     */
    public QuantityEditor(SuningBaseActivity activity,
                          ImageView sub, ImageView add, EditText amount, TextView limit, int type) {
        // Defaults used until setData runs: start 1, cap 99 and no start text.
        defaultValue = "";
        minCount = 1;
        currentCount = 1;
        maxCount = 99;
        this.activity = activity;
        this.subButton = sub;
        this.addButton = add;
        this.amountEdit = amount;
        this.limitText = limit;
        this.type = type;
        bindListeners();

        // 埋点
        StatisticsTracker.trackExposure("", "");
        if (type == 0) {
            StatisticsTracker.trackExposure("", "");
            StatisticsTracker.trackExposure("", "");
        } else {
            StatisticsTracker.trackExposure("", "");
            StatisticsTracker.trackExposure("", "");
        }
    }

    /**
     * Makes this object the click listener of both buttons, which onClick tells apart by view id,
     * and attaches the touch, text and editor-action listeners to the field.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        amountEdit.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 5327, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Acts only on the first touch of the field. An empty field gets the start value
                // back, and goodsInfo gets it too; otherwise the number dialog opens.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view.getId() == R.id.amount_edit) {
                    if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                        amountEdit.setText(defaultValue);
                        goodsInfo.goodsCount = defaultValue;
                    } else {
                        showKeypad();
                    }
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles focus
                // and the cursor as usual.
                return false;
            }
        });
        // Every text change, whether typed or set by code, passes through applyCount.
        amountEdit.addTextChangedListener(textWatcher);
        amountEdit.setOnEditorActionListener(editorActionListener);
    }

    /**
     * 供外界设置商品信息、最大数量及起购数量，并刷新页面显示的数量
     */
    public void setData(CommodityDetailInfo commodityDetailInfo, int maxCount, int currentCount) {
        if (PatchProxy.proxy(new Object[]{commodityDetailInfo, Integer.valueOf(maxCount), Integer.valueOf(currentCount)}, this, changeQuickRedirect, false, 5321, new Class[]{CommodityDetailInfo.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.goodsInfo = commodityDetailInfo;
        defaultValue = "";
        minCount = 1;
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A start quantity above 1 becomes both the minimum and the default text. For example,
        // setData(info, 50, 3) gives minCount 3, defaultValue "3" and currentCount 3, while a
        // start of 1 or less leaves minCount 1 and defaultValue empty.
        if (currentCount > 1) {
            defaultValue = String.valueOf(currentCount);
            minCount = currentCount;
        } else {
            defaultValue = "";
            minCount = 1;
        }
        this.maxCount = maxCount;
        this.goodsInfo.goodsCount = defaultValue;
        this.currentCount = minCount;
        // The red limit hint is shown only when both the storage check and a non-empty limitDesc
        // pass; otherwise it is hidden.
        if (!"".equals(this.goodsInfo.getHasStorage()) || TextUtils.isEmpty(this.goodsInfo.limitDesc)) {
            this.limitText.setVisibility(View.GONE);
        } else {
            this.limitText.setVisibility(View.VISIBLE);
            this.limitText.setTextColor(ContextCompat.getColor(this.activity, R.color.color_e6392e));
            this.limitText.setText(String.format(this.activity.getString(R.string.cmody_act_commodity_format_str_three_param), "", this.goodsInfo.limitDesc, ""));
        }
        // Uses the parameter, not the field. setText fires the text watcher, so applyCount runs
        // here and clamps, stores and reports the value before updateButtons.
        this.amountEdit.setText(String.valueOf(currentCount));
        updateButtons();
    }

    public void setCallback(OnChangedListener callback) {
        this.callback = callback;
    }

    /**
     * Greys the plus button once currentCount reaches maxCount and the minus button once it is at
     * or below minCount. For example, with min 3, max 5 and count 5, only minus keeps its normal
     * background.
     */
    private void updateButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentCount >= maxCount) {
            this.addButton.setBackgroundResource(R.drawable.cmody_btn_enabled_pressed_no);
        } else {
            this.addButton.setBackgroundResource(R.drawable.cmody_add_bt2);
        }
        if (currentCount <= minCount) {
            this.subButton.setBackgroundResource(R.drawable.cmody_sub_btn_enabled_pressed_no);
        } else {
            this.subButton.setBackgroundResource(R.drawable.cmody_sub_btn);
        }
    }

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onFocusChange(View view, boolean hasFocus) {
            // 仅用作打桩
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 5326, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // Spaces are trimmed first. This runs after every edit, including each setText made
            // inside this class.
            applyCount(editable.toString().trim());
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 仅用作打桩
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 仅用作打桩
        }
    };

    /**
     * Turns the field text into currentCount. Empty text falls back to defaultValue and greys
     * minus. A value above maxCount is replaced by maxCount, and one below minCount by
     * defaultValue with a toast naming the start quantity. Then goodsInfo.goodsCount gets the
     * final text and the callback is told.
     */
    private void applyCount(String amount) {
        if (PatchProxy.proxy(new Object[]{amount}, this, changeQuickRedirect, false, 5323, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            amount = defaultValue;
            currentCount = CommonUtil.parseInt(amount);
            subButton.setBackgroundResource(R.drawable.cmody_sub_btn_enabled_pressed_no);
            addButton.setBackgroundResource(R.drawable.cmody_add_bt2);
        } else {
            subButton.setBackgroundResource(R.drawable.cmody_sub_btn);
            addButton.setBackgroundResource(R.drawable.cmody_add_bt2);
            currentCount = CommonUtil.parseInt(amount);
            // For example, with max 99 and "150" typed, the count becomes 99 and the field is
            // reset to "99". That setText re-enters applyCount through the watcher with an
            // in-range value before this call goes on.
            if (currentCount > maxCount) {
                int i = maxCount;
                currentCount = i;
                amount = String.valueOf(i);
                amountEdit.setText(String.valueOf(maxCount));
            } else if (currentCount < minCount) {
                amount = defaultValue;
                currentCount = minCount;
                activity.displayToast(String.format(activity.getString(R.string.cmody_cart1_product_start_count), defaultValue));
                amountEdit.setText(defaultValue);
            }
            // Moves the cursor to the end of the final text, so a reset value doesn't leave it in
            // the middle of the number.
            int length = amount.length();
            amountEdit.setSelection(length);
        }
        // goodsInfo is still null before setData, so storing the count is guarded.
        CommodityDetailInfo commodityDetailInfo = goodsInfo;
        if (commodityDetailInfo != null) {
            commodityDetailInfo.goodsCount = amount;
        }
        OnChangedListener onChangedListener = callback;
        if (onChangedListener != null) {
            onChangedListener.onChanged();
        }
        // The button backgrounds are set again from the final count, replacing the provisional
        // ones set above.
        updateButtons();
    }

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textView, Integer.valueOf(actionId), keyEvent}, this, changeQuickRedirect, false, 5329, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Only the Done key is handled: it hides the soft keyboard and returns true to consume
            // the action. Other actions return false and keep their default behaviour.
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            InputMethodManager inputMethodManager = (InputMethodManager) textView.getContext().getSystemService("");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
            return true;
        }
    };

    /**
     * Plus and minus do nothing until setData has supplied goodsInfo. Their new text also goes
     * through the watcher, so applyCount reports it as well.
     */
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5324, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id != R.id.sub_bt) {
            if (id == R.id.add_bt) {
                if (goodsInfo == null) {
                    return;
                }
                if (type == 0) {
                    StatisticsTracker.trackClick("", "", "");
                } else {
                    StatisticsTracker.trackClick("", "", "");
                }
                // An empty field counts up from defaultValue. For example, text "5" with max 99
                // gives 6; at the max the count stays the same but is written again.
                String amountText = amountEdit.getText().toString();
                String countText = defaultValue;
                if (!TextUtils.isEmpty(amountText)) {
                    countText = amountText;
                }
                currentCount = CommonUtil.parseInt(countText);
                int i = currentCount;
                if (i < maxCount) {
                    currentCount = i + 1;
                }
                amountEdit.setText(String.valueOf(currentCount));
                goodsInfo.goodsCount = String.valueOf(currentCount);
                updateButtons();
            } else if (id == R.id.amount_edit) {
                StatisticsTracker.trackClick("", "", "");
                showKeypad();
            }
        } else if (goodsInfo != null) {
            if (type == 0) {
                StatisticsTracker.trackClick("", "", "");
            } else {
                StatisticsTracker.trackClick("", "", "");
            }
            // Minus does nothing on an empty field and parses with Integer.parseInt. For example,
            // text "4" with min 3 gives 3, and at 3 it stays 3.
            String amountText = amountEdit.getText().toString();
            if (!TextUtils.isEmpty(amountText)) {
                currentCount = Integer.parseInt(amountText);
                if (currentCount > minCount) {
                    currentCount--;
                }
                amountEdit.setText(String.valueOf(currentCount));
                goodsInfo.goodsCount = String.valueOf(currentCount);
                updateButtons();
            }
        }
    }

    /**
     * Opens the number dialog unless one from an earlier call is still showing. The dialog is
     * seeded with the current text, minCount, maxCount and, when goodsInfo is set, limitDesc.
     */
    private void showKeypad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommodityEditNumberDialog.Builder builder = this.dialog;
        if (builder == null || builder.getDialog() == null || !dialog.getDialog().isDialogShowing()) {
            this.dialog = new CommodityEditNumberDialog.Builder();
            this.dialog.setListener(new CommodityEditNumberDialog.NumberConfirmListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onNumberConfirmed(String number) {
                    if (PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 5328, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The confirmed number is only written to the field; the watcher's applyCount
                    // then clamps it, and an empty answer restores defaultValue.
                    String shownNumber = TextUtils.isEmpty(number) ? defaultValue : number;
                    amountEdit.setText(shownNumber);
                }
            });
            this.dialog.setName(this.amountEdit.getText().toString());
            this.dialog.setLowestNum(this.minCount);
            this.dialog.setAvailableQty(String.valueOf(this.maxCount));
            if (this.goodsInfo != null) {
                this.dialog.setAvailableQtyMsg(this.goodsInfo.limitDesc);
            }
            this.dialog.show(this.activity.getFragmentManager());
        }
    }

    /**
     * Called at the end of every applyCount, once goodsInfo.goodsCount holds the new text.
     */
    public interface OnChangedListener {
        void onChanged();
    }
}
