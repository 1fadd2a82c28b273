/*
 * Shows payment-type codes as checkable rows and tracks the selected one. Each String code is
 * bound to a name, an icon and a checkbox. Only codes "1" and "4" get content, and each bind of
 * those rows records an exposure event through TSSnpmUtils. A row tap stores the code, redraws all
 * rows, notifies the listener and then records a click event for that code.
 */
package com.mivaro.mobile.ebuy.transaction.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.pay.R;

import java.util.List;

public class PayTypeAdapter extends BaseItemAdapter {
    /**
     * Must be non-null before any row with code "1" or "4" is bound, because bindPayType calls
     * equals on it.
     */
    private String selectedType;

    public PayTypeAdapter(Context context, List items) {
        super(context, items);
    }

    private OnPayTypeSelectListener callback;

    public void setCallback(OnPayTypeSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ts_cart3_item_pay_type;
    }

    @Override
    public void bindItem(ItemViewHolder holder, Object item) {
        // The list is raw, so items are expected to be String codes; any other type fails this
        // cast.
        final String payType = (String) item;
        bindPayType(holder, payType);
    }

    @Override
    public void onItemClick(View view, Object item) {
        onPayTypeClick(view, (String) item);
    }

    public void bindPayType(ItemViewHolder holder, String payType) {
        if (TextUtils.isEmpty(payType)) return;
        CheckBox box = holder.findView(R.id.item_pay_type_check_cb);
        // Taps are handled by the row's click listener, not the checkbox. The checked state
        // therefore changes only through selectedType.
        box.setClickable(false);
        switch (payType) {
            // Code "0" and any unlisted code leave the row's name, icon and checkbox as they were.
            case "0":
                break;
            case "1":
                holder.setText(R.id.item_pay_type_name_tv, "支付宝");
                holder.getImageView(R.id.item_pay_type_icon_iv).setImageResource(R.drawable.ts_common_icon_pay_alipay);
                // The box is checked only when this row's code equals the selection; for example,
                // selectedType "4" unchecks this row.
                box.setChecked(selectedType.equals(payType));
                // The exposure event is sent on every bind, so redraws and recycled rows send it
                // again.
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqc6zDAAAA", "0lphgw7", "1"));
                break;
            case "4":
                holder.setText(R.id.item_pay_type_name_tv, "微信支付");
                holder.getImageView(R.id.item_pay_type_icon_iv).setImageResource(R.drawable.ts_cart3_pay_wxpay);
                box.setChecked(selectedType.equals(payType));
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqc6zDAAAA", "0lphgw7", "2"));
                break;
        }
    }


    public void onPayTypeClick(View view, String payType) {
        selectedType = payType;
        // The full redraw rebinds every row, so each checkbox is recomputed against the new
        // selection.
        notifyDataSetChanged();
        if (null != callback) {
            callback.onPayTypeChanged(selectedType);
        }
    }

    @Override
    public void onItemPostClick(Object item) {
        onPayTypePostClick((String) item);
    }

    public void onPayTypePostClick(String type) {
        super.onItemPostClick(type);

        // Click events reuse the exposure codes, "2" for code "4" and "1" for code "1", but are
        // sent without the "exposure" tag.
        if ("4".equals(type)) {
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("aqc6zDAAAA", "0lphgw7",  "2"));
        }
        if ("1".equals(type)) {
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("aqc6zDAAAA", "0lphgw7",  "1"));
        }
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
        // Notifies the listener but does not redraw, so rows already shown keep their old checked
        // state until they are rebound.
        if (null != callback) {
            callback.onPayTypeChanged(this.selectedType);
        }
    }


    public interface OnPayTypeSelectListener {
        void onPayTypeChanged(String payType);
    }
}
