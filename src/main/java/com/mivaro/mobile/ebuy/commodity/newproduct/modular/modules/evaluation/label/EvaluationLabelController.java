/*
 * Drives the evaluation label block. setLabels stores the list, checks a remote switch and shows
 * or hides the BlockView, and refreshLabels builds a new adapter over the current labels on each
 * call. The constructor sets the block's line limit and click listeners. Tapping a label maps its
 * description code to a menu code and calls jumpToEvaluation, which records the label name on the
 * commodity detail and opens the evaluation list through the router.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.label;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.EveLuateToplabel;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;
import com.mivaro.mobile.manager.abtest.ConfigManager;

import java.util.List;

public class EvaluationLabelController implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list is held directly, and item clicks index into it, while the adapter works
     * on its own copy taken at the last refresh.
     */
    private List<EveLuateToplabel> labels;
    private EvaluationLabelAdapter adapter;
    CommodityBaseActivity activity;
    private BlockView blockView;
    private CommodityDetail goodsInfo;

    public EvaluationLabelController(CommodityBaseActivity activity, CommodityDetail goodsInfo, BlockView blockView, int maxLine) {
        this.activity = activity;
        this.goodsInfo = goodsInfo;
        this.blockView = blockView;
        blockView.setMaxLine(maxLine);
        blockView.setOnClickListener(this);
        blockView.setOnBlockItemClickListener(itemClickListener);
    }

    private void refreshLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The old adapter is cleared before it is replaced so the block keeps no stale rows; a
        // null or empty list hides the block instead.
        if (labels != null && labels.size() > 0) {
            blockView.removeAllViews();
            if (adapter != null) {
                adapter.clear();
                adapter = null;
            }
            adapter = new EvaluationLabelAdapter(activity,labels);
            blockView.setAdapter(adapter);
            blockView.setVisibility(View.VISIBLE);
        } else {
            blockView.removeAllViews();
            blockView.setVisibility(View.GONE);
        }
    }

    public void setLabels(List<EveLuateToplabel> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 5841, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The switch defaults to "1", so labels show unless the config returns some other value.
        boolean openEvaluation = TextUtils.equals("1", ConfigManager.getInstance().getSwitchConfig(activity, "evaluationLable", "1"));
        this.labels = labels;
        // Labels are stored even when the block is hidden, so a later click or refresh sees the
        // latest list.
        if (labels != null && labels.size() > 0) {
            if (openEvaluation) {
                blockView.setVisibility(View.VISIBLE);
                refreshLabels();
            } else {
                blockView.setVisibility(View.GONE);
            }
        } else {
            blockView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private final BlockView.OnBlockItemClickListener itemClickListener = new BlockView.OnBlockItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBlockItemClick(View view, int position) {
            if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(position)}, this, changeQuickRedirect, false, 5843, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Description "01" maps to menu code 1, "02" maps to 5, and anything else, including
            // null, maps to 0. Positions beyond the list are ignored.
            if (labels != null && labels.size() > position) {
                if ("01".equals(labels.get(position).getLabelDesc())) {
                    jumpToEvaluation(1,position);
                } else if ("02".equals(labels.get(position).getLabelDesc())) {
                    jumpToEvaluation(5,position);
                } else {
                    jumpToEvaluation(0,position);
                }
            }
        }
    };

    private void jumpToEvaluation(int menuCode,int position){
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(menuCode), Integer.valueOf(position)}, EvaluationLabelController
                .this, changeQuickRedirect, false, 5842, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The label name is written onto the detail's goodsInfo before navigation, and it is also
        // passed to the router as an explicit argument.
        if (labels != null && position >= 0 && labels.size() > position) {
        String evalLableName = labels.get(position).getLabelName();
        goodsInfo.goodsInfo.evaLabelName=evalLableName;
        CommodityRouter.getInstance().openEvaluateList(activity,goodsInfo,goodsInfo.source,evalLableName);
    }
    }

}
