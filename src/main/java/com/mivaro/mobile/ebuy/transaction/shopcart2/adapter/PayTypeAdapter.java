/*
 * Supplies the rows of a Cart2PayTypesView. getView inflates a pay-type row, and bindView fills it
 * from the CartFlagInfo at that position. The enabled flag picks the checked or unchecked mark,
 * the label picks the name and icon, and a tap on the mark reports the label to the listener.
 * getCount tells the view how many rows to ask for, and it returns 0 for a null or empty list.
 * Each method with a PatchProxy guard returns early, or returns the proxy's result, when that
 * result reports isSupported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartFlagInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.view.Cart2PayTypesView;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter implements Cart2PayTypesView.PayTypesAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty, but setPayTypes may replace it with null, which getCount treats as no rows.
     */
    private List<CartFlagInfo> payTypes = new ArrayList<>();
    private OnPayTypeClickListener listener;


    public PayTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stored by reference. Nothing here asks the view to redraw, so the caller has to trigger
     * rebinding.
     */
    public void setPayTypes(List<CartFlagInfo> payTypes) {
        this.payTypes = payTypes;
    }

    @Override
    public View getView(Cart2PayTypesView parent, int position) {
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[]{parent,position}, this, changeQuickRedirect, false, 14416,
                        new Class[]{Cart2PayTypesView.class,int.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // The row is inflated with the view's layout params but not attached to it.
        return inflater.inflate(R.layout.ts_cart2_paytype_item_layout,parent,false);
    }

    @Override
    public void bindView(final View convertView, int position) {
        if (PatchProxy.proxy(new Object[]{convertView,position}, this, changeQuickRedirect, false, 14417,
                new Class[]{View.class,int.class}, void.class).isSupported) {
            return;
        }
        ImageView ivPayTypeIcon = (ImageView) convertView.findViewById(R.id.ivPayTypeIcon);
        TextView tvPayViewName = (TextView) convertView.findViewById(R.id.tvPayViewName);
        ImageView ivPayTypeChecked = (ImageView) convertView.findViewById(R.id.ivPayTypeChecked);
        // Final so the click handler can report this entry's label.
        final CartFlagInfo flagInfo = payTypes.get(position);
        // An entry with enabled true shows the selected mark, and any other entry shows the normal
        // mark.
        int resId = flagInfo.enabled ? R.drawable.ts_cart2_pay_item_selected : R.drawable.ts_cart2_pay_item_normal;
        ivPayTypeChecked.setImageResource(resId);
        bindPayTypeText(ivPayTypeIcon,tvPayViewName,position);

        // Only the check mark is clickable, not the whole row. The adapter does not change enabled
        // itself, so the selection shown changes only after new data is bound.
        ivPayTypeChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14420,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onPayTypeSelected(flagInfo.label);
                }
            }
        });
    }

    private void bindPayTypeText(ImageView ivPayTypeIcon, TextView tvPayViewName, int position) {
        if (PatchProxy.proxy(new Object[]{ivPayTypeIcon, tvPayViewName,position}, this, changeQuickRedirect, false, 14418,
                new Class[]{ImageView.class, TextView.class,int.class}, void.class).isSupported) {
            return;
        }
        // A label of "13" sets the Alipay name and icon. When no branch matches, the name and icon
        // are left as they were.
        CartFlagInfo info = payTypes.get(position);
        if (TextUtils.equals("13",info.label)) {
            tvPayViewName.setText("支付宝");
            ivPayTypeIcon.setImageResource(R.drawable.ts_common_icon_pay_alipay);
        } else if (TextUtils.equals("13",info.label)) {
            tvPayViewName.setText("微信支付");
            ivPayTypeIcon.setImageResource(R.drawable.icon_pay_wxpay);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 14419, new Class[0],
                        int.class);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // Null and empty both give 0. Otherwise the list size is returned.
        return payTypes == null || payTypes.size() == 0 ? 0 : payTypes.size();
    }


    public void setOnPayTypeClickListener(OnPayTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnPayTypeClickListener {
        void onPayTypeSelected(String label);
    }
}
