/*
 * Drives a staggered-grid RecyclerView of evaluation content from one mixed list, dataList, whose
 * entries each report their own view type. getItemViewType reads that type and createHolder maps
 * it to a holder class and layout. bindViewHolder then picks a branch by holder class and casts
 * the entry to the model that branch expects. State set by the owning view (labels, labelPosition,
 * score, pageIndex, header flags, expanded) is read at bind time, so it must be set before the
 * affected rows are bound. addItems chains image offsets across pages and collects every image
 * into eachImageList, which image and review holders receive whole.
 */
package com.mivaro.mobile.communitygoods.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.evaluate.holder.BaseViewHolder;
import com.mivaro.mobile.evaluate.holder.CommodityEvaHolder;
import com.mivaro.mobile.evaluate.holder.DuangViewHolder;
import com.mivaro.mobile.evaluate.holder.EvaluateReviewHolder;
import com.mivaro.mobile.evaluate.holder.GoodRateViewHolder;
import com.mivaro.mobile.evaluate.holder.ItemType;
import com.mivaro.mobile.evaluate.holder.NoDataHolder;
import com.mivaro.mobile.evaluate.holder.UnusedTitleViewHolder;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.evaluate.callback.LabelListener;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaEachImageInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaSatisfyDataNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.ebuy.evaluate.layout.DimenUtil;
import com.mivaro.mobile.ebuy.evaluate.view.CmutyEvaluateView;
import com.mivaro.mobile.manager.display.ScreenScaler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each entry point first calls PatchProxy.proxy; when the installed redirect reports isSupported,
 * its result is returned and the body below is skipped, otherwise the normal logic runs.
 */
public class EvaluateAdapter extends RecyclerView.Adapter implements ReviewMarker {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private CmutyEvaluateView evaluateView;
    /**
     * Filter labels shown in the header; labelPosition indexes the selected one, and rows only
     * receive a label when that index is inside this list.
     */
    ArrayList<CmtyJuhelabelNew> labels;
    LabelListener listener;
    int screenWidth;
    private double score;
    /**
     * Passed to the header's bindData on every bind; starts as true.
     */
    private boolean visible = true;
    /**
     * Header expansion state; the header's ExpandListener writes it back, so a rebound header
     * keeps its open or closed state.
     */
    private boolean expanded;
    private int pageIndex;
    private boolean showTop;
    private boolean showBottom;
    private EvaluateProductNew product;
    /**
     * Items already added; a non-clearing addItems continues image offsets from its last element.
     */
    private List<CmtyListItemNomalNew> items = new ArrayList<>();
    private int labelPosition;
    /**
     * Flat list of every added item's images in add order, created lazily by addItems and handed
     * whole to image and review holders.
     */
    private ArrayList<EvaEachImageInfoNew> eachImageList;
    /**
     * Cleared on every clearing addItems; in this class it is otherwise only exposed through
     * getPicPositionMap.
     */
    private SparseArray<Integer> picPositionMap = new SparseArray<>();
    /**
     * Cleared together with picPositionMap on a clearing addItems and exposed through
     * getItemPositionMap.
     */
    private SparseArray<Integer> itemPositionMap = new SparseArray<>();
    /**
     * Created empty and, within this class, only exposed through getSatisfyDataMap.
     */
    private Map<String, EvaSatisfyDataNew> satisfyDataMap = new HashMap<>(); //用户满意数据
    private boolean showFooter;
    /**
     * Rows actually displayed; getItemCount and getItemViewType both read it.
     */
    private List<ItemType> dataList;

    public EvaluateAdapter(CmutyEvaluateView evaluateView, SuningBaseActivity activity, EvaluateProductNew product) {
        this.evaluateView = evaluateView;
        this.activity = activity;

        this.product = product;
        screenWidth = ScreenScaler.getInstance(activity).getScreenWidth();
        // dataList has no field initializer, so it is null here and a fresh list is always
        // created.
        dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    /**
     * Offset just past an item's images: its picTotalPosition plus its image count, a null image
     * list counting as zero; e.g. offset 3 with 2 images gives 5.
     */
    private int getPictureEndPosition(CmtyListItemNomalNew clinn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clinn}, this, changeQuickRedirect, false, 1852, new Class[]{CmtyListItemNomalNew.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int picSize = clinn.getEachImageList() != null ? clinn.getEachImageList().size() : 0;
        return clinn.getPicTotalPosition() + picSize;
    }

    public SparseArray<Integer> getPicPositionMap() {
        return picPositionMap;
    }

    /**
     * 构建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1859, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        // View types 1, 3, 2, 5 and 6 map to header, image card, review, Duang and UnusedTitle
        // holders; every other value, including the 0 returned past the end of dataList, gets a
        // NoDataHolder.
        BaseViewHolder viewHolder;
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_commodity_head_holder, parent, false);
            viewHolder = new GoodRateViewHolder(itemView, activity);
        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_commodity_img_layout, parent, false);
            viewHolder = new CommodityEvaHolder(itemView, activity, evaluateView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_commodity_data_layout, parent, false);
            viewHolder = new EvaluateReviewHolder(itemView, activity, evaluateView);
        } else if (viewType == 5) {
            // These two holders are built from the parent directly instead of from a layout
            // inflated here.
            viewHolder = new DuangViewHolder(parent);
        } else if (viewType == 6) {
            viewHolder = new UnusedTitleViewHolder(parent, activity, evaluateView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmuty_commodity_no_data_layout, parent, false);
            viewHolder = new NoDataHolder(itemView, activity);
        }
        return viewHolder;
    }

    /**
     * Sets each incoming item's picTotalPosition to the running offset where its images start and
     * appends its images to eachImageList; returns the same list, or null for null or empty input,
     * in which case nothing is reset even with clearFlag.
     */
    public List<CmtyListItemNomalNew> addItems(List<CmtyListItemNomalNew> list, boolean clearFlag, boolean scrollTop) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list, new Byte(clearFlag ? (byte) 1 : (byte) 0), new Byte(scrollTop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1854, new Class[]{List.class, Boolean.TYPE, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (list == null || list.size() == 0) {
            return null;
        }
        if (eachImageList == null) {
            eachImageList = new ArrayList<>();
        }
        // A clearing call resets images, items, both position maps and dataList, then asks the
        // view to add the top label row again, so offsets restart at 0.
        if (clearFlag) {
            eachImageList.clear();
            if (items != null) {
                items.clear();
            }
            picPositionMap.clear();
            itemPositionMap.clear();
            dataList.clear();
            evaluateView.addTopLabel();
        }

        int size = list == null ? 0 : list.size();
        for (int i = 0; i < size; i++) {
            CmtyListItemNomalNew item = null;
            int frist = 0;
            // The first new item continues from the last item already in items; when items is
            // empty, as it always is after a clear, it starts at 0.
            if (i == 0) {
                if (items != null) {
                    frist = items.size();
                    if (frist != 0) {
                        item = items.get(frist - 1);
                        frist = getPictureEndPosition(item);
                    }
                }
            } else {
                // Later items continue from the previous incoming item, whose offset was set on
                // the previous pass, so the loop must run in order; e.g. after a clear, items with
                // 3, 2 and 0 images get offsets 0, 3 and 5.
                item = list.get(i - 1);
                frist = getPictureEndPosition(item);
            }

            list.get(i).setPicTotalPosition(frist);
            if (list.get(i).getEachImageList() != null) {
                eachImageList.addAll(list.get(i).getEachImageList());
            }
        }
        return list;
    }

    /**
     * 设置服务分
     *
     * @param score
     */
    public void setScore(double score) {
        this.score = score;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 绑定holder数据
     *
     * @param holder
     * @param position
     */
    public void bindViewHolder(final BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1860, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Header row: spans all columns at full screen width and receives the current labels,
        // score, visibility, selected label and expansion state.
        if (holder instanceof GoodRateViewHolder) {
            GoodRateViewHolder head = (GoodRateViewHolder) holder;
            if (listener != null) {
                head.setLabelListener(listener);
            }

            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) head.headHolderLayout.getLayoutParams();
            layoutParams.setFullSpan(true);
            layoutParams.width = screenWidth;
            head.headHolderLayout.setLayoutParams(layoutParams);

            head.setExpanded(this.expanded);
            head.setSelectable(showTop, showBottom);
            head.bindData(labels, score, visible, labelPosition);
            // Stores the new expansion state in the adapter so the next bind of the header
            // restores it.
            head.setExpandListener(new GoodRateViewHolder.ExpandListener() {
                @Override
                public void onExpandChanged(boolean expand) {
                    if (PatchProxy.proxy(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1862, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    expanded = expand;
                }
            });
        } else if (holder instanceof CommodityEvaHolder) {
            CommodityEvaHolder imageItem = (CommodityEvaHolder) holder;
            // Positions past dataList are skipped and the holder keeps its previous content.
            if (position >= dataList.size()) {
                return;
            }
            // Type-3 rows must hold a CmtyListItemNomalNew, otherwise this cast throws
            // ClassCastException.
            CmtyListItemNomalNew item = (CmtyListItemNomalNew) dataList.get(position);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) imageItem.itemCard.getLayoutParams();
            RelativeLayout.LayoutParams topRoundImageParams = (RelativeLayout.LayoutParams) imageItem.topRoundImage.getLayoutParams();
            // The item's getCurrentRodam value selects both the top image height and the adjusted
            // card height through DimenUtil.
            int curdom = item.getCurrentRodam();
            topRoundImageParams.height = DimenUtil.getPaddingByIndex(curdom, activity);
            imageItem.topRoundImage.setLayoutParams(topRoundImageParams);

            // Image cards take one column of the staggered grid; every other row type spans all
            // columns.
            layoutParams.setFullSpan(false);
            layoutParams.height = DimenUtil.adjustWidth(curdom, layoutParams.height, activity);
            imageItem.itemCard.setLayoutParams(layoutParams);

            imageItem.setSelectionChanged(this);
            imageItem.setProduct(product);
            imageItem.setImageInfos(eachImageList);
            // The selected label and page index reach the holder only when labelPosition lies
            // within labels.
            if (labels != null && labels.size() > 0) {
                if (this.labelPosition < labels.size()) {
                    imageItem.setLabel(labels.get(this.labelPosition), pageIndex);
                }
            }
            imageItem.bindData(this, item, position);
        } else if (holder instanceof EvaluateReviewHolder) {
            EvaluateReviewHolder reviewHolder = (EvaluateReviewHolder) holder;
            if (position >= dataList.size()) {
                return;
            }
            CmtyListItemNomalNew item = (CmtyListItemNomalNew) dataList.get(position);

            // Review rows get fresh full-span params on each bind, matching the parent width and
            // wrapping their height.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            reviewHolder.itemView.setLayoutParams(params);
            reviewHolder.setCallback(this);
            reviewHolder.setProduct(product);
            reviewHolder.setImageInfos(eachImageList);
            if (labels != null && labels.size() > 0) {
                if (this.labelPosition < labels.size()) {
                    reviewHolder.setSearchParam(labels.get(this.labelPosition), pageIndex);
                }
            }
            reviewHolder.bind(this, item, position);
        } else if (holder instanceof NoDataHolder) {
            NoDataHolder noDataHolder = (NoDataHolder) holder;
            // Rows bound here are cast to ItemType.TitleItemType, whose text is shown as the empty
            // message.
            ItemType data = dataList.get(position);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            noDataHolder.itemView.setLayoutParams(params);
            noDataHolder.showNoData(((ItemType.TitleItemType) data).text);
        } else if (holder instanceof DuangViewHolder) {
            DuangViewHolder duangHolder = (DuangViewHolder) holder;
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            duangHolder.itemView.setLayoutParams(params);
        } else if (holder instanceof UnusedTitleViewHolder) {
            if (position >= dataList.size()) {
                return;
            }
            UnusedTitleViewHolder unusedTitleViewHolder = (UnusedTitleViewHolder) holder;
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            unusedTitleViewHolder.itemView.setLayoutParams(params);
            // Type-6 entries are CmtyJuhelabelNew objects stored directly in dataList.
            unusedTitleViewHolder.bind((CmtyJuhelabelNew) dataList.get(position));
        }
    }

    /**
     * 设置监听
     *
     * @param mOnHeadClickListener
     */
    public void setLabelListener(LabelListener mOnHeadClickListener) {
        this.listener = mOnHeadClickListener;
    }

    /**
     * 设置标签
     *
     * @param labels
     */
    public void setLabels(ArrayList<CmtyJuhelabelNew> labels) {
        this.labels = labels;
    }

    /**
     * 设置服务评论列表接口数据
     *
     * @param items 实体类的列表
     */
    public void setItems(List<CmtyListItemNomalNew> items) {
        // Replaces items; when the new list is null or empty, dataList is cleared and the view
        // adds the top label and empty rows back. No change notification is sent here.
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 1853, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        if (items == null || items.isEmpty()) {
            dataList.clear();
            evaluateView.addTopLabel();
            evaluateView.addEmpty();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setHeaderFlags(boolean showTop, boolean showBottom) {
        this.showTop = showTop;
        this.showBottom = showBottom;
    }

    public SparseArray<Integer> getItemPositionMap() {
        return itemPositionMap;
    }

    public void setLabelPosition(int position) {
        labelPosition = position;
    }

    public void appendData(List<? extends ItemType> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 1855, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input returns before anything changes, so no redraw happens either.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        dataList.addAll(datas);
        // Redraws the whole list rather than only the appended range.
        notifyDataSetChanged();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void clearData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties only dataList; items, images and offsets remain, and no notification is sent.
        dataList.clear();
    }

    public List<ItemType> getDataList() {
        return dataList != null ? dataList : null;
    }

    public Map<String, EvaSatisfyDataNew> getSatisfyDataMap() {
        return satisfyDataMap;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1858, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1857, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (position > dataList.size() - 1) {
            return super.getItemViewType(position);
        } else {
            return dataList.get(position).getItemViewType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createHolder, which only builds BaseViewHolder
        // subclasses.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
