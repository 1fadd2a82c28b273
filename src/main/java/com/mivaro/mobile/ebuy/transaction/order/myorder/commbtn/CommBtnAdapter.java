/*
 * Shows a list of CommBtnModel entries as one TextView row each, with the row's text set to the
 * model's button name. A tap on that text passes the row's model to an optional
 * OnCommBtnClickListener. getView reuses recycled rows through a CommBtnViewHolder kept as the
 * view tag. Most methods first hand their call to the Robust PatchProxy and return the patched
 * result when one is supported.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.commbtn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;

import java.util.List;

public class CommBtnAdapter extends BaseAdapter {
    /**
     * Static hook that the Robust PatchProxy consults; while no patch is registered here, every
     * proxied method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    /**
     * The caller's list is held, not copied, so outside changes show after the host view
     * refreshes.
     */
    private List<CommBtnModel> buttons;
    /**
     * May stay null, in which case taps on a row do nothing.
     */
    private OnCommBtnClickListener clickListener;

    public CommBtnAdapter(LayoutInflater inflater, List<CommBtnModel> buttons) {
        this.inflater = inflater;
        this.buttons = buttons;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12644, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : buttons.size();
    }

    public CommBtnModel getButtonModel(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12645, new Class[]{Integer.TYPE}, CommBtnModel.class);

        // An out-of-range position makes List.get throw IndexOutOfBoundsException.
        return proxy.isSupported ? (CommBtnModel) proxy.result : buttons.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getButtonModel(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12646, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class
        );
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        final CommBtnModel model = getButtonModel(position);
        CommBtnViewHolder holder;
        // Fresh rows are inflated and tagged with their holder, and recycled rows read it back.
        // Every convertView must therefore come from this method, or the cast of the tag fails.
        if (convertView == null) {
            holder = new CommBtnViewHolder();
            convertView = inflater.inflate(R.layout.ts_order_item_order_more_pop, null);
            holder.buttonText = (TextView) convertView.findViewById(R.id.tv_order_btn);
            convertView.setTag(holder);
        } else {
            holder = (CommBtnViewHolder) convertView.getTag();
        }
        holder.buttonText.setText(model.getBtnName());
        // A new listener is set on each bind and captures this position's model, so a recycled row
        // reports its current model rather than an earlier one.
        holder.buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12647, new Class[]{View.class
                }, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is read at tap time, so calling setClickListener after rows are
                // bound still takes effect.
                if (null != clickListener) {
                    clickListener.onButtonClick(model);
                }
            }
        });
        return convertView;
    }

    public void setClickListener(OnCommBtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class CommBtnViewHolder {
        TextView buttonText;

        CommBtnViewHolder() {}
    }

    public interface OnCommBtnClickListener {
        void onButtonClick(CommBtnModel model);
    }


}
