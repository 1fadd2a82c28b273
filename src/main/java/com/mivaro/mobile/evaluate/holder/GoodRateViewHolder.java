/*
 * Shows a good-rate percentage header above a flow of selectable labels, with a toggle that
 * switches the flow between three and six lines. bindData is the entry point: it stores the
 * labels, wires the toggle, puts a LabelAdapter on the LabelFlowLayout, and registers a layout
 * listener that decides whether the toggle is shown. It then applies the given selection and the
 * expand state. A label click goes through selectLabel, which marks one label selected and
 * refreshes the adapter, then reports the pick to the LabelListener. A toggle click flips expanded
 * and reports it to the ExpandListener. setExpanded should come before bindData, which reads both
 * flags it sets.
 */
package com.mivaro.mobile.evaluate.holder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.communitygoods.adapter.LabelAdapter;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.callback.LabelListener;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.view.LabelFlowLayout;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.ArrayList;

public class GoodRateViewHolder extends BaseViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView goodRateText;
    private LabelFlowLayout labelFlow;
    private LinearLayout exportLayout;
    private ImageView exportIcon;
    private SuningBaseActivity activity;
    private ExpandListener expandListener;
    /**
     * True while the flow may use six lines; changed by the toggle click and by setExpanded.
     */
    private boolean expanded;
    private ArrayList<CmtyJuhelabelNew> labels;

    //是否第一次更新数据
    private boolean first = true;
    public LinearLayout headHolderLayout;
    private RelativeLayout rateLayout;
    LabelAdapter adapter;
    LabelListener listener;
    /**
     * Index of the selected label; a click on this index is ignored.
     */
    private int selectedIndex = 0;
    private View lineView;
    /**
     * Only passed on to the LabelListener with each pick.
     */
    private boolean selectable;

    public GoodRateViewHolder(View itemView, SuningBaseActivity activity) {
        super(itemView);
        this.activity = activity;
        bindViews(itemView);
    }

    private void setupExportClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setOnClickListener replaces the previous listener, so calling this on every bindData
        // does not stack click handlers.
        exportLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1915, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setSPMClick("122", "15", "11", null, null);
                // The flag is flipped before the listener is told, so the listener receives the
                // new state; updateExpandState then applies it to the flow.
                expanded = !expanded;
                if (expandListener != null) {
                    expandListener.onExpandChanged(expanded);
                }
                updateExpandState();
            }
        });
    }

    private void selectLabel(int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, 1911, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The loop runs over the flow's children, not the label list, and expects labels to hold
        // at least that many entries. For example, with 5 children and index 2, label 2 is set and
        // labels 0, 1, 3 and 4 are cleared. An index at or past the child count clears them all
        // but is still stored.
        int childCount = labelFlow.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CmtyJuhelabelNew juhelabel = labels.get(i);
            if (selectedIndex == i) {
                juhelabel.setSelected(true);
            } else {
                juhelabel.setSelected(false);
            }
        }
        // Refreshes the adapter so the label views pick up the new selected flags.
        adapter.notifyDataSetChanged();
        this.selectedIndex = selectedIndex;
    }


    private void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1908, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        headHolderLayout = (LinearLayout) rootView.findViewById(R.id.head_holder_layout);
        labelFlow = (LabelFlowLayout) rootView.findViewById(R.id.lfl_label);
        exportLayout = (LinearLayout) rootView.findViewById(R.id.ll_export);
        exportIcon = (ImageView) rootView.findViewById(R.id.iv_export);
        rateLayout = (RelativeLayout) rootView.findViewById(R.id.ll_rate);
        goodRateText = (TextView) rootView.findViewById(R.id.goodRate_tv);
        lineView = rootView.findViewById(R.id.line);
    }

    private void updateExpandState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Expanded allows six lines with an up arrow, collapsed three with a down arrow;
        // postInvalidate asks the flow to redraw with the new limit.
        if (expanded) {
            labelFlow.setLimitLines(6);
            exportIcon.setImageResource(R.drawable.eva_jx_label_narraw_up);
        } else {
            labelFlow.setLimitLines(3);
            exportIcon.setImageResource(R.drawable.eva_jx_label_narraw_down);
        }
        labelFlow.postInvalidate();
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public void setLabelListener(LabelListener labelListener) {
        this.listener = labelListener;
    }

    public void bindData(final ArrayList<CmtyJuhelabelNew> labels, double percent, boolean rateVisible, int selectedIndex) {
        if (PatchProxy.proxy(new Object[]{labels, new Double(percent), new Byte(rateVisible ? (byte) 1 : (byte) 0), new Integer(selectedIndex)}, this, changeQuickRedirect, false, 1912, new Class[]{ArrayList.class, Double.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.labels = labels;
        this.selectedIndex = selectedIndex;
        setupExportClick();
        // The percent is cut to an int before going into the format resource, so 97.8 shows as 97.
        goodRateText.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_percent), (int) percent));
        // The rate row and its divider line are shown or hidden together.
        if (rateVisible) {
            rateLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            rateLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        // Each bind creates a new adapter and starts at three lines; updateExpandState at the end
        // raises this to six when expanded is set.
        adapter = new LabelAdapter(activity, this.labels);
        labelFlow.setAdapter(adapter);
        labelFlow.setLimitLines(3);
        labelFlow.setVeticalAndHorSpaceDp(11, 8);
        String firstMessage = "setData isFirst" + first;
        labelFlow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1913, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs only while first is set and labels exist. The toggle is shown when the flow
                // could not fit every label, or when it is collapsed and laid out more than three
                // lines. For example, 20 labels with 12 fitting gives a visible toggle. Clearing
                // first then freezes this choice until setExpanded sets it again.
                if (first && null != GoodRateViewHolder.this.labels && GoodRateViewHolder.this.labels.size() > 0) {
                    if (labelFlow.getCurCount() < GoodRateViewHolder.this.labels.size() || (!expanded && labelFlow.getCurLines() > 3)) {
                        exportLayout.setVisibility(View.VISIBLE);
                    } else {
                        exportLayout.setVisibility(View.GONE);
                    }
                    first = !first;
                }
            }
        });
        labelFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1914, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Re-clicking the current label neither reselects nor notifies.
                if (GoodRateViewHolder.this.selectedIndex != position) {
                    selectLabel(position);
                    if (listener != null) {
                        // selectLabel has just stored position as selectedIndex, so this reports
                        // the clicked label, its index, and the selectable and expanded flags.
                        listener.upateLable(GoodRateViewHolder.this.labels.get(GoodRateViewHolder.this.selectedIndex), GoodRateViewHolder.this.selectedIndex, selectable, expanded);
                    }
                }
            }
        });
        // Applies the caller's initial selection once the new adapter is in place.
        selectLabel(this.selectedIndex);
        updateExpandState();
    }

    /**
     * Setting first again makes the next layout pass re-evaluate whether the toggle is shown.
     */
    public void setExpanded(boolean expanded) {
        first = true;
        this.expanded = expanded;
    }

    public void setSelectable(boolean rateVisible, boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Receives the new expanded value on each toggle click, before the flow's line limit is
     * updated.
     */
    public interface ExpandListener {
        void onExpandChanged(boolean expanded);
    }
}
