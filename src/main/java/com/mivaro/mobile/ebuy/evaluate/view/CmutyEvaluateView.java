/*
 * Shows a product's reviews as a two-column staggered list with label tabs, a CU check box, a
 * style filter dialog and a package picker popup. A caller hands in an Intent through setData or
 * notifyAllEva, and getProduct turns it into an EvaluateProductNew that carries every query
 * parameter for the later requests. Every request reports back to onResult, which routes by task
 * id: default labels lead to user labels, which pick a tab and call loadNomal, which asks for a
 * normal or an unused review list depending on that label's counts. Filter changes cancel pending
 * tasks, reset paging and restart from the label request, while pull refresh and load more go
 * through loadRefresh and loadMore.
 */
package com.mivaro.mobile.ebuy.evaluate.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.communitygoods.adapter.EvaluateAdapter;
import com.mivaro.mobile.communitygoods.adapter.ProductPackageAdapter;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.callback.LabelListener;
import com.mivaro.mobile.ebuy.evaluate.model.CharacterGroup;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuHeCuLabelsInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyPopProduct;
import com.mivaro.mobile.ebuy.evaluate.model.EvaTagGroup;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.ebuy.evaluate.model.PopProductGroup;
import com.mivaro.mobile.ebuy.evaluate.review.ClusterImageRequest;
import com.mivaro.mobile.ebuy.evaluate.review.ClusterReviewRequest;
import com.mivaro.mobile.ebuy.evaluate.review.CommodityCharacterRequest;
import com.mivaro.mobile.ebuy.evaluate.review.FeatureLabelsRequest;
import com.mivaro.mobile.ebuy.evaluate.review.MergeSwitchRequest;
import com.mivaro.mobile.ebuy.evaluate.review.PackageRealInfoTask;
import com.mivaro.mobile.ebuy.evaluate.review.UserLabelsRequest;
import com.mivaro.mobile.ebuy.evaluate.view.pulltorefresh.CmutyRefreshLoadRecyclerView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.evaluate.holder.ItemType;
import com.mivaro.mobile.evaluate.util.ClickThrottle;
import com.mivaro.mobile.evaluate.util.CommunityClickHandler;
import com.mivaro.mobile.evaluate.util.CommunityStatistics;
import com.mivaro.mobile.evaluate.util.ImageLoadUtils;
import com.mivaro.mobile.evaluate.util.ItemSpacingDecoration;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for pull refresh, load more, label taps from the adapter and every
 * network result, so all state changes pass through the callbacks below.
 */
public class CmutyEvaluateView extends LinearLayout implements IPullAction.OnLoadListener, IPullAction.OnRefreshListener, LabelListener, SuningNetTask.OnResultListener {

    /**
     * Static handle handed to every PatchProxy.proxy guard, including those in the anonymous
     * listeners, which resolve the name to this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on any ACTION_MOVE and cleared when the gesture ends, so one slide report is sent per
     * drag rather than one per move event.
     */
    boolean showSlideStatic = false;
    /**
     * Set by getUnusedList; the next unused-list result scrolls the list by 100 scaled units and
     * clears it.
     */
    private boolean shouldScrollBy = false;
    /**
     * Each request field holds the latest task of its kind, so the matching get method can cancel
     * it before starting a replacement and cancleAllTask can stop them all.
     */
    private MergeSwitchRequest cmtyCuProductTask;
    private FeatureLabelsRequest getCommodityLabelDefaultTask;
    private UserLabelsRequest getCommodityLabelUserTask;
    private ClusterReviewRequest mEvaListProcessor;
    /**
     * Second review-list task, built like mEvaListProcessor but with the unused flag set to true
     * and its own task id.
     */
    private ClusterReviewRequest mEvaListProcessorUnused;
    private final SuningBaseActivity mContext;
    private CheckBox cuCheckBox;
    private LinearLayout popSelectContaienr;
    private TextView popSelectTv1;
    private TextView popSelectTv2;
    private ImageView popDownUpIv;
    private ImageView popCancelIv;
    private ImageView popTryIv;
    /**
     * Package picker popup, built only after package info arrives; null before that and after
     * onDestroy.
     */
    private TaocanPopupWindow productPopupWindow;
    private CommodityCharacterRequest cmtySelectProductTask;
    private ClusterImageRequest cmtySelectProductPicTask;
    private PackageRealInfoTask cmtyTaoCanProductTask;
    /**
     * Package list from the package-info request; each product's select flag marks the chosen
     * package, and a non-null value allows the automatic popup on page two.
     */
    private PopProductGroup taoCanChooseProductInfo;
    /**
     * True until the first successful default-label result, so the style or package option request
     * runs once per product load; deleteAll and notifyAllEva set it back.
     */
    private boolean isFristin = true;
    /**
     * Holds the label list taken from mJuheInfo once user labels are merged; updateLabeItem reads
     * the active tab from it.
     */
    private List<CmtyJuhelabelNew> mergeEvaToplabels = new ArrayList<CmtyJuhelabelNew>();
    /**
     * Recreated on each full reload in setData and handed out by getDelReviewHelper.
     */
    private CommunityClickHandler delReviewHelper;

    private ModuleStatistic mModuleStatistic;

    /**
     * Task ids checked by onResult to route each reply; every request sets one before it starts,
     * and each id leads to exactly one branch there.
     */
    public static final int TASK_GET_EVA_LIST_TASK_ID = 259;
    public static final int JX_TASK_LABEL_NOMAL = 257;
    public static final int JX_TASK_LABEL_USER = 258;
    public static final int JX_TASK_CU_INFO = 265;
    public static final int JX_TASK_SELECTPRODUCT_INFO = 262;
    public static final int JX_TASK_SELECTPRODUCT_PIC = 263;
    public static final int JX_TASK_TAOCAN_INFO = 264;

    public static final int TASK_GET_EVA_UNUSED_LIST_TASK_ID = 272;

    /**
     * True once a CU or label request has started for the current product; a failed default-label
     * reply sets it back to false so the next setData reloads even for the same product.
     */
    private boolean hasLoad;

    /**
     * Holds the product and every query parameter: selected label indices, style characters,
     * chosen package and label names. Replaced whenever an Intent is parsed.
     */
    private EvaluateProductNew mProduct;
    /**
     * Index into mJuheInfo.getLabel() of the active tab; every filter change resets it to 0 before
     * labels are fetched again.
     */
    private int mergeEvaTabIndex = 0;
    private boolean showCheckBox = false;
    /**
     * Passed to every label and list request and to the adapter header; set through
     * updateLableHasCU and reset to false in initData and deleteAll.
     */
    private boolean cuUsed = false;
    private LinearLayout ll_list_empty;
    /**
     * One-based page counters, one for the normal list and one for the unused list; load more
     * increments them and a failed page steps them back.
     */
    private int currentPage = 1;
    private int currentPageUnused = 1;
    /**
     * How the next normal-list reply is merged: 1 for pull refresh, 2 for load more, 3 for a fresh
     * load after a filter or tab change.
     */
    private int requestTag = 3;
    /**
     * Rate from mJuheInfo, passed to the adapter as its score and shown as a whole-number percent.
     */
    private double goodRate;
    private ImageView vUpIcon;

    private boolean isLableShow = false;
    /**
     * Reset to -1 at each list request and on every reset.
     */
    private int position_play = -1;

    /**
     * Created anew by initData for the current mProduct; list requests read its footer flag, so
     * initData must run before any of them.
     */
    EvaluateAdapter mLayoutAdapter;
    /**
     * Review items gathered across pages of the active tab; getDefaultCurrentTag clears it, and
     * its size against the label's count decides whether load more stays on.
     */
    List<CmtyListItemNomalNew> mListAllCommodity;
    private TextView goodRateTv;
    private LinearLayout selectLayout;
    private TextView selectTv1;
    private TextView selectTv2;
    private TextView cancelTv;
    /**
     * Label info from the default-label request, with user labels appended to its label list; most
     * list steps check it for null or empty first.
     */
    private CmtyJuHeCuLabelsInfoNew mJuheInfo;
    private ImageView downIv;
    private ImageView lineIv;
    /**
     * Style tag groups from the style-info request; the select layout opens the dialog only when
     * this is set.
     */
    private EvaTagGroup cmtySelectProductInfo;
    /**
     * Kept so a later picture reply can be passed to its trackSelect.
     */
    private ProductSelectDialog cmutyGeSelectProductDialog;

    private RelativeLayout containerRl;
    RecyclerView mRecyclerView;
    ItemSpacingDecoration mSpacesItemDecoration;
    /**
     * Two-column vertical staggered grid; deleteAll swaps in a fresh one.
     */
    private StaggeredGridLayoutManager sglm;

    private CmutyRefreshLoadRecyclerView mRefreshLoadRestoreRecyclerView;
    private TabChangeListener tabChangeListener;
    /**
     * Search param of the label last passed to loadNomal.
     */
    private String currentLabelSearchParam = "";

    /**
     * Type with no methods; an instance is stored by setTabChangeListener and dropped by destroy.
     */
    public interface TabChangeListener {
    }

    /**
     * Builds the view tree with isFromSubmit set to false.
     */
    public CmutyEvaluateView(SuningBaseActivity context) {
        super(context);
        this.mContext = context;
        intLayout(false);
    }

    /**
     * Stores the activity but does not call intLayout, so this constructor creates no child views
     * or listeners.
     */
    public CmutyEvaluateView(Context context, SuningBaseActivity activity) {
        super(context);
        this.mContext = activity;
    }

    /**
     * Builds the view tree, passing isFromSubmit on to intLayout.
     */
    public CmutyEvaluateView(SuningBaseActivity context, boolean isFromSubmit) {
        super(context);
        this.mContext = context;
        intLayout(isFromSubmit);
    }

    /**
     * Inflates the layout, binds every child view and wires all click, check, scroll and touch
     * listeners; the two inflating constructors call it once each.
     */
    private void intLayout(boolean isFromSubmit) {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and none
        // of the body runs; every method here starts with the same guard, with booleans passed
        // boxed as Byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{isFromSubmit ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 7619, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without attaching so it can be added with explicit MATCH_PARENT params in both
        // directions.
        View home_page_layout = LayoutInflater.from(mContext).inflate(R.layout.cmuty_activity_goodseva_list, this, false);
        addView(home_page_layout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mModuleStatistic = ModuleStatistic.getInstance();

        containerRl = (RelativeLayout) findViewById(R.id.rl_top_container);
        goodRateTv = (TextView) findViewById(R.id.goodRate_tv);
        selectLayout = (LinearLayout) findViewById(R.id.select_dialog_layout);
        selectTv1 = (TextView) findViewById(R.id.select_tv1);
        selectTv2 = (TextView) findViewById(R.id.select_tv2);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        downIv = (ImageView) findViewById(R.id.down_iv);
        lineIv = (ImageView) findViewById(R.id.line_iv);
        selectTv1.setText(ImageLoadUtils.getStringById(R.string.cmuty_eva_select));
        cancelTv.setOnClickListener(new OnClickListener() {
            // Clears the style filter and reloads from the first tab and page. Pending tasks are
            // cancelled first because onResult drops replies of cancelled tasks, so a late reply
            // for the old filter cannot overwrite the new list.
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7675, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                resetSelect();
                cancleAllTask();
                mergeEvaTabIndex = 0;
                currentPage = 1;
                currentPageUnused = 1;
                requestTag = 3;
                CommunityStatistics.reportComClick("122", "15", "18", null, null);
                getNomalLabels();
            }
        });
        selectLayout.setOnClickListener(new OnClickListener() {
            // Opens the style dialog with tags marked at the stored indices. After resetSelect
            // both indices are 0, so only the first positive and first negative tag are marked;
            // after choosing positions 2 and 1 the dialog reopens with those marked.
            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7676, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Nothing opens until the style-info request has succeeded and filled
                // cmtySelectProductInfo.
                if (cmtySelectProductInfo != null) {
                    // 设置选中的label
                    for (int i = 0; i < cmtySelectProductInfo.getPositiveTags().size(); i++) {
                        cmtySelectProductInfo.getPositiveTags().get(i).setSelected(false);
                        if (mProduct.getCurlabel1() == i) {
                            cmtySelectProductInfo.getPositiveTags().get(i).setSelected(true);
                        }
                    }
                    // Negative tags are optional, so they are marked only when the list exists and
                    // has entries.
                    if (cmtySelectProductInfo.getNegativeTags() != null && cmtySelectProductInfo.getNegativeTags().size() > 0) {
                        for (int i = 0; i < cmtySelectProductInfo.getNegativeTags().size(); i++) {
                            cmtySelectProductInfo.getNegativeTags().get(i).setSelected(false);
                            if (mProduct.getCurlabel2() == i) {
                                cmtySelectProductInfo.getNegativeTags().get(i).setSelected(true);
                            }
                        }
                    }

                    cmutyGeSelectProductDialog = new ProductSelectDialog(CmutyEvaluateView.this, mContext,
                            cmtySelectProductInfo, mProduct.getCurlabel1(), mProduct.getCurlabel2(),
                            mProduct.getLabelinfo1(), mProduct.getLabelinfo2());
                    Window window = cmutyGeSelectProductDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.cmuty_selectdialogstyle);
                    CommunityStatistics.reportComClick("122", "15", "17", null, null);
                    cmutyGeSelectProductDialog.show();
                }
            }
        });
        //pop组件
        popSelectContaienr = (LinearLayout) findViewById(R.id.select_pop_layout);
        // Package picker row: tapping it opens the popup, and its cancel icon clears the chosen
        // package.
        popDownUpIv = (ImageView) findViewById(R.id.pop_downup_iv);
        popSelectTv1 = (TextView) findViewById(R.id.pop_select_tv1);
        popSelectTv2 = (TextView) findViewById(R.id.pop_select_tv2);
        popCancelIv = (ImageView) findViewById(R.id.iv_pop_select_cancel);
        popTryIv = (ImageView) findViewById(R.id.iv_pop_try);

        popSelectContaienr.setOnClickListener(new OnClickListener() {
            // showPopWindow does nothing while the popup is not built yet or is already showing.
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7677, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showPopWindow();
            }
        });

        popCancelIv.setOnClickListener(new OnClickListener() {
            // Clears the chosen package: resets the row, unmarks every product, refreshes the
            // popup list only when something was marked, clears the package fields on mProduct and
            // reloads from the first tab and page.
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7678, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setSPMClick("122", "15", "43", null, null);
                resetTaoCanSelect();
                // Reads taoCanChooseProductInfo, which is set together with the popup when package
                // info arrives.
                List<CmtyPopProduct> products = taoCanChooseProductInfo.getProducts();
                boolean shouldFresh = false;
                if (!products.isEmpty()) {
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).isSelect()) {
                            products.get(i).setSelect(false);
                            shouldFresh = true;
                        }
                    }
                }
                if (shouldFresh) {
                    productPopupWindow.refreshAdapter();
                }

                mProduct.setSelectTaoCan(false);
                mProduct.setSelectTaoCanId("");
                mergeEvaTabIndex = 0;
                currentPage = 1;
                currentPageUnused = 1;
                requestTag = 3;
                getNomalLabels();
            }
        });
        cuCheckBox = (CheckBox) findViewById(R.id.cb_cu);
        cuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The box is inverted against cuUsed: checking it calls updateLableHasCU(false),
            // unchecking calls it with true. A rapid click is undone by restoring the previous
            // state instead of reloading.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, isChecked ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 7679, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                String log = "isChecked=" + isChecked;
                if (ClickThrottle.isRapidClick()) {
                    //快速点击
                    cuCheckBox.setChecked(!isChecked);
                } else {
                    // Pending tasks are cancelled so only replies for the new cuUsed value are
                    // applied.
                    cancleAllTask();
                    StatisticsTools.setSPMClick("122", "15", "1", null, null);
                    updateLableHasCU(!isChecked);
                }
            }
        });
        // Pull refresh is on from the start; pull load stays off until a list reply shows fewer
        // items gathered than the label's count.
        mRefreshLoadRestoreRecyclerView = (CmutyRefreshLoadRecyclerView) findViewById(R.id.commodity_eva_recycle_new1);
        mRefreshLoadRestoreRecyclerView.setOnRefreshListener(this);
        mRefreshLoadRestoreRecyclerView.setOnLoadListener(this);
        mRefreshLoadRestoreRecyclerView.setPullRefreshEnabled(true);
        mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(false);
        mRecyclerView = mRefreshLoadRestoreRecyclerView.getContentView();

        ll_list_empty = (LinearLayout) findViewById(R.id.ll_list_empty);
        vUpIcon = (ImageView) findViewById(R.id.up_icon);
        vUpIcon.setOnClickListener(new View.OnClickListener() {
            // Jumps to the top and zeroes the scroll total, so the icon stays hidden until the
            // user scrolls two screens down again.
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7680, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
                mDistanceTotal = 0;
                vUpIcon.setVisibility(View.GONE);
            }
        });

        mListAllCommodity = new ArrayList<>();

        // Two spans with GAP_HANDLING_NONE; since the manager does not fill gaps by itself, the
        // scroll listener below calls invalidateSpanAssignments each time the scroll state
        // changes.
        sglm = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        sglm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(sglm);
        // Removes an earlier decoration before adding the new one so spacing is not applied twice.
        if (mSpacesItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mSpacesItemDecoration);
        }
        mSpacesItemDecoration = new ItemSpacingDecoration(mContext, 5);
        mRecyclerView.addItemDecoration(mSpacesItemDecoration);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 7681, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                sglm.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 7682, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                mDistanceTotal = mDistanceTotal + dy;
                if (mDistanceTotal > mContext.getScreenHeight() * 2) {
                    if (vUpIcon != null) {
                        vUpIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (vUpIcon != null) {
                        vUpIcon.setVisibility(View.GONE);
                    }
                }
            }
        });
        /**
         * 滑动结束时上报滑动统计
         */
        mRecyclerView.setOnTouchListener(new OnTouchListener() {
            // Returns false so the RecyclerView still receives and scrolls with every event. A tap
            // without movement sends no report; a drag reports once on ACTION_UP or ACTION_CANCEL.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 7683, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        showSlideStatic = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (showSlideStatic) {
                            showSlideStatic = false;
                            // Reads mProduct, so it must have been set by setData or notifyAllEva
                            // before the list is dragged.
                            CommunityStatistics.reportSlideEvent(com.mivaro.mobile.module.Module.getApplication().getString(R.string.cmuty_eva_page_juhe_title), mProduct.getProductCode(), mProduct.getShopId());
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Creates a fresh adapter bound to the current mProduct and installs it; cuUsed goes back to
     * false, and the adapter gets this view as its label listener, which routes tab taps to
     * upateLable.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLayoutAdapter = new EvaluateAdapter(this, mContext, mProduct);
        mLayoutAdapter.setLabelListener(this);
        // currentExport is whatever the last tab choice left; initDefaultIndex sets it again once
        // labels arrive.
        mLayoutAdapter.setExpanded(currentExport);
        cuUsed = false;
        mLayoutAdapter.setHeaderFlags(showCheckBox, cuUsed);
        mRecyclerView.setAdapter(mLayoutAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 7665, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 7666, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns the style filter to its unselected state: prompt text, second text hidden, both
     * characters and value ids empty, both indices 0 and the TZM flag off. Called on cancel and
     * when style info arrives.
     */
    private void resetSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectLayout.setVisibility(VISIBLE);
        selectTv1.setText(ImageLoadUtils.getStringById(R.string.cmuty_eva_select));
        selectTv2.setText("");
        selectTv2.setVisibility(View.GONE);
        mProduct.setCharacter1("");
        mProduct.setCharaterValueId1("");
        mProduct.setCharacter2("");
        mProduct.setCharaterValueId2("");
        mProduct.setCurlabel1(0);
        mProduct.setCurlabel2(0);
        mProduct.setSelecTZM(false);
        cancelTv.setVisibility(View.GONE);
    }

    /**
     * Resets only the package row's look; callers clear the package fields on mProduct themselves.
     */
    private void resetTaoCanSelect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popSelectContaienr.setVisibility(VISIBLE);
        popDownUpIv.setBackgroundResource(R.drawable.product_choose_pop_down);
        popSelectTv1.setText(ImageLoadUtils.getStringById(R.string.cmuty_eva_select));
        popSelectTv2.setText("");
        popSelectTv2.setVisibility(View.GONE);
        popCancelIv.setVisibility(View.GONE);
    }

    /**
     * Shows the chosen package name after the selected prompt and reveals the cancel icon.
     */
    private void setTaoCanSelectText(String productQuery) {

        if (PatchProxy.proxy(new Object[]{productQuery}, this, changeQuickRedirect, false, 7648, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        popSelectContaienr.setVisibility(VISIBLE);
        popSelectTv1.setText(ImageLoadUtils.getStringById(R.string.cmuty_eva_has_select));
        popSelectTv2.setText(productQuery);
        popSelectTv2.setVisibility(View.VISIBLE);
        popCancelIv.setVisibility(View.VISIBLE);
    }

    /**
     * 公用任务取消
     */
    private void cancleAllTask() {
        // Cancels every request that has been created. onResult returns early for cancelled tasks,
        // so anything already in flight is ignored when it completes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cmtyCuProductTask != null) {
            cmtyCuProductTask.cancel();
        }
        if (getCommodityLabelDefaultTask != null) {
            getCommodityLabelDefaultTask.cancel();
        }
        if (getCommodityLabelUserTask != null) {
            getCommodityLabelUserTask.cancel();
        }
        if (cmtySelectProductTask != null) {
            cmtySelectProductTask.cancel();
        }
        if (cmtySelectProductPicTask != null) {
            cmtySelectProductPicTask.cancel();
        }
        if (mEvaListProcessor != null) {
            mEvaListProcessor.cancel();
        }
        if (mEvaListProcessorUnused != null) {
            mEvaListProcessorUnused.cancel();
        }
        if (cmtyTaoCanProductTask != null) {
            cmtyTaoCanProductTask.cancel();
        }
    }

    /**
     * 获取商品信息
     */
    private void getCuProductInfo() {
        // Asks, for the cuId, product and shop, whether the CU box applies; the Boolean reply is
        // handled under JX_TASK_CU_INFO in onResult, which then starts the label load in every
        // case.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cmtyCuProductTask != null) {
            cmtyCuProductTask.cancel();
        }
        // Marks the product as loaded so a repeated setData for the same product does not start
        // over.
        hasLoad = true;
        cmtyCuProductTask = new MergeSwitchRequest();
        cmtyCuProductTask.setClusterId(mProduct.getCuId());
        cmtyCuProductTask.setProductId(mProduct.getProductCode());
        cmtyCuProductTask.setShopId(mProduct.getShopId());
        cmtyCuProductTask.setId(JX_TASK_CU_INFO);
        cmtyCuProductTask.setOnResultListener(this);
        cmtyCuProductTask.execute();
    }

    /**
     * 获取评价列表默认标签
     */
    private void getNomalLabels() {
        // First step of every reload: fetches the default labels with the current cuUsed; the
        // reply goes to nomalLabelSuccess, which chains getUserLabels.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContext.showLoadingView();
        hasLoad = true;
        // Only one default-label request runs at a time; an older one is cancelled and its reply
        // then ignored.
        if (getCommodityLabelDefaultTask != null) {
            getCommodityLabelDefaultTask.cancel();
        }
        getCommodityLabelDefaultTask = new FeatureLabelsRequest();
        getCommodityLabelDefaultTask.init(mProduct, "apppjjh_newnormallabel", cuUsed);
        getCommodityLabelDefaultTask.setId(JX_TASK_LABEL_NOMAL);
        getCommodityLabelDefaultTask.setOnResultListener(this);
        getCommodityLabelDefaultTask.startRequest();
    }

    /**
     * 获取用户标签
     */
    private void getUserLabels() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Second label step, started only by nomalLabelSuccess; its reply is merged in
        // userLabelSuccess.
        mContext.showLoadingView();
        if (getCommodityLabelUserTask != null) {
            getCommodityLabelUserTask.cancel();
        }
        getCommodityLabelUserTask = new UserLabelsRequest();
        getCommodityLabelUserTask.init(mProduct, "apppjjh_selectlabel", cuUsed);
        getCommodityLabelUserTask.setId(JX_TASK_LABEL_USER);
        getCommodityLabelUserTask.setLoadingCancelable(false);
        getCommodityLabelUserTask.setOnResultListener(this);
        getCommodityLabelUserTask.startRequest();
    }

    /**
     * 获取商品款式选择信息
     */
    private void getSelectEvaProductInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fetches the style tag groups for the style filter, passing the product type string as
        // cluster id and the product code as style id. Runs only on the first label load of a
        // style product.
        if (cmtySelectProductTask != null) {
            cmtySelectProductTask.cancel();
        }
        cmtySelectProductTask = new CommodityCharacterRequest();
        cmtySelectProductTask.setClusterId(mProduct.getPrdType());
        cmtySelectProductTask.setStyleId(mProduct.getProductCode());
        cmtySelectProductTask.setShopId(mProduct.getShopId());
        cmtySelectProductTask.setId(JX_TASK_SELECTPRODUCT_INFO);
        cmtySelectProductTask.setOnResultListener(this);
        cmtySelectProductTask.execute();
    }

    public void getSelectDialogPic(String cluterId, String styleId) {
        // Requests the picture for a cluster and style of this product; a non-empty URL in the
        // reply goes to the open dialog's trackSelect, while a failure hides the top container.
        if (PatchProxy.proxy(new Object[]{cluterId, styleId}, this, changeQuickRedirect, false, 7652, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cmtySelectProductPicTask != null) {
            cmtySelectProductPicTask.cancel();
        }
        cmtySelectProductPicTask = new ClusterImageRequest();
        cmtySelectProductPicTask.setClusterId(cluterId);
        cmtySelectProductPicTask.setStyleId(styleId);
        cmtySelectProductPicTask.setCommodityId(mProduct.getProductCode());
        cmtySelectProductPicTask.setShopId(mProduct.getShopId());
        cmtySelectProductPicTask.setId(JX_TASK_SELECTPRODUCT_PIC);
        cmtySelectProductPicTask.setOnResultListener(this);
        cmtySelectProductPicTask.execute();
    }

    /**
     * 按选择的款式条件筛选评价
     */
    public void setSelectEvaList(CharacterGroup firstGroup, CharacterGroup secondGroup, int firstIndex, int secondIndex, String firstInfo, String secondInfo) {
        if (PatchProxy.proxy(new Object[]{firstGroup, secondGroup, Integer.valueOf(firstIndex), Integer.valueOf(secondIndex), firstInfo, secondInfo}, this, changeQuickRedirect, false, 7653, new Class[]{CharacterGroup.class, CharacterGroup.class, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Applies a style choice and reloads. Only the first character of each group is used. With
        // two groups both indices and info strings are stored and the texts are capped at 93 and
        // 67 scaled units; with one group the first text gets 160. Choosing the all entry restores
        // the prompt text and hides cancel, while mProduct keeps the chosen characters and the TZM
        // flag.
        cancelTv.setVisibility(View.VISIBLE);
        mProduct.setSelecTZM(true);
        mProduct.setCharacter1(firstGroup.getCharacters().get(0).getCharacterId());
        mProduct.setCharaterValueId1(firstGroup.getCharacters().get(0).getCharacterValueId());
        if (secondGroup != null) {
            mProduct.setCharacter2(secondGroup.getCharacters().get(0).getCharacterId());
            mProduct.setCharaterValueId2(secondGroup.getCharacters().get(0).getCharacterValueId());
            mProduct.setCurlabel1(firstIndex);
            mProduct.setCurlabel2(secondIndex);
            mProduct.setLabelinfo1(firstInfo);
            mProduct.setLabelinfo2(secondInfo);
            String firstText = ImageLoadUtils.getStringById(R.string.cmuty_eva_has_select) + firstGroup.getName();
            selectTv1.setText(firstText);
            selectTv1.setMaxWidth((int) ScreenScaler.getInstance(mContext).toPixels(93.0));
            selectTv2.setMaxWidth((int) ScreenScaler.getInstance(mContext).toPixels(67.0));
            selectTv2.setVisibility(View.VISIBLE);
            String secondText = ImageLoadUtils.getStringById(R.string.cmuty_eva_add) + secondGroup.getName();
            selectTv2.setText(secondText);
            if (TextUtils.equals(ImageLoadUtils.getStringById(R.string.cmuty_collect_goods_title_all), firstGroup.getName())
                    && TextUtils.equals(ImageLoadUtils.getStringById(R.string.cmuty_collect_goods_title_all), secondGroup.getName())) {
                selectTv1.setText(ImageLoadUtils.getStringById(R.string.cmuty_eva_select));
                selectTv2.setVisibility(View.GONE);
                cancelTv.setVisibility(View.GONE);
            }
        } else {
            // With no second group only the first index is stored; curlabel2 and both info strings
            // keep their earlier values.
            mProduct.setCharacter2("");
            mProduct.setCharaterValueId2("");
            selectTv1.setMaxWidth((int) ScreenScaler.getInstance(mContext).toPixels(160.0));
            selectTv2.setVisibility(View.GONE);
            mProduct.setCurlabel1(firstIndex);
            String firstText = ImageLoadUtils.getStringById(R.string.cmuty_eva_has_select) + firstGroup.getName();
            selectTv1.setText(firstText);
            if (TextUtils.equals(ImageLoadUtils.getStringById(R.string.cmuty_collect_goods_title_all), firstGroup.getName())) {
                selectTv1.setText(ImageLoadUtils.getStringById(R.string.cmuty_eva_select));
                cancelTv.setVisibility(View.GONE);
            }
        }
        // Pending tasks are cancelled and paging reset so the label and list requests start fresh
        // under the new filter.
        cancleAllTask();
        mergeEvaTabIndex = 0;
        currentPage = 1;
        currentPageUnused = 1;
        requestTag = 3;
        getNomalLabels();
    }

    private void getTaoCanProductInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7623, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Fetches the package's products using the product code as package id and the shop id as
        // seller id; the reply builds the picker popup under JX_TASK_TAOCAN_INFO.
        if (cmtyTaoCanProductTask != null) {
            cmtyTaoCanProductTask.cancel();
        }

        cmtyTaoCanProductTask = new PackageRealInfoTask();
        cmtyTaoCanProductTask.setPackageId(mProduct.getProductCode());
        cmtyTaoCanProductTask.setSellerId(mProduct.getShopId());
        cmtyTaoCanProductTask.setId(JX_TASK_TAOCAN_INFO);
        cmtyTaoCanProductTask.setOnResultListener(this);
        cmtyTaoCanProductTask.execute();
    }

    // 获取评论列表
    private void getListInfoTask(final int pageIndex, final EvaluateProductNew product, final CmtyJuhelabelNew label, final boolean isHaveCu) {

        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageIndex), product, label, isHaveCu ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 7628, new Class[]{Integer.TYPE, EvaluateProductNew.class, CmtyJuhelabelNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Requests one page of the normal list for the given label with the unused flag false and
        // the adapter's footer flag; evaNomalListResult merges the reply according to requestTag.
        // An older request of the same kind is cancelled first.
        mContext.showLoadingView();
        position_play = -1;
        if (mEvaListProcessor != null) {
            mEvaListProcessor.cancel();
        }
        mEvaListProcessor = new ClusterReviewRequest();
        mEvaListProcessor.setId(TASK_GET_EVA_LIST_TASK_ID);
        mEvaListProcessor.setOnResultListener(this);
        mEvaListProcessor.initReview(product, label, pageIndex, "", mLayoutAdapter.isShowFooter(), false, isHaveCu);
        if (pageIndex == 1) {
            mContext.showLoadingView();
        }
        mEvaListProcessor.startRequest();
    }

    private void getUnusedListInfoTask(final int pageIndex, final EvaluateProductNew product, final CmtyJuhelabelNew label, final boolean isHaveCu) {

        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageIndex), product, label, isHaveCu ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 7636, new Class[]{Integer.TYPE, EvaluateProductNew.class, CmtyJuhelabelNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as getListInfoTask but for the unused list: unused flag true, its own task id, and
        // loading shown only for page 1. evaUnusedListResult merges the reply.
        position_play = -1;
        if (mEvaListProcessorUnused != null) {
            mEvaListProcessorUnused.cancel();
        }
        mEvaListProcessorUnused = new ClusterReviewRequest();
        mEvaListProcessorUnused.setId(TASK_GET_EVA_UNUSED_LIST_TASK_ID);
        mEvaListProcessorUnused.setOnResultListener(this);
        mEvaListProcessorUnused.initReview(product, label, pageIndex, "", mLayoutAdapter.isShowFooter(), true, isHaveCu);
        if (pageIndex == 1) {
            mContext.showLoadingView();
        }
        mEvaListProcessorUnused.startRequest();

    }

    /**
     * 从Intent中解析商品参数
     */
    private EvaluateProductNew getProduct(Intent intent) {
        // Builds a fresh product from the Intent extras. searchParams fills both label names:
        // labelName is consumed once by initDefaultIndex, while commodityLabelName is what setData
        // compares against later.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7620, new Class[]{Intent.class}, EvaluateProductNew.class);
        if (proxyResult.isSupported) {
            return (EvaluateProductNew) proxyResult.result;
        }
        EvaluateProductNew product = new EvaluateProductNew();
        product.setProductCode(intent.getStringExtra("productCode"));
        product.setShopId(intent.getStringExtra("shopId"));
        product.setSupplierCode(intent.getStringExtra("supplierCode"));
        product.setProductName(intent.getStringExtra("productName"));
        product.setGoodsType(intent.getStringExtra("goodsType"));
        product.setFaqShopCode(intent.getStringExtra("shopCode"));
        product.setPrdTypeVal(product.getProductCode());
        int prdType1 = intent.getIntExtra("prdType", 0);
        // prdType 1 becomes style and 2 package; 0, a missing extra or any other value becomes
        // general.
        product.setPrdType(prdType1 == 1 ? "style" : prdType1 == 2 ? "package" : "general");
        // cuId stays unset unless the extra is present and non-empty, which keeps the CU request
        // from starting.
        if (intent.hasExtra("cuId") && !TextUtils.isEmpty(intent.getStringExtra("cuId"))) {
            product.setCuId(intent.getStringExtra("cuId"));
        }
        product.setSelectPosition(intent.getIntExtra("selectPosition", -1));
        product.setLabelName(intent.getStringExtra("searchParams"));
        product.setCommodityLabelName(intent.getStringExtra("searchParams"));
        return product;
    }

    public void notifyAllEva(Intent intent) {
        // Forces a reload from the first tab and page without deleteAll, so views and the layout
        // manager keep their state. With a null Intent the current mProduct is reused.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7664, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null) {
            mProduct = getProduct(intent);
        }
        mergeEvaTabIndex = 0;
        currentPage = 1;
        requestTag = 3;
        isFristin = true;
        isLableShow = false;
        position_play = -1;
        //重置para
        initData();
        // The CU check comes first when both cuId and product code are known, and its reply then
        // triggers the label load; otherwise labels load directly with cuUsed false.
        if (!TextUtils.isEmpty(mProduct.getCuId()) && !TextUtils.isEmpty(mProduct.getProductCode())) {

            getCuProductInfo();
        } else {
            getNomalLabels();
        }
    }

    //销毁所有
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the adapter's map and closes the package popup; the popup is nulled so
        // showPopWindow cannot show it again.
        if (mLayoutAdapter != null) {
            mLayoutAdapter.getSatisfyDataMap().clear();
        }
        if (productPopupWindow != null) {
            productPopupWindow.dismiss();
            productPopupWindow = null;
        }
    }

    /**
     * 显示套餐选择浮窗
     */
    private void showPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens under the top container with the arrow flipped up. Writing isAutoTaoCanPop false
        // means any opening, manual or automatic, stops the automatic popup on later loads, since
        // onResult reads that value before popping up.
        if (productPopupWindow != null && !productPopupWindow.isShowing()) {
            popDownUpIv.setBackgroundResource(R.drawable.product_choose_pop_up);
            productPopupWindow.showAsDropDown(containerRl);
            SuningSP.getInstance().putPreferencesVal("isAutoTaoCanPop", false);
            StatisticsTools.setSPMClick("122", "15", "42", null, null);
        }
    }

    /**
     * 隐藏套餐选择浮窗
     */
    private void dismissPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flips the arrow back and closes the popup only if it is showing.
        if (productPopupWindow != null && productPopupWindow.isShowing()) {
            popDownUpIv.setBackgroundResource(R.drawable.product_choose_pop_down);
            productPopupWindow.dismiss();
        }
    }

    private void initProductPopWindow(PopProductGroup group) {
        // Builds the full-width package popup from the package list and wires its dismiss and
        // select listeners; each package-info reply replaces the field with a new popup.
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 7641, new Class[]{PopProductGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        productPopupWindow = new TaocanPopupWindow(mContext, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, group);

        productPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Reports the dismiss and restores the down arrow whenever the popup closes, however
            // it was closed.
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7671, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setSPMClick("122", "15", "44", null, null);
                popDownUpIv.setBackgroundResource(R.drawable.product_choose_pop_down);
            }
        });

        productPopupWindow.setSelectListener(new ProductPackageAdapter.PackageSelectListener() {
            // Marks the tapped package and unmarks the rest. Only a package that was not already
            // marked triggers a reload: row text, mProduct package fields and prdType are updated,
            // tasks are cancelled and labels reload from the first tab. Tapping the already marked
            // package just closes the popup.
            @Override
            public void onSelect(String code, String name, String prdType) {
                if (PatchProxy.proxy(new Object[]{code, name, prdType}, this, changeQuickRedirect, false, 7672, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<CmtyPopProduct> products = taoCanChooseProductInfo.getProducts();
                boolean shouldFresh = false;
                if (!products.isEmpty()) {
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).getCommodityCode().equals(code)) {
                            //已经找到
                            if (!products.get(i).isSelect()) {
                                products.get(i).setSelect(true);
                                shouldFresh = true;
                                setTaoCanSelectText(name);
                                mProduct.setSelectTaoCan(true);
                                mProduct.setSelectTaoCanId(code);
                                // An empty prdType leaves the earlier selected type in place.
                                if (!TextUtils.isEmpty(prdType)) {
                                    mProduct.setSelectPrdType(prdType);
                                }
                            }
                        } else {
                            products.get(i).setSelect(false);
                        }
                    }

                    if (shouldFresh) {
                        productPopupWindow.refreshAdapter();
                        cancleAllTask();
                        mergeEvaTabIndex = 0;
                        currentPage = 1;
                        currentPageUnused = 1;
                        requestTag = 3;
                        getNomalLabels();
                    }
                    dismissPopWindow();
                }
            }
        });

    }

    /**
     * Single entry for every request reply. Replies after the activity starts finishing, or from a
     * cancelled task, are dropped, which is what keeps stale replies out after the many cancel
     * calls.
     */
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7654, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mContext.isFinishing() || task.isCanceled()) {
            return;
        }
        // A failed default-label request shows the empty view and clears hasLoad so the same
        // product can be loaded again.
        if (task.getId() == JX_TASK_LABEL_NOMAL) {
            if (result.isSuccess()) {
                nomalLabelSuccess(result);
            } else {
                hasLoad = false;
                showEmpty();
                mContext.hideLoadingView();
            }

        } else if (task.getId() == JX_TASK_LABEL_USER) {
            // userLabelSuccess runs whether or not the user-label request succeeded; it checks
            // success itself.
            userLabelSuccess(result);
        } else if (task.getId() == TASK_GET_EVA_LIST_TASK_ID) {
            // After the second page arrives, the package popup opens by itself if package info is
            // loaded and the stored isAutoTaoCanPop flag is still true; showPopWindow then writes
            // it false.
            evaNomalListResult(task, result);
            if (result.isSuccess()) {
                //加载到第二页且有套餐信息并且未自动弹出过时，弹出套餐浮窗
                boolean isMainRun = SuningSP.getInstance().getPreferencesVal("isAutoTaoCanPop", true);
                if (currentPage == 2 && isMainRun) {
                    if (taoCanChooseProductInfo != null) {
                        showPopWindow();
                    }
                }
            }
        } else if (task.getId() == TASK_GET_EVA_UNUSED_LIST_TASK_ID) {
            // Same automatic popup rule for the unused list, keyed on currentPageUnused reaching
            // 2.
            evaUnusedListResult(task, result);
            if (result.isSuccess()) {
                //加载到第二页且有套餐信息并且未自动弹出过时，弹出套餐浮窗
                boolean isMainRun = SuningSP.getInstance().getPreferencesVal("isAutoTaoCanPop", true);
                if (currentPageUnused == 2 && isMainRun) {
                    if (taoCanChooseProductInfo != null) {
                        showPopWindow();
                        SuningSP.getInstance().putPreferencesVal("isAutoTaoCanPop", false);
                    }
                }
            }
        } else if (task.getId() == JX_TASK_CU_INFO) {

            // A true reply shows the top container and the CU box, calls the adapter's
            // setVisible(false) and reloads labels with cuUsed true; a false reply or a failure
            // hides them and loads labels with the cuUsed that initData left false.
            if (result.isSuccess()) {
                Boolean isSupport = (Boolean) result.getData();
                if (isSupport) {
                    containerRl.setVisibility(VISIBLE);
                    lineIv.setVisibility(VISIBLE);
                    cuCheckBox.setVisibility(VISIBLE);
                    mLayoutAdapter.setVisible(false);
                    updateLableHasCU(isSupport);
                } else {
                    containerRl.setVisibility(GONE);
                    lineIv.setVisibility(GONE);
                    cuCheckBox.setVisibility(GONE);
                    mLayoutAdapter.setVisible(true);
                    getNomalLabels();
                }
            } else {
                containerRl.setVisibility(GONE);
                lineIv.setVisibility(GONE);
                cuCheckBox.setVisibility(GONE);
                mLayoutAdapter.setVisible(true);
                getNomalLabels();
            }
        } else if (task.getId() == JX_TASK_SELECTPRODUCT_INFO) {
            // Style info shows the filter row: the adapter's setVisible(false) is applied and item
            // 0 redrawn, selection is reset, and the tag groups are stored with the product code
            // as subtitle and shop id as title. A failure hides the row and its icons.
            if (result.isSuccess()) {
                mLayoutAdapter.setVisible(false);
                // Redraws only when the adapter has an item to redraw.
                if (mLayoutAdapter.getItemCount() > 0) {
                    mLayoutAdapter.notifyItemChanged(0);
                }
                containerRl.setVisibility(VISIBLE);
                lineIv.setVisibility(VISIBLE);

                resetSelect();
                cmtySelectProductInfo = (EvaTagGroup) result.getData();
                cmtySelectProductInfo.setSubtitle(mProduct.getProductCode());
                cmtySelectProductInfo.setTitle(mProduct.getShopId());
            } else {
                containerRl.setVisibility(GONE);
                lineIv.setVisibility(GONE);
                selectLayout.setVisibility(GONE);
                downIv.setVisibility(GONE);
            }
        } else if (task.getId() == JX_TASK_SELECTPRODUCT_PIC) {
            // A picture reaches the dialog only when one has been created and the URL is not
            // empty.
            if (result.isSuccess()) {
                String picUrl = (String) result.getData();
                if (cmutyGeSelectProductDialog != null && !TextUtils.isEmpty(picUrl)) {
                    cmutyGeSelectProductDialog.trackSelect(picUrl);
                }
            } else {
                containerRl.setVisibility(GONE);
                lineIv.setVisibility(GONE);
            }
        } else if (task.getId() == JX_TASK_TAOCAN_INFO) {
            // Package info shows the picker row. On the first arrival, tracked by the stored
            // isTaoCanPop flag, a hint icon shows for 3000 ms and the flag is written false so it
            // does not show again; the list is then kept and the popup built.
            if (result.isSuccess()) {
                mLayoutAdapter.setVisible(false);
                if (mLayoutAdapter.getItemCount() > 0) {
                    mLayoutAdapter.notifyItemChanged(0);
                }
                containerRl.setVisibility(VISIBLE);
                lineIv.setVisibility(VISIBLE);
                resetTaoCanSelect();

                Boolean isFristIn = SuningSP.getInstance().getPreferencesVal("isTaoCanPop", true);
                if (isFristIn) {
                    popTryIv.setVisibility(View.VISIBLE);
                    SuningSP.getInstance().putPreferencesVal("isTaoCanPop", false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7667, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Skipped once the activity is finishing, so the view is not touched
                            // after the page closes.
                            if (!mContext.isFinishing()) {
                                popTryIv.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                } else {
                    popTryIv.setVisibility(View.GONE);
                }
                taoCanChooseProductInfo = (PopProductGroup) result.getData();
                initProductPopWindow(taoCanChooseProductInfo);
            } else {
                containerRl.setVisibility(GONE);
                lineIv.setVisibility(GONE);
            }
        }

    }

    /**
     * 评论获取 相关
     */
    private void getDefaultCurrentTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the title flag and gathered list, then picks currentTag from the active label's
        // counts: labelCnt above 0 gives 4; otherwise unused above 0 gives 5 when default is also
        // above 0 and 8 when not; otherwise default above 0 gives 6 and nothing gives 7. Example:
        // counts 0, 3 unused, 0 default give 8. Without labels the previous tag stays.
        setTitleShouldExport(false);
        mListAllCommodity.clear();
        if (mJuheInfo != null && mJuheInfo.getLabel() != null && !mJuheInfo.getLabel().isEmpty()) {
            CmtyJuhelabelNew mNewlabel = mJuheInfo.getLabel().get(mergeEvaTabIndex);
            int showCount = mNewlabel.getLabelCnt();
            int defaultCount = mNewlabel.getLabelDefaultCnt();
            int unUsedCount = mNewlabel.getLabelUnusedCnt();
            if (showCount > 0) {
                currentTag = 4;
            } else if (unUsedCount > 0) {
                if (defaultCount > 0) {
                    currentTag = 5;
                } else {
                    currentTag = 8;
                }
            } else if (defaultCount > 0) {
                currentTag = 6;
            } else {
                currentTag = 7;
            }
        }
    }

    /**
     * List mode of the active tab as set by getDefaultCurrentTag: 4 normal list, 5 and 8 unused
     * list, 6 and 7 no request. Starts at 4.
     */
    private int currentTag = 4;

    /**
     * 缺几种情况
     * 1、有数据不需要有标题
     * 2、有默认数据没有未用数据 增一个number标题
     * 3、有默认数据有未用数据 增加标题+未用标题
     * 4、没有默认数据只有未用数据的情况 只需要加未用标题
     * 5、无数据情况不需要加标题
     */
    private void loadRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7638, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Pull refresh re-derives the mode and starts over: mode 4 reloads normal page 1 with
        // requestTag 1, modes 5 and 8 reload unused page 1, mode 6 rebuilds the header with the
        // unused title and mode 7 empties the list. In 6 and 7 the indicators are closed here
        // since no request follows.
        getDefaultCurrentTag();
        if (currentTag == 4) {
            setTitleShouldExport(false);
            setShouldHideUnusedTitle(false);
            if (mJuheInfo != null && mJuheInfo.getLabel() != null && !mJuheInfo.getLabel().isEmpty()) {
                requestTag = 1;
                currentPage = 1;
                getListInfoTask(currentPage, mProduct, mJuheInfo.getLabel().get(mergeEvaTabIndex), cuUsed);
            }
        } else if (currentTag == 8) {
            setTitleShouldExport(true);
            setShouldHideUnusedTitle(true);
            //默认内容为空
            mListAllCommodity.clear();
            if (mJuheInfo != null && mJuheInfo.getLabel() != null && !mJuheInfo.getLabel().isEmpty()) {
                currentPageUnused = 1;
                getUnusedListInfoTask(currentPageUnused, mProduct, mJuheInfo.getLabel().get(mergeEvaTabIndex), cuUsed);
            }

        } else if (currentTag == 5) {
            setTitleShouldExport(true);
            setShouldHideUnusedTitle(true);
            //默认内容为空
            mListAllCommodity.clear();
            if (mJuheInfo != null && mJuheInfo.getLabel() != null && !mJuheInfo.getLabel().isEmpty()) {
                currentPageUnused = 1;
                getUnusedListInfoTask(currentPageUnused, mProduct, mJuheInfo.getLabel().get(mergeEvaTabIndex), cuUsed);
            }
        } else if (currentTag == 6) {
            setTitleShouldExport(true);
            setShouldHideUnusedTitle(false);
            mRefreshLoadRestoreRecyclerView.completeRefresh(true);
            mRefreshLoadRestoreRecyclerView.completeLoad(true);
            mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(false);
            addTopLabel();
            //加未用标题
            addUnusedTitle();
            mLayoutAdapter.getSatisfyDataMap().clear();
        } else if (currentTag == 7) {
            setTitleShouldExport(true);
            setShouldHideUnusedTitle(false);
            mRefreshLoadRestoreRecyclerView.completeRefresh(true);
            mRefreshLoadRestoreRecyclerView.completeLoad(true);
            mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(false);
            mLayoutAdapter.setItems((List) null);
            mLayoutAdapter.getSatisfyDataMap().clear();
        }
    }

    /**
     * Exposed through isShouldHideUnusedTitle; true in modes 5 and 8, false otherwise.
     */
    private boolean shouldHideUnusedTitle = false;

    /**
     * 标头显示逻辑
     */
    private boolean titleShouldExport = false;

    /**
     * Advances the page of whichever list the mode uses: mode 4 sets requestTag 2 and requests the
     * next normal page, modes 5 and 8 the next unused page, and modes 6 and 7 do nothing. A failed
     * page is stepped back in the result handlers, so the next pull retries it.
     */
    private void loadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentTag == 4) {
            if (mJuheInfo != null && mJuheInfo.getLabel() != null && !mJuheInfo.getLabel().isEmpty()) {
                requestTag = 2;
                currentPage++;
                getListInfoTask(currentPage, mProduct, mJuheInfo.getLabel().get(mergeEvaTabIndex), cuUsed);
            }
        } else if (currentTag == 8 || currentTag == 5) {
            if (mJuheInfo != null && mJuheInfo.getLabel() != null && !mJuheInfo.getLabel().isEmpty()) {
                currentPageUnused++;
                getUnusedListInfoTask(currentPageUnused, mProduct, mJuheInfo.getLabel().get(mergeEvaTabIndex), cuUsed);
            }
        }
    }

    /**
     * Switches the active tab to the unused list from page 1 in mode 5 and asks for a scroll of
     * 100 scaled units once that page lands. Requires mJuheInfo with a label at mergeEvaTabIndex.
     */
    public void getUnusedList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleShouldExport(true);
        currentPageUnused = 1;
        currentTag = 5;
        getUnusedListInfoTask(currentPageUnused, mProduct, mJuheInfo.getLabel().get(mergeEvaTabIndex), cuUsed);
        shouldScrollBy = true;
    }

    /**
     * title 头部相关增加方法
     */

    public void addTopLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7655, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Empties the adapter and makes mJuheInfo its first item, so any title, divider or review
        // appended later follows the label header.
        mLayoutAdapter.clearData();
        ArrayList<ItemType> labInfo = new ArrayList<>();
        labInfo.add(mJuheInfo);
        mLayoutAdapter.appendData(labInfo);
        isLableShow = true;

    }

    /**
     * Appends a title item for the active label's search param at most once, since any
     * TitleItemType already in the adapter stops it. Used when the first unused page of a mode-8
     * tab fails.
     */
    public void addEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mJuheInfo != null && !mJuheInfo.getLabel().isEmpty() && mJuheInfo.getLabel().size() > mergeEvaTabIndex) {
            if (!mLayoutAdapter.getDataList().isEmpty()) {
                for (int pos = 0; pos < mLayoutAdapter.getDataList().size(); pos++) {
                    ItemType type = mLayoutAdapter.getDataList().get(pos);
                    if (type instanceof ItemType.TitleItemType) {
                        //已添加过则不重复添加
                        return;
                    }
                }
            }
            ArrayList<ItemType> appendList = new ArrayList<>();
            ItemType.TitleItemType item = new ItemType.TitleItemType(mJuheInfo.getLabel().get(mergeEvaTabIndex).getSearchParam());
            appendList.add(item);
            mLayoutAdapter.appendData(appendList);
        }

    }

    /**
     * 分割线尾部
     */
    public void addDuang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Appends a divider at the end, but only when some review has been gathered.
        if (mListAllCommodity != null && !mListAllCommodity.isEmpty()) {
            ArrayList<ItemType> appendList = new ArrayList<>();
            ItemType.DividerItemType dItem = new ItemType.DividerItemType();
            appendList.add(dItem);
            mLayoutAdapter.appendData(appendList);
        }
    }

    /**
     * 未用标题
     */
    public void addUnusedTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Appends the active label itself as the unused title item; nothing happens without label
        // info or when the index is out of range.
        if (mJuheInfo == null || mJuheInfo.getLabel().isEmpty() || !(mJuheInfo.getLabel().size() > mergeEvaTabIndex)) {
            return;
        }
        ArrayList<ItemType> addList = new ArrayList<>();
        CmtyJuhelabelNew label = mJuheInfo.getLabel().get(mergeEvaTabIndex);
        addList.add(label);
        mLayoutAdapter.appendData(addList);

    }

    /**
     * 普通列表尾部
     */
    public void addNomalEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7659, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Ends a complete normal list. With unused reviews it adds only the unused title; without
        // them it adds the unused title when default reviews exist, then the divider. Example:
        // unused 0 and default 2 give title then divider; unused 0 and default 0 give only the
        // divider.
        if (mJuheInfo == null || mJuheInfo.getLabel().isEmpty() || !(mJuheInfo.getLabel().size() > mergeEvaTabIndex)) {
            return;
        }

        CmtyJuhelabelNew label = mJuheInfo.getLabel().get(mergeEvaTabIndex);
        //列表+未用
        int unUsedCount = label.getLabelUnusedCnt();
        if (unUsedCount > 0) {
            addUnusedTitle();
        } else {
            int defaultCount = label.getLabelDefaultCnt();
            if (defaultCount > 0) {
                addUnusedTitle();
            }
            addDuang();
            //无未用
        }
    }

    /**
     * Swaps the empty layout out for the list.
     */
    private void hideEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ll_list_empty.setVisibility(GONE);
        mRefreshLoadRestoreRecyclerView.setVisibility(VISIBLE);
    }

    /**
     * Swaps the list out for the empty layout; used when label loading fails or returns no labels.
     */
    private void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ll_list_empty.setVisibility(VISIBLE);
        mRefreshLoadRestoreRecyclerView.setVisibility(GONE);

    }


    /**
     * Merges one normal-list page by requestTag, sets items, decides on load more, then redraws.
     * Load more stays on while the gathered count is below the label's labelCnt; once it is
     * reached the list end items are added. Example: labelCnt 25 with pages of 10 keeps load more
     * on at 10 and 20 and turns it off at 30.
     */
    private void evaNomalListResult(SuningNetTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7631, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext.hideLoadingView();
        // The adapter gets the requested page number even when the reply fails.
        mLayoutAdapter.setPageIndex(currentPage);
        if (result.isSuccess()) {
            List<CmtyListItemNomalNew> commodityBeenList = (List<CmtyListItemNomalNew>) result.getData();
            //获取默认内容的数量
            int showCount = 0;
            // showCount stays 0 when the tab index is out of range, which turns load more off.
            if (mJuheInfo.getLabel() != null && mJuheInfo.getLabel().size() > 0 && mergeEvaTabIndex < mJuheInfo.getLabel().size()) {
                CmtyJuhelabelNew label = mJuheInfo.getLabel().get(mergeEvaTabIndex);
                showCount = label.getLabelCnt();
            }
            List<CmtyListItemNomalNew> userList = new ArrayList<>();
            // Refresh and fresh load pass true as the first addItems flag; getDefaultCurrentTag
            // already emptied the gathered list before these requests.
            if (requestTag == 1) {
                mRefreshLoadRestoreRecyclerView.completeRefresh(true);
                if (commodityBeenList != null && commodityBeenList.size() > 0) {
                    userList = mLayoutAdapter.addItems(commodityBeenList, true, false);
                    mListAllCommodity.addAll(userList);
                } else {
                    mListAllCommodity.clear();
                }
                mLayoutAdapter.getSatisfyDataMap().clear();
            } else if (requestTag == 2) {
                // Load more appends the reply, passing false as the first addItems flag.
                mRefreshLoadRestoreRecyclerView.completeLoad(true);
                if (commodityBeenList != null && commodityBeenList.size() > 0) {
                    userList = mLayoutAdapter.addItems(commodityBeenList, false, false);
                    mListAllCommodity.addAll(userList);
                }

            } else if (requestTag == 3) {
                if (commodityBeenList != null && commodityBeenList.size() > 0) {
                    userList = mLayoutAdapter.addItems(commodityBeenList, true, false);
                    mListAllCommodity.addAll(userList);
                } else {
                    mListAllCommodity.clear();
                }
                mLayoutAdapter.getSatisfyDataMap().clear();
            }
            // The items returned by addItems are appended to the adapter data, and setItems
            // receives the whole gathered list.
            mLayoutAdapter.appendData(userList);
            mLayoutAdapter.setItems(mListAllCommodity);

            if (mListAllCommodity != null && mListAllCommodity.size() < showCount) {
                mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(true);
            } else {
                mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(false);
                addNomalEnd();
            }

        } else {
            // On failure a refresh or fresh load empties the items, while load more keeps what was
            // shown and steps currentPage back: a failed page 3 leaves currentPage at 2, so the
            // next pull asks for page 3 again.
            if (requestTag == 1) {
                mLayoutAdapter.setItems((List) null);
                mRefreshLoadRestoreRecyclerView.completeRefresh(true);
                mLayoutAdapter.getSatisfyDataMap().clear();

            } else if (requestTag == 2) {
                mRefreshLoadRestoreRecyclerView.completeLoad(true);
                if (currentPage > 1) {
                    currentPage--;
                } else {
                    currentPage = 1;
                }
            } else if (requestTag == 3) {
                mLayoutAdapter.setItems((List) null);
                mLayoutAdapter.getSatisfyDataMap().clear();
            }
        }
        // RecyclerView rejects adapter notifications while it is computing layout, so in that case
        // the redraw is posted 500 ms later.
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7669, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mLayoutAdapter.notifyDataSetChanged();
                }
            }, 500);

        } else {
            mLayoutAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Merges one unused-list page. Both indicators are closed first whatever the outcome. The load
     * more limit is the label's unused count plus labelCnt; for example 0 normal and 12 unused
     * stop load more once 12 items are gathered, then end items are added.
     */
    private void evaUnusedListResult(SuningNetTask task, SuningNetResult result){
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7632, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        mContext.hideLoadingView();
        mRefreshLoadRestoreRecyclerView.completeRefresh(true);
        mRefreshLoadRestoreRecyclerView.completeLoad(true);
        if (result.isSuccess()) {
            List<CmtyListItemNomalNew> commodityBeenList = (List<CmtyListItemNomalNew>) result.getData();
            //获取未用内容与默认内容的数量之和
            int showCount = 0;
            if (mJuheInfo.getLabel() != null && mJuheInfo.getLabel().size() > 0 && mergeEvaTabIndex < mJuheInfo.getLabel().size()) {
                CmtyJuhelabelNew label = mJuheInfo.getLabel().get(mergeEvaTabIndex);
                showCount = label.getLabelUnusedCnt();
            }
            if (mJuheInfo.getLabel() != null && mJuheInfo.getLabel().size() > 0 && mergeEvaTabIndex < mJuheInfo.getLabel().size()) {
                CmtyJuhelabelNew label = mJuheInfo.getLabel().get(mergeEvaTabIndex);
                showCount += label.getLabelCnt();
            }
            List<CmtyListItemNomalNew> userList = new ArrayList<>();
            /**
             * 加标题 在未用列表第一页的情况下
             */
            boolean shouldAddTitle = false;
            // shouldAddTitle is true only for the first unused page of a mode 5 or 8 tab with
            // nothing gathered yet, and is passed as both addItems flags; the single ampersands
            // evaluate all three checks.
            if ((currentTag == 5 || currentTag == 8) & currentPageUnused == 1 & mListAllCommodity.isEmpty()) {
                shouldAddTitle = true;
            }
            if (commodityBeenList != null && commodityBeenList.size() > 0) {
                userList = mLayoutAdapter.addItems(commodityBeenList, shouldAddTitle, shouldAddTitle);
                mListAllCommodity.addAll(userList);
            }
            mLayoutAdapter.appendData(userList);
            mLayoutAdapter.setItems(mListAllCommodity);

            if (mListAllCommodity != null && mListAllCommodity.size() < showCount) {
                mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(true);

            } else {
                mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(false);
                /**
                 * 列表刷新尾部
                 */
                if (currentTag == 5) {
                    CmtyJuhelabelNew label = mJuheInfo.getLabel().get(mergeEvaTabIndex);
                    int defaultCount = label.getLabelCnt();

                    int defaultCount1 = label.getLabelDefaultCnt();
                    int unusedCount = label.getLabelUnusedCnt();

                    // In mode 5 the unused title is added at the end only when labelCnt is 0 while
                    // both default and unused counts are positive; getUnusedList can enter mode 5
                    // with other counts.
                    if ((defaultCount == 0) && (defaultCount1 > 0) && unusedCount > 0) {
                        addUnusedTitle();
                    }
                }
                // The divider follows in every mode once the list is complete, provided something
                // was gathered.
                addDuang();
            }

        } else {
            // A failed first page of a mode-8 tab with nothing gathered still gets its title
            // through addEmpty; the page counter then steps back as in the normal list.
            if (currentTag == 8 & currentPageUnused == 1 & mListAllCommodity.isEmpty()) {
                addEmpty();

            }

            if (currentPageUnused > 1) {
                currentPageUnused--;
            } else {
                currentPageUnused = 1;
            }
        }

        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7670, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mLayoutAdapter.notifyDataSetChanged();
                }
            }, 500);

        } else {
            mLayoutAdapter.notifyDataSetChanged();
        }

        // Applies the scroll requested by getUnusedList once, after this reply, then clears the
        // request.
        if (shouldScrollBy) {
            mRecyclerView.scrollBy(0, (int) ScreenScaler.getInstance(mContext).toPixels(100));
            shouldScrollBy = false;
        }

    }

    /**
     * Stores the default labels and, on the first load of a product, starts the style or package
     * request. A style product with any reviews asks for style info; a package product asks for
     * package info when normal or unused totals are positive and the enabled check passes; no
     * reviews at all hide the select row. User labels are fetched next.
     */
    private void nomalLabelSuccess(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7629, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        CmtyJuHeCuLabelsInfoNew data = (CmtyJuHeCuLabelsInfoNew) result.getData();
        // A null reply or one with no labels shows the empty view and stops the chain; mJuheInfo
        // keeps its previous value.
        if (data != null && !data.getLabel().isEmpty()) {
            mJuheInfo = data;

            if (isFristin) {
                if (mJuheInfo.getTotalAll() > 0) {
                    if (mProduct.getPrdType().equals("style")) {
                        //show产品选项
                        getSelectEvaProductInfo();
                    } else if (mProduct.getPrdType().equals("package")) {
                        // 只要有未用的或者有default 字段就有展示
                        if ((mJuheInfo.getTotalNomal() > 0 || mJuheInfo.getTotalUnused() > 0) &&
                                (ImageLoadUtils.isReviewTcsxEnabled(mContext))) {
                            getTaoCanProductInfo();
                        }
                    }
                } else {
                    //totalall =0 不展示底部icon
                    selectLayout.setVisibility(GONE);
                    downIv.setVisibility(GONE);
                }
            }
            isFristin = false;
            getUserLabels();
        } else {
            showEmpty();
            mContext.hideLoadingView();
        }
    }

    /**
     * Completes the label chain: merges user labels on success, picks the start tab with
     * initDefaultIndex, passes labels and score to the adapter, rebuilds the header and calls
     * loadNomal for that tab. A failed user-label reply still continues with the default labels
     * alone.
     */
    private void userLabelSuccess(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7630, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is shown before the reply is checked, so even a failed user-label reply leaves
        // the list visible.
        hideEmpty();
        if (result.isSuccess()) {
            ArrayList<CmtyJuhelabelNew> userLabelInfo = (ArrayList<CmtyJuhelabelNew>) result.getData();
            if (!userLabelInfo.isEmpty()) {
                mJuheInfo.getLabel().addAll(userLabelInfo);
            }
        }

        mContext.hideLoadingView();
        // Without labels there is nothing to show, so the chain stops after hiding the loading
        // view.
        if (mJuheInfo == null || mJuheInfo.getLabel().isEmpty()) {
            return;
        }
        // Keeps the label list for updateLabeItem.
        mergeEvaToplabels = mJuheInfo.getLabel();
        goodRate = mJuheInfo.getGoodRate();

        initDefaultIndex();
        mLayoutAdapter.setLabels(mJuheInfo.getLabel());
        mLayoutAdapter.setScore(goodRate);
        // The rate is cut to an int before formatting, so 97.8 shows as 97.
        String goodRateStr = MessageFormat.format(getResources().getString(R.string.cmuty_eva_percent), (int) goodRate);
        goodRateTv.setText(goodRateStr);
        mLayoutAdapter.setLabelPosition(mergeEvaTabIndex);
        addTopLabel();
        if (mRecyclerView.isComputingLayout()) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7668, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mLayoutAdapter.notifyDataSetChanged();
                }
            }, 500);

        } else {
            mLayoutAdapter.notifyDataSetChanged();
        }
        // The tab index comes from initDefaultIndex, which only picks positions inside the label
        // list.
        if (mJuheInfo.getLabel() != null && !mJuheInfo.getLabel().isEmpty()) {
            // 展开评论列表
            loadNomal(mJuheInfo.getLabel().get(mergeEvaTabIndex), mergeEvaTabIndex, cuUsed, currentExport);
        }
    }

    /**
     * Expand flag for the adapter; initDefaultIndex sets it true unless a requested label other
     * than total was found, and loadNomal stores whatever its caller passes.
     */
    private boolean currentExport;

    /**
     * Picks the starting tab from mProduct's labelName, matched against each label's search param.
     * With labels total, good, bad: bad gives index 2 with expand off, total gives 0 with expand
     * on, and an unknown name keeps 0 with expand on. labelName is cleared afterwards, so the
     * choice applies only once.
     */
    private void initDefaultIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mergeEvaTabIndex = 0;
        currentExport = true;
        // No requested label means the first tab, expanded.
        if (TextUtils.isEmpty(mProduct.getLabelName())) {
            return;
        }
        int labelSize = mJuheInfo.getLabel().size();
        String judheCharacter;
        for (int i = 0; i < labelSize; i++) {
            CmtyJuhelabelNew label = mJuheInfo.getLabel().get(i);
            judheCharacter = label.getSearchParam();
            if (TextUtils.equals(mProduct.getLabelName(), judheCharacter)) {
                mergeEvaTabIndex = i;
                currentExport = false;
                if (TextUtils.equals("total", mProduct.getLabelName())) {
                    currentExport = true;
                }
                break;
            }
        }
        mProduct.setLabelName("");
    }

    /**
     * Switches to a tab and starts its content: stores the search param, index and expand flag,
     * sets the footer, then derives the mode. Mode 4 requests normal page 1 as a fresh load, modes
     * 5 and 8 rebuild the header and request unused page 1, mode 6 shows only the header and
     * unused title, and mode 7 empties the list, closing the indicators since no request follows.
     */
    private void loadNomal(CmtyJuhelabelNew label, int position, boolean isHaveCu, boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{label, Integer.valueOf(position), isHaveCu ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), isExpand ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 7639, new Class[]{CmtyJuhelabelNew.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentLabelSearchParam = label.getSearchParam();
        mergeEvaTabIndex = position;
        currentExport = isExpand;
        mLayoutAdapter.setLabelPosition(mergeEvaTabIndex);
        mLayoutAdapter.setExpanded(isExpand);
        // The footer flag must be set before the list request, which reads it from the adapter.
        updateLabeItem();
        getDefaultCurrentTag();
        if (currentTag == 4) {
            //调取加载默认展示，拼接视图
            setTitleShouldExport(false);
            setShouldHideUnusedTitle(false);
            requestTag = 3;
            currentPage = 1;
            getListInfoTask(currentPage, mProduct, label, isHaveCu);
        } else if (currentTag == 5 || currentTag == 8) {
            setTitleShouldExport(true);
            setShouldHideUnusedTitle(true);
            currentPageUnused = 1;
            addTopLabel();
            getUnusedListInfoTask(currentPageUnused, mProduct, label, isHaveCu);
        } else if (currentTag == 6) {
            setTitleShouldExport(true);
            setShouldHideUnusedTitle(false);
            mRefreshLoadRestoreRecyclerView.completeRefresh(true);
            mRefreshLoadRestoreRecyclerView.completeLoad(true);
            mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(false);
            addTopLabel();
            //加未用标题
            addUnusedTitle();
            mLayoutAdapter.getSatisfyDataMap().clear();
        } else if (currentTag == 7) {
            setTitleShouldExport(true);
            setShouldHideUnusedTitle(false);
            mRefreshLoadRestoreRecyclerView.completeRefresh(true);
            mRefreshLoadRestoreRecyclerView.completeLoad(true);
            mRefreshLoadRestoreRecyclerView.setPullLoadEnabled(false);
            mLayoutAdapter.setItems((List) null);
            mLayoutAdapter.getSatisfyDataMap().clear();
        }
    }

    /**
     * 根据当前标签是否为晒单标签更新适配器状态
     */
    private void updateLabeItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter footer is on only when the active label's search param is sunBurn; a missing
        // list, out-of-range index, null label or null param turns it off.
        if (mergeEvaToplabels == null || mergeEvaToplabels.isEmpty() || mergeEvaTabIndex >= mergeEvaToplabels.size()
                || mergeEvaToplabels.get(mergeEvaTabIndex) == null
                || mergeEvaToplabels.get(mergeEvaTabIndex).getSearchParam() == null || !"sunBurn".equals(mergeEvaToplabels.get(mergeEvaTabIndex).getSearchParam())) {
            mLayoutAdapter.setShowFooter(false);
        } else {
            mLayoutAdapter.setShowFooter(true);
        }
    }

    /**
     * 更新当前标签
     *
     * @param isHaveTag 是否使用cu
     */
    public void updateLableHasCU(boolean isHaveTag) {
        if (PatchProxy.proxy(new Object[]{isHaveTag ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 7661, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the CU choice, refreshes the adapter header flags and reloads from the first tab
        // and page. Called from the check box and from a true CU reply.
        cuUsed = isHaveTag;
        mLayoutAdapter.setHeaderFlags(showCheckBox, cuUsed);
        mergeEvaTabIndex = 0;
        currentPage = 1;
        currentPageUnused = 1;
        requestTag = 3;

        getNomalLabels();
    }

    /**
     * Handles a tab tap from the adapter: reports a click code for the label, stores its search
     * param as commodityLabelName for later comparison in setData, then loads the tab through
     * loadNomal. A null label is ignored.
     */
    @Override
    public void upateLable(CmtyJuhelabelNew label, int position, boolean isHaveTag, boolean isExpand) {
        if (PatchProxy.proxy(new Object[]{label, Integer.valueOf(position), isHaveTag ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), isExpand ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 7660, new Class[]{CmtyJuhelabelNew.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (label == null) {
            return;
        }
        // Known search params map to fixed codes, such as sunBurn to 3 and newest to 16; any other
        // label reports its own spm index.
        String spmB = label.getSearchParam();
        if (TextUtils.equals(spmB, "total")) {
            spmB = "2";
        } else if (TextUtils.equals(spmB, "sunBurn")) {
            spmB = "3";
        } else if (TextUtils.equals(spmB, "picFlag")) {
            spmB = "4";
        } else if (TextUtils.equals(spmB, "good")) {
            spmB = "5";
        } else if (TextUtils.equals(spmB, "normal")) {
            spmB = "6";
        } else if (TextUtils.equals(spmB, "bad")) {
            spmB = "7";
        } else if (TextUtils.equals(spmB, "again")) {
            spmB = "8";
        } else if (TextUtils.equals(spmB, "smallVideo")) {
            spmB = "9";
        } else if (TextUtils.equals(spmB, "install")) {
            spmB = "10";
        } else if (TextUtils.equals(spmB, "newest")) {
            spmB = "16";
        } else {
            spmB = String.valueOf(label.getSpmIndex());
        }
        if (!TextUtils.isEmpty(spmB)) {
            // The reported product id is the chosen package id while a package is selected,
            // otherwise the product code.
            CommunityStatistics.reportComClickWithElement("122", "15", spmB, "label", "prdid", mProduct.isSelectTaoCan() ? mProduct.getSelectTaoCanId() : mProduct.getProductCode(), "shopid", mProduct.getShopId(), "text", label.getLabelName());
        }
        mProduct.setCommodityLabelName(label.getSearchParam());
        loadNomal(label, position, isHaveTag, isExpand);
    }

    /**
     * Entry point for a new Intent. A missing product, one not yet loaded, or a different one as
     * judged by EvaluateProductNew.equals leads to a full reset and reload. For the same product,
     * a label name in the Intent forces the same full reload when a package, style or checked CU
     * box is active, and otherwise switches tabs in place.
     */
    public void setData(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7649, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data != null) {
            EvaluateProductNew product = getProduct(data);
            // Full reload path: deleteAll clears views and state, initData makes a new adapter,
            // then the CU check or label load starts as in notifyAllEva.
            if (mProduct == null || !hasLoad || !product.equals(mProduct)) {
                //重置para
                if (data != null) {
                    mProduct = getProduct(data);
                }
                deleteAll();
                initData();
                if (!TextUtils.isEmpty(mProduct.getCuId()) && !TextUtils.isEmpty(mProduct.getProductCode())) {
                    getCuProductInfo();
                } else {
                    getNomalLabels();
                }
                delReviewHelper = new CommunityClickHandler(mContext);
            } else {
                if (!TextUtils.isEmpty(product.getCommodityLabelName())) {
                    // The CU box counts only when it is visible and checked.
                    boolean isHaveTag = cuCheckBox != null && cuCheckBox.getVisibility() == VISIBLE && cuCheckBox.isChecked();
                    if (mProduct.isSelectTaoCan() || mProduct.isSelecTZM() || isHaveTag) {
                        if (data != null) {
                            mProduct = getProduct(data);
                        }
                        deleteAll();
                        initData();
                        if (!TextUtils.isEmpty(mProduct.getCuId()) && !TextUtils.isEmpty(mProduct.getProductCode())) {

                            getCuProductInfo();
                        } else {
                            getNomalLabels();
                        }
                        delReviewHelper = new CommunityClickHandler(mContext);
                    } else {
                        // In-place tab switch, only when labels are loaded, the index is valid and
                        // the requested label differs from the active one: initDefaultIndex finds
                        // the tab, the header is rebuilt and loadNomal loads it without fetching
                        // labels again.
                        if (mJuheInfo != null && !mJuheInfo.getLabel().isEmpty() && mergeEvaTabIndex < mJuheInfo.getLabel().size()
                                && !TextUtils.equals(product.getCommodityLabelName(), mJuheInfo.getLabel().get(mergeEvaTabIndex).getSearchParam())) {
                            mProduct.setLabelName(product.getCommodityLabelName());
                            initDefaultIndex();
                            mLayoutAdapter.setLabelPosition(mergeEvaTabIndex);
                            // 设置评价组件数据
                            addTopLabel();
                            if (mRecyclerView.isComputingLayout()) {
                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7684, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        mLayoutAdapter.notifyDataSetChanged();
                                    }
                                }, 500);

                            } else {
                                mLayoutAdapter.notifyDataSetChanged();
                            }
                            if (mJuheInfo.getLabel() != null && !mJuheInfo.getLabel().isEmpty()) {
                                // 展开评论列表
                                loadNomal(mJuheInfo.getLabel().get(mergeEvaTabIndex), mergeEvaTabIndex, cuUsed, currentExport);
                            }
                        }
                    }
                }
                // The Intent's label name is remembered in every same-product case, even when
                // empty.
                mProduct.setCommodityLabelName(product.getCommodityLabelName());
            }
        }
    }

    /**
     * Returns the view to a blank state before a full reload: cancels tasks, resets paging, tabs
     * and flags, empties the adapter, installs a new layout manager with its own scroll listener
     * and hides the filter rows and up icon.
     */
    private void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancleAllTask();

        requestTag = 3;
        mergeEvaToplabels.clear();
        currentPage = 1;
        cuUsed = false;
        currentPageUnused = 1;
        isLableShow = false;
        position_play = -1;
        goodRate = 0;

        mergeEvaTabIndex = 0;
        currentExport = false;
        isFristin = true;
        if (mLayoutAdapter != null) {
            mLayoutAdapter.clearData();
            mLayoutAdapter.notifyDataSetChanged();
        }
        // A new manager drops old span assignments and scroll position; the listener below reads
        // the sglm field, so it always works on the newest manager.
        sglm = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        sglm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(sglm);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 7673, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                sglm.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 7674, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                mDistanceTotal = mDistanceTotal + dy;
                if (mDistanceTotal > mContext.getScreenHeight() * 2) {
                    if (vUpIcon != null) {
                        vUpIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (vUpIcon != null) {
                        vUpIcon.setVisibility(View.GONE);
                    }
                }
            }
        });


        //选择浮窗初始化
        selectLayout.setVisibility(View.GONE);
        // If the box was checked, unchecking it fires its listener, which, unless the click counts
        // as rapid, cancels tasks and calls updateLableHasCU(true).
        if (cuCheckBox != null) {
            cuCheckBox.setChecked(false);
        }

        popSelectContaienr.setVisibility(View.GONE);
        containerRl.setVisibility(GONE);
        // The scroll total returns to 0 with the icon hidden, matching the list's new top
        // position.
        mDistanceTotal = 0;
        vUpIcon.setVisibility(View.GONE);
    }


    public void setTabChangeListener(TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * Pull-to-refresh callback; restarts the active tab through loadRefresh.
     */
    @Override
    public void onRefresh(Object object) {

        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 7651, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        loadRefresh();
    }


    /**
     * Pull-to-load callback; continues the active list through loadMore.
     */
    @Override
    public void onLoad(Object object) {

        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 7650, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        loadMore();

    }

    /**
     * Drops the tab change listener; unlike onDestroy it leaves the adapter and popup untouched.
     */
    public void destroy() {
        this.tabChangeListener = null;
    }

    /**
     * Null until setData has done a full reload.
     */
    public CommunityClickHandler getDelReviewHelper() {
        return delReviewHelper;
    }

    /**
     * Net vertical scroll in pixels since the last reset, kept by the scroll listeners to show or
     * hide the up icon.
     */
    private int mDistanceTotal;

    /**
     * Set false for mode 4 and true for the other modes and by getUnusedList.
     */
    public boolean isTitleShouldExport() {
        return titleShouldExport;
    }

    public void setTitleShouldExport(boolean titleShouldExport) {
        this.titleShouldExport = titleShouldExport;
    }

    public boolean isShouldHideUnusedTitle() {
        return shouldHideUnusedTitle;
    }

    public void setShouldHideUnusedTitle(boolean shouldHideUnusedTitle) {
        this.shouldHideUnusedTitle = shouldHideUnusedTitle;
    }

    /**
     * True while reviews load with CU on; the check box shows the opposite checked state.
     */
    public boolean isCuUsed() {
        return cuUsed;
    }

}
