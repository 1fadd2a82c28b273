/*
 * Image-based on/off switch: it inflates a layout holding one ImageView and mirrors a private
 * checked flag into that image's selected state. A tap first asks the optional CheckedFilter,
 * which can veto the toggle, then flips the flag, updates the image and notifies the optional
 * CheckedChangeListener. setChecked changes the flag and the image directly, without consulting
 * the filter or calling the listener.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

public class Cart2CustomSwitchView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Current switch state; the click handler and setChecked both keep it in step with
     * switchView's selected state.
     */
    private boolean checked;
    private Context context;
    /**
     * 是否选中监听
     */
    private CheckedChangeListener checkedChangeListener;
    /**
     * 是否选中过滤器
     */
    private CheckedFilter checkedFilter;
    private ImageView switchView;

    public interface CheckedChangeListener {
        /**
         * 是否选中
         *
         * @param checked
         */
        void onCheckedChanged(boolean checked);
    }

    /**
     * 是否选中过滤器
     * 返回true时拦截本次切换
     */
    public interface CheckedFilter {
        /**
         * Is passed the value before it is flipped, for example false when the switch is off and
         * about to turn on.
         */
        boolean accept(boolean checked);
    }

    public Cart2CustomSwitchView(Context context) {
        this(context, null);
    }

    public Cart2CustomSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cart2CustomSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //this(context, attrs, defStyleAttr) 也需要加context，否则报context为null异常
        this.context = context;
        // Runs only after the context field is assigned, because initView inflates from that
        // field.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //inflate方法中this会被作为parent
        switchView = (ImageView) LayoutInflater.from(context).inflate(R.layout.ts_cart2_layout_custom_switch, this).findViewById(R.id.switch_view);
        switchView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if(!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15770, new Class[]{View.class},
                        Void.TYPE).isSupported){
                    // The filter sees the pre-toggle value; a true answer drops the tap entirely,
                    // leaving the flag, the image and the listener untouched.
                    if (checkedFilter != null && checkedFilter.accept(checked)) {
                        return;
                    }
                    // Flip, then show, then notify, so a listener that reads the view already sees
                    // the new state.
                    checked = !checked;
                    switchView.setSelected(checked);
                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(checked);
                    }
                }
            }
        });
    }

    /**
     * 设置开关是否选中
     */
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15769, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // No filter check and no listener call here, so restoring state from data never fires
        // onCheckedChanged.
        this.checked = checked;
        switchView.setSelected(checked);
    }

    /**
     * Passing null removes the listener; the click handler null-checks it before each call.
     */
    public void setOnCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Passing null removes the filter, and every tap then toggles.
     */
    public void setOnCheckedFilter(CheckedFilter checkedFilter) {
        this.checkedFilter = checkedFilter;
    }


}
