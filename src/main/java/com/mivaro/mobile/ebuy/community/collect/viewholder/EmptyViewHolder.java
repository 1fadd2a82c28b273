/*
 * Fills the placeholder row of the collect list. bind reads the type of a MultipleItem.EmptyItem
 * and picks the message, the button label and the button action. Types 0 and 1 show a failure or
 * no-network text and pass button taps to the item's own listener. Type 2 shows the
 * empty-collection text with the tip line, and its button opens the home screen. Any other type
 * changes only the tip visibility and leaves the other texts as the layout or an earlier binding
 * left them.
 */
package com.mivaro.mobile.ebuy.community.collect.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;

public class EmptyViewHolder extends BaseCollectViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmptyViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_item_collect_good_empty, parent, false));
    }

    @Override
    public void bind(MultipleItem data, int position) {
        // When PatchProxy reports the call as supported, the method returns at once and skips its
        // own body; every method in this file starts with this guard.
        if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 6252, new Class[]{MultipleItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any MultipleItem that is not an EmptyItem makes this cast throw ClassCastException; the
        // final local lets the click listeners below read the item.
        final MultipleItem.EmptyItem empty = (MultipleItem.EmptyItem) data;
        TextView emptyText = (TextView) itemView.findViewById(R.id.tv_collect_good_item_empty);
        TextView emptyTipText = (TextView) itemView.findViewById(R.id.tv_collect_good_item_empty_tip);
        TextView emptyBtn = (TextView) itemView.findViewById(R.id.btn_collect_good_item_empty);
        // The tip is hidden first, so a recycled holder that last showed type 2 does not keep the
        // tip for types 0 and 1.
        emptyTipText.setVisibility(View.GONE);
        if (empty.type == 0) {
            emptyText.setText(R.string.cmuty_collect_good_adapter_empty_falure);
            emptyBtn.setText(R.string.cmuty_collect_good_adapter_empty_refresh);
            emptyBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6253, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The button only forwards the click, so with no listener set on the item a
                    // tap does nothing.
                    if (empty.onClickListener != null)
                        empty.onClickListener.onClick(v);
                }
            });
        } else if (empty.type == 1) {
            emptyText.setText(R.string.cmuty_collect_good_adapter_empty_no_network);
            emptyBtn.setText(R.string.cmuty_collect_good_adapter_empty_refresh);
            emptyBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6254, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (empty.onClickListener != null)
                        empty.onClickListener.onClick(v);
                }
            });
        } else if (empty.type == 2) {
            // Unlike types 0 and 1, this branch ignores the item's listener and opens the home
            // screen directly through toHome.
            emptyBtn.setText(R.string.cmuty_collect_act_shake_shake_bc_stroll);
            emptyTipText.setVisibility(View.VISIBLE);
            emptyBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6255, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    new SuningBaseIntent(itemView.getContext(), false).toHome();
                }
            });
            emptyText.setText(R.string.cmuty_collect_good_adapter_collect_empty);
        }
    }
}
