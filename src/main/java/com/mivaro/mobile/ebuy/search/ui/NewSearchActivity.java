/*
 * Runs the search input screen: a text box that requests suggestions as the user types, a
 * horizontal list of past searches, and a flow of at most twelve hot words, all loaded in initData
 * from onCreate and again from onNewIntent. Typed text, the keyboard search key, history taps and
 * hot-word taps all end in urlDirectSearch or startProductSearch. urlDirectSearch first looks for
 * a direct-link match, and otherwise NewSearchResultActivity is opened and the keyword is saved to
 * history. The hot-word response also fills three static lists and may replace the default hint
 * model, which decides what an empty search does. Most methods first offer the call to PatchProxy
 * while changeQuickRedirect is set, and skip their own body when the proxy reports it as
 * supported.
 */
package com.mivaro.mobile.ebuy.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.HistoryAdapter;
import com.mivaro.mobile.ebuy.search.adapter.HotWordAdapter;
import com.mivaro.mobile.ebuy.search.custom.ReactAttrFlowView;
import com.mivaro.mobile.ebuy.search.custom.SearchFixAppBarLayoutBehavior;
import com.mivaro.mobile.ebuy.search.custom.SpacingItemDecoration;
import com.mivaro.mobile.ebuy.search.custom.TouchFrameLayout;
import com.mivaro.mobile.ebuy.search.history.HistoryManager;
import com.mivaro.mobile.ebuy.search.model.AssociateWordResult;
import com.mivaro.mobile.ebuy.search.model.HistoryModel;
import com.mivaro.mobile.ebuy.search.model.HotWordModel;
import com.mivaro.mobile.ebuy.search.model.HotWordsModel;
import com.mivaro.mobile.ebuy.search.task.SearchHintLoader;
import com.mivaro.mobile.ebuy.search.task.TjbAssociativeTask;
import com.mivaro.mobile.ebuy.search.util.NewHistoryHelper;
import com.mivaro.mobile.ebuy.search.util.NewReactSearchHelper;
import com.mivaro.mobile.ebuy.search.util.NewTicketConfigTask;
import com.mivaro.mobile.ebuy.search.util.NewUrlDirectUtil;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.search.util.SoftUtil;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新版输入页
 */
public class NewSearchActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Created in initData. It adds and deletes history entries and reports the resulting list back
     * through the OnHistoryListener registered there.
     */
    private NewHistoryHelper mHistoryProcessor;
    /**
     * Static, so one value is shared by every instance of this activity. All three lists are
     * overwritten, possibly with null, by each non-null hot-word response in showHotWord.
     */
    public static List<HotWordModel> mDirectList;
    public static List<HotWordModel> mCoreList;
    public static List<HotWordModel> mfuzzyDirectList;
    /**
     * While this is null every guard block is skipped and the method body runs. While it is set,
     * PatchProxy.proxy is asked first, and an isSupported result replaces the body and its return
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "keyword" extra in showDefaultText. When it is non-empty it is placed into the
     * input box.
     */
    private String mKeyword;
    private ViewHolder mViewHolder;
    private HistoryAdapter mHistoryAdapter;
    private HotWordAdapter mFlowHotAdapter;

    /**
     * Rebuilt on every initData call. loadHints answers through the HintView listener with history
     * and hot words.
     */
    private SearchHintLoader mHotAndHistoryTask;
    /**
     * Compared with "0" in goBack and forwarded as the "fromType" extra to the result page. It is
     * null when the extra is missing.
     */
    private String mFromType;//来源类型

    private NewReactSearchHelper mReactHelper;
    /**
     * Starts as an empty model so that reads of its word field work before any data arrives.
     * initDefaultWord or showHotWord may replace it, and startActionSearch uses it when the input
     * box is empty.
     */
    private HotWordModel mDefHintModel = new HotWordModel();

    /**
     * Handed to HistoryAdapter in initData. The callbacks mostly clear and refill it in place so
     * the adapter keeps seeing the same list.
     */
    private List<HistoryModel> mHistoryList = new ArrayList<>();

    /**
     * Holds the views looked up in initView. Every field stays null until initView has run, so
     * nothing may touch them before that.
     */
    public class ViewHolder {
        EditText mEtInput;
        ImageView mDeleteImg;//删除按钮
        ImageView mTVSearchInputIcon;
        TextView mTvSearch;//搜索按钮
        ImageView mBtnClear;//清除历史
        RecyclerView mHistoryRecycleView;
        TouchFrameLayout mMainLayout;//入口布局
        LinearLayout mLayoutHistory;//历史布局
        LinearLayout mLayoutHot;//热词布局
        ReactAttrFlowView mHostLists;
        LinearLayout mTitleLayout;//标题
        RelativeLayout rl_search_title;//标题
        ImageView mImgBack;//返回键
        TabLayout tabLayout;//tab
        AppBarLayout mAppBarLayout;
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10027, new Class[]{SuningJsonTask.class, SuningNetResult.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (task.getId() == 3145732) {
            if (result.isSuccess()) {
                showReactWord((AssociateWordResult) result.getData());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10028, new Class[]{View.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        int i = v.getId();
        if (i == R.id.et_search_input) {
            StatisticsTools.setClickEvent("1231002");
            // The cursor is shown when the box is tapped and hidden again by the touch-outside
            // listener set in initListener.
            mViewHolder.mEtInput.setCursorVisible(true);

        } else if (i == R.id.img_search_input_delete) {
            // Setting empty text fires afterTextChanged, which hides this delete icon and the
            // suggestion view.
            mViewHolder.mEtInput.setText("");
            SearchStatisticsTools.setClickEvent("", "inputPage_searchbox_off");
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_searchbox_off), "aQGvlHAAaa", "searchbox", "off", null, null);

        } else if (i == R.id.tv_search_input_btn) {
            // "ds" becomes the searchType extra when the search reaches startProductSearch.
            startActionSearch(mViewHolder.mEtInput.getText().toString().trim(), "ds");
            SearchStatisticsTools.setClickEvent("840601", "inputPage_handle_search");
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_search), "aQGvlHAAaa", "handle", "search", null, null);

        } else if (i == R.id.btn_clear_history) {
            // This only opens the confirmation dialog. History is cleared only when the user
            // confirms there.
            displayDeleteHistoryDialog();
            SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$text", "aQGvlHAAaa$@$delhistory$@$delall$@$" + getResources().getString(R.string.search_spm_historyword_delall));
            SearchStatisticsTools.setClickEvent("840911", "inputPage_historyword_delall");
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_historyword_delall), "aQGvlHAAaa", "historyword", "delall", null, null);

        } else if (i == R.id.img_search_input_back) {
            goBack();
            SearchStatisticsTools.setClickEvent("840102", "inputPage_handle_topback");
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_topback), "aQGvlHAAaa", "handle", "topback", null, null);

        }
    }

    private String getHotType(HotWordModel hotModel) {
        // Maps type "2" to "6" onto "hot" plus the digit. Any other value, including "7" or null,
        // gives "hot", so "3" yields "hot3". The equals calls are on the literals, so a null type
        // is safe.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hotModel}, this, changeQuickRedirect, false, 10029, new Class[]{HotWordModel.class}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String type;
        if ("2".equals(hotModel.type)) {
            type = "hot2";
        } else if ("3".equals(hotModel.type)) {
            type = "hot3";
        } else if ("4".equals(hotModel.type)) {
            type = "hot4";
        } else if ("5".equals(hotModel.type)) {
            type = "hot5";
        } else if ("6".equals(hotModel.type)) {
            type = "hot6";
        } else {
            type = "hot";
        }
        return type;
    }

    /**
     * 删除搜索历史提示框
     */
    private void showdelHisDialog(final HistoryModel historyModel, final int position) {
        // Asks before deleting a single history entry. Nothing changes until confirm is pressed,
        // and then the delHistory callback set in initData refreshes the list.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{historyModel, position}, this, changeQuickRedirect, false, 10030, new Class[]{HistoryModel.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }

        View.OnClickListener sureOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10065, new Class[]{View.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // The live mHistoryList is passed in so the helper can work against the list
                // currently shown.
                mHistoryProcessor.delHistory(historyModel, mHistoryList);
                if (null != historyModel) {
                    SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$text", "aQGvlHAAaa$@$delhistory$@$delone$@$" + getResources().getString(R.string.search_spm_delhistory_delone));

                    // position + 840901 is int addition before the string concatenation, so
                    // position 1 gives "840902" and not "1840901".
                    SearchStatisticsTools.setClickEvent(position + 840901 + "", "inputPage_historyword_delone");
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_delhistory_delone), "aQGvlHAAaa", "delhistory", "delone", null, null);
                }
            }
        };

        // Cancel does nothing extra. Any dismissal is left to displayDialog.
        View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };


        // The arguments are an empty title, the message, a false flag, then the cancel button text
        // and colors with its listener, then the confirm button text and colors with its listener.
        displayDialog("", getString(R.string.act_search_del_history), false,
                getString(R.string.pub_cancel), R.color.color_999999, R.color.white, cancelOnClickListener
                , getString(R.string.pub_confirm), R.color.search_color_e62e2e, R.color.white, sureOnClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10031, new Class[]{Bundle.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        StatusBarUtils.transparencyBar(this, false);
        initView();
        initDcFw();

        initDefaultWord();
        initData(getIntent());

        setAppBarDragging();
    }

    private void setAppBarDragging(){
        // Installs a SearchFixAppBarLayoutBehavior on the AppBarLayout's CoordinatorLayout params.
        // Its drag callback always returns false, so a drag that starts on the app bar itself
        // cannot scroll it.
        if(changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10032, new Class[0], void.class);
            if(proxyResult.isSupported){
                return;
            }
        }

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mViewHolder.mAppBarLayout.getLayoutParams();
        SearchFixAppBarLayoutBehavior behavior = new SearchFixAppBarLayoutBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });
        params.setBehavior(behavior);
    }

    private void initDcFw() {
        // Sets the title bar height to the status bar offset plus 44 dp. With a 60 px offset and
        // 44 dp converting to 132 px, the bar is 192 px tall. Setting height directly works here
        // because the first layout pass has not happened yet.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10033, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        mViewHolder.mTitleLayout.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(this) + DimenUtils.dip2px(this, 44.0f);
        setStatusBarColor();
    }

    private void setStatusBarColor() {
        // Posts the transparent status bar call to the title view's queue, so it runs again after
        // the current work, repeating the call already made in onCreate.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10034, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        mViewHolder.mTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10066, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                StatusBarUtils.transparencyBar(NewSearchActivity.this, false);
            }
        });
    }

    private void initDefaultWord() {
        // Restores the default hint saved as JSON under "default_words_json". An empty or missing
        // value keeps the empty model from the field initializer.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10035, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }

        String model = SuningSP.getInstance().getPreferencesVal("default_words_json", "");
        if (!TextUtils.isEmpty(model)) {
            mDefHintModel = new Gson().fromJson(model, HotWordModel.class);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10036, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onAttachedToWindow();
    }

    private void initData(Intent intent) {
        // Runs on create and on each new intent. It builds a new loader, history helper and
        // adapter each time, with one HistoryManager shared by the loader and the helper. The
        // listeners are attached before requesHistoryHot at the end so that results find them in
        // place.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10037, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        initParam(intent);
        HistoryManager mHistoryManager = new HistoryManager();
        mHotAndHistoryTask = new SearchHintLoader(this, mHistoryManager);
        mHistoryProcessor = new NewHistoryHelper(this, mHistoryManager);
        NewTicketConfigTask newTicketConfigTask = new NewTicketConfigTask();
        // This request is started without keeping the task or waiting for its result.
        newTicketConfigTask.getNewTicketConfigData();

        //初始化适配器
        mHistoryAdapter = new HistoryAdapter(this, mHistoryList);
        mViewHolder.mHistoryRecycleView.setAdapter(mHistoryAdapter);


        mHotAndHistoryTask.setListener(new SearchHintLoader.HintView() {
            @Override
            public void showHistory(List<HistoryModel> models) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 10067, new Class[]{List.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                // A null or empty history result leaves the current list and the section's
                // visibility untouched.
                if (models != null && models.size() > 0) {
                    mHistoryList.clear();
                    mHistoryList.addAll(models);
                    mHistoryAdapter.notifyDataSetChanged();
                    mViewHolder.mLayoutHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void showHotWord(HotWordsModel hotWords) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hotWords}, this, changeQuickRedirect, false, 10068, new Class[]{HotWordsModel.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                if (hotWords != null) {
                    if (null != hotWords.mHotList && !hotWords.mHotList.isEmpty()) {
                        // Caps the flow at 12 words. With 20 hot words only indexes 0 to 11 are
                        // shown, and subList returns a view of the response's list.
                        final List<HotWordModel> finalHotWordModelList = hotWords.mHotList.size() > 12 ? hotWords.mHotList.subList(0, 12) : hotWords.mHotList;
                        mViewHolder.mLayoutHot.setVisibility(View.VISIBLE);
                        mFlowHotAdapter = new HotWordAdapter(NewSearchActivity.this, finalHotWordModelList);
                        mViewHolder.mHostLists.setAdapter(mFlowHotAdapter);
                        mViewHolder.mHostLists.setOnFlowItemClickListener(new ReactAttrFlowView.FlowItemClickListener() {
                            @Override
                            public void onFlowItemClick(View view, int position) {
                                if (changeQuickRedirect != null) {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 10069, new Class[]{View.class, int.class}, void.class);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                }
                                // Guards against a click position outside the capped list before
                                // it is used as an index.
                                if (position < finalHotWordModelList.size()) {
                                    startHotSearch(finalHotWordModelList.get(position), position);
                                }
                            }
                        });
                    }
                    // Assigned on every non-null response, even when the hot list is empty, so an
                    // absent list in the response clears the older one.
                    mDirectList = hotWords.mDirectList;
                    mCoreList = hotWords.mCoreList;
                    mfuzzyDirectList = hotWords.mfuzzyDirectList;
                    // The server default only fills in when no hint word is known yet.
                    // showDefaultText then runs again with the same intent, which re-applies its
                    // keyword and sends the exposure event.
                    if (TextUtils.isEmpty(mDefHintModel.word) && null != hotWords.mDefModel) {
                        mDefHintModel = hotWords.mDefModel;
                        showDefaultText(intent);
                    }
                }
            }
        });

        mHistoryProcessor.setOnHistoryListener(new NewHistoryHelper.OnHistoryListener() {
            @Override
            public void clearHistory() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10070, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                mHistoryList.clear();
                mHistoryAdapter.notifyDataSetChanged();
                mViewHolder.mLayoutHistory.setVisibility(View.GONE);
            }

            @Override
            public void delHistory(List<HistoryModel> list, boolean custom) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, new Byte(custom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10071, new Class[]{List.class, boolean.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                if (null != list && list.size() > 0) {
                    if (custom) {
                        mHistoryList.clear();
                        mHistoryList.addAll(list);
                    } else {
                        mHistoryList = list;
                    }
                    mHistoryAdapter.notifyDataSetChanged();
                } else {
                    mViewHolder.mLayoutHistory.setVisibility(View.GONE);
                }
            }
        });

        /**
         *   添加搜索历史点击
         */
        mHistoryAdapter.setHistoryClickListener(new HistoryAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryItemClick(HistoryModel historyModel, int position) {
                // Searches the tapped word as type "hist". Position 0 logs click code "840901" and
                // a click position based on 1.
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{historyModel, position}, this, changeQuickRedirect, false, 10072, new Class[]{HistoryModel.class, int.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                if (null != historyModel) {
                    startHistorySearch(historyModel);
                    SearchStatisticsTools.setClickEvent(840901 + position + "", "inputPage_historyword_" + SearchStatisticsTools.getClickPos(position + 1));
                    SearchStatisticsTools.clickSPM(historyModel.getHistoryWord(), "aQGvlHAAaa", "historyword", "word" + (position + 1), "", "histkeyword");
                }
            }
        });

        mHistoryAdapter.setHistoryLongClickListener(new HistoryAdapter.OnHistoryLongClickListener() {
            @Override
            public void onHistoryLongItemClick(HistoryModel historyModel, int position) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{historyModel, position}, this, changeQuickRedirect, false, 10061, new Class[]{HistoryModel.class, int.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                showdelHisDialog(historyModel, position);
            }
        });

        // Shows the keyword and the saved default hint right away. showHotWord may call this again
        // once the server default arrives.
        showDefaultText(intent);
        //请求最新的配置文件
        SoftUtil.getSoftSwitchData();
        // Marks keyword search as the first-level source when the sale service is available, and
        // skips it otherwise.
        setOneSaleSource();

        //请求热搜词和历史记录
        requesHistoryHot();
    }

    public void requesHistoryHot() {
        // Public entry point to reload history and hot words through the current loader. It needs
        // initData to have run first.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10038, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        mHotAndHistoryTask.loadHints();
    }

    private void initParam(Intent intent) {
        // Only the "fromType" extra is taken here. A missing extra leaves mFromType null, so
        // goBack goes home.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10039, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        mFromType = intent.getStringExtra("fromType");
    }

    private void showDefaultText(Intent intent) {
        // A null intent falls back to the activity's own intent. A non-empty keyword becomes the
        // text with the cursor at its end, and that setText also fires the watcher, which requests
        // suggestions.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10040, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (null != intent) {
            mKeyword = intent.getStringExtra("keyword");
        } else {
            mKeyword = getIntent().getStringExtra("keyword");
        }
        if (!TextUtils.isEmpty(mKeyword)) {
            mViewHolder.mEtInput.setText(mKeyword);
            mViewHolder.mEtInput.setSelection(mKeyword.length());
        }

        if (null != mDefHintModel && !TextUtils.isEmpty(mDefHintModel.word)) {
            // The hint gets a leading space. The exposure event uses a separate element id for
            // type "2", which also carries the url, another for types "6" and "7", and a third for
            // all other types.
            mViewHolder.mEtInput.setHint(" " + mDefHintModel.word);
            if ("2".equals(mDefHintModel.type)) {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$text$@$targeturl", "aQGvlHAAaa$@$dfword$@$ggdf$@$dfword$@$" + mDefHintModel.word + "$@$" + mDefHintModel.url);

            } else if ("6".equals(mDefHintModel.type)
                    || "7".equals(mDefHintModel.type)) {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$text$@$eletp", "aQGvlHAAaa$@$dfword$@$gxhdf$@$" + mDefHintModel.word + "$@$dfword");
            } else {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$text$@$eletp", "aQGvlHAAaa$@$dfword$@$df$@$" + mDefHintModel.word + "$@$dfword");
            }

        } else {
            // With no default word the static search_hint resource is shown instead.
            mViewHolder.mEtInput.setHint(getString(R.string.search_hint));
        }
    }

    private void setOneSaleSource() {
        // getSaleService may return null, in which case the source is simply not recorded.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10041, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        SaleService saleService = getSaleService();
        if (null != saleService) {
            saleService.setOneLevelSource(getString(R.string.one_level_source_keyword_search));
        }
    }

    /**
     * 清空所有记录
     */
    public void displayDeleteHistoryDialog() {
        // Asks before wiping all history. Only confirm calls clearHistory, whose callback then
        // empties and hides the history section.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10042, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        View.OnClickListener sureOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10062, new Class[]{View.class}, void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                mHistoryProcessor.clearHistory();
            }
        };

        View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        displayDialog("", getString(R.string.act_search_clear_all_history), false,
                getString(R.string.pub_cancel), R.color.color_999999, R.color.white, cancelOnClickListener
                , getString(R.string.pub_confirm), R.color.search_color_e62e2e, R.color.white, sureOnClickListener);
    }

    private void showReactWord(AssociateWordResult result) {
        // Pairs the result with the input text as it is now, not the keyword that was sent. A slow
        // response is therefore shown against whatever the user has typed since.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 10043, new Class[]{AssociateWordResult.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        String inputText = mViewHolder.mEtInput.getText().toString().trim();
        mReactHelper.showReactList(result, inputText);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 10044, new Class[]{int.class, KeyEvent.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SearchStatisticsTools.setClickEvent("840103", "inputPage_handle_phoneback");
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_phoneback), "aQGvlHAAaa", "handle", "phoneback", null, null);

            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Only delegates to the base class behind the patch guard.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10045, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only delegates to the base class behind the patch guard.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10046, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onPause();
    }

    /**
     * fromType为"0"时只关闭当前页，否则返回首页
     */
    private void goBack() {
        // Hides the keyboard before leaving, so it does not stay open over the next screen.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10047, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        SearchUtil.hideKeyBoard(this, mViewHolder.mEtInput);
        if ("0".equals(mFromType)) {
            finish();
        } else {
            SuningBaseIntent baseIntent = new SuningBaseIntent(this);
            baseIntent.toHome();
        }
    }

    private void getReactWord(String keyword) {
        // Sends one suggestion request per text change. Id 3145732 is what onNetResult checks for
        // to route the answer to showReactWord.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyword}, this, changeQuickRedirect, false, 10048, new Class[]{String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        TjbAssociativeTask task = new TjbAssociativeTask();
        task.setLoadingType(0);
        task.setId(3145732);
        task.setKeyword(keyword);
        executeNetTask(task);
    }

    public void startActionSearch(String inputText, String searchType) {
        // A non-empty input is searched as given. An empty input uses the default hint: type "2"
        // with a url opens that url, and any other case searches the default word with type "df"
        // plus its type, so type "6" gives "df6".
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inputText, searchType}, this, changeQuickRedirect, false, 10049, new Class[]{String.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!TextUtils.isEmpty(inputText)) {
            urlDirectSearch(inputText, searchType);
        } else if (null != mDefHintModel) {
            if (!TextUtils.isEmpty(mDefHintModel.url) && "2".equals(mDefHintModel.type)) {
                SearchModule.homeBtnForward(SearchModule.getApplication(), mDefHintModel.url);
                SearchUtil.clickAdUrl(mDefHintModel.url);


                SearchStatisticsTools.clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$eletp$@$text$@$targeturl", "aQGvlHAAaa$@$dfword$@$ggdf$@$dfword$@$" + mDefHintModel.word + "$@$" + mDefHintModel.url);

            } else {
                // If the default word is empty too, urlDirectSearch shows the please-input toast
                // and records the failure.
                urlDirectSearch(mDefHintModel.word, "df" + mDefHintModel.type);
                if ("6".equals(mDefHintModel.type) || "7".equals(mDefHintModel.type)) {
                    SearchStatisticsTools.clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$text$@$eletp", "aQGvlHAAaa$@$dfword$@$gxhdf$@$" + mDefHintModel.word + "$@$dfword");
                } else {
                    SearchStatisticsTools.clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$text$@$eletp", "aQGvlHAAaa$@$dfword$@$df$@$" + mDefHintModel.word + "$@$dfword");
                }

            }
        } else {
            displayToast(getResources().getString(R.string.please_input_keyword));
            BusyStatistic.fail("yzmss-sry_search", NewSearchActivity.class.getName(), null, "yzmss-sry_search-20002", getResources().getString(R.string.duance_exception_001)+"_"+SearchUtil.getCustNo(), null);
        }
    }

    public void urlDirectSearch(String keyword, String searchType) {
        // Tries an exact direct-link match first, then a fuzzy one. Only a match with a non-empty
        // url opens that url, and otherwise the keyword becomes a product search. A direct-link
        // hit does not go through startProductSearch, so it is not added to history.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyword, searchType}, this, changeQuickRedirect, false, 10050, new Class[]{String.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!TextUtils.isEmpty(keyword)) {
            HotWordModel hotWordModel = NewUrlDirectUtil.getDirectModel(keyword);
            if (null != hotWordModel && !TextUtils.isEmpty(hotWordModel.url)) {
                SearchModule.homeBtnForward(SearchModule.getApplication(), hotWordModel.url);
            } else {
                hotWordModel = NewUrlDirectUtil.getfuzzyDirectModel(keyword);
                if (null != hotWordModel && !TextUtils.isEmpty(hotWordModel.url)) {
                    SearchModule.homeBtnForward(SearchModule.getApplication(), hotWordModel.url);
                } else {
                    startProductSearch(keyword, searchType);
                }
            }
        } else {
            displayToast(getResources().getString(R.string.please_input_keyword));
            BusyStatistic.fail("yzmss-sry_search", NewSearchActivity.class.getName(), null, "yzmss-sry_search-20002", getResources().getString(R.string.duance_exception_001)+"_"+SearchUtil.getCustNo(), null);
        }

    }

    /**
     * 搜索历史 点击
     */
    private void startHistorySearch(HistoryModel historyModel) {
        // A null model or an empty word is ignored without a toast.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{historyModel}, this, changeQuickRedirect, false, 10051, new Class[]{HistoryModel.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (null != historyModel && !TextUtils.isEmpty(historyModel.getHistoryWord())) {
            urlDirectSearch(historyModel.getHistoryWord(), "hist");
        }

    }

    /**
     * 推荐搜索词点击
     */
    public void startHotSearch(HotWordModel hotModel, int position) {
        // Type "2" opens its url, or falls back to a product search when the url is empty, and
        // skips the direct-link lookup. Every other type goes through urlDirectSearch with a type
        // from getHotType.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hotModel, position}, this, changeQuickRedirect, false, 10052, new Class[]{HotWordModel.class, int.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (null != hotModel) {
            if (!"2".equals(hotModel.type)) {
                urlDirectSearch(hotModel.word, getHotType(hotModel));

            } else {
                if (!TextUtils.isEmpty(hotModel.url)) {
                    SearchModule.homeBtnForward(SearchModule.getApplication(), hotModel.url);
                } else {
                    startProductSearch(hotModel.word, getHotType(hotModel));
                }
            }
            StringBuffer spmp = new StringBuffer();
            spmp.append("inputPage_hotword");
            spmp.append("_").append(hotModel.word).append("_").append(SearchStatisticsTools.getClickPos(position + 1)).append("_0");
            // The click code is 840701 plus the position, so position 3 logs "840704". The spmp
            // text holds the word and a click position based on 1.
            SearchStatisticsTools.setClickEvent((840701 + position) + "", spmp.toString());

            String eletp, word, url;
            url = "";

            if ("2".equals(hotModel.type)) {
                eletp = "ggword";
                url = hotModel.url;
                SearchUtil.clickAdUrl(hotModel.url);
            } else if ("6".equals(hotModel.type) || "7".equals(hotModel.type)) {
                eletp = "gxhword";
            } else {
                eletp = "word";
            }
            // The element id joins the type label with the position based on 1: an ad at position
            // 0 gives "ggword1" and a plain word at position 3 gives "word4". Only type "2"
            // carries a url and triggers clickAdUrl.
            word = eletp + (position + 1);

            SearchStatisticsTools.clickSPMBase("comclick", "pageid$@$modid$@$eleid$@$eletp$@$text$@$targeturl", "aQGvlHAAaa$@$hotword$@$" + word + "$@$hotkeyword$@$" + hotModel.word + "$@$" + url);
        }
    }

    private void startProductSearch(String key, String searchType) {
        // Opens the result page with the keyword, the search type and the caller's fromType. The
        // keyword is saved to history only after the activity has been started, and an empty key
        // shows a toast instead.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, searchType}, this, changeQuickRedirect, false, 10053, new Class[]{String.class, String.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (!TextUtils.isEmpty(key)) {
            Intent intent = new Intent(this, NewSearchResultActivity.class);
            intent.putExtra("keyword", key);
            intent.putExtra("searchType", searchType);//表示来源
            intent.putExtra("fromType", mFromType);
            startActivity(intent);
            mHistoryProcessor.addHistory(key);
        } else {
            displayToast(getResources().getString(R.string.please_input_keyword));
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class behind the patch guard.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10054, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onDestroy();
    }


    private void initView() {
        // Fills mViewHolder from the layout set in onCreate, so it must run after setContentView.
        // History is laid out horizontally with 12 dp spacing, and initListener runs last because
        // it needs the views found here.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10055, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        mViewHolder = new ViewHolder();
        mReactHelper = new NewReactSearchHelper(NewSearchActivity.this);
        mViewHolder.mDeleteImg = (ImageView) findViewById(R.id.img_search_input_delete);
        mViewHolder.mEtInput = (EditText) findViewById(R.id.et_search_input);
        mViewHolder.mTvSearch = (TextView) findViewById(R.id.tv_search_input_btn);
        mViewHolder.mBtnClear = (ImageView) findViewById(R.id.btn_clear_history);
        mViewHolder.mImgBack = (ImageView) findViewById(R.id.img_search_input_back);
        mViewHolder.mMainLayout = (TouchFrameLayout) findViewById(R.id.search_main_layout);
        mViewHolder.mTitleLayout = (LinearLayout) findViewById(R.id.search_title_bar);
        mViewHolder.rl_search_title = (RelativeLayout) findViewById(R.id.rl_search_title);
        mViewHolder.mTVSearchInputIcon = (ImageView) findViewById(R.id.img_search_input_icon);

        mViewHolder.mHistoryRecycleView = (RecyclerView) findViewById(R.id.new_list_history_words);
        mViewHolder.mHistoryRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewHolder.mHistoryRecycleView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dip2px(NewSearchActivity.this, 12.0f)));

        mViewHolder.mLayoutHistory = (LinearLayout) findViewById(R.id.ll_history);

        mViewHolder.tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewHolder.mLayoutHot = (LinearLayout) findViewById(R.id.hot_layout);
        mViewHolder.mHostLists = (ReactAttrFlowView) findViewById(R.id.view_hot_words_flow);
        mViewHolder.mAppBarLayout = (AppBarLayout) findViewById(R.id.mAppBarLayout);

        initListener();
    }

    private void initListener() {
        // Sends the delete, search, clear, back and input taps to onClick. The watcher and
        // actionListener are instance field initializers, so they already exist when this runs
        // from onCreate.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10056, new Class[0], void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        mViewHolder.mDeleteImg.setOnClickListener(this);
        mViewHolder.mTvSearch.setOnClickListener(this);
        mViewHolder.mBtnClear.setOnClickListener(this);
        mViewHolder.mEtInput.setOnEditorActionListener(actionListener);//设置actionsearth键
        mViewHolder.mEtInput.addTextChangedListener(watcher);//设置输入框监听
        mViewHolder.mEtInput.setOnClickListener(NewSearchActivity.this);
        mViewHolder.mImgBack.setOnClickListener(this);

        // A touch on the main layout hides the keyboard and the cursor, undoing what a tap on the
        // input box turned on.
        mViewHolder.mMainLayout.setOnTouchHideKeyBoardListener(new TouchFrameLayout.OnHideKeyBoardListener() {
            @Override
            public void onHideKeyBoard() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10063, new Class[0], void.class);
                    if (proxyResult.isSupported) {
                        return;
                    }
                }
                SearchUtil.hideKeyBoard(NewSearchActivity.this, mViewHolder.mEtInput);
                mViewHolder.mEtInput.setCursorVisible(false);
            }
        });
    }

    /**
     * Only afterTextChanged does work. It also fires on setText calls made in code, such as those
     * in showDefaultText and onNewIntent.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10060, new Class[]{Editable.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
            }
            // A text of only spaces trims to empty, so it hides the delete icon and the
            // suggestions and sends no request.
            String word = s.toString().trim();
            if (TextUtils.isEmpty(word)) {
                mViewHolder.mDeleteImg.setVisibility(View.GONE);
                mReactHelper.hideReactView();
            } else {
                mViewHolder.mDeleteImg.setVisibility(View.VISIBLE);

                getReactWord(word);//监听联想词
            }
        }
    };

    /**
     * The keyboard's search action runs the same search as the search button with type "ds". It
     * returns false, so the editor's default handling of the action still runs.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, actionId, event}, this, changeQuickRedirect, false, 10064, new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
            }
            //搜索键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String inputResult = mViewHolder.mEtInput.getText().toString().trim();
                startActionSearch(inputResult, "ds");

                SearchStatisticsTools.setClickEvent("1231003", "inputPage_handle_keyboardback");
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_keyboardback), "aQGvlHAAaa", "handle", "keyboardback", null, null);
            }
            return false;
        }
    };

    @Override
    public String getStatisticsTitle() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10057, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return getString(R.string.act_search_list_page_title);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10058, new Class[0], StatisticsData.class);
            if (proxyResult.isSupported) {
                return (StatisticsData) proxyResult.result;
            }
        }
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(getString(R.string.search_input_result));
        return data;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10059, new Class[]{Intent.class}, void.class);
            if (proxyResult.isSupported) {
                return;
            }
        }
        super.onNewIntent(intent);
        mViewHolder.mEtInput.setText("");
        mDefHintModel.word = "";
        initData(intent);
    }

    /**
     * Returns null until initView has created mViewHolder, and has no patch guard.
     */
    public AppBarLayout getAppBar(){
        return mViewHolder != null ? mViewHolder.mAppBarLayout : null;
    }
}
