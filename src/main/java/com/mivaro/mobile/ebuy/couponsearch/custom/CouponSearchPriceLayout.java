/*
 * A price-range filter panel with a low and a high numeric EditText, inflated from
 * coupon_search_price into this FrameLayout. showInputPrice fills the fields from the "price"
 * entry of a filter map shared with the caller. dealInputPrice later reads the fields back, orders
 * the two bounds, writes a "low_high" string into that same map and returns it. Text watchers hide
 * the hint labels once a field has text, focus listeners send statistics events, and a keyboard
 * listener refreshes the filter fragment when the soft keyboard hides. Most methods first ask
 * PatchProxy and skip their body when the result reports isSupported.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.statistics.KeyboardUtil;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponSearchPriceLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "SearchPriceLayout";
    private Context mContext;
    private EditText mTvLowPrice;
    private EditText mTvHighPrice;
    private TextView mtvHint;
    private TextView mtvHint2;
    /**
     * Supplied by showInputPrice; the focus listeners read its receiverName, so it has to be set
     * before either field gains focus.
     */
    private DeliveryAddress mParam;
    /**
     * Last accepted bounds as strings, where empty means no bound; showInputPrice and
     * clearInputPrice reset them, and dealInputPrice rewrites them.
     */
    private String realLowPrice = "";
    private String realHighPrice = "";
    /**
     * Only the reference to the caller's map is kept, so the range that dealInputPrice puts under
     * "price" is visible to the caller.
     */
    private Map<String, List<String>> mCheckValue;

    public CouponSearchPriceLayout(Context context) {
        super(context);
        init(context);
    }

    public CouponSearchPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CouponSearchPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before initView, because initView finds the child views by id.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7159, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.coupon_search_price, this);
        initView();
    }

    /**
     * Takes the first "price" value and splits it on "_": "50_200" gives low 50 and high 200,
     * while "50" or "50_" give only low 50, since split drops trailing empty parts. "_200" gives
     * an empty low and high 200, and three or more parts leave both bounds empty.
     */
    public void showInputPrice(DeliveryAddress param,Map<String, List<String>> checkValue) {
        if (PatchProxy.proxy(new Object[]{param, checkValue}, this, changeQuickRedirect, false, 7160, new Class[]{DeliveryAddress.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        mParam = param;
        mCheckValue = checkValue;
        // Clearing both bounds first means a map without a price entry empties both fields.
        realHighPrice = "";
        realLowPrice = "";
        if(null != mCheckValue && !mCheckValue.isEmpty()) {
            List<String> priceList = mCheckValue.get("price");
            if(null != priceList && !priceList.isEmpty()) {
                String totalPrice = priceList.get(0);
                if (!TextUtils.isEmpty(totalPrice)) {
                    String[] priceStrs = totalPrice.split("_");
                    if (priceStrs.length == 1) {
                        realLowPrice = priceStrs[0];
                    } else if (priceStrs.length == 2) {
                        realLowPrice = priceStrs[0];
                        realHighPrice = priceStrs[1];
                    }
                }
            }
        }
        if(!TextUtils.isEmpty(realLowPrice)) {
            mTvLowPrice.setText(realLowPrice);
        } else {
            mTvLowPrice.setText("");
        }
        if(!TextUtils.isEmpty(realHighPrice)) {
            mTvHighPrice.setText(realHighPrice);
        } else {
            mTvHighPrice.setText("");
        }

    }

    /**
     * The focus and keyboard listeners cast the context to NativeTicketProductActivity, so this
     * view has to be hosted by that activity.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvLowPrice = (EditText) findViewById(R.id.et_new_search_low_price);
        mTvHighPrice = (EditText) findViewById(R.id.et_new_search_high_price);
        mtvHint = (TextView) findViewById(R.id.et_new_search_low_price_hint);
        mtvHint2 = (TextView) findViewById(R.id.et_new_search_low_price_hint2);
        mTvLowPrice.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7168, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Trimmed text drives the hint: any non-empty value hides the low hint label, and
                // clearing the field does not bring it back.
                onLowPriceChanged(s.toString().trim());
            }
        });

        mTvHighPrice.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7169, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                onHighPriceChanged(s.toString().trim());
            }
        });

        // editorActionListener is a field initializer, which runs before the constructor calls
        // init, so it is already non-null here.
        mTvLowPrice.setOnEditorActionListener(editorActionListener);
        mTvHighPrice.setOnEditorActionListener(editorActionListener);

        mTvLowPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7170, new Class[]{View.class,
                        Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Events are sent only when the field gains focus, not when it loses it.
                if (hasFocus) {
                    StatisticsReporter.reportClickDetail("filterPage_" + ((NativeTicketProductActivity) getContext()).getCoupnId() + "_price_highest");
                    StatisticsReporter.reportEvent(mParam.receiverName, "price",
                            "highest", "", getResources().
                                    getString(R.string.coupon_search_spm_price_highest),
                            ((NativeTicketProductActivity) getContext()).getCoupnId());
                }
            }
        });

        mTvHighPrice.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7171, new Class[]{View.class,
                        Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    StatisticsReporter.reportClickDetail("filterPage_" + ((NativeTicketProductActivity) getContext()).getCoupnId() + "_price_lowest");
                    StatisticsReporter.reportEvent(mParam.receiverName, "price",
                            "lowest", "", getResources().
                                    getString(R.string.coupon_search_spm_price_lowest),
                            ((NativeTicketProductActivity) getContext()).getCoupnId());
                }

            }
        });
        mTvLowPrice.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7172, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // A touch-down makes the cursor visible again after clearCursorVisible hid it;
                // returning false leaves the EditText's own touch handling, focus and keyboard
                // included, to run.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTvLowPrice.setCursorVisible(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        mTvHighPrice.setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7173, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTvHighPrice.setCursorVisible(true);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mTvHighPrice.setHint(" " + getResources().getString(R.string.act_search_high_price));
        mTvLowPrice.setHint(" " + getResources().getString(R.string.act_search_low_price));

        // When the keyboard hides while the filter fragment is visible, both fields also drop
        // focus, so the focus listeners fire again on the next tap.
        KeyboardUtil.addKeyboardListener(((NativeTicketProductActivity) mContext), new KeyboardUtil.KeyboardListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void keyBoardHide(int height) {
                if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 7174, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Refresh the goods count while the filter panel is shown
                if (((NativeTicketProductActivity) mContext).getFilterFragment().isVisible()) {
                    ((NativeTicketProductActivity) mContext).getFilterFragment().getFilterGoodsNumber();
                    mTvHighPrice.clearFocus();
                    mTvLowPrice.clearFocus();
                }
            }

            @Override
            public void keyBoardShow(int height) {
            }
        });
    }

    /**
     * Done, IME_NULL (the hardware Enter key) and IME_ACTION_NONE all hide the keyboard, with
     * mTvHighPrice passed as the view. Returning false still lets the default editor action run.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, actionId, event}, this, changeQuickRedirect, false, 7175, new Class[]{TextView.class, int.class, KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE) {
                SearchUtils.hideKeyboard(mContext, mTvHighPrice);
            }
            return false;
        }
    };

    /**
     * Empties the fields and the stored bounds but leaves mCheckValue as it is; only
     * dealInputPrice writes to the map.
     */
    public void clearInputPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvLowPrice.setText("");
        mTvHighPrice.setText("");
        realHighPrice = "";
        realLowPrice = "";
    }

    /**
     * Turns the two trimmed fields into at most one "low_high" string, normalizes the fields to
     * match, and stores the list under "price" when it is not empty.
     */
    public List<String> dealInputPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7163, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        String lowPrice = mTvLowPrice.getText().toString().trim();
        String highPrice = mTvHighPrice.getText().toString().trim();
        List<String> prices = new ArrayList<String>();
        if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            // Both bounds are parsed as longs and put in order: typing 300 and 100 gives
            // "100_300", and the stored bounds are swapped to match.
            if(Long.parseLong(lowPrice) <= Long.parseLong(highPrice)) {
                prices.add(lowPrice + "_" + highPrice);
                realLowPrice = lowPrice;
                realHighPrice = highPrice;
            }else {
                prices.add(highPrice + "_" + lowPrice);
                realLowPrice = highPrice;
                realHighPrice = lowPrice;
            }

        } else if (TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            // A missing low bound is sent as 0: a high value of 200 alone gives "0_200", but
            // realLowPrice stays empty, so the low field shows blank.
            prices.add("0" + "_" + highPrice);
            realHighPrice = highPrice;
            realLowPrice = "";
        } else if(TextUtils.isEmpty(highPrice) && !TextUtils.isEmpty(lowPrice)){
            // A missing high bound leaves the range open-ended: a low value of 50 alone gives
            // "50_".
            prices.add(lowPrice + "_");
            realLowPrice = lowPrice;
            realHighPrice = "";
        }else{
            // With both fields empty, nothing is added and the returned list is empty.
            realHighPrice = "";
            realLowPrice = "";
        }

        // Writing the normalized values back fires the text watchers, which hide the hints
        // whenever a value is present.
        if(!TextUtils.isEmpty(realLowPrice)) {
            mTvLowPrice.setText(realLowPrice);
        } else {
            mTvLowPrice.setText("");
        }
        if(!TextUtils.isEmpty(realHighPrice)) {
            mTvHighPrice.setText(realHighPrice);
        } else {
            mTvHighPrice.setText("");
        }

        //设置最新的筛选值
        if(null != mCheckValue && !prices.isEmpty()) {
            mCheckValue.put("price", prices);
        }

        return prices;
    }

    private void onLowPriceChanged(String lowPrice) {
        if (PatchProxy.proxy(new Object[]{lowPrice}, this, changeQuickRedirect, false, 7164, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(lowPrice)) {
            mtvHint.setVisibility(View.GONE);
        }
    }

    private void onHighPriceChanged(String highPrice) {
        if (PatchProxy.proxy(new Object[]{highPrice}, this, changeQuickRedirect, false, 7165, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(highPrice)) {
            mtvHint2.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both cursors and the soft keyboard, with this layout passed as the view; the touch
     * listeners turn the cursor back on.
     */
    public void clearCursorVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvHighPrice.setCursorVisible(false);
        mTvLowPrice.setCursorVisible(false);
        SearchUtils.hideKeyboard(mContext, this);
    }

    /**
     * Clears focus only on the two inputs; keyBoardHide does the same when the filter fragment is
     * visible.
     */
    @Override
    public void clearFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvHighPrice.clearFocus();
        mTvLowPrice.clearFocus();
    }

}
