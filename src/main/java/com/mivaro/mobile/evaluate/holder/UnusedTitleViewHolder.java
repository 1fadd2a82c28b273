/*
 * Draws the header row above unused review labels and lets the user expand them. bind reads the
 * unused and default label counts from CmtyJuhelabelNew and asks the CmutyEvaluateView whether the
 * title must be hidden and whether the list is already expanded. These answers choose a
 * placeholder, a collapsed header with an arrow, or an expanded header with the default-count
 * badge. Tapping a collapsed header asks the evaluate view for the unused list and switches the
 * header to its expanded look in place.
 */
package com.mivaro.mobile.evaluate.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.view.CmutyEvaluateView;

/**
 * 未使用评价标签title
 */

public class UnusedTitleViewHolder extends BaseViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Shared with the owning list; its flags drive bind, and its getUnusedList is called on tap.
     */
    private CmutyEvaluateView evaluateView;

    private RelativeLayout titleArrowLayout;
    private LinearLayout defaultCountLayout;
    private TextView defaultCountView;
    private TextView unusedTitleView;
    private ImageView titleArrowView;
    private View unusedPlaceholderView;


    public UnusedTitleViewHolder(ViewGroup parent, SuningBaseActivity activity, CmutyEvaluateView evaluateView) {
        super(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cmuty_item_cmty_unusedtitle, parent, false));
        this.activity = activity;
        this.evaluateView = evaluateView;
        bindViews(itemView);
    }

    /**
     * Shows the default-count badge only for a count of one or more; zero or a negative value
     * hides it, and 3 is shown as the text "3".
     */
    private void updateUnusedCount(int defaultCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(defaultCount)}, this, changeQuickRedirect, false, 1933, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (defaultCount < 1) {
            defaultCountLayout.setVisibility(View.GONE);
        } else {
            defaultCountLayout.setVisibility(View.VISIBLE);
            defaultCountView.setText(String.valueOf(defaultCount));
        }
    }

    private void bindViews(View itemView) {
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 1932, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        titleArrowLayout = (RelativeLayout) itemView.findViewById(R.id.rl_title_arrow);
        defaultCountLayout = (LinearLayout) itemView.findViewById(R.id.ll_default_count);
        defaultCountView = (TextView) itemView.findViewById(R.id.tv_defaultcount);
        unusedTitleView = (TextView) itemView.findViewById(R.id.tv_unusedtitle);
        titleArrowView = (ImageView) itemView.findViewById(R.id.iv_title_arrow);
        unusedPlaceholderView = itemView.findViewById(R.id.v_unused_zw);
    }

    public void bind(CmtyJuhelabelNew labelNew) {
        if (PatchProxy.proxy(new Object[]{labelNew}, this, changeQuickRedirect, false, 1934, new Class[]{CmtyJuhelabelNew.class}, Void.TYPE).isSupported) {
            return;
        }
        // Final so the click listener below can read the count captured in this bind.
        final int defaultCount = labelNew.getLabelDefaultCnt();
        // The row counts as empty when fewer than one unused label exists or the evaluate view
        // asks for the title to be hidden.
        boolean displayEmpty = labelNew.getLabelUnusedCnt() < 1 ||
                evaluateView.isShouldHideUnusedTitle();
        if (!displayEmpty) {
            titleArrowLayout.setVisibility(View.VISIBLE);
            unusedPlaceholderView.setVisibility(View.GONE);
            // If not yet expanded, the down text and the arrow show and the badge is hidden; once
            // expanded, the up text replaces them and the badge follows defaultCount.
            if (!evaluateView.isTitleShouldExport()) {
                unusedTitleView.setText(activity.getString(R.string.cmuty_eva_unused_export_down));
                titleArrowView.setVisibility(View.VISIBLE);
                defaultCountLayout.setVisibility(View.GONE);
            } else {
                unusedTitleView.setText(activity.getString(R.string.cmuty_eva_unused_export_up));
                titleArrowView.setVisibility(View.GONE);
                updateUnusedCount(defaultCount);
            }
        } else {
            // The empty case still updates the badge, so a default count can show even without the
            // header.
            titleArrowLayout.setVisibility(View.GONE);
            unusedPlaceholderView.setVisibility(View.VISIBLE);
            updateUnusedCount(defaultCount);
        }
        // The listener is set on every bind, replacing the one bound to an earlier label.
        titleArrowLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1935, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Acts only while collapsed, so a tap after expansion changes nothing here; the
                // header is redrawn at once without waiting for a new bind.
                if (!evaluateView.isTitleShouldExport()) {
                    evaluateView.getUnusedList();
                    unusedTitleView.setText(activity.getString(R.string.cmuty_eva_unused_export_up));
                    titleArrowView.setVisibility(View.GONE);
                    updateUnusedCount(defaultCount);
                }
            }
        });
    }
}
