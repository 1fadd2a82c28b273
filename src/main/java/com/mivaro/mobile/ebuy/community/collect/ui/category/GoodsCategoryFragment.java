/*
 * Shows one category of a user's collected goods as a two-column paged list, and lets the user
 * select goods and cancel them from the collection. The shared page field picks the result
 * handler: onResult treats a response as a first page when page is 1, and as an appended page
 * otherwise. Selection state is held in selectedGoods, allSelected, totalCount and the per-item
 * checked flags, and the select-all box, cancel button and adapter are kept in step with it. The
 * "recommend" category never sends a load request. The bottom edit bar and activity listener
 * registration exist only for categories other than "recommend" and "subscriber".
 */
package com.mivaro.mobile.ebuy.community.collect.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectListAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RestoreRecycleView;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapGridLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectRecyclerView;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.DividerItemDecoration;
import com.mivaro.mobile.ebuy.community.favorite.request.FetchCollectRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides handling its own clicks, this fragment is the pull-to-refresh and load-more target, the
 * network result listener, and the tab callback that the hosting CollectActivity drives for edit
 * mode.
 */
public class GoodsCategoryFragment extends LazyLoadFragment
        implements CompoundButton.OnCheckedChangeListener,
        CollectListAdapter.OnGoodsCheckedListener,
        IPullAction.OnRefreshListener, IPullAction.OnLoadListener,
        SuningNetTask.OnResultListener ,CollectActivity.TabCallback{
    /**
     * Read from the "tag" argument in onAttach; its value decides page size, load-more, edit bar
     * and whether loads are sent.
     */
    protected String category;
    protected CollectRecyclerView pullRecyclerView;
    protected CollectListAdapter adapter;
    /**
     * Last page number requested. It is reset to 1 before a refresh and incremented before a
     * next-page load, so onResult can tell which handler applies.
     */
    protected int page;

    private View bottomBar;
    private TextView cancelButton;

    /**
     * The same list instance is handed to the adapter in initView, so clearing it in
     * handleFirstPage empties the adapter's starting data too.
     */
    private final List<MultipleItem> items = new ArrayList<>();
    private CheckBox selectAllBox;
    private boolean allSelected;
    /**
     * Count of goods loaded so far. onItemChecked compares it with the selection size to decide
     * whether everything is selected.
     */
    private int totalCount = 0;
    private View rootView;
    private List<GoodsCollect> selectedGoods = new ArrayList<>();
    protected final FetchCollectRequest.Query query = new FetchCollectRequest.Query()
            .setPageNo(1)
            .withKeyword("")
            .withSort("");
    private RestoreRecycleView recycleView;

    private DividerItemDecoration divider;

    private View backToTopView;
    /**
     * Running sum of vertical scroll deltas. It is reset only by the back-to-top click, not by a
     * refresh.
     */
    private int scrollY;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollY = scrollY + dy;
            // With a screen height of 1920 the back-to-top view appears once the list has scrolled
            // more than 3840 pixels down, and hides again when scrolling back under that.
            if (scrollY > getScreenHeight() * 2) {
                if (backToTopView != null) {
                    backToTopView.setVisibility(View.VISIBLE);
                }
            } else {
                if (backToTopView != null) {
                    backToTopView.setVisibility(View.GONE);
                }
            }
        }
    };

    private void updateCancelButton() {
        if (cancelButton != null) {
            // Cancelling needs at least one selected good, so the button is disabled whenever the
            // selection is empty.
            cancelButton.setEnabled(!selectedGoods.isEmpty());
        }
    }

    private void reloadFirstPage() {
        if (!"recommend".equals(category)) {
            // Resetting page to 1 before the request makes onResult route the response to
            // handleFirstPage.
            loadCollects(query.setPageNo(page = 1));
        }
    }

    private void resetAdapter() {
        if (adapter != null) {
            adapter.setRowCount(0);
        }
    }

    private void clearSelection() {
        for (int i = 0; i < selectedGoods.size(); i++) {
            // Unchecks each item before dropping the list, so rows do not stay checked after the
            // selection is gone.
            selectedGoods.get(i).setChecked(false);
        }
        selectedGoods.clear();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Page size is 20 for the "all" category and 60 for every other category.
        category = getArguments().getString("tag");
        query.setCategory(category).setPageNo(page = 1);
        query.setPageSize(20);
        if (!"all".equals(category)) {
            query.setPageSize(60);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all replaces the selection rather than adding to it. The list is cleared first
        // and rebuilt only when checking, so unchecking leaves it empty.
        allSelected = isChecked;
        selectedGoods.clear();
        // The three view types tested below are the goods rows, which are cast to GoodsCollect;
        // other row types such as empty or footer items are skipped.
        List<MultipleItem> list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            MultipleItem multipleItem = list.get(i);
            // 仅商品条目参与选择
            if (multipleItem.getItemViewType() == 1001
                || multipleItem.getItemViewType() == 1003
                || multipleItem.getItemViewType() == 1002) {
                GoodsCollect goodsCollect = (GoodsCollect) multipleItem;
                if (isChecked) {
                    selectedGoods.add(goodsCollect);
                }
                goodsCollect.setChecked(isChecked);
            }
        }
        adapter.notifyDataSetChanged();
        updateCancelButton();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cmuty_fragment_good_collect_category, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!"recommend".equals(category) && !"subscriber".equals(category))
            getCollectActivity().unregisterListener(category);
        // Removes the divider and scroll listener added in initView so they are not added twice
        // when the view is created again.
        recycleView.removeItemDecoration(divider);
        recycleView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onLoad(Object targetView) {
        loadNextPage((RestoreRecycleView) targetView);
    }

    @Override
    public void onRefresh(Object targetView) {
        onPullRefresh((RestoreRecycleView) targetView);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (getCollectActivity() == null || getCollectActivity().isFinishing()) {
            return;
        }
        getCollectActivity().hideLoadingView();
        // If there is no next page to expect and at least one good was loaded, a single DuangItem
        // row is appended. A failed first page leaves totalCount at 0, so nothing is appended
        // then.
        boolean handled = page == 1 ? handleFirstPage(result) : handleNextPage(result);
        if (!handled && totalCount > 0) {
            List<MultipleItem> more = new ArrayList<>();
            more.add(new MultipleItem.DuangItem());
            showItems(more);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible, tryLoadData clears the checked flags and leaves
        // edit mode if the bottom bar is showing.
        if (!isVisibleToUser) {
            tryLoadData();
        }
    }

    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reloadFirstPage();
        }
    };

    @Override
    public void onLazyLoad() {
        reloadFirstPage();
    }

    public void tryLoadData() {
        if (allSelected && adapter != null) {
            List<MultipleItem> list = adapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                MultipleItem multipleItem = list.get(i);
                // Only the checked flags are reset here. The selectedGoods list is cleared by
                // setChecked2(false) below when the edit bar is visible.
                if (multipleItem.getItemViewType() == 1001
                    || multipleItem.getItemViewType() == 1003
                    || multipleItem.getItemViewType() == 1002) {
                    GoodsCollect goodsCollect = (GoodsCollect) multipleItem;
                    goodsCollect.setChecked(false);
                }
            }
        }
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE ) {
            setChecked2(false);
        }
    }

    private void setSelectAllChecked(boolean checked) {
        if (selectAllBox != null) {
            // The listener is detached while checking so that a programmatic change does not reach
            // onCheckedChanged and rebuild the selection.
            selectAllBox.setOnCheckedChangeListener(null);
            selectAllBox.setChecked(checked);
            selectAllBox.setOnCheckedChangeListener(this);
        }
    }

    private void updateEmptyState(boolean empty) {
        // Records, for this category, whether it is empty in the activity's selection states map,
        // and passes the same flag to setEditVisible.
        getCollectActivity().getSelectionStates().put(category, empty);
        getCollectActivity().setEditVisible(empty);
    }

    @Override
    public void initView(View contentView) {


        pullRecyclerView = (CollectRecyclerView) contentView.findViewById(R.id.prlr_fragment_good_category);
        if (!"recommend".equals(category) && !"subscriber".equals(category)) {
            getCollectActivity().registerListener(category, this);
            ViewStub viewStub = (ViewStub) contentView.findViewById(R.id.vs_fragment_good_category_bottom);
            bottomBar = viewStub.inflate();
            selectAllBox = (CheckBox) bottomBar.findViewById(R.id.cb_fragment_good_category);
            selectAllBox.setOnCheckedChangeListener(GoodsCategoryFragment.this);

            cancelButton = (TextView) bottomBar.findViewById(R.id.btn_fragment_good_category_cancel_collect);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("18000028");
                    StatisticsTools.setSPMClick("WRY", "28","001",null,null);
                    // Builds the request id as partnumber_shopId pairs joined by semicolons with
                    // no trailing separator; for two goods A in shop S1 and B in shop S2 it yields
                    // "A_S1;B_S2".
                    StringBuilder goodsId = new StringBuilder();
                    for (int i = 0; i < selectedGoods.size(); i++) {
                        GoodsCollect goodsCollect = selectedGoods.get(i);
                        if(i == selectedGoods.size() - 1){
                            goodsId.append(goodsCollect.getPartnumber()).append("_").append(goodsCollect.getShopId());
                        }else{
                            goodsId.append(goodsCollect.getPartnumber()).append("_").append(goodsCollect.getShopId()).append(";");
                        }
                    }
                    getPresenter().deleteCollect(goodsId.toString(), new SuningNetTask.OnResultListener() {
                        @Override
                        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                            if (result.isSuccess()) {
                                if (getCollectActivity() == null || getCollectActivity().isFinishing()) {
                                    return;
                                }
                                displayToast(R.string.cmuty_collect_favor_cancel_success);
                                // Removal and the count updates must happen before tryLoadData,
                                // because that call clears selectedGoods through
                                // setChecked2(false) and the sizes used here would drop to zero.
                                adapter.getItems().removeAll(selectedGoods);
                                totalCount -= selectedGoods.size();
                                decreaseItemCount(selectedGoods.size());
                                adapter.checkEmptyState();
                                tryLoadData();
                                ((CollectActivity)getActivity()).resetOtherPages(category);
                            } else {
                                displayToast(R.string.cmuty_collect_del_fail);
                            }
                        }
                    });
                }
            });
        }

        backToTopView = contentView.findViewById(R.id.iv_fragment_good_category);
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("18000030");
                StatisticsTools.setSPMClick("WRY", "30","001",null,null);
                if (recycleView != null) {
                    recycleView.scrollToPosition(0);
                }
                scrollY = 0;
                backToTopView.setVisibility(View.GONE);
            }
        });

        // Only "all" and "subscriber" page further. Other categories load a single page and rely
        // on pull-to-refresh alone.
        if ("all".equals(category) || "subscriber".equals(category)) {
            pullRecyclerView.setOnLoadListener(this);
            pullRecyclerView.setPullLoadEnabled(true);
            pullRecyclerView.setPullAutoLoadEnabled(true);
        } else {
            pullRecyclerView.setPullLoadEnabled(false);
            pullRecyclerView.setPullAutoLoadEnabled(false);
        }
        pullRecyclerView.setOnRefreshListener(this);


        recycleView = pullRecyclerView.getContentView();
        // Gives the content view an id taken from its own hash code.
        recycleView.setId(recycleView.hashCode());
        divider = new DividerItemDecoration(ActivityCompat.getColor(getActivity(), R.color.color_f2f2f2));
        recycleView.addItemDecoration(divider);
        recycleView.addOnScrollListener(scrollListener);
        // The grid has two columns, matching the two-column goods layout.
        recycleView.setLayoutManager(new WrapGridLayoutManager(getActivity(), 2));

        adapter = new CollectListAdapter((CollectActivity) getActivity(), items, category);
        adapter.setItemListener(this);
        recycleView.setAdapter(adapter);
    }

    private boolean handleFirstPage(SuningNetResult result) {
        boolean handled;
        // A first page replaces everything: items, selection, select-all state, totalCount and the
        // adapter row count are all reset before the result is read.
        items.clear();
        selectedGoods.clear();
        allSelected = false;
        updateCancelButton();
        setSelectAllChecked(false);
        totalCount = 0;
        resetAdapter();
        if (result.isSuccess()) {
            List<GoodsCollect> list = (List<GoodsCollect>) result.getData();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty()) {
                // A successful but empty result shows EmptyItem type 2 with no retry listener.
                // Failures use types 0 and 1, and those do carry retry.
                items.add(new MultipleItem.EmptyItem(2, category));
                pullRecyclerView.finishRefresh(false);
                handled = false;
                updateEmptyState(true);
            } else {
                // A full page suggests more may follow: with page size 20, 20 goods give 20 % 20
                // == 0 and handled is true, while 15 goods give false.
                handled = list.size() % query.getPageSize() == 0;
                pullRecyclerView.finishRefresh(handled);
                updateEmptyState(false);
            }
            totalCount += list.size();
            increaseItemCount(list.size());
            showItems(list);
            recycleView.scrollToPosition(0);
        } else {
            pullRecyclerView.finishRefresh(false);
            List<MultipleItem> multipleItems = new ArrayList<>();
            // An error payload with errorType 4 or 2 shows EmptyItem type 1; any other error, or a
            // failure without an error object, shows type 0. Every failure case offers retry and
            // marks the category empty.
            if (result.getData() instanceof SuningNetError) {
                SuningNetError error = (SuningNetError) result.getData();
                if (error.errorType == 4 || error.errorType == 2) {
                    multipleItems.add(new MultipleItem.EmptyItem(1, category, retryClickListener));
                    updateEmptyState(true);
                } else {
                    multipleItems.add(new MultipleItem.EmptyItem(0, category, retryClickListener));
                    updateEmptyState(true);
                }
            } else {
                multipleItems.add(new MultipleItem.EmptyItem(0, category, retryClickListener));
                updateEmptyState(true);
            }
            showItems(multipleItems);
            handled = false;
        }
        return handled;
    }

    private void addToSelection(List<GoodsCollect> list) {
        // Goods loaded while select-all is on join the selection checked, so the selection keeps
        // matching totalCount.
        if (allSelected) {
            for (GoodsCollect goodsCollect : list) {
                goodsCollect.setChecked(true);
                selectedGoods.add(goodsCollect);
            }
        }
    }

    public void onPullRefresh(RestoreRecycleView pullToRefreshView) {
        reloadFirstPage();
    }

    private void decreaseItemCount(int size) {
        if (adapter != null) {
            // Shrinks the adapter row count by the number of removed goods; decreaseItemCount and
            // increaseItemCount together keep it equal to the loaded goods count.
            adapter.setRowCount(adapter.getRowCount() - size);
        }
    }

    public void showItems(List<? extends MultipleItem> data) {
        adapter.appendItems(data);
    }

    private boolean handleNextPage(SuningNetResult result) {
        boolean handled;
        if (result.isSuccess()) {
            List<GoodsCollect> list = (List<GoodsCollect>) result.getData();
            if (list == null) {
                list = new ArrayList<>();
            }
            totalCount += list.size();
            increaseItemCount(list.size());
            addToSelection(list); //全选状态下，新获得的项也要选中。
            // An empty page ends paging. Otherwise, with page size 60, a page of 60 returns true
            // and a page of 45 returns false.
            handled = !list.isEmpty() && list.size() % query.getPageSize() == 0;
            pullRecyclerView.finishLoadMore(handled);
            showItems(list);
        } else {
            handled = false;
            // A failed next page is not undone, so page stays advanced and the next load asks for
            // the following page number.
            pullRecyclerView.finishLoadMore(false);
        }
        return handled;
    }


    public void loadCollects(FetchCollectRequest.Query query) {
        // The loading view shown here is hidden in onResult, unless the activity is gone or
        // finishing by then.
        getCollectActivity().showLoadingView(false);
        getPresenter().loadCollects(query, this);
    }

    @Override
    public void onRestoreState(Bundle savedState) {

    }

    public void loadNextPage(RestoreRecycleView pullToRefreshView) {
        if (!"recommend".equals(category)) {
            // Each call advances page by one, so after the first page the next request is sent with
            // page number 2, then 3.
            loadCollects(query.setPageNo(page += 1));
        }
    }

    @Override
    public void onSaveState(Bundle outState) {

    }


    @Override
    public void reset() {
        resetLoaded();
    }

    @Override
    public void setChecked2(boolean checked) {
        if (adapter == null) {
            return;
        }
        // Edit mode cannot be toggled while the adapter has no rows.
        if (adapter.getItems().isEmpty()) {
            return;
        }
        adapter.setHasMore(checked);
        if (recycleView != null) {
            // Nested scrolling is turned off while in edit mode and turned back on when leaving
            // it.
            recycleView.setNestedScrollingEnabled(!checked);
        }
        // Leaving edit mode drops every selection. Entering it keeps whatever is selected.
        if (!checked) {
            allSelected = false;
            clearSelection();
            updateCancelButton();
            setSelectAllChecked(false);
        }
        if (getActivity() != null) {
            TextView toolbar = (TextView)getActivity().findViewById(R.id.tv_activity_collect_edit);
            String edit = toolbar.getText().toString();
            // The toolbar label alternates: showing "finished" switches it back to "edit" and
            // unselects it, and any other text switches it to "finished" and selects it.
            if (getActivity().getString(R.string.cmuty_collect_goods_finished).equals(edit)) {
                toolbar.setText(R.string.cmuty_collect_goods_edit);
                toolbar.setSelected(false);
            } else {
                toolbar.setText(R.string.cmuty_collect_goods_finished);
                toolbar.setSelected(true);
            }
        }
        if (bottomBar != null) {
            // The bottom bar's visibility is flipped on each call, not set from checked, so each
            // call toggles it.
            bottomBar.setVisibility(bottomBar.getVisibility() == View.VISIBLE ?
                    View.GONE : View.VISIBLE);
            rootView.requestLayout();
        }
        adapter.notifyDataSetChanged();
    }



    @Override
    public void onItemChecked(GoodsCollect goodsCollect, boolean isChecked) {
        if (isChecked) {
            selectedGoods.add(goodsCollect);
            // Select-all follows individual checks: with 20 goods loaded, checking the 20th makes
            // sizes equal and silently ticks the box. Any uncheck clears it.
            allSelected = totalCount == selectedGoods.size();
            if (allSelected && !selectAllBox.isChecked()) {
                setSelectAllChecked(true);
            }
        } else {
            selectedGoods.remove(goodsCollect);
            allSelected = false;
            if (selectAllBox.isChecked()) {
                setSelectAllChecked(false);
            }
        }
        updateCancelButton();
    }

    private void increaseItemCount(int size) {
        if (adapter != null) {
            // Grows the adapter row count by the number of goods just loaded; handleFirstPage
            // resets it to 0 first.
            adapter.setRowCount(adapter.getRowCount() + size);
        }
    }


}
