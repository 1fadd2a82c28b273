/*
 * Shows a full-window dialog over an Activity that lists products or orders under four tabs, loads
 * them page by page, and reports what the user picks through SelectListener or the chat presenter.
 * Callers open it with showWithMode or showDefault. Both go through showAlertDialog, which
 * inflates and wires the view tree once and later only re-shows it, and then call loadData.
 * loadData sends a request through one of two processors. Its callback appends the results to the
 * lists held by listDto and the adapter, and refreshList or showEmptyState then decide which of
 * the list, the prompts and the footers are visible. Every close starts outAnimation, and the
 * dialog is only cancelled when that animation ends.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoDialogEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderListDTO;
import com.mivaro.mobile.yunxin.ui.bean.ProductListDTO;
import com.mivaro.mobile.yunxin.ui.bean.ProductListDialogEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotOrderItemCard;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryCrmOrderListByCustNumProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryCrmOrderListByCustNumProcessor2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.KeyboardDetector;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.TrackingUtils;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps all dialog state in fields, so one instance can be shown again. The view tree, adapter and
 * animations survive between shows, while clearData resets the page and the lists on each refresh.
 */
public class RobotOrderDialog2 {

    private static final String TAG = RobotOrderDialog2.class.getSimpleName();

    private Activity activity;
    /**
     * Created in showAlertDialog together with dialogView and inAnimation. If any of the three is
     * null, the whole view tree is inflated and wired again.
     */
    private AlertDialog alertDialog;
    private View    dialogView;
    private Animation inAnimation;
    /**
     * Close paths start this animation on dialogView instead of dismissing directly. Its end
     * listener cancels the dialog, notifies the presenter and hides the keyboard.
     */
    private Animation outAnimation;

    private ListView                  listView;
    private ProductListAdapter        adapter;
    /**
     * Emptied by clearData and appended to on each page, so the rows grow across pages until the
     * next refresh. Item taps index into this list and productInfoList by list position.
     */
    private List<OrderInfoDialogEntity> orderInfoList   = new ArrayList<>();
    private List<ProductListDialogEntity> productInfoList = new ArrayList<>();

    private ProductListDTO listDto = new ProductListDTO();
    /**
     * One-based page of the latest request. A paging load increments it before sending, and an
     * order response overwrites it with the page number the server reports.
     */
    private int            pageNo              = 1;
    /**
     * Sum of order items received, added per order response; product responses leave it unchanged.
     * refreshList and the scroll listener read pageNo * 10 <= totalCount as "another page may
     * exist".
     */
    private int            totalCount          = 0;
    private int            pageSize            = 10;
    private String         keywords            = "";

    private InputMethodManager inputMethodManager;
    private SelectListener selectListener;

    private boolean isSingleSelect;

    private YXChatPresenter callback;

    /**
     * When false, re-showing a hidden dialog skips inAnimation. The show methods set it, while
     * paging and the back-to-all-orders button clear it.
     */
    private boolean shouldAnimateIn = true;
    /**
     * Set only by showWithMode; showDefault keeps whatever value the last call left, which is
     * false on a new instance. True hands a tapped row straight to the listener. False opens an
     * order detail popup, or requests a product's URL.
     */
    private boolean isSelectMode;

    private String sessionId;
    /**
     * True from showLoadingState until hideLoadingState. The scroll listener checks it, so
     * reaching the end again while a page is loading does not start a second request.
     */
    private boolean isLoading = false;
    /**
     * Incremented for each request, and each callback captures its own value. A callback whose
     * value no longer matches belongs to an older request, for example one sent before a tab
     * switch, and returns without touching views or lists.
     */
    private int requestSeq = 0;

    /**
     * Sent to the product request as "0" followed by the number, so tab 2 sends "02". Tab 3 alone
     * pages by hasMoreData instead of by totalCount.
     */
    private int tabType = 0;// 1：购物车 2：最近浏览 3：收藏 4：订单
    /**
     * True only while tab 4 is selected. It makes loadData use the order processor and lets taps
     * on order rows be handled.
     */
    private boolean isOrderTab;
    /**
     * Only read for tab 3. It is set true when that tab is chosen, and each tab-3 response sets it
     * true only when exactly 10 items came back.
     */
    private boolean hasMoreData = false;

    private TextView carTab;
    private View carSelected;
    private TextView traceTab;
    private View traceSelected;
    private TextView collectionTab;
    private View collectionSelected;
    private TextView orderTab;
    private View orderSelected;
    private TextView titleText;
    private TextView searchTextView;
    private LinearLayout searchImgLayout;
    private EditText searchEditText;
    private LinearLayout clearLayout;
    private RelativeLayout searchArea;
    private LinearLayout searchLayout;
    private TextView searchButton;
    private LinearLayout hasNoneOrdersLayout;
    private LinearLayout loadingPrompt;
    private RelativeLayout defaultPrompt;
    private LinearLayout emptyPrompt;
    private LinearLayout noOrderLayout;
    private View noOrderView;
    private TextView noOrderTextView;
    private LinearLayout footerNoLoadLayout;
    private LinearLayout footerLoadingLayout;

    public RobotOrderDialog2(Activity activity, SelectListener selectListener) {
        this.activity = activity;
        this.selectListener = selectListener;

        // Gives listDto the two field lists before any load happens. clearData clears the fields,
        // while the response handlers append through listDto's getters.
        listDto.setOrderList(orderInfoList);
        listDto.setProductList(productInfoList);

        // Without an Activity, no input manager is fetched and hideKeyboard does nothing.
        // showAlertDialog also returns early in that case.
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * 携带模式显示弹框
     *
     * @param isSelectMode 是否为选择模式
     *                       true, 选中直接返回
     *                       false, 选中弹框进行操作
     */
    public void showWithMode(String sessionId, boolean isSelectMode, YXChatPresenter callback) {
        // isSingleSelect is forced to false here, so the single-select branches (product popup on
        // tap, no-order link) are not reached through this entry point.
        this.sessionId = sessionId;
        this.isSingleSelect = false;
        this.isSelectMode = isSelectMode;
        this.callback = callback;

        // Clearing the query first makes the first request unfiltered. On the very first call the
        // edit text does not exist yet, so this does nothing.
        clearKeywords();
        shouldAnimateIn = true;

        // showAlertDialog must run first because it creates every view that refreshList and
        // loadData toggle. This path does not reset the tab, so a reopened dialog stays on the
        // last tab chosen.
        showAlertDialog();
        refreshList(true);
        loadData(true);
    }

    /**
     * 默认模式显示弹框
     */
    public void showDefault(String sessionId, YXChatPresenter callback) {
        // Leaves isSelectMode untouched and always returns to tab type 2 through selectOrderTab
        // before loading.
        this.sessionId = sessionId;
        this.isSingleSelect = false;
        this.callback = callback;

        clearKeywords();
        shouldAnimateIn = true;

        showAlertDialog();

        refreshList(true);
        // Called after refreshList and before loadData, so the request goes to tab 2 with an empty
        // query and a search area hidden in input mode.
        selectOrderTab();
        loadData(true);
    }

    /**
     * Empties both lists and notifies the adapter, so stale rows disappear while the next request
     * is out, then restarts at page 1. totalCount and hasMoreData are not changed here.
     */
    private void clearData() {
        if (orderInfoList != null) {
            orderInfoList.clear();
            productInfoList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        pageNo = 1;
    }

    /**
     * Shows the list when either list has rows; otherwise it hands off to showEmptyState.
     * isReqData marks a fresh load, which also scrolls back to the top through a runnable posted
     * with a 100 ms delay.
     */
    private void refreshList(boolean isReqData) {
        if (listDto.getOrderList().size() <= 0 && listDto.getProductList().size() <= 0) {
            showEmptyState(isReqData);
        } else {
            ViewUtils2.setViewVisibility(emptyPrompt, View.GONE);
            ViewUtils2.setViewVisibility(defaultPrompt, View.GONE);
            ViewUtils2.setViewVisibility(listView, View.VISIBLE);

            if (adapter != null) {
                adapter.setData(listDto);
                adapter.notifyDataSetChanged();
            }

            if (isReqData) {
                if (listView != null) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.setSelection(0);
                        }
                    }, 100);
                }
            }

            // With pageNo 2 and totalCount 20, 20 <= 20, so more may follow and the "no more"
            // footer stays hidden. With totalCount 15 the footer shows, and in single-select mode
            // so does the no-order link.
            if (pageNo * 10 <= totalCount) {
                ViewUtils2.setViewVisibility(footerNoLoadLayout, View.GONE);
                ViewUtils2.setViewVisibility(noOrderLayout, View.GONE);
                ViewUtils2.setViewVisibility(noOrderView, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(footerNoLoadLayout, View.VISIBLE);

                if (isSingleSelect) {
                    ViewUtils2.setViewVisibility(noOrderLayout, View.VISIBLE);
                    ViewUtils2.setViewVisibility(noOrderView, View.VISIBLE);
                } else {
                    ViewUtils2.setViewVisibility(noOrderLayout, View.GONE);
                    ViewUtils2.setViewVisibility(noOrderView, View.GONE);
                }
            }
        }
    }

    /**
     * Builds and wires the whole view tree only when the dialog, the view or inAnimation is
     * missing. Otherwise it only re-shows a hidden dialog. It does nothing for a missing or
     * finishing Activity.
     */
    private void showAlertDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (alertDialog == null || dialogView == null || inAnimation == null) {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.chatting_item_msg_product_select, null);

            // inAnimation starts at once on the fresh view. outAnimation is only loaded here and
            // is started later by the close paths.
            inAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_in);
            dialogView.startAnimation(inAnimation);
            outAnimation = AnimationUtils.loadAnimation(activity, R.anim.order_list_bottom_out);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The cancel is posted to run after the animation callback returns rather than
                    // inside it. clearAnimation drops the finished animation, so the view is drawn
                    // normally when the dialog is shown again.
                    dialogView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDialogDismiss();
                            }
                            hideKeyboard();
                            alertDialog.cancel();
                            dialogView.clearAnimation();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            //初始化控件
            titleText = (TextView) dialogView.findViewById(R.id.robot_open_dialog_title);
            searchLayout = (LinearLayout) dialogView.findViewById(R.id.ll_search);
            searchTextView = (TextView) dialogView.findViewById(R.id.search_text);
            searchImgLayout = (LinearLayout) dialogView.findViewById(R.id.search_img);
            searchEditText = (EditText) dialogView.findViewById(R.id.search_edit_text);
            clearLayout = (LinearLayout) dialogView.findViewById(R.id.clear_ll);

            searchButton = (TextView) dialogView.findViewById(R.id.search_button);
            // Starts disabled because the query is empty; the TextWatcher below enables it once
            // there is text.
            searchButton.setEnabled(false);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the input row for a read-only display of the query. The hidden edit
                    // text keeps its text, and getKeywords reads that text for the order request
                    // sent by loadData(true).
                    hideKeyboard();
                    // 隐藏输入搜索框
                    searchEditText.setVisibility(View.GONE);
                    searchImgLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    clearLayout.setVisibility(View.GONE);

                    // 展示搜索TextView
                    searchLayout.setVisibility(View.VISIBLE);
                    searchTextView.setText(searchEditText.getText());
                    loadData(true);
                }
            });
            // Tapping the query display clears the query, brings back the input row and reloads
            // the unfiltered list.
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearKeywords();

                    searchEditText.setVisibility(View.VISIBLE);
                    searchImgLayout.setVisibility(View.VISIBLE);
                    clearLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);

                    searchLayout.setVisibility(View.GONE);
                    loadData(true);
                }
            });

            // Only clears the text. The watcher then hides this button and disables search, and
            // nothing reloads until search is pressed.
            clearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearKeywords();
                }
            });

            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button and the search button's enabled state and color follow
                    // whether any text is present. Clearing the text programmatically also runs
                    // this listener.
                    clearLayout.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                    int searchButtonColor = ContextCompat.getColor(activity, TextUtils.isEmpty(s) ?
                            R.color.yx_color_AEAEAE : R.color.yx_color_222222);
                    searchButton.setTextColor(searchButtonColor);
                    searchButton.setEnabled(!TextUtils.isEmpty(s));
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Returns from the results view to editing. It restores the query from the display,
            // focuses the field, opens the keyboard with a toggle, and moves the cursor to the end
            // of the text.
            LinearLayout searchEmptyLayout = (LinearLayout) dialogView.findViewById(R.id.search_empty);
            searchEmptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEditText.setVisibility(View.VISIBLE);
                    searchEditText.setFocusable(true);
                    searchEditText.requestFocus();
                    searchEditText.setText(searchTextView.getText());

                    if (activity != null) {
                        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard state, so this opens the keyboard
                        // only if it is currently closed.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    searchEditText.setSelection(searchEditText.getText().length());

                    searchImgLayout.setVisibility(View.VISIBLE);
                    clearLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                }
            });
            // Clears the query and reloads the full list without replaying inAnimation on a later
            // re-show.
            TextView backAllOrders = (TextView) dialogView.findViewById(R.id.back_all_orders);
            backAllOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearKeywords();
                    shouldAnimateIn = false;

                    searchEditText.setVisibility(View.VISIBLE);
                    searchImgLayout.setVisibility(View.VISIBLE);
                    clearLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    loadData(true);
                }
            });

            hasNoneOrdersLayout = (LinearLayout) dialogView.findViewById(R.id.has_none_orders_layout);
            TextView hasNoneOrders = (TextView) dialogView.findViewById(R.id.has_none_orders);
            // Closes the dialog with the animation and reports action 0, with a fixed text, to the
            // listener.
            hasNoneOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearKeywords();
                    if (alertDialog != null && dialogView != null && outAnimation != null) {
                        dialogView.startAnimation(outAnimation);
                    }
                    if (selectListener != null) {
                        selectListener.onActionRequested(0, "无对应订单");
                    }
                }
            });
            // 外部距离，用于关闭弹框
            LinearLayout outAreaButton = (LinearLayout) dialogView.findViewById(R.id.out_area_btn);
            // Both outside areas close the dialog through the animation and reset the search bar
            // to input mode. The query text itself is kept, because clearKeywords is not called.
            outAreaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && !activity.isFinishing()) {
                        if (alertDialog != null && dialogView != null && outAnimation != null) {
                            dialogView.startAnimation(outAnimation);
                        }
                    }
                    searchEditText.setVisibility(View.VISIBLE);
                    searchImgLayout.setVisibility(View.VISIBLE);
                    clearLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                }
            });
            // 外部距离，用于关闭弹框
            RelativeLayout outArea = (RelativeLayout) dialogView.findViewById(R.id.out_area);
            outArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && !activity.isFinishing()) {
                        if (alertDialog != null && dialogView != null && outAnimation != null) {
                            dialogView.startAnimation(outAnimation);
                        }
                    }
                    searchEditText.setVisibility(View.VISIBLE);
                    searchImgLayout.setVisibility(View.VISIBLE);
                    clearLayout.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                }
            });

            // 添加ListView底部
            LayoutInflater mInflater = LayoutInflater.from(activity);
            // The footer holds two states: a "no more" row and a loading row. Both start hidden
            // and are switched by refreshList, the scroll listener, and the loading and empty
            // state methods.
            final View footer = mInflater.inflate(R.layout.chatting_robot_orders_dialog_window_footer, null);
            footerNoLoadLayout = (LinearLayout) footer.findViewById(R.id.footer_no_load_ll);
            footerLoadingLayout = (LinearLayout) footer.findViewById(R.id.footer_loading_ll);
            footerNoLoadLayout.setVisibility(View.GONE);
            footerLoadingLayout.setVisibility(View.GONE);

            // 设置ListView
            listView = (ListView) dialogView.findViewById(R.id.listView);
            // The footer takes the position right after the last row. Its position equals the list
            // size, so taps on it fail the range checks below and do nothing.
            listView.addFooterView(footer);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // An order row is handled only on the order tab and only when it has a detail
                    // entity. Otherwise the same position is checked against the product list.
                    if (position >= 0 && position < orderInfoList.size() && orderInfoList.get(position) != null
                            && (orderInfoList.get(position) != null && orderInfoList.get(position).getDetailEntity() != null && isOrderTab)) {
                        OrderItemInfoDetailEntity le = orderInfoList.get(position).getDetailEntity();
                        hideKeyboard();
                        TrackingUtils.trackOrderClick(1, callback.getConversation2().getChannelId(), le.getOrderId());
                        // Single-select opens a product popup. Select mode closes the dialog and
                        // returns the order to the listener. Otherwise an order detail popup opens
                        // over this dialog.
                        if (isSingleSelect) {
                            showProductDialog(le);
                        } else {
                            if (isSelectMode) {
                                if (activity != null && !activity.isFinishing()) {
                                    if (alertDialog != null) {
                                        if (alertDialog != null && dialogView != null && outAnimation != null) {
                                            dialogView.startAnimation(outAnimation);
                                        }
                                    }
                                }
                                if (selectListener != null) {
                                    selectListener.onOrderSelected(le);
                                }
                            } else {
                                showOrderDialog(le);
                            }
                        }
                    } else if (position >= 0 && position < productInfoList.size() && productInfoList.get(position) != null) {
                        // Product taps need a listener. The dialog starts closing first; then
                        // select mode hands back the product, and otherwise a non-empty product
                        // URL is sent as action 2.
                        if (selectListener == null) {
                            return;
                        }
                        if (activity != null && !activity.isFinishing()) {
                            if (alertDialog != null && dialogView != null && outAnimation != null) {
                                dialogView.startAnimation(outAnimation);
                            }
                        }
                        if (isSelectMode) {
                            if (activity != null && !activity.isFinishing()) {
                                if (alertDialog != null) {
                                    if (alertDialog != null && dialogView != null && outAnimation != null) {
                                        dialogView.startAnimation(outAnimation);
                                    }
                                }
                            }
                            if (selectListener != null) {
                                selectListener.onProductSelected(productInfoList.get(position));
                            }
                        } else {
                            if (!TextUtils.isEmpty(productInfoList.get(position).getCmmdtyUrl())) {
                                selectListener.onActionRequested(2, productInfoList.get(position).getCmmdtyUrl());
                            }
                        }
                    }
                }
            });
            // 设置滚动监听事件
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Paging fires only when scrolling stops with the last position, the footer,
                    // visible.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && view.getLastVisiblePosition() == view.getCount() - 1) {

                        // Example: on the order tab with pageNo 1 and totalCount 10, 10 <= 10, so
                        // page 2 is requested. On tab 3 with totalCount 0, the request depends
                        // only on hasMoreData.
                        if (!isLoading && (pageNo * 10 <= totalCount || (tabType == 3 && hasMoreData))) {
                            ViewUtils2.setViewVisibility(footerNoLoadLayout, View.GONE);
                            ViewUtils2.setViewVisibility(footerLoadingLayout, View.VISIBLE);
                            loadData(false);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            loadingPrompt = (LinearLayout) dialogView.findViewById(R.id.loading_prompt);
            defaultPrompt = (RelativeLayout) dialogView.findViewById(R.id.default_prompt);

            emptyPrompt = (LinearLayout) dialogView.findViewById(R.id.empty_prompt);
            noOrderLayout = (LinearLayout) dialogView.findViewById(R.id.no_order_ll);
            noOrderView = dialogView.findViewById(R.id.no_order_view);
            noOrderTextView = (TextView) dialogView.findViewById(R.id.no_order_tv);
            // The listener is attached only if isSingleSelect is true at the moment the view tree
            // is built; it is not added on later shows.
            if (isSingleSelect) {
                noOrderTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null && !activity.isFinishing()) {
                            if (dialogView != null && outAnimation != null) {
                                dialogView.startAnimation(outAnimation);
                                if (selectListener != null) {
                                    selectListener.onActionRequested(0, "无对应订单");
                                }
                            }
                        }
                    }
                });
            }
            // The adapter renders listDto, including its tab type, so the list content follows
            // whatever loadData appends there.
            adapter = new ProductListAdapter(activity, listDto);
            listView.setAdapter(adapter);

            alertDialog = new AlertDialog.Builder(activity).create();
            // The content view is set after show(), because the AlertDialog installs its own
            // layout when it is first shown, and that layout would otherwise replace dialogView.
            alertDialog.show();
            alertDialog.setContentView(dialogView);
            alertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            // The window's semi-transparent background shades the Activity, and the system dim
            // flag is cleared so the shading is not applied twice.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Clearing this flag lets the EditText inside the dialog bring up the soft keyboard.
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            searchArea = (RelativeLayout) dialogView.findViewById(R.id.search_area);
            // Only the order tab uses keywords, so the search area is hidden on other tabs.
            // selectOrderTab below hides it again anyway.
            if (tabType == 3) {
                searchArea.setVisibility(View.GONE);
            } else {
                searchArea.setVisibility(View.VISIBLE);
            }

            carTab = (TextView) dialogView.findViewById(R.id.car);
            carSelected = dialogView.findViewById(R.id.car_selected);
            traceTab = (TextView) dialogView.findViewById(R.id.trace);
            traceSelected = dialogView.findViewById(R.id.trace_selected);
            collectionTab = (TextView) dialogView.findViewById(R.id.collection);
            collectionSelected = dialogView.findViewById(R.id.collection_selected);
            orderTab = (TextView) dialogView.findViewById(R.id.order);
            orderSelected = dialogView.findViewById(R.id.order_selected);

            // Each tab handler disables its own tab while it is selected, moves the underline,
            // records tabType in listDto for the adapter, and reloads from page 1. Only the order
            // tab shows the search area.
            carTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carTab.setEnabled(false);
                    traceTab.setEnabled(true);
                    collectionTab.setEnabled(true);
                    orderTab.setEnabled(true);

                    ViewUtils2.setViewVisibility(carSelected, View.VISIBLE);
                    ViewUtils2.setViewsVisibility(View.GONE, traceSelected, collectionSelected, orderSelected);

                    tabType = 1;
                    isOrderTab = false;

                    listDto.setTabType(tabType);

                    searchArea.setVisibility(View.GONE);

                    loadData(true);
                }
            });
            traceTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carTab.setEnabled(true);
                    traceTab.setEnabled(false);
                    collectionTab.setEnabled(true);
                    orderTab.setEnabled(true);

                    ViewUtils2.setViewVisibility(traceSelected, View.VISIBLE);
                    ViewUtils2.setViewsVisibility(View.GONE, carSelected, collectionSelected, orderSelected);

                    tabType = 2;
                    isOrderTab = false;

                    listDto.setTabType(tabType);

                    searchArea.setVisibility(View.GONE);

                    loadData(true);
                }
            });
            collectionTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carTab.setEnabled(true);
                    traceTab.setEnabled(true);
                    collectionTab.setEnabled(false);
                    orderTab.setEnabled(true);

                    ViewUtils2.setViewVisibility(collectionSelected, View.VISIBLE);
                    ViewUtils2.setViewsVisibility(View.GONE, traceSelected, carSelected, orderSelected);

                    tabType = 3;
                    isOrderTab = false;

                    listDto.setTabType(tabType);

                    searchArea.setVisibility(View.GONE);

                    loadData(true);
                    // Lets the scroll listener request page 2 on this tab; the tab-3 response
                    // handler later updates it from the size of the page it receives.
                    hasMoreData = true;
                }
            });
            orderTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    carTab.setEnabled(true);
                    traceTab.setEnabled(true);
                    collectionTab.setEnabled(true);
                    orderTab.setEnabled(false);

                    ViewUtils2.setViewVisibility(orderSelected, View.VISIBLE);
                    ViewUtils2.setViewsVisibility(View.GONE, traceSelected, collectionSelected, carSelected);

                    tabType = 4;
                    isOrderTab = true;

                    listDto.setTabType(tabType);

                    searchArea.setVisibility(View.VISIBLE);

                    loadData(true);
                }
            });
            // A first build always ends on tab type 2 with the search bar reset.
            selectOrderTab();
        } else if (!alertDialog.isShowing()) {
            // Re-show path: the views already exist, so only the animation (unless suppressed) and
            // show() are needed.
            if (shouldAnimateIn) {
                dialogView.startAnimation(inAnimation);
            }
            alertDialog.show();
        }
    }

    /**
     * Selects the tab with type 2 and sets isOrderTab to false, hides the search area and resets
     * the search bar to an empty input. It needs the views built by showAlertDialog.
     */
    private void selectOrderTab() {
        carTab.setEnabled(true);
        traceTab.setEnabled(false);
        collectionTab.setEnabled(true);
        orderTab.setEnabled(true);

        tabType = 2;
        isOrderTab = false;

        ViewUtils2.setViewVisibility(traceSelected, View.VISIBLE);
        ViewUtils2.setViewsVisibility(View.GONE, carSelected, collectionSelected, orderSelected);

        listDto.setTabType(tabType);

        searchArea.setVisibility(View.GONE);
        clearKeywords();
        // 显示输入搜索框，隐藏搜索TextView
        searchEditText.setVisibility(View.VISIBLE);
        searchImgLayout.setVisibility(View.VISIBLE);
        clearLayout.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * A refresh empties both lists and restarts at page 1; a non-refresh call moves to the next
     * page. Without a network connection no request is sent and no loading state is shown; a
     * non-refresh call then keeps its page and hides the loading footer. A response to any but
     * the latest request is dropped.
     */
    private void loadData(final boolean isRefresh) {
        // Guards the append in the order callback, which passes orderInfoList.size() as the insert
        // index.
        if (orderInfoList == null) {
            orderInfoList = new ArrayList<>();
        }
        // Read once, so the branch taken and the request decision use the same connectivity
        // answer.
        boolean online = NetworkUtils3.isNetworkAvailable(activity);
        if (isRefresh) {
            clearData();
        } else if (!online) {
            hideLoadingState(false);
            return;
        } else {
            // Paging moves to the next page before sending, and stops a later re-show from
            // replaying inAnimation.
            pageNo++;
            shouldAnimateIn = false;
        }
        if (online) {
            showLoadingState(isRefresh);
            // The number is captured before the request, so only the latest request's response
            // updates the lists.
            final int seq = ++requestSeq;

            if (!isOrderTab) {
                // Product tabs send the page number and "0" plus tabType, for example "03" for tab
                // 3. The keyword is not sent for these tabs.
                new QueryCrmOrderListByCustNumProcessor2(activity, new QueryCrmOrderListByCustNumProcessor2.CrmOrderListCallback() {
                    @Override
                    public void accept(ProductListDTO productListDto) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Hides the loading state before any content is applied. On a refresh this
                        // also hides the list until refreshList shows it again.
                        hideLoadingState(isRefresh);
                        if (productListDto != null && productListDto.getProductList() != null && productListDto.getProductList().size() > 0) {
                            // Tab 3 treats any page size other than 10 as the last page. For a
                            // refresh returning 7 items, showEmptyState(true) first shows the
                            // empty prompt, then refreshList(true) sees 7 rows, hides that prompt
                            // and shows the list.
                            if (tabType == 3) {
                                if (productListDto.getProductList().size() != 10) {
                                    showEmptyState(isRefresh);
                                    hasMoreData = false;
                                } else {
                                    hasMoreData = true;
                                }
                            }

                            // Appends at the end, so paged results follow earlier pages in order.
                            listDto.getProductList().addAll(listDto.getProductList().size(), productListDto.getProductList());
                            refreshList(isRefresh);
                        } else {
                            showEmptyState(isRefresh);
                        }
                    }
                }).queryOrderList(sessionId, pageNo + "", "0" + tabType);
            } else {
                // Order requests send the trimmed keyword and the page number; the response fills
                // the order list instead of the product list.
                new QueryCrmOrderListByCustNumProcessor(activity, new QueryCrmOrderListByCustNumProcessor.OrderListDtoCallback() {
                    @Override
                    public void onOrderList(OrderListDTO orderListDto) {
                        if (seq != requestSeq) {
                            return;
                        }
                        hideLoadingState(isRefresh);
                        if (orderListDto != null && orderListDto.getOrderInfoDialogEntityList() != null
                                && orderListDto.getOrderInfoDialogEntityList().size() > 0) {
                            listDto.getOrderList().addAll(orderInfoList.size(), orderListDto.getOrderInfoDialogEntityList());

                            try {
                                // The server's page number replaces the local count, and the
                                // number of items received is added to totalCount. Example: with
                                // totalCount at 0, a first page of 10 orders gives pageNo 1 and
                                // totalCount 10, so refreshList keeps paging open.
                                pageNo = StringUtils2.safeParseInt(orderListDto.getCurrentPageNumber());
                                int tmpSize = orderListDto.getOrderInfoDialogEntityList().size();
                                totalCount += tmpSize;
                            } catch (Exception e) {
                                SuningLog.e(TAG, "_fun#analysisRobotData: parseIntValue to page");
                            }
                            refreshList(isRefresh);
                        } else {
                            // A refresh with no orders shows one of the empty prompts; an empty
                            // later page shows the "no more" footer.
                            showEmptyState(isRefresh);
                        }
                    }
                }).queryOrderListByCustNum(sessionId, getKeywords(), pageNo + "");
            }
        }
    }

    /**
     * 获取用户输入的关键字
     */
    private String getKeywords() {
        // Returns the trimmed text of the edit text, which may be hidden, or "" before the view
        // exists. Example: "  tv " becomes "tv".
        return searchEditText != null && searchEditText.getText() != null ? searchEditText.getText().toString().trim() : "";
    }

    /**
     * 清除上次选择的关键字
     */
    private void clearKeywords() {
        // Clearing the editable runs the TextWatcher, which hides the clear button and disables
        // search.
        if (searchEditText != null && searchEditText.getText() != null) {
            searchEditText.getText().clear();
        }
    }

    /**
     * 展示商品详情弹框
     */
    private void showProductDialog(final OrderItemInfoDetailEntity data) {
        // Shows a confirmation popup for an order item over this dialog. Confirming closes both
        // and passes the item's button event to the presenter.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View v = activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_two_item_d_dialog, null);
        ImageView productIcon = (ImageView) v.findViewById(R.id.product_icon);
        TextView productName = (TextView) v.findViewById(R.id.product_name);
        TextView productPrice = (TextView) v.findViewById(R.id.product_price);
        TextView productPriceDot = (TextView) v.findViewById(R.id.product_price_dot);
        TextView productNum = (TextView) v.findViewById(R.id.product_num);
        TextView productState = (TextView) v.findViewById(R.id.product_state);

        Meteor.with(activity).loadImage(data.getImgUrl(), productIcon, R.drawable.default_background_band_edge_small);
        productName.setText(data.getProdName());
        if (TextUtils.isEmpty(data.getPrice())) {
            productPrice.setText("0");
            productPriceDot.setText(".00");
        } else {
            // Splits the price at the first dot: "12.5" shows "12" and ".5", "12" shows "12" and
            // ".00", and an empty price shows "0" and ".00".
            String[] price = data.getPrice().split("\\.");
            productPrice.setText(price[0]);
            if (price.length == 1) {
                productPriceDot.setText(".00");
            } else {
                productPriceDot.setText("." + price[1]);
            }
        }
        productNum.setText("x" + data.getQuantity());
        ViewUtils2.setStatusText(activity, data.getOrderStatus(), productState);
        // A separate AlertDialog with its own style. Its content is set after show() so the
        // dialog's own layout does not replace it.
        final AlertDialog ad = new AlertDialog.Builder(activity, R.style.XDialogStyle).create();
        ad.show();
        if (ad.getWindow() != null) {
            ad.getWindow().setContentView(v);
        }
        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming starts the main dialog's close animation and dismisses the popup, but
                // only while the Activity is alive.
                if (activity != null && !activity.isFinishing()) {
                    if (alertDialog != null) {
                        if (alertDialog != null && dialogView != null && outAnimation != null) {
                            dialogView.startAnimation(outAnimation);
                        }
                    }
                    ad.dismiss();
                }
                // Without a button object, confirming only closes the dialogs. Otherwise the click
                // is tracked and the button's event is handed to the presenter together with the
                // button text.
                RobotMsgTemplate.ButtonObj buttonObj = data.getButton();
                if (buttonObj != null) {
                    TrackingUtils.trackOrderClick(2, callback.getConversation2().getChannelId(), data.getOrderId());
                    RobotMsgTemplate.EventObj eventObj = buttonObj.getEvent();
                    if (eventObj != null) {
                        if (callback != null) {
                            callback.handleRobotEvent(eventObj, buttonObj.getText());
                        }
                        if (!"url".equals(eventObj.getType())) {
                            final MsgEntity vo = new MsgEntity();
                            vo.setMsgType("141");
                            vo.setRobotOrderItemCard(new RobotOrderItemCard(data.getProdName(), data.getImgUrl(),
                                    data.getPrice(), data.getOrderStatus(), data.getQuantity()));
                            vo.setMsgContent1("[机器人商品卡片]");
                            vo.setMsgTime(DataUtils.getServerTimeMillis());
                            vo.setAppCode("SNYGJS");
                        }
                    }
                }
            }
        });

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    ad.dismiss();
                }
            }
        });
    }

    /**
     * 点击订单Item后，展示弹框
     */
    private void showOrderDialog(final OrderItemInfoDetailEntity data) {
        // Shows an order summary popup. Confirming closes both dialogs and sends the order as a
        // JSON card to the listener as action 7.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View v = activity.getLayoutInflater().inflate(R.layout.chatting_item_msg_xiaobing_two_item_o_dialog, null);
        ImageView chatOrderImg = (ImageView) v.findViewById(R.id.chat_order_img);
        TextView chatOrderNoValue = (TextView) v.findViewById(R.id.chat_order_no_value);
        TextView chatOrderPriceValue = (TextView) v.findViewById(R.id.chat_order_price_value);
        TextView chatOrderTimeValue = (TextView) v.findViewById(R.id.chat_order_time_value);
        TextView chatOrderQuantity = (TextView) v.findViewById(R.id.chat_order_quantity);

        Meteor.with(activity).loadImage(data.getImgUrl(), chatOrderImg, R.drawable.default_background_band_edge_small);
        chatOrderNoValue.setText(data.getOrderId());
        // A missing amount shows a zero price rather than an empty field.
        chatOrderPriceValue.setText(TextUtils.isEmpty(data.getPriceAmount()) ? "¥0.00" : "¥" + data.getPriceAmount());
        chatOrderTimeValue.setText(data.getOrderTime());
        if (TextUtils.isEmpty(data.getCount())) {
            ViewUtils2.setViewVisibility(chatOrderQuantity, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(chatOrderQuantity, View.VISIBLE);
            // A missing count hides the quantity line; otherwise the count is shown with a fixed
            // suffix.
            chatOrderQuantity.setText(data.getCount() + "种商品");
        }

        final AlertDialog ad = new AlertDialog.Builder(activity, R.style.XDialogStyle).create();
        ad.show();
        if (ad.getWindow() != null) {
            ad.getWindow().setContentView(v);
        }
        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    if (alertDialog != null) {
                        if (alertDialog != null && dialogView != null && outAnimation != null) {
                            dialogView.startAnimation(outAnimation);
                        }
                    }
                    ad.dismiss();
                }

                TrackingUtils.trackOrderClick(2, callback.getConversation2().getChannelId(), data.getOrderId());
                // Copies the order fields into a card. If any step throws, the card becomes null,
                // and it is sent only when the JSON built from it is non-empty.
                OrderCardInfoEntity le = new OrderCardInfoEntity();
                try {
                    le.setOrderImageUrl(data.getImgUrl());
                    le.setOrderNo(data.getOrderId());
                    le.setOrderPrice(data.getPriceAmount());
                    le.setOrderDate(data.getOrderTime());
                    le.setQuantity(data.getCount());
                    le.setOmsOrderId(data.getOmsOrderId());
                    le.setProductNo(data.getPartNumber());
                    le.setOrderItemId(data.getOrderItemId());
                    le.setOmsOrderItemId(data.getOmsOrderItemId());
                    if ("苏宁自营".equals(data.getOrderType())) { //是否为自营商品如果为自营，则设置vendorCode和vendorNo都为0000000000
                        le.setVendorCode("0000000000");
                        le.setVendorNo("0000000000");
                    } else {
                        // Outside the matched order type, both vendor fields take the item's
                        // vendor code.
                        le.setVendorCode(data.getVendorCode());
                        le.setVendorNo(data.getVendorCode());
                    }
                } catch (Exception e) {
                    le = null;
                }
                // The statistics click is recorded only together with the send to the listener, so
                // an empty JSON produces neither.
                String contentV = MessageUtils.orderCardToJson(le);
                if (!TextUtils.isEmpty(contentV)) {
                    StatisticsTools.setClickEvent("1430221");
                    if (selectListener != null) {
                        selectListener.onActionRequested(7, contentV);
                    }
                }
            }
        });

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null && !activity.isFinishing()) {
                    ad.dismiss();
                }
            }
        });
    }

    // 展示加载中用户界面
    private void showLoadingState(boolean isRefresh) {
        // A refresh replaces the list with the full-size loading prompt; a paging load only swaps
        // the footer to its loading row.
        isLoading = true;
        if (isRefresh) {
            ViewUtils2.setViewVisibility(loadingPrompt, View.VISIBLE);
            ViewUtils2.setViewVisibility(listView, View.GONE);
            ViewUtils2.setViewVisibility(emptyPrompt, View.GONE);
            ViewUtils2.setViewVisibility(defaultPrompt, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(footerNoLoadLayout, View.GONE);
            ViewUtils2.setViewVisibility(footerLoadingLayout, View.VISIBLE);
        }
    }

    // 隐藏加载中用户界面
    private void hideLoadingState(boolean isRefresh) {
        // A refresh also hides the list. It becomes visible again only through refreshList, once
        // the response has rows.
        isLoading = false;
        if (isRefresh) {
            ViewUtils2.setViewVisibility(loadingPrompt, View.GONE);
            ViewUtils2.setViewVisibility(listView, View.GONE);
            ViewUtils2.setViewVisibility(emptyPrompt, View.GONE);
            ViewUtils2.setViewVisibility(defaultPrompt, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(footerNoLoadLayout, View.GONE);
            ViewUtils2.setViewVisibility(footerLoadingLayout, View.GONE);
        }
    }

    // 展示空数据用户界面
    private void showEmptyState(boolean isRefresh) {
        // A refresh with no rows picks one of two prompts; a paging load with no rows just shows
        // the "no more" footer.
        if (isRefresh) {
            ViewUtils2.setViewVisibility(listView, View.GONE);

            // The search-empty prompt appears only on tab 4 with a keyword; for example "tv" on
            // tab 4 shows it. Any other tab, or tab 4 with no keyword, shows the general empty
            // prompt.
            if (TextUtils.isEmpty(getKeywords()) || tabType != 4) {
                ViewUtils2.setViewVisibility(emptyPrompt, View.VISIBLE);
                try {
                    emptyPrompt.findViewById(R.id.empty_no_data_IV).setBackground(
                            ContextCompat.getDrawable(activity.getApplication(),
                                    EbuyResManager.getResId(100006)));
                } catch (Exception e) {
                    SuningLog.w(TAG, e);
                }
                ViewUtils2.setViewVisibility(defaultPrompt, View.GONE);
            } else {
                ViewUtils2.setViewVisibility(emptyPrompt, View.GONE);
                ViewUtils2.setViewVisibility(defaultPrompt, View.VISIBLE);

                try {
                    defaultPrompt.findViewById(R.id.search_empty_no_data_IV).setBackground(
                            ContextCompat.getDrawable(activity.getApplication(),
                                    EbuyResManager.getResId(100008)));
                } catch (Exception e) {
                    SuningLog.w(TAG, e);
                }
                // Only single-select mode offers the "no matching order" link under the
                // search-empty prompt.
                if (isSingleSelect) {
                    ViewUtils2.setViewVisibility(hasNoneOrdersLayout, View.VISIBLE);
                } else {
                    ViewUtils2.setViewVisibility(hasNoneOrdersLayout, View.GONE);
                }

            }
        } else {
            ViewUtils2.setViewVisibility(footerNoLoadLayout, View.VISIBLE);
            ViewUtils2.setViewVisibility(footerLoadingLayout, View.GONE);
        }
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard() {
        // toggleSoftInput would open a closed keyboard, so it is called only when the keyboard is
        // detected as visible.
        if (inputMethodManager != null && KeyboardDetector.isKeyboardVisible()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 选中订单或产品的回调
     */
    public interface SelectListener {
        /**
         * 选中订单
         */
        void onOrderSelected(OrderItemInfoDetailEntity data);

        /**
         * 选中商品
         */
        void onProductSelected(ProductListDialogEntity data);

        /**
         * 动作回调
         */
        void onActionRequested(int action, String value);
    }
}
