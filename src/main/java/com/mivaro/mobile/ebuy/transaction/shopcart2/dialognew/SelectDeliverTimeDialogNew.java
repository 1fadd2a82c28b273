/*
 * Supplies the delivery-time content for the two-tab time picker in SelectTimeDialog: the title,
 * tab labels, tip text and style, a delivery-note hint, and the adapters and layout manager for
 * each tab. The first tab pairs intervalAdapter with partitionAdapter, and the second pairs
 * feeAdapter with DeliverTimeAdapter on a grid. DeliverTimeAdapter reads the date group chosen by
 * owner.getSelectedIndex() and shows that group's slotItems as String headers mixed with
 * DeliveryTimeSlot cells. A slot is marked selected when owner.buildKey(slot) equals
 * owner.selectedKey, and clicking a different slot stores its position and passes it to
 * owner.applyTimeSlot.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.DeliveryDate;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.DeliveryTimeSlot;

import java.util.List;

/**
 * 配送时间
 */
public class SelectDeliverTimeDialogNew extends SelectTimeDialog {
    private Context context;
    private DateAdapter intervalAdapter;
    private TimeIntervalAdapter partitionAdapter;
    private DateAdapter feeAdapter;
    private DeliverTimeAdapter deliverAdapter;
    private GridLayoutManager layoutManager;
    /**
     * When false, getTabTitle returns an empty string for both tabs.
     */
    private boolean hasStrategy;
    /**
     * Gates getLabelHint, so the cart head's delivery note is shown only when this is true.
     */
    private boolean hasDeliveryNote;

    @Override
    public boolean isContentReady() {
        // Most overrides below dereference context, so the content counts as ready only once
        // context is set.
        return context != null;
    }

    @Override
    String applyWindowLayout() {
        return context.getString(R.string.ts_cart2_delivery_time_title);
    }

    @Override
    String getTabTitle(boolean first) {
        if (!hasStrategy) {
            return "";
        }
        return first ? context.getString(R.string.act_cart2_strategy_standard) : context.getString(R.string.act_cart2_strategy_70);
    }

    @Override
    String getTipText(boolean first) {
        return context.getString(R.string.ts_cart2_delivery_time_tip);
    }

    @Override
    String getLabelHint() {
        Cart2Model model = Cart2SwitchHelper.getInstance().getState();
        // Falls back to an empty hint when the flag is off, no cart state exists yet, or the note
        // is empty.
        return hasDeliveryNote && model != null && !TextUtils.isEmpty(model.cartHead.deliveryNote) ? model.cartHead.deliveryNote : "";
    }

    @Override
    int getTipTextSize(boolean first) {
        return context.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px);
    }

    @Override
    int getTipTextColor(boolean first) {
        return ContextCompat.getColor(context, R.color.color_222222);
    }


    @Override
    void onNoSlotSelected() {
        // The toast is shown only when context is a SuningBaseActivity; for any other context
        // nothing is shown.
        if (context instanceof SuningBaseActivity) {
            ((SuningBaseActivity) context).displayToast(R.string.ts_cart2_select_delivery_time_tip);
        }
    }

    @Override
    RecyclerView.Adapter getFirstAdapter(boolean first) {
        // The first tab uses intervalAdapter and the second uses feeAdapter.
        return first ? intervalAdapter : feeAdapter;
    }

    @Override
    RecyclerView.Adapter getSecondAdapter(boolean first) {
        return first ? partitionAdapter : deliverAdapter;
    }

    @Override
    RecyclerView.LayoutManager getLayoutManager(boolean first) {
        // The first tab gets no layout manager from here, while the second uses the grid that the
        // span lookup in DeliverTimeAdapter configures.
        return first ? null : layoutManager;
    }

    @Override
    public String getName() {
        return context.getString(R.string.ts_cart2_delivery_time_title);
    }

    public class DeliverTimeAdapter extends RecyclerView.Adapter implements TimeSelectionSource,
            SelectionHolder {
        /**
         * Enclosing dialog: it supplies the selected date group, the selected slot key and the
         * click handling, and it creates the inner holders. It must be set before the adapter
         * binds or counts items.
         */
        SelectDeliverTimeDialogNew owner;
        private List<DeliveryDate> groups;
        /**
         * Position of the chosen slot inside the current group's slotItems, not the index of the
         * date group.
         */
        private int selectedIndex;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 marks String header entries, and type 1 marks time slots (see
            // getItemViewType).
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ts_cart2_time_punctuality_partition_item, parent, false);
                // The holders are inner classes of the dialog, so they need an enclosing instance.
                return owner.new PartitionHolder(view);
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ts_cart2_time_punctuality_interval_detail_item, parent, false);
            return owner.new PunctualityIntervalHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PartitionHolder) {
                // Every position is resolved against the group currently chosen in the owner, so a
                // group change needs a data refresh.
                int groupPosition = owner.getSelectedIndex();
                PartitionHolder partitionHolder = (PartitionHolder) holder;
                partitionHolder.bindTitle(groups.get(groupPosition).slotItems.get(position));
            } else if (holder instanceof PunctualityIntervalHolder) {
                bindInterval((PunctualityIntervalHolder) holder, position);
            }
        }

        private void bindInterval(PunctualityIntervalHolder holder, final int position) {
            int groupPosition = owner.getSelectedIndex();
            Object object = groups.get(groupPosition).slotItems.get(position);
            if (!(object instanceof DeliveryTimeSlot)) {
                return;
            }
            final DeliveryTimeSlot slot = (DeliveryTimeSlot) object;
            String key = owner.buildKey(slot);
            // Selection is matched by key, not by position, so binding is what keeps selectedIndex
            // in step with owner.selectedKey.
            boolean selected = key.equals(owner.selectedKey);
            if (selected) {
                selectedIndex = position;
            }
            holder.bindItem(slot, selected);
            // The key is stored on the view so that a click compares against owner.selectedKey as
            // it is when the click happens.
            holder.itemView.setTag(key);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the slot that is already selected does nothing.
                    if (!((String) v.getTag()).equals(owner.selectedKey)) {
                        selectedIndex = position;
                        owner.applyTimeSlot(slot);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            int groupPosition = owner.getSelectedIndex();
            // The count follows whichever group the owner has selected.
            return groups.get(groupPosition).slotItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            int groupPosition = owner.getSelectedIndex();
            Object object = groups.get(groupPosition).slotItems.get(position);
            if (object instanceof String) {
                return 0;
            }
            return 1;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // Partition headers take the full row, time slots one cell
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Headers span 2 cells and slots span 1. For example, the items [header,
                        // slot, slot, header, slot] give spans 2,1,1,2,1, so the two slots share a
                        // row. Out-of-range positions return 2 without calling getItemViewType,
                        // which would index past slotItems.
                        return position >= getItemCount() ? 2 : getItemViewType(position) == 0 ? 2 : 1;
                    }
                });
            }
        }

        @Override
        public void setSelectedPosition(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getSelectedPosition() {
            return selectedIndex;
        }

        @Override
        public String getSelectedKey() {
            int groupPosition = owner.getSelectedIndex();
            // The key returned is the group's arrivalDate, not a slot key.
            return groups.get(groupPosition).arrivalDate;
        }

        @Override
        public DeliveryTimeSlot getSelectedSlot() {
            int groupPosition = owner.getSelectedIndex();
            List<Object> slotItems = groups.get(groupPosition).slotItems;
            // Returns null when selectedIndex is outside the list or points at a header string.
            if (selectedIndex >= 0 && selectedIndex < slotItems.size()) {
                Object object = slotItems.get(selectedIndex);
                if (object instanceof DeliveryTimeSlot) {
                    return (DeliveryTimeSlot) object;
                }
            }
            return null;
        }
    }

    public class PartitionHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        PartitionHolder(View itemView) {
            super(itemView);
            // The partition layout's root view is itself the TextView.
            titleView = (TextView) itemView;
        }

        private void bindTitle(Object obj) {
            if (obj instanceof String) {
                titleView.setText((String) obj);
            }
        }
    }

    public class PunctualityIntervalHolder extends RecyclerView.ViewHolder {
        private TextView intervalView;
        private TextView feeView;

        PunctualityIntervalHolder(View itemView) {
            super(itemView);
            intervalView = (TextView) itemView.findViewById(R.id.punctuality_interval);
            feeView = (TextView) itemView.findViewById(R.id.punctuality_fee);
        }

        private void bindItem(DeliveryTimeSlot slot, boolean selected) {
            // The selected state is set on the row and on both texts so their state-based styling
            // follows it, and the interval text is also made bold.
            itemView.setSelected(selected);
            intervalView.setText(slot.getDatePart());
            intervalView.setSelected(selected);
            if (selected) {
                intervalView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                intervalView.setTypeface(Typeface.DEFAULT);
            }
            feeView.setText(slot.getPunctualityText());
            feeView.setSelected(selected);
        }
    }
}
