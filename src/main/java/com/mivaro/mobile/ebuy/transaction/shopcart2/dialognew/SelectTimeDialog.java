/*
 * Provides the base for a delivery-time dialog with up to two tabs, left and right. Each tab gives
 * the Cart2TimeWheelView a first list of dates and a second list of time slots, both supplied by
 * subclass adapters. A date tap goes through selectIndex, which moves the date selection and
 * clears the slot selection. A slot tap goes through applyTimeSlot, which stores a tab-prefixed
 * key in selectedKey, and the slot rows use that key to decide which row is selected. When the
 * user confirms, the dialog reads the second adapter through TimeSelectionSource and reports to
 * SelectTimeListener. createContentView must run first, because it assigns the views that
 * updateTab writes to.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.DeliveryDate;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.DeliveryTimeSlot;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.Cart2TimeWheelView;

import java.util.List;

/**
 * 时间选择弹框
 */
public abstract class SelectTimeDialog extends BaseSubPageDialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds "0/" or "1/" plus the slot's full path. It is protected so the inner adapters can
     * compare their row keys with it.
     */
    protected String selectedKey;
    /**
     * Starts false, so the first updateTab call in createContentView marks the right tab unless
     * the tab was changed before.
     */
    private boolean leftSelected;

    private TextView leftTab;
    private TextView rightTab;
    private TextView tipText;
    private TextView labelText;
    private Cart2TimeWheelView wheelView;

    private SelectTimeListener listener;

    public interface SelectTimeListener {
        void onSlotSelected(boolean left, String tabTitle, DeliveryTimeSlot deliveryTimeSlot);

        void onTabChanged(boolean left);

        void onDismissed(boolean left);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 14810, new Class[]{LayoutInflater.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A tab with an empty title is hidden, and the whole tab bar is hidden when both titles
        // are empty.
        View content = inflater.inflate(R.layout.ts_cart2_time_layout, null);
        //标签栏
        View tabLayout = content.findViewById(R.id.time_tab_layout);
        leftTab = (TextView) content.findViewById(R.id.time_left_tab_text);
        leftTab.setOnClickListener(this);
        rightTab = (TextView) content.findViewById(R.id.time_right_tab_text);
        rightTab.setOnClickListener(this);
        String leftTabTitle = getTabTitle(true);
        String rightTabTitle = getTabTitle(false);
        if (!TextUtils.isEmpty(leftTabTitle)) {
            leftTab.setText(leftTabTitle);
        } else {
            leftTab.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightTabTitle)) {
            rightTab.setText(rightTabTitle);
        } else {
            rightTab.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(leftTabTitle) && TextUtils.isEmpty(rightTabTitle)) {
            tabLayout.setVisibility(View.GONE);
        }
        //标签提示
        tipText = (TextView) content.findViewById(R.id.time_tip_text);
        //标签名称
        labelText = (TextView) content.findViewById(R.id.time_label_name);
        labelText.setVisibility(View.GONE);
        //选择控件
        wheelView = (Cart2TimeWheelView) content.findViewById(R.id.time_wheel_layout);
        // The title comes from the subclass's applyWindowLayout. updateTab runs last because it
        // dereferences the tab, tip, label and wheel views found above.
        setTitle(applyWindowLayout());
        setConfirmText(getString(R.string.ts_cart2_save_use));
        setSubTitle(View.GONE, "");
        updateTab(leftSelected);
        return content;
    }

    @Override
    public void closeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent close runs first, then the listener learns which tab was showing.
        super.closeDialog();
        if (listener != null) {
            listener.onDismissed(leftSelected);
        }
    }

    @Override
    public boolean isWrapContent() {
        return false;
    }

    @Override
    public void onConfirmClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            // This local shadows the field. It holds what the second adapter reports, and for
            // TimeIntervalAdapter that is the arrival date of the chosen day, not the "0/…" key.
            String selectedKey = getAdapterKey();
            DeliveryTimeSlot selectedSlot = getAdapterSlot();
            // A day is known but no slot is chosen, for example after selectIndex cleared the slot
            // position to -1. The dialog stays open and the subclass handles it.
            if (!TextUtils.isEmpty(selectedKey) && selectedSlot == null) {
                onNoSlotSelected();
                return;
            }
            // An empty or null key covers the case where the second adapter is not a
            // TimeSelectionSource. The dialog closes and reports an empty title with a null slot.
            if (TextUtils.isEmpty(selectedKey)) {
                dismissAllowingStateLoss();
                listener.onSlotSelected(leftSelected, "", null);
                return;
            }
            // The dialog is dismissed before the listener call, so a listener that opens another
            // page does so after this one is gone.
            dismissAllowingStateLoss();
            if (!TextUtils.isEmpty(selectedKey) && selectedSlot != null) {
                listener.onSlotSelected(leftSelected, selectedKey, selectedSlot);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14813, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.time_left_tab_text) {
            selectTab(true);
        } else if (id == R.id.time_right_tab_text) {
            selectTab(false);
        }
    }

    private void selectTab(boolean left) {
        if (PatchProxy.proxy(new Object[]{new Byte(left ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14814, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tapping the already active tab does nothing, so onTabChanged fires only on a real
        // switch.
        if (left != leftSelected) {
            updateTab(left);
            if (listener != null) {
                listener.onTabChanged(left);
            }

        }

    }

    private void updateTab(boolean left) {
        if (PatchProxy.proxy(new Object[]{new Byte(left ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14815, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This records the tab first, because the key-building and adapter lookups that follow
        // depend on leftSelected.
        this.leftSelected = left;
        if (left) {
            leftTab.setSelected(true);
            rightTab.setSelected(false);
        } else {
            leftTab.setSelected(false);
            rightTab.setSelected(true);
        }
        tipText.setText(getTipText(left));
        String labelHint = getLabelHint();
        // An empty hint leaves the label as it was. createContentView hides it, and it is shown
        // once some tab supplies a hint.
        if (!TextUtils.isEmpty(labelHint)) {
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(labelHint);
        }
        // The subclass size is read as raw pixels, not sp.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTipTextSize(left));
        tipText.setTextColor(getTipTextColor(left));
        // The wheel is re-bound with this tab's adapters. The layout manager is null unless a
        // subclass overrides getLayoutManager.
        wheelView.setWheelAdapters(getFirstAdapter(left), getLayoutManager(left), getSecondAdapter(left));
    }

    abstract String applyWindowLayout();

    abstract String getTabTitle(boolean firstTab);

    abstract String getTipText(boolean firstTab);

    abstract int getTipTextSize(boolean firstTab);

    abstract int getTipTextColor(boolean firstTab);

    abstract String getLabelHint();

    abstract RecyclerView.Adapter getFirstAdapter(boolean firstTab);

    RecyclerView.LayoutManager getLayoutManager(boolean firstTab) {
        return null;
    }

    abstract RecyclerView.Adapter getSecondAdapter(boolean firstTab);

    /**
     * Makes date index the selected day on the current tab and clears the slot selection, because
     * the slot list now shows that day's slots. For example, tapping date 2 while date 0 is
     * selected sets the first adapter to 2, sets the second to -1, and rebinds both, so
     * TimeIntervalAdapter reads groups.get(2).
     */
    public void selectIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14816, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.Adapter firstAdapter = getFirstAdapter(leftSelected);
        if (firstAdapter instanceof SelectionHolder) {
            ((SelectionHolder) firstAdapter).setSelectedPosition(index);
        }
        if (firstAdapter != null) {
            firstAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter intervalAdapter = getSecondAdapter(leftSelected);
        if (intervalAdapter instanceof SelectionHolder) {
            ((SelectionHolder) intervalAdapter).setSelectedPosition(-1);
        }
        if (intervalAdapter != null) {
            intervalAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Records the slot as the selected key for the current tab, then clears the other tab's slot
     * position so it does not keep an old slot. Only the current tab's slot list is refreshed, and
     * on rebind its rows re-mark themselves against the new key.
     */
    public void applyTimeSlot(DeliveryTimeSlot slot) {
        if (PatchProxy.proxy(new Object[]{slot}, this, changeQuickRedirect, false, 14817, new Class[]{DeliveryTimeSlot.class}, Void.TYPE).isSupported) {
            return;
        }
        setSelectedKey(slot);
        RecyclerView.Adapter intervalAdapter = getSecondAdapter(!leftSelected);
        if (intervalAdapter instanceof SelectionHolder) {
            ((SelectionHolder) intervalAdapter).setSelectedPosition(-1);
        }
        intervalAdapter = getSecondAdapter(leftSelected);
        if (intervalAdapter != null) {
            intervalAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns 0 when the first adapter is not a SelectionHolder. TimeIntervalAdapter uses this
     * index to pick the day whose slots it shows.
     */
    public int getSelectedIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14818, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        RecyclerView.Adapter firstAdapter = getFirstAdapter(leftSelected);
        if (firstAdapter instanceof SelectionHolder) {
            return ((SelectionHolder) firstAdapter).getSelectedPosition();
        }
        return 0;
    }

    /**
     * The key depends on the active tab. For example, if getFullPath returns "x", the key is "0/x"
     * on the left tab and "1/x" on the right, so a slot picked on one tab never shows as selected
     * on the other.
     */
    public String buildKey(DeliveryTimeSlot slot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{slot}, this, changeQuickRedirect, false, 14819, new Class[]{DeliveryTimeSlot.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (leftSelected) {
            return "0/" + slot.getFullPath();
        } else {
            return "1/" + slot.getFullPath();
        }
    }

    /**
     * Uses the same prefix rule as buildKey, and this is the value slot rows compare their keys
     * with. A null slot throws here.
     */
    public void setSelectedKey(DeliveryTimeSlot slot) {
        if (PatchProxy.proxy(new Object[]{slot}, this, changeQuickRedirect, false, 14820, new Class[]{DeliveryTimeSlot.class}, Void.TYPE).isSupported) {
            return;
        }
        if (leftSelected) {
            selectedKey = "0/" + slot.getFullPath();
        } else {
            selectedKey = "1/" + slot.getFullPath();
        }
    }

    /**
     * Returns null when the second adapter is not a TimeSelectionSource, and onConfirmClick treats
     * null as an empty key.
     */
    private String getAdapterKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14821, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        RecyclerView.Adapter secondAdapter = getSecondAdapter(leftSelected);
        if (secondAdapter instanceof TimeSelectionSource) {
            return ((TimeSelectionSource) secondAdapter).getSelectedKey();
        }
        return null;
    }

    private DeliveryTimeSlot getAdapterSlot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14822, new Class[0], DeliveryTimeSlot.class);
        if (result.isSupported) {
            return (DeliveryTimeSlot) result.result;
        }
        RecyclerView.Adapter secondAdapter = getSecondAdapter(leftSelected);
        if (secondAdapter instanceof TimeSelectionSource) {
            return ((TimeSelectionSource) secondAdapter).getSelectedSlot();
        }
        return null;
    }

    abstract void onNoSlotSelected();

    /**
     * Implemented by both adapters so selectIndex, applyTimeSlot and getSelectedIndex can read and
     * reset positions without knowing the adapter type.
     */
    public interface SelectionHolder {
        int getSelectedPosition();

        void setSelectedPosition(int position);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView itemText;

        OptionViewHolder(View itemView) {
            super(itemView);
            // The inflated item's root view is cast straight to TextView, so both item layouts
            // must have a TextView as root.
            this.itemText = (TextView) itemView;
        }

        private void bind(String title, boolean selected) {
            if (PatchProxy.proxy(new Object[]{title, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14833, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            itemText.setText(title);
            itemText.setSelected(selected);
            // The selected row is bold and coloured, the rest are plain. Colours are resolved
            // through the dialog's getActivity, so binding needs the dialog to be attached.
            if (selected) {
                itemText.setTypeface(Typeface.DEFAULT_BOLD);
                itemText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_FF5500));
            } else {
                itemText.setTypeface(Typeface.DEFAULT);
                itemText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_222222));
            }
        }
    }

    //配送时间
    public class TimeIntervalAdapter extends RecyclerView.Adapter implements TimeSelectionSource, SelectionHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        SelectTimeDialog dialog;
        private List<DeliveryDate> groups;
        /**
         * Set on click, set again during binding when a row's key matches dialog.selectedKey, and
         * reset to -1 by selectIndex and applyTimeSlot.
         */
        private int selectedPosition;
        private boolean trackingEnabled;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((OptionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public OptionViewHolder createItemHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14827, new Class[]{ViewGroup.class, Integer.TYPE}, OptionViewHolder.class);
            if (result.isSupported) {
                return (OptionViewHolder) result.result;
            }
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ts_cart2_time_interval_select_item, parent, false);
            // The holder is created as an inner instance of dialog, so dialog must be set before
            // the first row is created.
            return dialog.new OptionViewHolder(itemView);
        }

        public void bindItemHolder(OptionViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14828, new Class[]{OptionViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The row comes from the day currently selected in the first adapter, so this list
            // always follows the date list.
            final DeliveryTimeSlot slot = groups.get(dialog.getSelectedIndex()).timeSlots.get(position);
            String key = dialog.buildKey(slot);
            boolean selected = key.equals(dialog.selectedKey);
            // Binding restores selectedPosition from the key, so getSelectedSlot is correct again
            // after any rebind.
            if (selected) {
                selectedPosition = position;
            }
            String displayText = slot.getDisplayTime();
            // With tracking enabled the display text first goes through CartUtils.formatTimeText.
            if (trackingEnabled) {
                String formattedText = CartUtils.formatTimeText(displayText);
                holder.bind(formattedText, selected);
            } else {
                holder.bind(displayText, selected);
            }
            // The key is stored in the tag because the click handler compares it with the current
            // selectedKey, which may have changed since binding.
            holder.itemView.setTag(key);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14832, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String key = (String) v.getTag();
                    // Tapping the slot that is already selected does nothing. Otherwise the
                    // position is set before applyTimeSlot, which clears only the other tab's
                    // adapter and then rebinds this one.
                    if (!key.equals(dialog.selectedKey)) {
                        if (trackingEnabled) {
                            CartUtils.trackClick("772096004");
                        }
                        selectedPosition = position;
                        dialog.applyTimeSlot(slot);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14829, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // The row count is that day's slot count, so it changes whenever selectIndex moves the
            // date.
            DeliveryDate group = groups.get(dialog.getSelectedIndex());
            return group.timeSlots.size();
        }

        @Override
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public String getSelectedKey() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14830, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            DeliveryDate group = groups.get(dialog.getSelectedIndex());
            // Returns the chosen day's arrival date, not a slot key, and onConfirmClick passes
            // this value to the listener as the title.
            return group.arrivalDate;
        }

        @Override
        public DeliveryTimeSlot getSelectedSlot() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14831, new Class[0], DeliveryTimeSlot.class);
            if (result.isSupported) {
                return (DeliveryTimeSlot) result.result;
            }
            DeliveryDate group = groups.get(dialog.getSelectedIndex());
            List<DeliveryTimeSlot> timeSlots = group.timeSlots;
            // A position of -1, or one beyond the day's slots, gives null, and onConfirmClick then
            // calls onNoSlotSelected.
            if (selectedPosition >= 0 && selectedPosition < timeSlots.size()) {
                return timeSlots.get(selectedPosition);
            }
            return null;
        }
    }

    //送达时间
    public class DateAdapter extends RecyclerView.Adapter implements SelectionHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        SelectTimeDialog dialog;
        private List<DeliveryDate> days;
        private int selectedPosition;
        private boolean trackingEnabled;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((OptionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public OptionViewHolder createItemHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 14823, new Class[]{ViewGroup.class, Integer.TYPE}, OptionViewHolder.class);
            if (result.isSupported) {
                return (OptionViewHolder) result.result;
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ts_cart2_time_date_select_item, parent, false);
            return dialog.new OptionViewHolder(itemView);
        }

        public void bindItemHolder(OptionViewHolder holder, final int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 14824, new Class[]{OptionViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Whether a day is selected depends only on selectedPosition; no key is involved.
            boolean selected = selectedPosition == position;
            //显示的日期
            DeliveryDate day = days.get(position);
            holder.bind(day.getArrivalDesc(), selected);
            // The position is boxed into the tag and read back in the click handler.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14826, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 点击左侧日期列表，重置右侧的选中效果
                    int index = (Integer) v.getTag();
                    // Tapping the day that is already selected is ignored, so the chosen slot is
                    // not cleared.
                    if (index != selectedPosition) {
                        if (trackingEnabled) {
                            CartUtils.trackClick("772096003");
                        }
                        dialog.selectIndex(index);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14825, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return days.size();
        }

        @Override
        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }
    }

    /**
     * Lets onConfirmClick read the chosen day and slot from whichever second adapter the subclass
     * supplies.
     */
    public interface TimeSelectionSource {
        String getSelectedKey();

        DeliveryTimeSlot getSelectedSlot();
    }
}
