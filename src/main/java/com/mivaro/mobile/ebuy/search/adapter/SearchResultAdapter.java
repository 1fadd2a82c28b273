/*
 * Feeds a paged RecyclerView of search results. loadPage sends a ClientSearchRequest built from
 * the params, keyword and flags that setRequestParams stored. Results come back through
 * setResultInfo, setPriceMap and setRelatedWords, and the last two refresh the list. getItemCount
 * and computeViewType lay out an optional header slot, the product rows, an optional related-words
 * row and a paging row; every product row takes its view type from viewMode. Binding fills the
 * tip, footer, small and big product views, reading each product's price model from priceMap by
 * priceKey and reporting exposure for priced items. Most methods first call PatchProxy.proxy, and
 * a supported result replaces the method's own body.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.holder.BaseItemHolder;
import com.mivaro.mobile.ebuy.search.holder.BigProductHolder;
import com.mivaro.mobile.ebuy.search.holder.FooterHolder;
import com.mivaro.mobile.ebuy.search.holder.RelatedWordsHolder;
import com.mivaro.mobile.ebuy.search.holder.SmallProductHolder;
import com.mivaro.mobile.ebuy.search.holder.TipHolder;
import com.mivaro.mobile.ebuy.search.custom.FlowLayout;
import com.mivaro.mobile.ebuy.search.custom.PagedRecyclerAdapter;
import com.mivaro.mobile.ebuy.search.custom.RelatedWordLayout;
import com.mivaro.mobile.ebuy.search.model.DirectoryModel;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.ebuy.search.model.LabelModel;
import com.mivaro.mobile.ebuy.search.model.ProductModel;
import com.mivaro.mobile.ebuy.search.model.RelatedWord;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.SearchResultData;
import com.mivaro.mobile.ebuy.search.task.ClientSearchRequest;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.SearchImgUtil;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.search.util.StringUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页适配器
 */
public class SearchResultAdapter extends PagedRecyclerAdapter<GoodsInfo> {
    /**
     * Hook that most methods pass to PatchProxy.proxy before doing anything else. Whenever the
     * returned result reports isSupported, the method returns that result, or simply returns, and
     * skips its own body. The anonymous listeners below declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for image loading, dp-to-px conversion and image sizing, and told to update its edit
     * hint when page 1 is requested.
     */
    private NewSearchResultActivity activity;

    /**
     * getItemDataType returns this value as the view type of every product row. fillTipViewHolder
     * treats 1 as the single-column layout and 0 as the small-image grid. Changing it through
     * setViewMode refreshes the list; setViewModeSilently does not.
     */
    private int viewMode = 0;
    private Context context;
    private SearchParams searchParams;
    /**
     * Replaced by a new request on each loadPage call. clearAll cancels it if it is still running
     * and then drops it.
     */
    public ClientSearchRequest searchTask;
    /**
     * Latest result metadata. It drives hasHeader, getFooterIndex and the tip text, and it is
     * passed along on item clicks. It is null until setResultInfo runs and again after clearAll.
     */
    private SearchResultData resultInfo;
    private List<DirectoryModel> productGroups;
    private List<LabelModel> keywordItems;
    private boolean showCart = false;
    /**商品priceKey和对应价格数据*/
    private Map<String, ProductModel> priceMap = new HashMap<String, ProductModel>();
    private String sourcePage;
    /**
     * Receives the outcome of every request that loadPage sends.
     */
    private SuningNetTask.OnResultListener resultListener;
    /**点击*/
    private HashMap<String, String> clickedKeys = new HashMap<String, String>();
    /**
     * Set only when setResultInfo runs while the base adapter is on page 0, so later pages keep
     * the layout chosen for the first.
     */
    private boolean waterfall = false;
    /**
     * Number of pages of ten results. calcPageCount sets it and hasMore compares against it.
     */
    private int pageCount;

    /**
     * Sent with the next request. setRequestParams sets it, and loadPage turns it off once a
     * request has gone out.
     */
    private boolean firstLoad = true;
    private boolean showTip = false;
    private String keyword;
    /**
     * Copy of firstLoad as it stood when the latest request was sent, so it stays readable after
     * firstLoad has been reset.
     */
    private boolean lastFirstLoad = true;
    /**
     * Taken from the latest result's isAnalysised and sent with the next request.
     */
    private boolean analysed;
    private boolean filterFlag;
    private List<RelatedWord> relatedWords;
    private OnResultClickListener listener;

    /**
     * Callbacks for a tap on a related word and for a tap on the tip header. Both are skipped
     * while no listener is set.
     */
    public interface OnResultClickListener{
        void onClickRelatedWord(String keyWord,int position);
        void onClickTip();
    }

    /**
     * Stores collaborators only. searchParams and keyword stay null until setRequestParams runs,
     * so that call must come before loadPage, and before binding any row that reads searchParams.
     */
    public SearchResultAdapter(Context context,SuningNetTask.OnResultListener resultListener, String sourcePage, NewSearchResultActivity activity){
        this.context = context;
        this.showCart = SearchUtil.isShowCart();
        this.sourcePage = sourcePage;
        this.activity = activity;
        this.resultListener = resultListener;
    }

    @Override
    public void loadPage(int pageNumber) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNumber)}, this, changeQuickRedirect, false, 9361,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //首次加载时清空extraParam
        if(pageNumber == 0 && searchParams != null){
            searchParams.extraParam = "";
        }
        // A fresh request object is built for each page. It carries the stored params, the page
        // number, keyword, analysed, filterFlag and firstLoad.
        searchTask = new ClientSearchRequest();
        searchTask.setId(3145728);
        searchTask.setLoadingType(0);
        searchTask.setOnResultListener(resultListener);
        searchTask.setParams(searchParams,pageNumber,keyword, analysed,filterFlag, firstLoad);
        searchTask.execute();
        // Must be captured before the next step clears firstLoad. isLastFirstLoad exposes this
        // value afterwards.
        lastFirstLoad = firstLoad;

        //请求发出后不再视为首次加载
        firstLoad = false;
        // Only a request for page 1 updates the activity's edit hint; page 0 and later pages do
        // not.
        if(pageNumber == 1){
            activity.updateEditHint();
        }
    }

    /**
     * Rounds up to whole pages of ten. For 25, q = 2 and r = 5, giving 3 pages. For 20 the result
     * is exactly 2 pages, and for 0 it is 0 pages.
     */
    public void calcPageCount(int totalCount){
        int r = totalCount % 10;
        int q = totalCount / 10;
        pageCount = (r == 0 ? q : q+1);
    }

    public int getPageCount(){
        return pageCount;
    }

    @Override
    public boolean hasMore() {
        // More pages remain while the base adapter's current page is below pageCount.
        // calcPageCount must therefore have run on the total before this can return true.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9362,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getPage() < pageCount;
    }

    /**
     * Replaces the request inputs used by later loadPage calls. Passing firstLoad true makes the
     * next request a first load again.
     */
    public void setRequestParams(SearchParams searchParams,String keyWord,boolean filterFlag,boolean firstLoad) {
        this.searchParams = searchParams;
        this.keyword = keyWord;
        this.filterFlag = filterFlag;
        this.firstLoad = firstLoad;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9363,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // When items is null the count is 0, with no header or paging rows either.
        int count = 0;
        if (items != null) {
            count = items.size();
        } else {
            return count;
        }
        // Header, footer and load-more share a single extra slot, so having both a header and a
        // footer still adds only one row.
        if(hasHeader() || hasFooter() || hasLoadMore()) {
            count++;
        }
        if(shouldShowRelatedWords()){
            count++;
        }
        // Worked count: 5 items with a header, related words and paging gives 5 + 1 + 1 + 1 = 8.
        if (isPaging()) {
            count++;
        }
        return count;
    }


    @Override
    public int computeViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9364,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Checks run in order: header first, then the related-words and paging rows at the tail,
        // then product rows. With the 8-row example, position 0 gets type 2, position 6 (count -
        // 2) gets 3, position 7 gets 15, and positions 1 to 5 get viewMode.
        if (position == 0 && hasHeader()) {
            return 2;
        }
        // When related words are shown they take the last row, and the paging row moves up to the
        // second-last.
        if (shouldShowRelatedWords() && position == getItemCount() -2 && isPaging()) {
            return 3;
        }
        if (shouldShowRelatedWords() && position == getItemCount() -1) {
            return 15;
        }
        // Without related words, the paging row is the last one.
        if (position == getItemCount() - 1 && isPaging()) {
            return 3;
        }
        return getItemDataType(position);
    }

    /**
     * Every data row gets the current viewMode as its type, so all product rows switch layout
     * together.
     */
    public int getItemDataType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9365,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        GoodsInfo info = getItem(position);
        return viewMode;
    }

    @Override
    public int getFooterIndex() {
        // Index comes from the result's expandPosition, or 0 when no result is set.
        return resultInfo != null ? resultInfo.expandPosition : 0;
    }

    /**
     * 是否有提示区域
     */
    @Override
    public boolean hasHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9366,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True for any result type other than "0", including a null resultType. False while
        // resultInfo is null.
        return resultInfo != null && !"0".equals(resultInfo.resultType);
    }

    @Override
    public BaseItemHolder createTypeTwoHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9367,
                new Class[]{ViewGroup.class, Integer.TYPE}, BaseItemHolder.class);
        if (result.isSupported) {
            return (BaseItemHolder) result.result;
        }
        //提示区域item
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_result_tip_item, null);
        return new TipHolder(viewType, view);
    }

    @Override
    public BaseItemHolder createTypeThreeHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9368,
                new Class[]{ViewGroup.class, Integer.TYPE}, BaseItemHolder.class);
        if (result.isSupported) {
            return (BaseItemHolder) result.result;
        }
        //加载更多item
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_load_more_footer, null);
        return new FooterHolder(viewType, view);
    }

    @Override
    public BaseItemHolder createTypeZeroHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9369,
                new Class[]{ViewGroup.class, Integer.TYPE}, BaseItemHolder.class);
        if (result.isSupported) {
            return (BaseItemHolder) result.result;
        }
        //小图商品item
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_small_item, null);
        return new SmallProductHolder(viewType, view);
    }

    @Override
    public BaseItemHolder createTypeOneHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9370,
                new Class[]{ViewGroup.class, Integer.TYPE}, BaseItemHolder.class);
        if (result.isSupported) {
            return (BaseItemHolder) result.result;
        }
        //大图商品item
        View view = LayoutInflater.from(context).inflate(R.layout.new_layout_search_big_item, null);
        return new BigProductHolder(viewType, view);
    }

    @Override
    public BaseItemHolder createTypeFifteenHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 9371,
                new Class[]{ViewGroup.class, Integer.TYPE}, BaseItemHolder.class);
        if (result.isSupported) {
            return (BaseItemHolder) result.result;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_releated_word, null);
        return new RelatedWordsHolder(viewType,view);
    }

    @Override
    public void bindTypeTwo(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9372,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fillTipViewHolder(holder, position);
    }

    @Override
    public void bindTypeThree(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9373,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fillFooterViewHolder(holder, position);
    }

    @Override
    public void bindTypeZero(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9374,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fillSmallItemViewHolder(holder, position);
    }

    @Override
    public void bindTypeOne(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9375,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fillBigItemViewHolder(holder, position);
    }

    @Override
    public void bindTypeFifteen(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9376,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        fillRelatedWordViewHolder(holder, position);
    }

    private void fillRelatedWordViewHolder(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9377,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rebinds the related-word layout with the current word list and query, and installs a new
        // click listener on every bind. The listener forwards taps to the adapter's listener.
        final RelatedWordsHolder relatedWordsHolder = (RelatedWordsHolder) holder;
        // Reads searchParams.keyword, so setRequestParams must have supplied non-null params
        // before this row is bound.
        relatedWordsHolder.relatedWordLayout.setData(relatedWords,searchParams.keyword,searchParams);
        relatedWordsHolder.relatedWordLayout.setOnReleatedClickListener(new RelatedWordLayout.OnRelatedWordClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRelatedWordClick(String keyWord, int position) {
                if (PatchProxy.proxy(new Object[]{keyWord, new Integer(position)}, this, changeQuickRedirect, false, 9401,
                        new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if(listener!=null){
                    listener.onClickRelatedWord(keyWord,position);
                }
            }
        });
    }

    /**
     * 填充提示区域的数据
     */
    private void fillTipViewHolder(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9378,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Content is refreshed first, then the divider, then the click listener, which is replaced
        // on every bind.
        final TipHolder tipViewHolder = (TipHolder) holder;
        updateTipView(tipViewHolder);
        //设置分隔线
        if (viewMode == 1) {//单列流
            tipViewHolder.splitLine.setVisibility(View.VISIBLE);
        } else if (viewMode == 0) {//小图
            tipViewHolder.splitLine.setVisibility(View.GONE);
        }
        tipViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9402,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(listener!=null){
                    listener.onClickTip();
                }
            }
        });
    }

    private void updateTipView(TipHolder tipViewHolder) {
        if (PatchProxy.proxy(new Object[]{tipViewHolder}, this, changeQuickRedirect, false, 9379,
                new Class[]{TipHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets the four views that the tip variants toggle. A recycled holder then does not
        // carry the previous variant's icon or container into the new one.
        tipViewHolder.tipIconNew.setVisibility(View.GONE);
        tipViewHolder.tipTextNew.setVisibility(View.GONE);
        tipViewHolder.tipIcon.setVisibility(View.GONE);
        tipViewHolder.tipContainer.setVisibility(View.GONE);

        // Defaults to "0" when no result is set, which falls through to the last branch. The "1",
        // "4" and "5" branches therefore only run with a non-null resultInfo.
        String resultType = "0";
        if (resultInfo != null)
            resultType = resultInfo.resultType;
        //补充搜索结果
        if ("1".equals(resultType)) {
            // Type "1" shows the container with the corrections text wrapped in a font tag.
            // Html.fromHtml renders that text in the tag's color.
            tipViewHolder.tipContainer.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringUtil.getString(R.string.act_search_subs_tip1))
                    .append(StringUtil.getString(R.string.act_search_sub_tip2))
                    .append("<font color='#ffaa00'>").append(resultInfo.corrections).append("</font>")
                    .append(StringUtil.getString(R.string.act_search_sub_tip3));

            tipViewHolder.smallSearchTipText.setText(Html.fromHtml(sb.toString()));
            //敏感词
        } else if ("4".equals(resultType)) {
            // Type "4": a non-empty sensitiveTitle shows the newer icon-and-title pair and hides
            // the three older views. Otherwise the older icon and texts are shown.
            if (!TextUtils.isEmpty(resultInfo.sensitiveTitle)) {
                tipViewHolder.tipIcon.setVisibility(View.GONE);
                tipViewHolder.tipText1.setVisibility(View.GONE);
                tipViewHolder.tipText2.setVisibility(View.GONE);
                //显示新版tip
                tipViewHolder.tipIconNew.setVisibility(View.VISIBLE);
                tipViewHolder.tipTextNew.setVisibility(View.VISIBLE);

                tipViewHolder.tipIconNew.setImageResource(R.drawable.search_img_tip5);
                tipViewHolder.tipTextNew.setText(resultInfo.sensitiveTitle);
            } else {
                //显示老版tip

                tipViewHolder.tipIcon.setVisibility(View.VISIBLE);
                tipViewHolder.tipText1.setVisibility(View.VISIBLE);
                tipViewHolder.tipIconNew.setVisibility(View.GONE);
                tipViewHolder.tipTextNew.setVisibility(View.GONE);

                tipViewHolder.tipIcon.setImageResource(R.drawable.search_img_tip5);
                tipViewHolder.tipText1.setText(StringUtil.getString(R.string.act_search_sensitive_tip1));
                // The second line names the filter value and, after a line break, the highlighted
                // subkeyWord. With no subkeyWord, a fixed string is used instead.
                if (!TextUtils.isEmpty(resultInfo.subkeyWord)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(StringUtil.getString(R.string.act_search_sensitive_tip2))
                            .append(searchParams.filterValue)
                            .append(StringUtil.getString(R.string.act_search_sensitive_tip3))
                            .append("<br>").append(StringUtil.getString(R.string.act_search_sensitive_tip4))
                            .append("<font color='#ffaa00'>").append(resultInfo.subkeyWord).append("</font>")
                            .append(StringUtil.getString(R.string.act_search_sensitive_tip3));
                    tipViewHolder.tipText2.setText(Html.fromHtml(sb.toString()));
                } else {
                    tipViewHolder.tipText2.setText(StringUtil.getString(R.string.act_search_extend_tip3));
                }
                tipViewHolder.tipText2.setVisibility(View.VISIBLE);
            }

            // Both type "4" variants get 20 dp of top and bottom margin on tipLayout, converted to
            // pixels for the activity. This replaces any earlier layout params on that view.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, DimenUtils.dip2px(activity, 20), 0, DimenUtils.dip2px(activity, 20));
            tipViewHolder.tipLayout.setLayoutParams(params);
        } else if ("5".equals(resultType)) {
            // Type "5" builds a rewrite tip from rewriteWord and the filter value. Each is passed
            // through StringUtil.getStringByLength before being placed between the tip strings.
            tipViewHolder.tipContainer.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append(StringUtil.getString(R.string.act_search_correct_tip3))
                    .append("<font color='#E62E2E'>").append(StringUtil.getStringByLength(searchParams.filterValue)).append("</font>")
                    .append(StringUtil.getString(R.string.act_search_correct_tip4));
            String tipText = StringUtil.getString(R.string.act_search_correct_tip1)
                    +"<font color='#2a2a2a'>"+ StringUtil.getStringByLength(resultInfo.rewriteWord)+ "</font>"
                    + StringUtil.getString(R.string.act_search_correct_tip2)+"，"+sb.toString();
            tipViewHolder.smallSearchTipText.setText(Html.fromHtml(tipText));
        } else {
            // Any other type, including the default "0", shows the keyword in vectorLayout only
            // when showTip is set. Otherwise nothing is made visible.
            if(showTip){
                tipViewHolder.vectorLayout.setVisibility(View.VISIBLE);
                tipViewHolder.vectorTipText.setText(searchParams.keyword);
            }

        }
    }


    /**
     * 填充加载更多视图
     */
    private void fillFooterViewHolder(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9380,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Network state is checked first. When offline, only the error text is shown.
        FooterHolder footerViewHolder = (FooterHolder) holder;
        if (!SearchUtil.isNetAvailable()) {
            footerViewHolder.loadingMoreLayout.setVisibility(View.GONE);
            footerViewHolder.noMoreLayout.setVisibility(View.GONE);
            footerViewHolder.loadErrorText.setVisibility(View.VISIBLE);
        } else {
            // 101: 加载中, 103: 已全部加载
            if (state == 101) {
                footerViewHolder.noMoreLayout.setVisibility(View.GONE);
                footerViewHolder.loadingMoreLayout.setVisibility(View.VISIBLE);
                footerViewHolder.loadErrorText.setVisibility(View.GONE);

            } else if (state == 103) {
                footerViewHolder.noMoreLayout.setVisibility(View.VISIBLE);
                footerViewHolder.loadingMoreLayout.setVisibility(View.GONE);
                footerViewHolder.loadErrorText.setVisibility(View.GONE);

            }
        }
        // Runs last and overrides the steps above: an empty, non-null list hides all three footer
        // views, even when offline.
        if(items!=null&&items.isEmpty()){
            footerViewHolder.noMoreLayout.setVisibility(View.GONE);
            footerViewHolder.loadingMoreLayout.setVisibility(View.GONE);
            footerViewHolder.loadErrorText.setVisibility(View.GONE);
        }


    }


    /**
     * 填充小宫格
     */
    private void fillSmallItemViewHolder(BaseItemHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9381,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final SmallProductHolder smallProductViewHolder = (SmallProductHolder) holder;
        final GoodsInfo goods = getItem(position);

        if (goods != null) {
            // A non-empty dynamicImg gets an http: prefix, the small size from SearchImgUtil and a
            // fixed suffix. Otherwise the URL comes from getProductImageUrl.
            if (!TextUtils.isEmpty(goods.dynamicImg)) {
                loadProductImage("http:" + goods.dynamicImg + "_" + SearchImgUtil.getPicSize(false, false) + "_4e_85Q.webp", smallProductViewHolder.smallProductImage);
            } else {
                loadProductImage(getProductImageUrl(goods,false,false), smallProductViewHolder.smallProductImage);
            }

            smallProductViewHolder.smallProductName.setText(goods.catentdesc);
            // Price, sales, tags, live badge and avatars are filled only when priceMap has an
            // entry for this priceKey.
            bindBigContent(smallProductViewHolder,goods,position);

            // The listener is replaced on each bind. The click looks up the price model at click
            // time, so a priceMap set after binding is still used.
            smallProductViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9403,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    //价格||新打标||劵
                    ProductModel productModel = null;
                    if (priceMap != null && priceMap.get(goods.priceKey) != null) {
                        productModel = priceMap.get(goods.priceKey);
                    }
                    // The position sent to the detail page is the data index with the header and
                    // footer slots removed.
                    SearchUtil.redirectToDetailStandard(context, getRealPosition(position), goods, searchParams, resultInfo, productModel, null);

                    String key = goods.priceKey;
                    // Recolors the name at once and records the priceKey in clickedKeys.
                    markItemClicked(key,smallProductViewHolder.smallProductName);

                }
            });


        }
    }

    private void bindBigContent(SmallProductHolder smallProductViewHolder, GoodsInfo goods,int position) {
        if (PatchProxy.proxy(new Object[]{smallProductViewHolder, goods, new Integer(position)}, this, changeQuickRedirect, false, 9385,
                new Class[]{SmallProductHolder.class, GoodsInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Priced items report exposure through both statistics calls on every bind, so a row
        // scrolled back into view reports again.
        if(priceMap!=null&&priceMap.get(goods.priceKey)!=null){
            ProductModel productModel = priceMap.get(goods.priceKey);
            setBigViewContent(smallProductViewHolder,productModel,goods);
            // The city code is looked up through a new LocationService on each bind.
            String pdCode = new LocationService().getCityPDCode();
            //统计曝光
            SearchStatisticsTools.exposeCommonProduct(goods, sourcePage, getRealPosition(position), productModel, pdCode, searchParams);
            SearchStatisticsTools.exposeCommonProductNewStandard(goods, productModel, searchParams, "pro", "pro" + getRealPosition(position), "prd", context.getResources().getString(R.string.search_spm_pro_pro), null, false);
        }else {
            // Unpriced items hide the price, add-to-cart and promotion tag areas, so a recycled
            // row shows none of the previous item's values there.
            smallProductViewHolder.smallPriceLayout.setVisibility(View.GONE);
            smallProductViewHolder.smallAddCartImage.setVisibility(View.GONE);
            smallProductViewHolder.smallPromotionTagLayout.setVisibility(View.GONE);
        }
    }

    private void applyOrderOverride(GoodsInfo goods, ProductModel productModel) {
        if (PatchProxy.proxy(new Object[]{goods, productModel}, this, changeQuickRedirect, false, 9382,
                new Class[]{GoodsInfo.class, ProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only these four category codes combined with orderType "1" are switched to purchase type
        // "1" and counted as in stock; the model is changed in place and written back under the
        // same priceKey.
        if (("7-1".equals(productModel.categoryCode) || "7-2".equals(productModel.categoryCode) || "12-1".equals(productModel.categoryCode) || "12-2".equals(productModel.categoryCode))
                && "1".equals(goods.orderType)) {
            productModel.purchaseType = "1";
            productModel.outOfStockFlag = false;
            priceMap.put(goods.priceKey, productModel);
        }
    }

    private void markItemClicked(String key, TextView tv) {
        if (PatchProxy.proxy(new Object[]{key, tv}, this, changeQuickRedirect, false, 9383,
                new Class[]{String.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key maps to itself, so a second click on the same item only overwrites the entry.
        clickedKeys.put(key,key);
        tv.setTextColor(Color.parseColor("#783118"));
    }

    /**
     * 填充大图宫格
     */
    private void fillBigItemViewHolder(BaseItemHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 9384,
                new Class[]{BaseItemHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final BigProductHolder bigProductViewHolder = (BigProductHolder) holder;
        final GoodsInfo goods = getItem(position);
        //设置大图图片
        String imgUrl = getProductImageUrl(goods,true,false);
        // In waterfall mode the first data row sits at position 1 when a header or footer slot
        // exists, and at 0 otherwise. That row uses the fixed-ratio measure and a dynamicImg URL
        // when one is present. Every other row is sized for the waterfall.
        if(waterfall){/**瀑布流*/
            //第一个进行固定等比例缩放
            if(position == (hasFooter() || hasHeader() ? 1:0)){
                SearchUtil.measureBimgImg(bigProductViewHolder.bigProductImage, activity);
                if (!TextUtils.isEmpty(goods.dynamicImg)) {
                    imgUrl = "http:"+goods.dynamicImg + "_" + SearchImgUtil.getPicSize(true,false) + "_4e_85Q.webp";
                }
            }else {//其他进行等高缩放
                // Other waterfall rows prefer verticalUrl with a format query. On Wi-Fi with a
                // screen width above 800 this is 600w_900h; otherwise it is 400w_600h. For
                // example, Wi-Fi at width 1080 appends ?format=600w_900h_1e.
                if(goods!=null&&!TextUtils.isEmpty(goods.verticalUrl)){
                    imgUrl = goods.verticalUrl;
                    if(SearchImgUtil.isWifi()&&SearchImgUtil.getScreenWidth()>800){
                        imgUrl += "?format=600w_900h_1e";
                    } else {
                        imgUrl += "?format=400w_600h_1e";
                    }
                } else {
                    // Without verticalUrl, a dynamicImg that already starts with http: is used as
                    // it is. Other values get the http: prefix and the waterfall size suffix.
                    if (!TextUtils.isEmpty(goods.dynamicImg)) {
                        if(goods.dynamicImg.startsWith("http:")){
                            imgUrl = goods.dynamicImg;
                        } else {
                            imgUrl = "http:"+goods.dynamicImg+"_"+SearchImgUtil.getPicSize(true,true)+"_1e_1c";
                        }
                    } else {
                        imgUrl = getProductImageUrl(goods,true,true);
                    }

                }
                SearchUtil.measureWaterfallBimgImg(bigProductViewHolder.bigProductImage, activity);
            }
        } else {
            // Non-waterfall rows all use the fixed-ratio measure. A present dynamicImg replaces
            // the default URL, either as it is or with the prefix and suffix added.
            SearchUtil.measureBimgImg(bigProductViewHolder.bigProductImage, activity);
            if (!TextUtils.isEmpty(goods.dynamicImg)) {
                if(goods.dynamicImg.startsWith("http:")){
                    imgUrl = goods.dynamicImg;
                } else {
                    imgUrl = "http:"+goods.dynamicImg + "_" + SearchImgUtil.getPicSize(true,false) + "_4e_85Q.webp";
                }

            }
        }
        if (goods != null) {
            loadProductImage(imgUrl, bigProductViewHolder.bigProductImage);

            bigProductViewHolder.bigProductName.setText(goods.catentdesc);
            if(priceMap!=null&&priceMap.get(goods.priceKey)!=null){
                ProductModel productModel = priceMap.get(goods.priceKey);
                // The override must run before bindSmallContent, because isNoInventory reads
                // productModel.outOfStockFlag, which the override may have just turned off.
                applyOrderOverride(goods, productModel);
            }
            // Fills the price and sales views and reports exposure for priced items; unpriced
            // items get their price area hidden.
            bindSmallContent(bigProductViewHolder,goods,position);

            // Click handling matches the small row: the price is looked up at click time, the
            // detail page opens with the adjusted position, and the name is recolored.
            bigProductViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9404,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //价格||新打标||劵
                    ProductModel productModel = null;
                    if (priceMap != null && priceMap.get(goods.priceKey) != null) {
                        productModel = priceMap.get(goods.priceKey);
                    }
                    SearchUtil.redirectToDetailStandard(context, getRealPosition(position), goods, searchParams, resultInfo, productModel, null);

                    String key = goods.priceKey;
                    markItemClicked(key,bigProductViewHolder.bigProductName);

                }
            });
        }
    }

    private void bindSmallContent(BigProductHolder bigProductHolder, GoodsInfo goods,int position) {
        if (PatchProxy.proxy(new Object[]{bigProductHolder, goods, new Integer(position)}, this, changeQuickRedirect, false, 9387,
                new Class[]{BigProductHolder.class, GoodsInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // This lookup repeats the one in fillBigItemViewHolder, so the model read here is the one
        // applyOrderOverride may just have changed.
        if(priceMap!=null&&priceMap.get(goods.priceKey)!=null){
            ProductModel productModel = priceMap.get(goods.priceKey);
            setSmallViewContent(bigProductHolder,productModel,goods);
            String pdCode = new LocationService().getCityPDCode();
            //统计曝光
            SearchStatisticsTools.exposeCommonProduct(goods, sourcePage, getRealPosition(position), productModel, pdCode, searchParams);
            SearchStatisticsTools.exposeCommonProductNewStandard(goods, productModel, searchParams, "pro", "pro" + getRealPosition(position), "prd", context.getResources().getString(R.string.search_spm_pro_pro), null, false);
        }else {
            // Unpriced items hide only the price area here.
            bigProductHolder.bigPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 填充小图价格数据
     */
    private void setBigViewContent(SmallProductHolder smallProductViewHolder, ProductModel productModel, GoodsInfo goods) {
        if (PatchProxy.proxy(new Object[]{smallProductViewHolder, productModel, goods}, this, changeQuickRedirect, false, 9386,
                new Class[]{SmallProductHolder.class, ProductModel.class, GoodsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The price row is rebuilt with a new PriceAdapter on each bind. The adapter is told
        // whether the item counts as out of stock.
        smallProductViewHolder.smallPriceLayout.setVisibility(View.VISIBLE);
        smallProductViewHolder.smallPriceLayout.setAdapter(new PriceAdapter(context, productModel, goods, isNoInventory(goods, productModel)));
        // The sales text shows only for a non-empty count other than "0". The count is formatted
        // by SearchUtils.formatCount into the sale-number string.
        if (!TextUtils.isEmpty(goods.lpgSaleCount)&&!"0".equals(goods.lpgSaleCount)) {
            smallProductViewHolder.smallSaleNumText.setVisibility(View.VISIBLE);
            smallProductViewHolder.smallSaleNumText.setText(String.format(context.getResources().getString(R.string.act_search_sale_num), SearchUtils.formatCount(goods.lpgSaleCount)));
        } else {
            smallProductViewHolder.smallSaleNumText.setVisibility(View.GONE);
        }
        bindKeywordLayout(smallProductViewHolder.smallPromotionTagLayout, productModel, goods);
        // The live badge shows when liveFlag is "1", and its text is hidden when liveText is
        // empty.
        if("1".equals(productModel.liveFlag)){
            smallProductViewHolder.smallLiveLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(productModel.liveText)){
                smallProductViewHolder.smallLiveText.setText(productModel.liveText);
                smallProductViewHolder.smallLiveText.setVisibility(View.VISIBLE);
            }else {
                smallProductViewHolder.smallLiveText.setVisibility(View.GONE);
            }
        }else {
            smallProductViewHolder.smallLiveLayout.setVisibility(View.GONE);
        }
        //展示人头像
        if(productModel.avatarUrls!=null && productModel.avatarUrls.size()>0){
            smallProductViewHolder.smallPersonIconLayout.setVisibility(View.VISIBLE);


            /**判断图片数量，重新定义layout*/
            if(productModel.avatarUrls.size() == 1){
                smallProductViewHolder.smallPersonIconLeft.setVisibility(View.GONE);
                smallProductViewHolder.smallPersonIconRight.setVisibility(View.VISIBLE);

                Meteor.with(context).loadImage(productModel.avatarUrls.get(0), smallProductViewHolder.smallPersonIconRight);

            } else {
                smallProductViewHolder.smallPersonIconLeft.setVisibility(View.VISIBLE);
                smallProductViewHolder.smallPersonIconRight.setVisibility(View.VISIBLE);

                Meteor.with(context).loadImage(productModel.avatarUrls.get(0), smallProductViewHolder.smallPersonIconLeft);
                Meteor.with(context).loadImage(productModel.avatarUrls.get(1), smallProductViewHolder.smallPersonIconRight);
            }

        } else {
            smallProductViewHolder.smallPersonIconLayout.setVisibility(View.GONE);
        }
    }

    private void loadProductImage(String imgUrl, ImageView smallProductImage) {
        if (PatchProxy.proxy(new Object[]{imgUrl, smallProductImage}, this, changeQuickRedirect, false, 9393,
                new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty URL skips loading and sets the default background directly. Otherwise the
        // loader gets the URL together with that same drawable.
        if(!TextUtils.isEmpty(imgUrl)){
            Meteor.with(activity).loadImage(imgUrl,smallProductImage,R.drawable.search_default_background);
        }else {
            smallProductImage.setImageResource(R.drawable.search_default_background);

        }
    }

    /**
     * 填充大图价格数据
     */
    private void setSmallViewContent(BigProductHolder smallProductViewHolder, ProductModel productModel, GoodsInfo goods) {
        if (PatchProxy.proxy(new Object[]{smallProductViewHolder, productModel, goods}, this, changeQuickRedirect, false, 9388,
                new Class[]{BigProductHolder.class, ProductModel.class, GoodsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        smallProductViewHolder.bigPriceLayout.setVisibility(View.VISIBLE);
        // bindPrice receives the stock flag and true as its last argument.
        smallProductViewHolder.bigPriceLayout.bindPrice(productModel, goods, isNoInventory(goods, productModel), true);

        if (!TextUtils.isEmpty(goods.lpgSaleCount)&&!"0".equals(goods.lpgSaleCount)) {
            smallProductViewHolder.bigSaleNumText.setVisibility(View.VISIBLE);
            smallProductViewHolder.bigSaleNumText.setText(String.format(context.getResources().getString(R.string.act_search_sale_num), SearchUtils.formatCount(goods.lpgSaleCount)));
        } else {
            smallProductViewHolder.bigSaleNumText.setVisibility(View.GONE);
        }
        if("1".equals(productModel.liveFlag)){
            smallProductViewHolder.bigLiveLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(productModel.liveText)){
                smallProductViewHolder.bigLiveText.setVisibility(View.VISIBLE);
                smallProductViewHolder.bigLiveText.setText(productModel.liveText);
            }else {
                smallProductViewHolder.bigLiveText.setVisibility(View.GONE);
            }
        }else {
            smallProductViewHolder.bigLiveLayout.setVisibility(View.GONE);
        }
    }



    public void setResultInfo(SearchResultData resultInfo) {
        if (PatchProxy.proxy(new Object[]{resultInfo}, this, changeQuickRedirect, false, 9389,
                new Class[]{SearchResultData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored even when null. Only a non-null result updates analysed and waterfall, and this
        // method does not refresh the list.
        this.resultInfo = resultInfo;
        if(resultInfo!=null){
            analysed = resultInfo.isAnalysised;
            /**判断是否是瀑布流*/
            if (getPage() == 0) {
                if (resultInfo != null) {
                    waterfall = resultInfo.isWaterFall;
                }
            }
        }

    }

    @Override
    public boolean hasFooter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9390,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when either the product groups or the keyword items are non-empty. Both are null
        // after clearAll.
        return (productGroups != null && !productGroups.isEmpty()) || (keywordItems != null && !keywordItems.isEmpty());
    }


    public void setViewMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 9391,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewMode = mode;
        // The refresh rebinds every row, so product rows pick up the new view type.
        notifyDataSetChanged();
    }

    public void setViewModeSilently(int mode) {
        // Skips the refresh, so rows keep their old type until the list is notified some other
        // way.
        viewMode = mode;
    }

    private String getProductImageUrl(GoodsInfo goodsInfo, boolean isBigItem, boolean isWaterfall) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{goodsInfo, new Byte(isBigItem ? (byte) 1 : (byte) 0), new Byte(isWaterfall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9392,
                new Class[]{GoodsInfo.class, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // By default the URL is built from partnumber. A non-empty contractInfos switches it to
        // contractNo. Failing that, an isTongma item with a non-empty specifiedSub uses
        // specifiedSub when specifiedSubFlag is "1", and partnumber otherwise. For example,
        // isTongma true, specifiedSub "A" and flag "0" still yield the partnumber URL.
        String imgUrl = SearchImgUtil.getProductUrl(searchParams.keyword, isBigItem, isWaterfall, goodsInfo.partnumber, goodsInfo.salesCode, goodsInfo.picVersion);
        if (!TextUtils.isEmpty(goodsInfo.contractInfos)) {
            imgUrl = SearchImgUtil.getProductUrl(searchParams.keyword, isBigItem, isWaterfall, goodsInfo.contractNo, goodsInfo.salesCode, goodsInfo.picVersion);
        } else if (goodsInfo.isTongma && !TextUtils.isEmpty(goodsInfo.specifiedSub)) {
            String sub = "1".equals(goodsInfo.specifiedSubFlag) ? goodsInfo.specifiedSub : goodsInfo.partnumber;
            imgUrl = SearchImgUtil.getProductUrl(searchParams.keyword, isBigItem, isWaterfall, sub, goodsInfo.salesCode, goodsInfo.picVersion);
        }
        return imgUrl;
    }

    @Override
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9394,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base state is cleared first. Then any running request is cancelled and dropped.
        super.clearAll();
        if (searchTask != null && searchTask.isRunning()) {
            searchTask.cancel();
        }
        searchTask = null;
        // priceMap holds the very map given to setPriceMap, so clearing it here also empties the
        // caller's map.
        if (priceMap != null) {
            priceMap.clear();
        }
        if (productGroups != null) {
            productGroups.clear();
            productGroups = null;
        }
        if (keywordItems != null) {
            keywordItems.clear();
            keywordItems = null;
        }
        this.resultInfo = null;
        // The emptied list is refreshed before retryLoad runs.
        notifyDataSetChanged();
        retryLoad();
    }

    @Override
    public boolean hasLoadMore() {
        // Always false, so getItemCount never counts a slot for load-more, and the last check in
        // shouldShowRelatedWords always passes.
        return false;
    }

    private boolean isNoInventory(GoodsInfo goodsInfo, ProductModel productModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{goodsInfo, productModel}, this, changeQuickRedirect, false, 9395,
                new Class[]{GoodsInfo.class, ProductModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Starts from the model's flag, which applyOrderOverride may have cleared for big rows.
        boolean outOfStock = productModel.outOfStockFlag;
        // Any non-empty noSaleStatus clears it, whatever the price model says.
        if (!TextUtils.isEmpty(goodsInfo.noSaleStatus)) {
            outOfStock = false;
        }
        return outOfStock;
    }

    public void bindKeywordLayout(FlowLayout tagFlow, ProductModel productModel, GoodsInfo goodsInfo) {
        if (PatchProxy.proxy(new Object[]{tagFlow, productModel, goodsInfo}, this, changeQuickRedirect, false, 9396,
                new Class[]{FlowLayout.class, ProductModel.class, GoodsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tags show only for a non-empty keyword list, and each bind installs a new
        // PromotionAdapter.
        List<String> keywords = productModel.keywords;
        if (keywords != null && keywords.size() > 0) {
            tagFlow.setVisibility(View.VISIBLE);
            tagFlow.setAdapter(new PromotionAdapter(context, keywords));
        } else {
            tagFlow.setVisibility(View.GONE);
        }
    }

    public void setPriceMap(Map<String, ProductModel> productMaps) {
        if (PatchProxy.proxy(new Object[]{productMaps}, this, changeQuickRedirect, false, 9397,
                new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the given map itself, not a copy. The refresh rebinds rows, which fills prices and
        // reports exposure for every matched priceKey.
        this.priceMap = productMaps;
        notifyDataSetChanged();
    }

    public void setRelatedWords(List<RelatedWord> relatedWords) {
        if (PatchProxy.proxy(new Object[]{relatedWords}, this, changeQuickRedirect, false, 9398,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The refresh recomputes the item count, so the related-words row appears or disappears.
        this.relatedWords = relatedWords;
        notifyDataSetChanged();
    }

    private boolean shouldShowRelatedWords() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9399,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The related-words row shows only for 1 to 7 result items with a non-empty word list: 7
        // items qualify, 8 do not.
        return items != null && !items.isEmpty() && items.size() > 0 && items.size()<8 && relatedWords != null && !relatedWords.isEmpty() && !hasLoadMore();
    }

    public void setOnResultClickListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    /**
     * 获取去头和footer后的真实位置
     */
    private int getRealPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9400,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Subtracts one for a footer and one for a header. For example, position 3 becomes 1 with
        // both, and 2 with only a header.
        if (hasFooter()) {
            position--;
        }
        if (hasHeader()) {
            position--;
        }
        return position;
    }

    /**
     * Value of firstLoad captured by the most recent loadPage call.
     */
    public boolean isLastFirstLoad() {
        return lastFirstLoad;
    }
}
