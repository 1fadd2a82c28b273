/*
 * Renders the review entrance block of a product page: a heading with the review count, a
 * good-rate line, optional review labels and the first review, or an empty-state heading when
 * there is no summary. onBindView looks up the child views, onDataLoaded stores the module's
 * EvaluationEntranceLogic, and onRefreshPromotion calls inflateLazily. inflateLazily reads the
 * logic's flags and the EvaluateSummary from the commodity info to fill the views. Tapping the
 * all-reviews row logs a click, clears the goods info's label name and opens the review list
 * through CommodityRouter.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.evaluationentrance;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.FirstGoodEveluateInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.EvaluateSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.custom.CommodityEvaluationView;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.evaluation.label.EvaluationLabelController;
import com.mivaro.mobile.manager.abtest.ConfigManager;

import java.util.List;

public class EvaluationEntranceView extends BaseModuleView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommodityBaseActivity commodityActivity;
    private BlockView labelView;
    /**
     * Page index passed unchanged to EvaluationLabelController; nothing in this class changes it
     * from 1.
     */
    private int labelPage = 1;
    private TextView rateView;
    private LinearLayout infoLayout;
    private TextView nameView;
    /**
     * Cached by inflateLazily before showSummary, the label step and showEvaluateInfo run, since
     * all three read it; it is only set when the logic reports a summary.
     */
    private EvaluateSummary evaluateData;
    /**
     * Drawable callback from onBindView, passed on to the CommodityEvaluationView built for the
     * first review.
     */
    private ModuleDrawables itemCallback;
    /**
     * Only set in onDataLoaded, and inflateLazily and showEvaluateInfo dereference it, so
     * onDataLoaded has to run before onRefreshPromotion.
     */
    private EvaluationEntranceLogic logic;

    EvaluationEntranceView(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager, false);
        this.commodityActivity = activity;
    }

    @Override
    public void onBindView(View convertView, ModuleDrawables callback) {
        if (PatchProxy.proxy(new Object[]{convertView, callback}, this, changeQuickRedirect, false, 5861, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE).isSupported) {
            return;
        }
        this.initViews(convertView);
        this.itemCallback = callback;
    }

    private void initViews(View convertView) {
        if (PatchProxy.proxy(new Object[]{convertView}, this, changeQuickRedirect, false, 5862, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout goDetailsLayout = (LinearLayout) convertView.findViewById(R.id.ll_eva_all);
        this.rateView = (TextView) convertView.findViewById(R.id.tv_goodsdetail_evaluate_rate);
        this.labelView = (BlockView) convertView.findViewById(R.id.blockview_goodsdetail_eva_label);
        this.infoLayout = (LinearLayout) convertView.findViewById(R.id.ll_goodsdetail_eva_info);
        this.nameView = (TextView) convertView.findViewById(R.id.tv_goodsdetail_evaluate_name);
        goDetailsLayout.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_layout_comment;
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {
        this.logic = (EvaluationEntranceLogic) logic;
    }

    @Override
    public void onRefreshPromotion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshPromotion();
        this.inflateLazily();
    }

    public boolean inflateLazily() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5864, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // There are three outcomes. If the data is not loaded, the module is hidden. If it is
            // loaded with a summary, the heading, rate, labels and one review are shown. If it is
            // loaded without a summary, the empty heading is shown and the labels are hidden. The
            // method returns true in every local path.
            if (this.logic.getLoaded()) {
                this.setModuleVisible(true);
                StatisticsTracker.trackExposure("", "");
                if (this.logic.getHasSummary()) {
                    // Read again from the commodity info, the same resourceHolder that updateFlags
                    // tested, rather than taken from the logic.
                    this.evaluateData = this.getCommodityInfo().resourceHolder;
                    this.showSummary();
                    // Must run after evaluateData is set because it reads the label list from it.
                    this.dismissLoadingDialog();
                    this.showEvaluateInfo();
                } else {
                    this.nameView.setText(this.getActivity().getResources().getString(R.string.cmody_accessibility_goods_detail_evaluation2));
                    this.labelView.setVisibility(View.GONE);
                    // showEmptyState sets the same empty heading again, hides the rate line and
                    // clears and hides the review area.
                    this.showEmptyState();
                }
            } else {
                this.setModuleVisible(false);
            }

            return true;
        }
    }

    private void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Labels are built only when the config switch value matches the compared value; otherwise
        // the label view is left untouched.
        if (!TextUtils.equals("", ConfigManager.getInstance().getSwitchValue(this.getActivity(), "", ""))) {
            return;
        }
        // A new controller is built on every refresh from the current commodity info, the label
        // BlockView and labelPage, and is then given the summary's label list.
        EvaluationLabelController controller = new EvaluationLabelController(this.getActivity(), this.getCommodityInfo(), this.labelView, this.labelPage);
        controller.setLabels(this.evaluateData.getLabelList());
    }

    private void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.nameView.setText(this.commodityActivity.getString(R.string.cmody_accessibility_goods_detail_evaluation2));
        this.rateView.setText("");
        this.rateView.setVisibility(View.GONE);
        // Removing the child views drops any review added by an earlier refresh before the area is
        // hidden.
        this.infoLayout.removeAllViews();
        this.infoLayout.setVisibility(View.GONE);
    }

    private void showSummary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast truncates: a good rate of 97.6 gives 97, and any rate below 1 gives 0, which
        // hides the rate line below.
        int rate = (int) this.evaluateData.getGoodRate();
        String evaCount = this.evaluateData.getNewReviewCount();
        // An empty new-review count falls back to the plain heading; otherwise the count string is
        // inserted into the formatted heading.
        if (TextUtils.isEmpty(evaCount)) {
            this.nameView.setText(this.commodityActivity.getString(R.string.cmody_accessibility_goods_detail_evaluation));
        } else {
            this.nameView.setText(String.format(this.commodityActivity.getString(R.string.cmody_accessibility_goods_detail_evaluation3), evaCount));
        }

        if (rate > 0) {
            // The three format arguments are the whole-number rate, a unit string resource and the
            // good-rate label; for example, 97 followed by those two strings.
            this.rateView.setText(String.format(this.commodityActivity.getString(R.string.cmody_act_commodity_format_str_three_param), new Object[]{String.valueOf(rate), this.commodityActivity.getResources().getString(R.string.cmody_act_commodity_no_sell_bfh), this.commodityActivity.getString(R.string.cmody_eval_good_rate_text)}));
            this.rateView.setVisibility(View.VISIBLE);
        } else {
            this.rateView.setText("");
            this.rateView.setVisibility(View.GONE);
        }

    }

    private void showEvaluateInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so that repeated refreshes do not stack review views.
        this.infoLayout.removeAllViews();
        if (this.logic.getHasList()) {
            this.infoLayout.setVisibility(View.VISIBLE);
            List list;

            list = this.evaluateData.getReviewList();
            // Rechecks the list that updateFlags already tested; returning here leaves the area
            // visible but empty.
            if (list == null || list.isEmpty()) {
                return;
            }
            String itemCode = this.getCommodityInfo().goodsInfo.goodsCode;
            String itemShopcode = this.getCommodityInfo().goodsInfo.vendorCode;
            int i = 0;
            // Only the first review in the list is shown.
            FirstGoodEveluateInfo eval = (FirstGoodEveluateInfo) list.get(i);
            // Built with the stored drawable callback and the product's goods and vendor codes.
            CommodityEvaluationView evaluationView = new CommodityEvaluationView(this.getActivity(), eval, this.itemCallback, true, false, "", itemCode, itemShopcode);
            this.infoLayout.addView(evaluationView);
        } else {
            this.infoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5869, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Both ids lead to the same action: log a click, clear evaLabelName, then open the review
        // list with the commodity info and its source.
        if (id == R.id.ll_eva_all) {
            StatisticsTracker.trackClick("", "", new String[0]);
            this.getCommodityInfo().goodsInfo.evaLabelName = "";
            CommodityRouter.getInstance().openEvaluateList(this.getActivity(), this.getCommodityInfo(), this.getCommodityInfo().source, "");
        } else if (id == R.id.tv_goodsdetail_evaluate_rate) {
            StatisticsTracker.trackClick("", "", new String[0]);
            this.getCommodityInfo().goodsInfo.evaLabelName = "";
            CommodityRouter.getInstance().openEvaluateList(this.getActivity(), this.getCommodityInfo(), this.getCommodityInfo().source, "");
        }

    }

    @Override
    public void onEvent(BaseEvent event) {
    }
}
