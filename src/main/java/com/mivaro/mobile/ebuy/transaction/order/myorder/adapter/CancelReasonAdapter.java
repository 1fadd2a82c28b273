/*
 * Shows a list of order-cancel reasons, each with a check icon on the right, and tracks one
 * selected position. Callers set the selection with setSelectedIndex and read its text back with
 * getSelectedReason. Changing the selection rebinds every visible row. A selected row that has a
 * tip shows a tip panel, and its optional button passes the button model to the dialog's listener.
 * Each method except getItemId first asks the Robust PatchProxy whether a patch handles the call;
 * if it does, the patch's result is returned instead of running the body.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CancelReasonDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonDetail;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 取消原由列表适配器
 *
 */
public class CancelReasonAdapter extends BaseAdapter {
    /**
     * Redirect hook that the Robust patch proxy reads for this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    private List<OrderCancelReasonDetail> reasons;
    // 当前选中的索引，-1 表示未选中
    private int selectedIndex;
    private CancelReasonDialog.CancelReasonClickListener listener;

    /**
     * The reason list is stored by reference and used without null checks, so it must not be null.
     * The selection starts at -1, so no row is checked until setSelectedIndex is called.
     */
    public CancelReasonAdapter(Context context, List<OrderCancelReasonDetail> reasons, CancelReasonDialog.CancelReasonClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.reasons = reasons;
        this.selectedIndex = -1;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12660, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // getView compares positions against this count to find the last row, which gets no bottom
        // divider.
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12661, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // There is no bounds check, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException from List.get.
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置选择索引
     *
     * @param index 索引
     */
    public void setSelectedIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 12662, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any int is accepted. An out-of-range value leaves every row unchecked and makes
        // getSelectedReason return "". notifyDataSetChanged makes the list rebind its rows, so
        // both the old and the new row redraw their check icon.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的取消原因
     *
     * @return 取消原因
     */
    public String getSelectedReason() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12663, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For example, with 3 reasons, index 2 returns the third reason's text, while -1 or 3
        // returns the empty string.
        if (selectedIndex >= 0 && selectedIndex < reasons.size()) {
            return reasons.get(selectedIndex).getCancelReason();
        }
        return "";
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12664, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        CancelReasonHolder holder;
        // Rows are recycled, so a reused view still carries the visibility and listener state from
        // an earlier position. Because of this, every branch below sets tipLayout and bottomLine
        // explicitly.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ts_order_list_item_order_cancel_reason, null);
            holder = new CancelReasonHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CancelReasonHolder) convertView.getTag();
        }
        final OrderCancelReasonDetail detail = (OrderCancelReasonDetail) getItem(position);
        // A null list entry hides the recycled row instead of binding it.
        if (detail != null) {
            convertView.setVisibility(View.VISIBLE);
            Drawable drawable;
            if (selectedIndex == position) {
                drawable = ContextCompat.getDrawable(context, R.drawable.ts_order_check_select);
                // For a selected row with a tip, the bottom divider is hidden and the tip panel
                // shows instead.
                if (!TextUtils.isEmpty(detail.getCancelReasonTip())) {
                    holder.tipLayout.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.GONE);
                    holder.tipText.setText(detail.getCancelReasonTip());
                    final CommBtnModel button = detail.getCancelReasonBtn();
                    if (button != null && !TextUtils.isEmpty(button.getBtnName())) {
                        holder.tipButton.setText(button.getBtnName());
                        // A new listener is attached on every bind, capturing this row's button
                        // model. A recycled button therefore reports the current row's model, not
                        // a previous one.
                        holder.tipButton.setOnClickListener(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12665, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (listener != null) {
                                    listener.onReasonButtonClick(button);
                                }
                            }
                        });
                        holder.tipButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.tipButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.tipLayout.setVisibility(View.GONE);
                    // Without a tip, only the last row drops its divider. For example, with 4
                    // reasons, position 3 has none.
                    if (position == getCount() - 1) {
                        holder.bottomLine.setVisibility(View.GONE);
                    } else {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.ts_order_check_normal);
                if (position == getCount() - 1) {
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
                holder.tipLayout.setVisibility(View.GONE);
            }
            // setCompoundDrawables draws nothing unless bounds are set. The icon is sized to 14dp
            // square, converted to pixels for the screen density.
            drawable.setBounds(0, 0, DimenUtils.dip2px(context, 14.0F), DimenUtils.dip2px(context, 14.0F));
            holder.contentText.setCompoundDrawables(null, null, drawable, null);
            // Clearing the text for an empty reason keeps a recycled row from showing an older
            // reason.
            if (!TextUtils.isEmpty(detail.getCancelReason())) {
                holder.contentText.setText(detail.getCancelReason());
            } else {
                holder.contentText.setText("");
            }
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated view. getView stores the holder in the
     * view's tag and reuses it.
     */
    public static class CancelReasonHolder {
        public TextView contentText;
        public View bottomLine;
        public LinearLayout tipLayout;
        public TextView tipText;
        public Button tipButton;

        public CancelReasonHolder(View convertView) {
            contentText = (TextView) convertView.findViewById(R.id.text_content);
            bottomLine = convertView.findViewById(R.id.view_bottom);
            tipLayout = (LinearLayout) convertView.findViewById(R.id.linear_tip_btn);
            tipText = (TextView) convertView.findViewById(R.id.text_tip_btn);
            tipButton = (Button) convertView.findViewById(R.id.btn_tip_btn);
        }
    }
}
